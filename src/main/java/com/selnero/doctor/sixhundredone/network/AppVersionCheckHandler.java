/*
 * Posts the check_app_version action with the installed version code and hands the reply to the
 * given listener. getInstance builds a new handler on every call. execute reads the package info
 * at call time and passes no response class, so the reply's data stays unparsed and only status,
 * message and the raw body reach the listener.
 */
package com.selnero.doctor.sixhundredone.network;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

/**
 * Asks the web service whether the installed version may still be used and whether the service is
 * under maintenance.
 */
public class AppVersionCheckHandler {
    private final Context context;
    private final WSEventListener listener;

    private AppVersionCheckHandler(Context context, WSEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static AppVersionCheckHandler getInstance(Context context, WSEventListener listener) {
        return new AppVersionCheckHandler(context, listener);
    }

    public void execute() {
        Cmd cmd = new Cmd("check_app_version");
        try {
            cmd.addData("version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package manager cannot find this package, 0 is sent as the version code
            // instead of failing.
            cmd.addData("version_code", 0);
        }
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, listener).execute();
    }
}
