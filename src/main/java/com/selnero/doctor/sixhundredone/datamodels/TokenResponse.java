/*
 * Wraps a list of TokenListModel entries under list; it is stored as passed and null until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class TokenResponse {
    private ArrayList<TokenListModel> list;

    public ArrayList<TokenListModel> getList() {
        return list;
    }

    public void setList(ArrayList<TokenListModel> list) {
        this.list = list;
    }
}
