/*
 * Holds a department name, an int colour and a selection flag. The flag starts false and changes
 * only through setIs_selected.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class DepartmentListModel {
    private String name;
    /**
     * The colour is a bare int with no range or format check, and it defaults to 0.
     */
    private int color;
    private boolean is_selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
