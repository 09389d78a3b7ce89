/*
 * Holds one message tied to a channel: its long msg_id, the int channel_id, title and text, three
 * message type strings plus a type id, a file url, a file name and a list of file strings, a like
 * type, a float like total, view and share counts, and event and created dates. Every field goes
 * through a plain getter and setter.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ChannelMessage {
    /**
     * msg_id is a long, wider than the int channel_id beside it.
     */
    private long msg_id;
    private int channel_id;
    private String title;
    private String message;
    /**
     * Three separate type strings are kept: list, db and plain. Nothing here links them, so each
     * must be set on its own.
     */
    private String list_message_type;
    private String db_message_type;
    private String message_type;
    private int message_type_id;
    private String message_file_url;
    private String file_name;
    /**
     * The setter stores the given list itself and the getter hands that same list back, so a
     * change through either reference shows in the other; it stays null until set.
     */
    private ArrayList<String> message_file_array;
    private String like_type;
    /**
     * total_likes is a float while views and shares are ints, so a like total can hold a fraction
     * such as 4.5.
     */
    private float total_likes;
    private int total_views;
    private int total_share;
    /**
     * event_date and created are Strings with no format enforced here.
     */
    private String event_date;
    private String created;

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getList_message_type() {
        return list_message_type;
    }

    public void setList_message_type(String list_message_type) {
        this.list_message_type = list_message_type;
    }

    public String getDb_message_type() {
        return db_message_type;
    }

    public void setDb_message_type(String db_message_type) {
        this.db_message_type = db_message_type;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public int getMessage_type_id() {
        return message_type_id;
    }

    public void setMessage_type_id(int message_type_id) {
        this.message_type_id = message_type_id;
    }

    public String getMessage_file_url() {
        return message_file_url;
    }

    public void setMessage_file_url(String message_file_url) {
        this.message_file_url = message_file_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public ArrayList<String> getMessage_file_array() {
        return message_file_array;
    }

    public void setMessage_file_array(ArrayList<String> message_file_array) {
        this.message_file_array = message_file_array;
    }

    public String getLike_type() {
        return like_type;
    }

    public void setLike_type(String like_type) {
        this.like_type = like_type;
    }

    public float getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(float total_likes) {
        this.total_likes = total_likes;
    }

    public int getTotal_views() {
        return total_views;
    }

    public void setTotal_views(int total_views) {
        this.total_views = total_views;
    }

    public int getTotal_share() {
        return total_share;
    }

    public void setTotal_share(int total_share) {
        this.total_share = total_share;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
