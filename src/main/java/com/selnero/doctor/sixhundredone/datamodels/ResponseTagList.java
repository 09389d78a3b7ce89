/*
 * Holds tag_list as plain Strings, with no model per tag; the list is stored and returned as
 * passed.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseTagList {
    private ArrayList<String> tag_list;

    public ArrayList<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(ArrayList<String> tag_list) {
        this.tag_list = tag_list;
    }
}
