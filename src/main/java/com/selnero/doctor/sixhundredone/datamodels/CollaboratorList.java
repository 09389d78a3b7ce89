/*
 * Carries one collaborator record as four String fields with matching getters and setters. Nothing
 * is validated, and each unset field reads back as null.
 */
package com.selnero.doctor.sixhundredone.datamodels;

public class CollaboratorList {
    private String col_id;
    private String col_mobile;
    /**
     * Status and role are free text with no fixed set of allowed values enforced here.
     */
    private String col_status;
    private String col_role;

    public String getCol_id() {
        return col_id;
    }

    public void setCol_id(String col_id) {
        this.col_id = col_id;
    }

    public String getCol_mobile() {
        return col_mobile;
    }

    public void setCol_mobile(String col_mobile) {
        this.col_mobile = col_mobile;
    }

    public String getCol_status() {
        return col_status;
    }

    public void setCol_status(String col_status) {
        this.col_status = col_status;
    }

    public String getCol_role() {
        return col_role;
    }

    public void setCol_role(String col_role) {
        this.col_role = col_role;
    }
}
