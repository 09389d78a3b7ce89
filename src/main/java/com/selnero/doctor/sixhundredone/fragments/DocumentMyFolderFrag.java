/*
 * Shows the user's folders in a RecyclerView built in code and backed by folderList, which
 * DocumentListAdapter receives together with this fragment. Requests go through WSInteraction with
 * this fragment as the listener, and onWSResultEvent sorts replies by action. The folder list
 * replaces the contents of folderList, and any other successful reply is read as a share list and
 * shown in a dialog. Contacts are picked through startActivityForResult; each picked contact is
 * added to selectedContacts and previewed in the adapter.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.DocumentListAdapter;
import com.selnero.doctor.sixhundredone.datamodels.DocumentPrivateGroupModel;
import com.selnero.doctor.sixhundredone.datamodels.MyFolderList;
import com.selnero.doctor.sixhundredone.datamodels.ResponseDocumentList;
import com.selnero.doctor.sixhundredone.datamodels.ResponseSubscriberListForDropdown;
import com.selnero.doctor.sixhundredone.datamodels.Subscriber;
import com.selnero.doctor.sixhundredone.datamodels.SubscriberModelDropdown;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_folder_share_mobile;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_my_folder_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The "My Folders" tab: the signed-in user's folders in a DocumentListAdapter, which calls back
 * here to reload them, drop a row, pick contacts to share with and show who has a folder.
 */
public class DocumentMyFolderFrag extends Fragment implements WSEventListener {
    /**
     * Public and kept across picks, so contacts build up over several picks; nothing in this class
     * clears it.
     */
    public ArrayList<Subscriber> selectedContacts = new ArrayList<>();
    /**
     * The adapter's backing list; it is refilled in place, so the adapter keeps the same
     * reference.
     */
    ArrayList<MyFolderList> folderList = new ArrayList<>();
    DocumentListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DocumentListAdapter(getActivity(), folderList, 0, "", new ArrayList<DocumentPrivateGroupModel>(), this, 0);
        recyclerView.setAdapter(adapter);
        // NewDocumentMain reloads only the tabs the pager has already made, so a new tab loads itself.
        getDocumentList("", 0);
        return recyclerView;
    }

    /**
     * search and offset are sent to the server as given. The reply replaces the whole list rather
     * than appending to it, so an offset above 0 shows only that page.
     */
    public void getDocumentList(String search, int offset) {
        Cmd cmd = new CMD_get_my_folder_list();
        cmd.addData("search", search);
        cmd.addData("offset", offset);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseDocumentList.class, this).execute();
    }

    /**
     * Removes the row from the list and animates it out; nothing is sent to the server from here.
     */
    public void remove(int pos, int flag) {
        folderList.remove(pos);
        adapter.notifyItemRemoved(pos);
    }

    public void selectContact() {
        // Opens the phone-number picker with request code 1; the chosen contact comes back to
        // onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // addPickedContact gets the result code, the data and the list to fill; the preview is
        // refreshed only when it returns true.
        if (Util.addPickedContact(getActivity(), resultCode, data, selectedContacts)) {
            adapter.setContactPreview(selectedContacts);
        }
    }

    public void get_folder_share_mobile(int folderId) {
        Cmd cmd = new CMD_get_folder_share_mobile();
        // The folder id is sent under drive_folder_id, and the reply is parsed as a
        // ResponseSubscriberListForDropdown.
        cmd.addData("drive_folder_id", folderId);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseSubscriberListForDropdown.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // A reply can arrive after the fragment has been detached; without an activity no toast or
        // dialog can be built, so the reply is dropped.
        if (getActivity() == null) {
            return;
        }
        if (!nResponse.isSuccess()) {
            Toast.makeText(getActivity(), nResponse.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (nResponse.action.equals("get_my_folder_list")) {
            folderList.clear();
            folderList.addAll(((ResponseDocumentList) nResponse.data).getFolder_list());
            adapter.notifyDataSetChanged();
        } else {
            ArrayList<String> shares = new ArrayList<>();
            for (SubscriberModelDropdown share : ((ResponseSubscriberListForDropdown) nResponse.data).getSubscriber_list()) {
                // The name and number are joined with a space and trimmed, so an empty name leaves
                // just the number: " 9876543210" becomes "9876543210".
                shares.add((share.getUsername() + " " + share.getMobile()).trim());
            }
            // The click listener is null, so nothing acts on a tapped entry.
            new AlertDialog.Builder(getActivity()).setTitle(R.string.shared_with)
                    .setItems(shares.toArray(new String[0]), null).show();
        }
    }
}
