/*
 * Plain bean for a chat message: it adds string-typed status fields, an id, an open flag and a
 * nested UserModel to the text, file address and coordinates it inherits from ConfMessageModel.
 * Each getter returns its field as last set, with no checks, so any field is null until its setter
 * is called.
 */
package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model;

/**
 * A chat message: the conference message's text, file and place, with its delivery state and user.
 */
public class ChatModel extends ConfMessageModel {
    private String msgToStatus;
    private String msg_from_status;
    private String message_status;
    private String unique_msg_id;
    /**
     * Held as a String rather than a boolean, so whatever text the data source stores is kept as
     * is.
     */
    private String isOpen;
    /**
     * Nested object that stays null until setUserModel is called, so a caller must check it before
     * reading the sender's name.
     */
    private UserModel userModel;

    public String getMsgToStatus() {
        return msgToStatus;
    }

    public void setMsgToStatus(String msgToStatus) {
        this.msgToStatus = msgToStatus;
    }

    public String getMsg_from_status() {
        return msg_from_status;
    }

    public void setMsg_from_status(String msg_from_status) {
        this.msg_from_status = msg_from_status;
    }

    public String getMessage_status() {
        return message_status;
    }

    public void setMessage_status(String message_status) {
        this.message_status = message_status;
    }

    public String getUnique_msg_id() {
        return unique_msg_id;
    }

    public void setUnique_msg_id(String unique_msg_id) {
        this.unique_msg_id = unique_msg_id;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

}
