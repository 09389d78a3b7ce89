package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model;

public class UserModel {
    private String name;
    private String photo_profile;
    private String mobile_to;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto_profile() {
        return photo_profile;
    }

    public void setPhoto_profile(String photo_profile) {
        this.photo_profile = photo_profile;
    }

    public String getMobile_to() {
        return mobile_to;
    }

    public void setMobile_to(String mobile_to) {
        this.mobile_to = mobile_to;
    }
}
