/*
 * Holds three strings, id, name and price, which are set and read as given. Because price is a
 * String, the caller must parse it before any numeric use.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class AppFeatureModel {
    private String id;
    private String name;
    private String price;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
