/*
 * Wraps address_list, the ServiceAddressModel entries, in one object; the list is stored by
 * reference, returned unchanged, and null until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseServiceAddress {
    private ArrayList<ServiceAddressModel> address_list;

    public ArrayList<ServiceAddressModel> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(ArrayList<ServiceAddressModel> address_list) {
        this.address_list = address_list;
    }
}
