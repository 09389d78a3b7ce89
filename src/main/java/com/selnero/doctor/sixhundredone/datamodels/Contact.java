/*
 * Pairs a display name with a contact string. Both are plain Strings with no format checks, and
 * both start as null.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class Contact {
    private String name;
    private String contact;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
