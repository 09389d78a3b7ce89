package com.selnero.doctor.sixhundredone.network.cmds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action for the web service: its name and the keys sent with it. Each action is a subclass
 * that names itself.
 */
public class Cmd {
    private final String cmd;
    private final JSONObject data = new JSONObject();

    public Cmd(String cmd) {
        this.cmd = cmd;
    }

    public void addData(String key, Object value) {
        try {
            if (value instanceof Object[]) {
                // An array is sent as a JSON array, not as its toString().
                JSONArray array = new JSONArray();
                for (Object item : (Object[]) value) {
                    array.put(item);
                }
                value = array;
            }
            data.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getJsonData() {
        return data.toString();
    }

    public String getCmd() {
        return cmd;
    }
}
