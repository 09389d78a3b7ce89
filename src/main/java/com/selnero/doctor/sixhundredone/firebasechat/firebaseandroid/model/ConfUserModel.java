/*
 * Plain bean for a user's name and profile photo value, which UserModel extends with a target
 * number; each accessor just reads or writes its field.
 */
package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model;

public class ConfUserModel {
    private String name;
    private String photo_profile;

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
}
