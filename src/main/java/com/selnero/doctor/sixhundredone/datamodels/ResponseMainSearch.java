/*
 * Wraps the MainSearchModel results in one list field, which is stored and returned as given.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseMainSearch {
    private ArrayList<MainSearchModel> list;

    public ArrayList<MainSearchModel> getList() {
        return list;
    }

    public void setList(ArrayList<MainSearchModel> list) {
        this.list = list;
    }
}
