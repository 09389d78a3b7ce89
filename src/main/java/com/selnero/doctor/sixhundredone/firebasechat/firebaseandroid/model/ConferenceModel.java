/*
 * Holds one message, one minutes and one user model together as a mutable bundle, exposing each
 * through a getter and setter pair.
 */
package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model;

public class ConferenceModel {

    /**
     * These fields are package-private, so classes in this package can read or replace them
     * without the setters.
     */
    ConfMessageModel confMessageModel;
    ConfMinutesModel confMinutesModel;
    ConfUserModel confUserModel;

    /**
     * Leaves all three fields null until their setters are called.
     */
    public ConferenceModel() {
    }

    /**
     * Stores the given references without checks, so null arguments are kept as null.
     */
    public ConferenceModel(ConfMessageModel confMessageModel, ConfMinutesModel confMinutesModel, ConfUserModel confUserModel) {
        this.confMessageModel = confMessageModel;
        this.confMinutesModel = confMinutesModel;
        this.confUserModel = confUserModel;
    }

    public ConfMessageModel getConfMessageModel() {
        return confMessageModel;
    }

    public void setConfMessageModel(ConfMessageModel confMessageModel) {
        this.confMessageModel = confMessageModel;
    }

    public ConfMinutesModel getConfMinutesModel() {
        return confMinutesModel;
    }

    public void setConfMinutesModel(ConfMinutesModel confMinutesModel) {
        this.confMinutesModel = confMinutesModel;
    }

    public ConfUserModel getConfUserModel() {
        return confUserModel;
    }

    public void setConfUserModel(ConfUserModel confUserModel) {
        this.confUserModel = confUserModel;
    }
}
