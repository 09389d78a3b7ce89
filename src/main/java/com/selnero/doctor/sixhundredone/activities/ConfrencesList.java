package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.ConferencesListAdapter;
import com.selnero.doctor.sixhundredone.datamodels.ResponseConferenceList;
import com.selnero.doctor.sixhundredone.datamodels.TextConferenceModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDget_conference_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The upcoming conferences, from the drawer.
 */
public class ConfrencesList extends BaseActivity implements View.OnClickListener, WSEventListener {

    private ListView lvConference;
    private TextView txtNoConference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        findViewById(R.id.imgBtnAMSBack).setOnClickListener(this);
        lvConference = (ListView) findViewById(R.id.list);
        txtNoConference = (TextView) findViewById(R.id.empty);
        txtNoConference.setText(R.string.so_no_conferences);
        Util.showProDialog(this);
        Cmd cmd = new CMDget_conference_list();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseConferenceList.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        ArrayList<TextConferenceModel> conferences = new ArrayList<>();
        if (nResponse.isSuccess()) {
            conferences = ((ResponseConferenceList) nResponse.data).getConference_list();
        }
        txtNoConference.setVisibility(conferences.isEmpty() ? View.VISIBLE : View.GONE);
        lvConference.setAdapter(new ConferencesListAdapter(this, conferences));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
