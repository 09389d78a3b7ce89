/*
 * Supplies the file parts of the shared-tab base. listCommand asks for the shared files, addRows
 * turns each file into "file name (name)", and a tap starts BrowserActivity with that file's path
 * under URL.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnero.doctor.sixhundredone.activities.BrowserActivity;
import com.selnero.doctor.sixhundredone.datamodels.DocumentDetailListModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseDocumentList;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_shared_file_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

/**
 * The "Received Files" tab: a tap opens the file's address.
 */
public class DocumentSharedFileFrag extends DocumentSharedFrag {

    @Override
    Cmd listCommand() {
        return new CMD_get_shared_file_list();
    }

    @Override
    void addRows(ResponseDocumentList documents) {
        for (DocumentDetailListModel file : documents.getFile_list()) {
            // Rows are added in file-list order, so a row's position is also its index in
            // documents.getFile_list(), which onItemClick relies on.
            rows.add(file.getFile_name() + " (" + file.getName() + ")");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        // documents holds the last successful reply; rows exist only after such a reply, so a tap
        // always finds it set.
        intent.putExtra("URL", documents.getFile_list().get(position).getFile_path());
        startActivity(intent);
    }
}
