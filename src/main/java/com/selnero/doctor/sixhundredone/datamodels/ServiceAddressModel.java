/*
 * Holds one address entry: an int id, place and address text, an is_associated value kept as a
 * String, and a boolean is_checked.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class ServiceAddressModel {
    private int address_id;
    private String place;
    private String address;
    /**
     * is_associated is text and is_checked is a separate boolean, so the two are set and read
     * independently; nothing derives one from the other.
     */
    private String is_associated;
    /**
     * Defaults to false when never set.
     */
    private boolean is_checked;

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_associated() {
        return is_associated;
    }

    public void setIs_associated(String is_associated) {
        this.is_associated = is_associated;
    }

    public boolean getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
