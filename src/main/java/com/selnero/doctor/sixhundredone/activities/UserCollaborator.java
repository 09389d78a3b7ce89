package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.Channel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseChannelList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_channel_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The drawer's collaborator list: the user's channels, each opening its collaborators.
 */
public class UserCollaborator extends BaseActivity implements View.OnClickListener, WSEventListener {

    private ListView lvChannel;
    private TextView txtNoChannel;
    private ArrayList<Channel> channelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        findViewById(R.id.imgBtnAMSBack).setOnClickListener(this);
        lvChannel = (ListView) findViewById(R.id.list);
        txtNoChannel = (TextView) findViewById(R.id.empty);
        txtNoChannel.setText(R.string.so_no_channels);
        lvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserCollaborator.this, AddCollaborator.class);
                intent.putExtra("ID", (int) channelList.get(position).getId());
                startActivity(intent);
            }
        });
        Util.showProDialog(this);
        Cmd cmd = new CMD_get_channel_list();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseChannelList.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        ArrayList<String> names = new ArrayList<>();
        if (nResponse.isSuccess()) {
            channelList = ((ResponseChannelList) nResponse.data).getChannel_list();
            for (Channel channel : channelList) {
                names.add(channel.getChannel_name());
            }
        }
        txtNoChannel.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        lvChannel.setAdapter(new ArrayAdapter<>(this, R.layout.dashboard_item, R.id.title, names));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
