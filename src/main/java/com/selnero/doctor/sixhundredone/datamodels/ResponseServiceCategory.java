/*
 * Wraps category_list, the ServiceCategoryListModel entries; each entry carries its own
 * is_associated text and isChecked flag, and this holder only stores the list.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseServiceCategory {
    private ArrayList<ServiceCategoryListModel> category_list;

    public ArrayList<ServiceCategoryListModel> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(ArrayList<ServiceCategoryListModel> category_list) {
        this.category_list = category_list;
    }
}
