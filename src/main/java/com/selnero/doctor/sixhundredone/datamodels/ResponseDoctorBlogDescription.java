/*
 * Wraps one ChannelMessage under message; getMessage returns null until setMessage has been
 * called.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class ResponseDoctorBlogDescription {
    private ChannelMessage message;

    public ChannelMessage getMessage() {
        return message;
    }

    public void setMessage(ChannelMessage message) {
        this.message = message;
    }
}
