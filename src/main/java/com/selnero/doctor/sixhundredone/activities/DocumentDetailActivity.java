/*
 * Fetches one drive folder's files when the screen is created. Each successful reply refills
 * fileList in place and re-runs the adapter's filter with the current search text, so new data
 * shows already filtered. layout, newAdapter and setContactPreview are overridable hooks; the
 * first two run once, from onCreate. getFolderFileList, remove and selectContact are public entry
 * points. Picked contacts build up in selectedContacts and are pushed to the adapter's preview
 * after each successful pick.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.FileListAdapter;
import com.selnero.doctor.sixhundredone.datamodels.DocumentDetailListModel;
import com.selnero.doctor.sixhundredone.datamodels.DocumentPrivateGroupModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseDocumentList;
import com.selnero.doctor.sixhundredone.datamodels.Subscriber;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_folder_file_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * One folder's files and memos (extras title, ID, FLAG, WHERE) in a FileListAdapter, filtered by
 * the search box. The adapter calls back here to reload them, drop a row and pick contacts.
 */
public class DocumentDetailActivity extends BaseActivity implements WSEventListener {
    /**
     * Public and added to on every successful pick; nothing here ever clears it.
     */
    public ArrayList<Subscriber> selectedContacts = new ArrayList<>();
    /**
     * The adapter is given this same list object, so it must be changed in place and never
     * reassigned.
     */
    protected ArrayList<DocumentDetailListModel> fileList = new ArrayList<>();
    /**
     * Declared as a plain adapter but cast to Filterable whenever filtering happens, so any
     * newAdapter override must return a Filterable adapter.
     */
    protected RecyclerView.Adapter adapter;
    EditText edtSearch;
    /**
     * The folder id; a missing ID gives 0.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        id = getIntent().getIntExtra("ID", 0);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created while fileList is still empty; rows appear only after the fetch replies.
        adapter = newAdapter();
        recyclerView.setAdapter(adapter);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((Filterable) adapter).getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The fetch runs without a progress dialog.
        getFolderFileList();
    }

    /** The layout (with title, edtSearch and recyclerView), the list's adapter and its contact preview: TabActivity has its own. */
    protected int layout() {
        return R.layout.document_detail;
    }

    protected RecyclerView.Adapter newAdapter() {
        // FLAG and WHERE come straight from the intent and are null when absent.
        return new FileListAdapter(this, fileList, 0, getIntent().getStringExtra("FLAG"), new ArrayList<DocumentPrivateGroupModel>(),
                getIntent().getStringExtra("WHERE"), "");
    }

    protected void setContactPreview() {
        ((FileListAdapter) adapter).setContactPreview(selectedContacts);
    }

    public void getFolderFileList() {
        Cmd cmd = new CMD_get_folder_file_list();
        // The folder id is sent as drive_folder_id.
        cmd.addData("drive_folder_id", id);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseDocumentList.class, this).execute();
    }

    /**
     * Drops the row the adapter shows at pos (flag 1: deleted, 0: unshared). While a search is on,
     * pos counts the filtered rows, so the list is fetched again instead.
     */
    public void remove(int pos, int flag) {
        // With a search active, the adapter's positions count filtered rows. For example, if
        // "scan" leaves three rows showing, position 1 might be the sixth file, and removing
        // fileList index 1 would drop a different file.
        if (edtSearch.length() > 0) {
            getFolderFileList();
        } else {
            // With no search, adapter positions line up with fileList indexes, so the row can be
            // removed and animated out directly.
            fileList.remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }

    public void selectContact() {
        // Request code 1 is not checked on return; every result goes to Util.addPickedContact.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview is refreshed only when the helper reports that a contact was added.
        if (Util.addPickedContact(this, resultCode, data, selectedContacts)) {
            setContactPreview();
        }
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        if (nResponse.isSuccess()) {
            // clear plus addAll keeps the same list object the adapter holds, and re-running the
            // filter afterwards is what redraws the rows.
            fileList.clear();
            fileList.addAll(((ResponseDocumentList) nResponse.data).getFile_list());
            ((Filterable) adapter).getFilter().filter(edtSearch.getText().toString());
        } else {
            // On failure the rows already shown are kept.
            Toast.makeText(this, nResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
