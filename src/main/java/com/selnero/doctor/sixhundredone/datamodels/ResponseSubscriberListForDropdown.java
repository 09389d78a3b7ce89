/*
 * Wraps subscriber_list, a list of SubscriberModelDropdown entries whose id, username and mobile
 * are all Strings; it is stored as given and null until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseSubscriberListForDropdown {
    private ArrayList<SubscriberModelDropdown> subscriber_list;

    public ArrayList<SubscriberModelDropdown> getSubscriber_list() {
        return subscriber_list;
    }

    public void setSubscriber_list(ArrayList<SubscriberModelDropdown> subscriber_list) {
        this.subscriber_list = subscriber_list;
    }
}
