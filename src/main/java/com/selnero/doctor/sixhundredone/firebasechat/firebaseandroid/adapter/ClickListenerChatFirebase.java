/*
 * Callback contract that an implementer supplies to react to clicks on chat items.
 */
package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.adapter;

import android.view.View;

/**
 * Click Listener
 */
public interface ClickListenerChatFirebase {

    void clickImageChat(View view, int position, String nameUser, String urlPhotoUser, String urlPhotoClick, String key);
    /**
     * Coordinates arrive as strings, so the implementer does any number parsing.
     */
    void clickImageMapChat(View view, int position, String latitude, String longitude);
}
