/*
 * Holds one category entry: an int id, name, image, an is_associated String and a boolean
 * isChecked.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class ServiceCategoryListModel {
    private int id;
    private String name;
    private String image;
    /**
     * This is the same pair as in ServiceAddressModel: is_associated is text and isChecked is a
     * separate boolean, with no code linking them.
     */
    private String is_associated;
    /**
     * Starts false; unlike the snake_case fields, this one is camelCase.
     */
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_associated() {
        return is_associated;
    }

    public void setIs_associated(String is_associated) {
        this.is_associated = is_associated;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
