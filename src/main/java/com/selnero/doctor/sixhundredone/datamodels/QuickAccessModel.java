/*
 * Pairs a type String with a name String. Both start null and are replaced as given by their
 * setters, with no checks.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class QuickAccessModel {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
