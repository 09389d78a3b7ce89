/*
 * Loads the channel list once in onCreate through ServerListActivity. lines stores the channels so
 * a tapped row opens AddCollaborator for that channel's id.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnero.doctor.sixhundredone.datamodels.Channel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseChannelList;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_channel_list;

import java.util.ArrayList;

/**
 * The drawer's collaborator list: the user's channels, each opening its collaborators.
 */
public class UserCollaborator extends ServerListActivity {
    /**
     * Replaced on each successful reply; its order matches the rows shown.
     */
    private ArrayList<Channel> channelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load runs in onCreate, not onResume, so returning to this screen keeps the first
        // result.
        load(new CMD_get_channel_list(), ResponseChannelList.class);
    }

    @Override
    ArrayList<String> lines(Object data) {
        channelList = ((ResponseChannelList) data).getChannel_list();
        ArrayList<String> names = new ArrayList<>();
        for (Channel channel : channelList) {
            names.add(channel.getChannel_name());
        }
        return names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is narrowed to int before going into the ID extra, so the extra is an int.
        startActivity(new Intent(this, AddCollaborator.class).putExtra("ID", (int) channelList.get(position).getId()));
    }
}
