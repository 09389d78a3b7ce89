/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (the served play-services-base needs the
 * Play services app): available when the package com.google.android.gms is installed, and a plain
 * dialog saying so when it is not.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services is missing (error " + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
