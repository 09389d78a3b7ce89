/*
 * Wraps a list of TextConferenceModel entries. The getter returns the held list object, so changes
 * a caller makes to it show up here too.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseConferenceList {
    private ArrayList<TextConferenceModel> conference_list;

    public ArrayList<TextConferenceModel> getConference_list() {
        return conference_list;
    }

    public void setConference_list(ArrayList<TextConferenceModel> conference_list) {
        this.conference_list = conference_list;
    }
}
