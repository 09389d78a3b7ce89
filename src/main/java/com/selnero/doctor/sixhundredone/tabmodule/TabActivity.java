/*
 * Builds on DocumentDetailActivity by overriding its layout, adapter and contact-preview hooks,
 * and adds two steps in onCreate after the base setup. The subscriber request is queued first. Its
 * result later replaces the contents of AppGlobals' shared list on the main thread, so until it
 * arrives the adapter sees whatever that list already held. The prescription fragment is then
 * attached to R.id.tab_prescription, which must exist in tab_activity.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.DocumentDetailActivity;
import com.selnero.doctor.sixhundredone.datamodels.DocumentPrivateGroupModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseSubscriberListForDropdown;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_subscriber_list_for_dropdown;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The tab: one folder's documents and memos (extras as DocumentDetailActivity's) in a
 * TabFileListAdapter, beside a TabPrescriptionFragment for the category in the extras
 * category_id, sub_category_id and template_id. The subscribers a file may be shared with are
 * loaded into AppGlobals' list, which the adapter reads.
 */
public class TabActivity extends DocumentDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single request from offset 0 with an empty search string. Only what the server returns
        // for that one call is loaded.
        Cmd cmd = new CMD_get_subscriber_list_for_dropdown();
        cmd.addData("offset", 0);
        cmd.addData("search", "");
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseSubscriberListForDropdown.class, new WSEventListener() {
            @Override
            public void onWSResultEvent(NetworkResponse nResponse) {
                // Success alone is checked; on failure the global list keeps its previous
                // contents.
                if (nResponse.isSuccess()) {
                    // Clearing and then adding fills the same list object, so anything already
                    // holding it, such as the adapter, sees the new entries.
                    AppGlobals.getSubscriberListGlobal().clear();
                    AppGlobals.getSubscriberListGlobal().addAll(((ResponseSubscriberListForDropdown) nResponse.data).getSubscriber_list());
                }
            }
        }).execute();
        // On recreation the system restores the attached fragment with its arguments, so a new one
        // is built only on first creation.
        if (savedInstanceState == null) {
            TabPrescriptionFragment fragment = new TabPrescriptionFragment();
            // The fragment receives the activity's whole extras bundle, so it reads the same keys
            // the activity was started with.
            fragment.setArguments(getIntent().getExtras());
            Util.loadFragment(this, R.id.tab_prescription, fragment, false);
        }
    }

    @Override
    protected int layout() {
        return R.layout.tab_activity;
    }

    @Override
    protected RecyclerView.Adapter newAdapter() {
        // Reads the FLAG and WHERE extras and shares the base class's fileList. Passes 0, an empty
        // group list and "" for the remaining arguments, and this activity last.
        return new TabFileListAdapter(this, fileList, 0, getIntent().getStringExtra("FLAG"), new ArrayList<DocumentPrivateGroupModel>(),
                getIntent().getStringExtra("WHERE"), "", this);
    }

    @Override
    protected void setContactPreview() {
        ((TabFileListAdapter) adapter).setContactPreview(selectedContacts);
    }

    /**
     * Opens url full-size from the tapped thumbnail through Util, passing from along and null as
     * the last argument.
     */
    public void profile_zoom(String url, ImageView thumbnail, String from) {
        Util.showFullImage(url, thumbnail, this, from, null);
    }
}
