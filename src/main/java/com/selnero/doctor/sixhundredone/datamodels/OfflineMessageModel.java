/*
 * Holds one chat message record: an int id, a chat reference, the text, a long timestamp, three
 * status Strings, a unique message id, a firebase_key String and an open marker. All of them go
 * through plain accessors.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class OfflineMessageModel {
    private int id;
    private String chat_reference;
    private String message_string;
    /**
     * date_time is a long, so values above 2147483647, the int limit, fit without overflow. It
     * reads 0 until set.
     */
    private long date_time;
    /**
     * message_status, msgToStatus and msg_from_status are three separate text fields, and none is
     * derived from another. A caller that updates one must update the others itself.
     */
    private String message_status;
    /**
     * unique_msg_id and the int id are independent: setting one does not assign the other, and
     * neither setter checks for duplicates.
     */
    private String unique_msg_id;
    private String msgToStatus;
    private String msg_from_status;
    private String firebase_key;
    /**
     * isOpen is text rather than a boolean, so it starts null and checks on it depend on the exact
     * string stored.
     */
    private String isOpen;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChat_reference() {
        return chat_reference;
    }

    public void setChat_reference(String chat_reference) {
        this.chat_reference = chat_reference;
    }

    public String getMessage_string() {
        return message_string;
    }

    public void setMessage_string(String message_string) {
        this.message_string = message_string;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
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

    public String getFirebase_key() {
        return firebase_key;
    }

    public void setFirebase_key(String firebase_key) {
        this.firebase_key = firebase_key;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
