/*
 * Wraps a list of Channel entries. The stored list is returned directly and is null until
 * setChannel_list runs.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseChannelList {
    private ArrayList<Channel> channel_list;

    public ArrayList<Channel> getChannel_list() {
        return channel_list;
    }

    public void setChannel_list(ArrayList<Channel> channel_list) {
        this.channel_list = channel_list;
    }
}
