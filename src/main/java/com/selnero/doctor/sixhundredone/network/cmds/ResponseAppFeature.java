/*
 * Gson target for a reply's data object: its "list" array becomes AppFeatureModel items, and list
 * stays null when absent.
 */
package com.selnero.doctor.sixhundredone.network.cmds;

import com.selnero.doctor.sixhundredone.datamodels.AppFeatureModel;

import java.util.ArrayList;

public class ResponseAppFeature {
    private ArrayList<AppFeatureModel> list;

    public ArrayList<AppFeatureModel> getList() {
        return list;
    }

    public void setList(ArrayList<AppFeatureModel> list) {
        this.list = list;
    }
}
