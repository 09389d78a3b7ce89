/*
 * Groups three independent lists in one response: alphabet entries, departments and hospital
 * doctor entries.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseDoctorDepartment {
    /**
     * Each list is set on its own and nothing keeps their sizes or orders in step; any list stays
     * null until its setter runs.
     */
    private ArrayList<AlphaBetList> alphabet;
    private ArrayList<DepartmentListModel> department;
    private ArrayList<HospitalDoctorListModel> list;

    public ArrayList<AlphaBetList> getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(ArrayList<AlphaBetList> alphabet) {
        this.alphabet = alphabet;
    }

    public ArrayList<DepartmentListModel> getDepartment() {
        return department;
    }

    public void setDepartment(ArrayList<DepartmentListModel> department) {
        this.department = department;
    }

    public ArrayList<HospitalDoctorListModel> getList() {
        return list;
    }

    public void setList(ArrayList<HospitalDoctorListModel> list) {
        this.list = list;
    }
}
