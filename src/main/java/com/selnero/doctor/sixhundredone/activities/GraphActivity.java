/*
 * Posts child_id and turns each returned growth entry into one formatted line using the
 * growth_entry string resource. The fields filled in are date, weight, height and head
 * circumference. The lines are appended to a list that backs an ArrayAdapter.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.GraphModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseGraphList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDget_graph_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The growth entries recorded for the child handed in as "ID", one line each.
 */
public class GraphActivity extends BaseActivity implements WSEventListener {
    /**
     * The adapter holds this list, so adding to it shows nothing until notifyDataSetChanged is
     * called.
     */
    ArrayList<String> entries = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph_activity);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("NAME"));
        ((TextView) findViewById(R.id.subtitle)).setText(getIntent().getStringExtra("SUBTITLE"));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries);
        ((ListView) findViewById(R.id.growth_list)).setAdapter(adapter);
        Util.showProDialog(this);
        Cmd cmd = new CMDget_graph_list();
        // A missing ID is sent as 0.
        cmd.addData("child_id", getIntent().getIntExtra("ID", 0));
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseGraphList.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        // A failed reply closes the dialog and leaves the list empty without any message.
        if (nResponse.isSuccess()) {
            // Entries are appended without clearing the list first; only one request is made per
            // creation of the screen.
            for (GraphModel growth : ((ResponseGraphList) nResponse.data).getGraph_list()) {
                entries.add(getString(R.string.growth_entry, growth.getDate(), growth.getWeight(), growth.getHeight(), growth.getHead_circumference()));
            }
            // A single notify after the loop redraws all the new rows at once.
            adapter.notifyDataSetChanged();
        }
    }
}
