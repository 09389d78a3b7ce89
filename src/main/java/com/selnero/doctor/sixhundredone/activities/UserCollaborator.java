package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.Channel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseChannelList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_channel_list;

import java.util.ArrayList;

/**
 * The drawer's collaborator list: the user's channels, each opening its collaborators.
 */
public class UserCollaborator extends ListScreenActivity {

    private ArrayList<Channel> channelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(R.string.so_no_channels, new CMD_get_channel_list(), ResponseChannelList.class);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserCollaborator.this, AddCollaborator.class);
                intent.putExtra("ID", (int) channelList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        ArrayList<String> names = new ArrayList<>();
        if (nResponse.isSuccess()) {
            channelList = ((ResponseChannelList) nResponse.data).getChannel_list();
            for (Channel channel : channelList) {
                names.add(channel.getChannel_name());
            }
        }
        show(new ArrayAdapter<>(this, R.layout.dashboard_item, R.id.title, names));
    }
}
