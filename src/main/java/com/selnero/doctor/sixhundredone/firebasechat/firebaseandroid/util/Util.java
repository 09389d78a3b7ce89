package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.util;

/**
 * Helpers of the firebase chat.
 */
public class Util {

    /**
     * The realtime-database key of the chat between two numbers in one app: the same from either
     * side, e.g. "573_9123456780_9876543210".
     */
    public static String create_firebase_reference(String mobile, String other_mobile, int app_id) {
        if (mobile.compareTo(other_mobile) > 0) {
            return app_id + "_" + other_mobile + "_" + mobile;
        }
        return app_id + "_" + mobile + "_" + other_mobile;
    }
}
