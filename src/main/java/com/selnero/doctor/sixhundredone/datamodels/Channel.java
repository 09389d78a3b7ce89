/*
 * Holds one channel record: a long id, name, description, status, image path, publish and search
 * switches, added and modified stamps, and an int pending_status. All values go through plain
 * accessors. The switch and stamp fields are Strings, so their meaning and format come from
 * whoever fills them.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class Channel {
    /**
     * id is a long, while ChatModel and ChannelMessage keep channel_id as an int. Passing this id
     * there needs a cast, and that cast drops the bits above the int range.
     */
    private long id;
    private String channel_name;
    private String channel_desc;
    private String channel_status;
    private String image_path;
    private String is_publish_mbroadcast;
    private String is_searchable;
    private String added_on;
    private String modified;
    /**
     * pending_status is the only int field; unset it reads 0.
     */
    private int pending_status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_desc() {
        return channel_desc;
    }

    public void setChannel_desc(String channel_desc) {
        this.channel_desc = channel_desc;
    }

    public String getChannel_status() {
        return channel_status;
    }

    public void setChannel_status(String channel_status) {
        this.channel_status = channel_status;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getIs_publish_mbroadcast() {
        return is_publish_mbroadcast;
    }

    public void setIs_publish_mbroadcast(String is_publish_mbroadcast) {
        this.is_publish_mbroadcast = is_publish_mbroadcast;
    }

    public String getIs_searchable() {
        return is_searchable;
    }

    public void setIs_searchable(String is_searchable) {
        this.is_searchable = is_searchable;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public int getPending_status() {
        return pending_status;
    }

    public void setPending_status(int pending_status) {
        this.pending_status = pending_status;
    }
}
