/*
 * Wraps a list of ChatUserListModel entries. getUser_list returns the held list itself, which is
 * null until set.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseChatUserList {
    private ArrayList<ChatUserListModel> user_list;

    public ArrayList<ChatUserListModel> getUser_list() {
        return user_list;
    }

    public void setUser_list(ArrayList<ChatUserListModel> user_list) {
        this.user_list = user_list;
    }
}
