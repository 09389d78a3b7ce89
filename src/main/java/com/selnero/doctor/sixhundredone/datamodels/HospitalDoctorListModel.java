/*
 * Holds one doctor entry: name, department, mobile number and education as Strings, plus an
 * expansion flag.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class HospitalDoctorListModel {
    private String name;
    private String department;
    private String mobile;
    private String education;
    /**
     * The expansion flag defaults to false and is the only field that is not text. getIs_expand
     * and setIs_expand read and write it directly, so toggling means reading the current value and
     * setting its opposite.
     */
    private boolean is_expand;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public boolean getIs_expand() {
        return is_expand;
    }

    public void setIs_expand(boolean is_expand) {
        this.is_expand = is_expand;
    }
}
