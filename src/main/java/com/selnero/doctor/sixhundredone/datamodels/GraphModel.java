/*
 * Holds one measurement row: a date with weight, height and head circumference, all as Strings
 * with paired getters and setters.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class GraphModel {
    private String date;
    /**
     * The measurements are text, so plotting them needs parsing, and no units are recorded here. A
     * blank or non-numeric value is accepted unchanged.
     */
    private String weight;
    private String height;
    private String head_circumference;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHead_circumference() {
        return head_circumference;
    }

    public void setHead_circumference(String head_circumference) {
        this.head_circumference = head_circumference;
    }
}
