/*
 * Describes a branch by id, name and address. All three are Strings that start null and are
 * replaced whole by their setters, with no validation.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class HospitalBranchmodel {
    private String id;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
