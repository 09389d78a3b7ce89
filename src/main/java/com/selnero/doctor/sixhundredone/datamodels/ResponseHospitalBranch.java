/*
 * Holds the HospitalBranchmodel entries; getList returns exactly the list last passed to setList,
 * or null.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseHospitalBranch {
    private ArrayList<HospitalBranchmodel> list;

    public ArrayList<HospitalBranchmodel> getList() {
        return list;
    }

    public void setList(ArrayList<HospitalBranchmodel> list) {
        this.list = list;
    }
}
