/*
 * Bundles a title, a description and a type as Strings. All three are supplied at construction and
 * can be replaced later through setters.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class DrawerContent {
    private String title;
    private String description;
    private String type;

    /**
     * The only constructor takes all three values, so there is no no-argument form. Null arguments
     * are stored as given.
     */
    public DrawerContent(String title, String description, String type) {
        this.title = title;
        this.description = description;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
