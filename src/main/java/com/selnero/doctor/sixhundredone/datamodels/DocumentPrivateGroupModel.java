/*
 * Carries a single channel name as a String. It is null until setChannel_name is called, and it is
 * not validated.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class DocumentPrivateGroupModel {
    private String channel_name;

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }
}
