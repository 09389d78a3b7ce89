/*
 * Carries folders and files side by side as two separate lists, folder_list of MyFolderList and
 * file_list of DocumentDetailListModel.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponseDocumentList {
    private ArrayList<MyFolderList> folder_list;
    private ArrayList<DocumentDetailListModel> file_list;

    public ArrayList<MyFolderList> getFolder_list() {
        return folder_list;
    }

    public void setFolder_list(ArrayList<MyFolderList> folder_list) {
        this.folder_list = folder_list;
    }

    public ArrayList<DocumentDetailListModel> getFile_list() {
        return file_list;
    }

    public void setFile_list(ArrayList<DocumentDetailListModel> file_list) {
        // The setter keeps the caller's list object itself, so later changes to that list show
        // through the getter.
        this.file_list = file_list;
    }
}
