package com.selnero.doctor.sixhundredone.activities;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * A screen listing one action's reply: its title with back, the list, and a text when it is empty.
 */
public abstract class ListScreenActivity extends BaseActivity implements View.OnClickListener, WSEventListener {

    protected ListView list;

    protected void load(int emptyText, Cmd cmd, Class<?> responseClass) {
        setContentView(R.layout.list_screen);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        ((TextView) findViewById(R.id.empty)).setText(emptyText);
        findViewById(R.id.imgBtnAMSBack).setOnClickListener(this);
        list = (ListView) findViewById(R.id.list);
        Util.showProDialog(this);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), responseClass, this).execute();
    }

    protected void show(ListAdapter adapter) {
        Util.dimissProDialog();
        findViewById(R.id.empty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
