/*
 * Wraps one private preferences file with a getter and setter for each profile field. Every
 * instance is built fresh from the application context and holds no state of its own, so all
 * instances read and write the same file. Setters use apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.selnero.doctor.sixhundredone.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's profile, kept in the "AppPreferences" preferences. Sign-in writes it.
 */
public class AppPreferences {
    /**
     * Taken from the application context, so keeping an instance does not keep an activity alive.
     */
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on every call; no instance is cached.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public String getMobileNo() {
        return prefs.getString("mobile", "");
    }

    public void setMobileNo(String mobile) {
        prefs.edit().putString("mobile", mobile).apply();
    }

    public String getUserName() {
        return prefs.getString("user_name", "");
    }

    public void setUserName(String name) {
        prefs.edit().putString("user_name", name).apply();
    }

    public String getUserId() {
        // Defaults differ by field: an unset user id reads "0" and an unset role id reads 0, while
        // unset text fields read as empty strings.
        return prefs.getString("user_id", "0");
    }

    public void setUserId(String userId) {
        prefs.edit().putString("user_id", userId).apply();
    }

    public int getRoleId() {
        return prefs.getInt("role_id", 0);
    }

    public void setRoleId(int roleId) {
        prefs.edit().putInt("role_id", roleId).apply();
    }

    public String getEmailId() {
        return prefs.getString("email", "");
    }

    public void setEmailId(String email) {
        prefs.edit().putString("email", email).apply();
    }

    public String getFacebookUrl() {
        return prefs.getString("facebook_url", "");
    }

    public void setFacebookUrl(String url) {
        prefs.edit().putString("facebook_url", url).apply();
    }

    public String getWebsiteurl() {
        return prefs.getString("website_url", "");
    }

    public void setWebsiteurl(String url) {
        prefs.edit().putString("website_url", url).apply();
    }

    /**
     * Forgets the signed-in user (logout).
     */
    public void clear() {
        // Removes every key in this file, including any stored there besides the profile fields.
        prefs.edit().clear().apply();
    }
}
