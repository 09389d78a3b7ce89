/*
 * Holds one customer's name, profile, address, gender, id and mobile number. All six are set once
 * through the constructor and read through getters.
 */
package com.selnero.doctor.sixhundredone.datamodels;

/**
 * There are no setters, so once an object is built, its six values cannot be changed through this
 * class's methods.
 */
public class RecentCustomerModel {
    private String customer_name;
    private String customer_profile;
    private String customer_address;
    private String customer_gender;
    private String customer_id;
    private String customer_mobile;

    /**
     * The arguments are six positional Strings of the same type, so swapping two, for example id
     * and mobile, still compiles and stores them in the wrong fields. Nulls are kept as given.
     */
    public RecentCustomerModel(String customer_name, String customer_profile, String customer_address, String customer_gender,
                               String customer_id, String customer_mobile) {
        this.customer_name = customer_name;
        this.customer_profile = customer_profile;
        this.customer_address = customer_address;
        this.customer_gender = customer_gender;
        this.customer_id = customer_id;
        this.customer_mobile = customer_mobile;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_profile() {
        return customer_profile;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public String getCustomer_gender() {
        return customer_gender;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }
}
