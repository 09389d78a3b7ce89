package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.ConferencesListAdapter;
import com.selnero.doctor.sixhundredone.datamodels.ResponseConferenceList;
import com.selnero.doctor.sixhundredone.datamodels.TextConferenceModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.cmds.CMDget_conference_list;

import java.util.ArrayList;

/**
 * The upcoming conferences, from the drawer.
 */
public class ConfrencesList extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(R.string.so_no_conferences, new CMDget_conference_list(), ResponseConferenceList.class);
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        ArrayList<TextConferenceModel> conferences = new ArrayList<>();
        if (nResponse.isSuccess()) {
            conferences = ((ResponseConferenceList) nResponse.data).getConference_list();
        }
        show(new ConferencesListAdapter(this, conferences));
    }
}
