/*
 * Callback contract with the same two methods as the chat listener, except the image callback
 * takes no key.
 */
package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.adapter;

import android.view.View;

/**
 * Click Listener
 */
public interface ClickListenerConfFirebase {


    void clickImageChat(View view, int position, String nameUser, String urlPhotoUser, String urlPhotoClick
    );

    void clickImageMapChat(View view, int position, String latitude, String longitude);
}
