/*
 * Posts add_user_log with the stored mobile number as the "mobile" key and passes the reply to the
 * listener. WSInteraction also sends the same number in its "mobile" header.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

import android.content.Context;

import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

/**
 * Records that the signed-in user opened the app.
 */
public class AddUserlogHandler {
    private final Context context;
    private final WSEventListener listener;

    private AddUserlogHandler(Context context, WSEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static AddUserlogHandler getInstance(Context context, WSEventListener listener) {
        return new AddUserlogHandler(context, listener);
    }

    public void execute() {
        Cmd cmd = new Cmd("add_user_log");
        // A null number is sent as JSON null, because Cmd.addData maps null to JSONObject.NULL.
        cmd.addData("mobile", AppPreferences.getInstance(context).getMobileNo());
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, listener).execute();
    }
}
