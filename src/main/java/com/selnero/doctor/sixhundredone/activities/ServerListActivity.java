/*
 * Subclasses start a request with load and turn the parsed reply into display lines in lines. The
 * reply arrives in onWSResultEvent, which closes the progress dialog and then either fills the
 * list or shows the server's message on failure. Row taps reach the subclass's onItemClick, so a
 * tapped position matches the lines it returned.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * A titled list of what one action answers, a line for each row; a tap opens that row.
 */
public abstract class ServerListActivity extends BaseActivity implements WSEventListener, AdapterView.OnItemClickListener {
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_list);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(this);
    }

    /**
     * The progress dialog shown here is dismissed in onWSResultEvent; responseClass tells
     * WSInteraction what type to parse the reply into for nResponse.data.
     */
    void load(Cmd cmd, Class<?> responseClass) {
        Util.showProDialog(this);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), responseClass, this).execute();
    }

    /**
     * Called only on success, with the object parsed into the responseClass given to load; each
     * returned string becomes one row, in order.
     */
    abstract ArrayList<String> lines(Object data);

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            list.setAdapter(new ArrayAdapter<>(this, R.layout.dashboard_item, R.id.title, lines(nResponse.data)));
        } else {
            Util.showCenteredToast(this, nResponse.getMessage());
        }
    }
}
