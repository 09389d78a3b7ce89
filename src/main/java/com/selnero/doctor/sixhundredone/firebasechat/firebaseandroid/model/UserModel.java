package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model;

/**
 * The sender of a chat message and the number it is for.
 */
public class UserModel extends ConfUserModel {
    private String mobile_to;

    public String getMobile_to() {
        return mobile_to;
    }

    public void setMobile_to(String mobile_to) {
        this.mobile_to = mobile_to;
    }
}
