package com.selnero.doctor.sixhundredone.network;

import java.io.Serializable;

/**
 * The reply to one action: success when the server's "status" is 1, its "message", the raw body
 * and "data" parsed into the class the caller asked for.
 */
public class NetworkResponse implements Serializable {
    public String action;
    public Object data;
    public String respStr;
    private boolean success;
    private String message;

    public NetworkResponse(String action, boolean success, String message, String respStr, Object data) {
        this.action = action;
        this.success = success;
        this.message = message;
        this.respStr = respStr;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
