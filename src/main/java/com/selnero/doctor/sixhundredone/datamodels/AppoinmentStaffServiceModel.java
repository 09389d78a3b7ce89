/*
 * Holds an int service_id, a name and an is_selected value kept as a String rather than a boolean,
 * so callers compare its text; nothing is checked on set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class AppoinmentStaffServiceModel {
    private int service_id;
    private String name;
    private String is_selected;

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }
}
