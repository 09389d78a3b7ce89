/*
 * Shows a progress dialog, requests the conference list, and on success hands the parsed
 * ResponseConferenceList to a ConferencesListAdapter; a failure shows the server's message as a
 * toast.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.ConferencesListAdapter;
import com.selnero.doctor.sixhundredone.datamodels.ResponseConferenceList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDget_conference_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * The upcoming conferences, from the drawer.
 */
public class ConfrencesList extends BaseActivity implements WSEventListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared server_list layout, which supplies the title and list views.
        setContentView(R.layout.server_list);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        Util.showProDialog(this);
        Cmd cmd = new CMDget_conference_list();
        // Passing ResponseConferenceList.class makes nResponse.data arrive as that type, which the
        // reply handler then casts to.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseConferenceList.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // Dismissed before branching, so both outcomes close the dialog.
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            ((ListView) findViewById(R.id.list)).setAdapter(new ConferencesListAdapter(this, ((ResponseConferenceList) nResponse.data).getConference_list()));
        } else {
            Util.showCenteredToast(this, nResponse.getMessage());
        }
    }
}
