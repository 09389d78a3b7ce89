/*
 * Supplies the folder parts of the shared-tab base: each row reads "folder name (owner)", and a
 * tap opens DocumentDetailActivity for that folder.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnero.doctor.sixhundredone.activities.DocumentDetailActivity;
import com.selnero.doctor.sixhundredone.datamodels.MyFolderList;
import com.selnero.doctor.sixhundredone.datamodels.ResponseDocumentList;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_shared_folder_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

/**
 * The "Received Folders" tab: a tap opens the folder, without the owner's delete controls.
 */
public class DocumentSharedFolderFrag extends DocumentSharedFrag {

    @Override
    Cmd listCommand() {
        return new CMD_get_shared_folder_list();
    }

    @Override
    void addRows(ResponseDocumentList documents) {
        for (MyFolderList folder : documents.getFolder_list()) {
            // One row per folder, in reply order, so a row's position equals its index in
            // getFolder_list(), which onItemClick uses.
            rows.add(folder.getFolder_name() + " (" + folder.getUsername() + ")");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyFolderList folder = documents.getFolder_list().get(position);
        Intent intent = new Intent(getActivity(), DocumentDetailActivity.class);
        intent.putExtra("title", folder.getFolder_name());
        intent.putExtra("ID", folder.getId());
        // Dashboard's tab module row passes DELETE under the same FLAG key; this row passes
        // UNSHARE, together with WHERE DOCUMENT.
        intent.putExtra("FLAG", "UNSHARE");
        intent.putExtra("WHERE", "DOCUMENT");
        startActivity(intent);
    }
}
