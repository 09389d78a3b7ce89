/*
 * Holds one subscriber: long subscriber and channel ids, plus name, mobile, image and added_on
 * text.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class Subscriber {
    private long subscriber_id;
    /**
     * channel_id is a long here but an int in Message, so moving a value from here to there needs
     * a cast that wraps anything above 2147483647.
     */
    private long channel_id;
    private String name;
    private String mobile;
    private String image;
    /**
     * added_on is plain text; no date parsing happens here.
     */
    private String added_on;

    public long getSubscriber_id() {
        return subscriber_id;
    }

    public void setSubscriber_id(long subscriber_id) {
        this.subscriber_id = subscriber_id;
    }

    public long getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }
}
