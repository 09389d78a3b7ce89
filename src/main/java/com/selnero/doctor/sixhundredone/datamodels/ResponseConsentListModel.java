/*
 * Wraps the ConsentListModel entries under template_list. The list object is stored and returned
 * as is, and it is null until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseConsentListModel {
    private ArrayList<ConsentListModel> template_list;

    public ArrayList<ConsentListModel> getTemplate_list() {
        return template_list;
    }

    public void setTemplate_list(ArrayList<ConsentListModel> template_list) {
        this.template_list = template_list;
    }
}
