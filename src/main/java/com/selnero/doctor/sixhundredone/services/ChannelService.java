/*
 * Three static entry points each build a Cmd, run it through WSInteraction and act on the reply in
 * the listener, on the main thread. addChannel shows a progress dialog, toasts the server's
 * message and, on success, calls getChannelList. getChannelList replaces the whole local channel
 * table with the server's list. appointment_tracker opens the tracker screen only when the reply
 * succeeded and carried data. Besides addChannel's toast, a failed reply shows nothing and changes
 * no local state. The shared state is the DatabaseMgr channel table and Util's progress dialog.
 */
package com.selnero.doctor.sixhundredone.services;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.activities.Appointment_tracker_activity;
import com.selnero.doctor.sixhundredone.database.DatabaseMgr;
import com.selnero.doctor.sixhundredone.database.TableType;
import com.selnero.doctor.sixhundredone.datamodels.Channel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseAppointmentTracker;
import com.selnero.doctor.sixhundredone.datamodels.ResponseChannelList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_add_channel;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_appointment_tracker;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_channel_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * Channel and tracker calls made outside a screen: the user's channels are kept in the local
 * channel table, a new channel is sent and then stored, and the live tracker opens with its queue.
 */
public class ChannelService {

    public static void getChannelList(final Context context) {
        Cmd cmd = new CMD_get_channel_list();
        // No keys are added, so the body is {}. The user is identified only by the mobile header
        // that WSInteraction sets.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseChannelList.class, new WSEventListener() {
            @Override
            public void onWSResultEvent(NetworkResponse nResponse) {
                // On failure or missing data, the table is not touched and the rows from the last
                // successful load remain.
                if (nResponse.isSuccess() && nResponse.data != null) {
                    DatabaseMgr databaseMgr = DatabaseMgr.getInstance(context);
                    // Clearing before inserting leaves exactly the server's list, with no
                    // duplicates from earlier loads. An empty list leaves the table empty.
                    databaseMgr.clearDbTable(TableType.ChannelTable.getTableName());
                    for (Channel channel : ((ResponseChannelList) nResponse.data).getChannel_list()) {
                        // One insert per channel; the column values come from toValues.
                        databaseMgr.insertInDB(TableType.ChannelTable.getTableName(), toValues(channel));
                    }
                }
            }
        }).execute();
    }

    public static void addChannel(final Context context, Channel channel) {
        Cmd cmd = new CMD_add_channel();
        cmd.addData("channel_name", channel.getChannel_name());
        cmd.addData("channel_desc", channel.getChannel_desc());
        cmd.addData("channel_status", channel.getChannel_status());
        cmd.addData("image_path", channel.getImage_path());
        cmd.addData("is_publish_mbroadcast", channel.getIs_publish_mbroadcast());
        cmd.addData("is_searchable", channel.getIs_searchable());
        // The dialog is closed first thing in the listener, for success and failure alike, because
        // WSInteraction always delivers a response.
        Util.showProDialog(context);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, new WSEventListener() {
            @Override
            public void onWSResultEvent(NetworkResponse nResponse) {
                Util.dimissProDialog();
                // Shows the server's message, "" when the reply has none, or WSInteraction's fixed
                // "Unable to reach the server" text when the request failed.
                Toast.makeText(context, nResponse.getMessage(), Toast.LENGTH_SHORT).show();
                if (nResponse.isSuccess()) {
                    // Reloads the whole list rather than inserting the channel locally. The stored
                    // rows therefore carry the channel_id, added_on and modified values from the
                    // server, which addChannel never sends.
                    getChannelList(context);
                }
            }
        }).execute();
    }

    public static void appointment_tracker(final Context context) {
        Cmd cmd = new CMD_appointment_tracker();
        // The "data" object is parsed into ResponseAppointmentTracker; a reply without that object
        // starts no screen.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseAppointmentTracker.class, new WSEventListener() {
            @Override
            public void onWSResultEvent(NetworkResponse nResponse) {
                if (nResponse.isSuccess() && nResponse.data != null) {
                    Intent intent = new Intent(context, Appointment_tracker_activity.class);
                    // The list travels as an intent extra, so putExtra's overload needs it to be
                    // Serializable or Parcelable.
                    intent.putExtra("list", ((ResponseAppointmentTracker) nResponse.data).getList());
                    // Needed because context may not be an Activity. Starting an activity from a
                    // non-Activity context without this flag throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }).execute();
    }

    /**
     * Maps a Channel to the channel table's columns. The server's id is stored as channel_id,
     * along with pending_status, which addChannel does not send.
     */
    private static ContentValues toValues(Channel channel) {
        ContentValues values = new ContentValues();
        values.put("channel_id", channel.getId());
        values.put("channel_name", channel.getChannel_name());
        values.put("channel_desc", channel.getChannel_desc());
        values.put("channel_status", channel.getChannel_status());
        values.put("image_path", channel.getImage_path());
        values.put("is_publish_mbroadcast", channel.getIs_publish_mbroadcast());
        values.put("is_searchable", channel.getIs_searchable());
        values.put("added_on", channel.getAdded_on());
        values.put("modified", channel.getModified());
        values.put("pending_status", channel.getPending_status());
        return values;
    }
}
