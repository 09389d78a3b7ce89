/*
 * Renders an appointment queue as a vertical timeline, one row per appointment with its time slot
 * and a coloured status. The first row shows the start-time block, and the last row shows the
 * end-time block and end dot, so the list reads as a span from the first start to the last end. A
 * "you are here" marker appears on a pending row whose mobile number matches the one saved in the
 * app's preferences. The adapter also receives network replies, on which it dismisses both
 * progress dialogs.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.Appointment_tracker_model;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.List;

import org.json.JSONObject;

public class Appointment_tracker_status_adapter extends RecyclerView.Adapter<Appointment_tracker_status_adapter.CustomViewHolder>implements WSEventListener {
    private List<Appointment_tracker_model> feedItemList;
    private static Context mContext;
    static int position ;

    public Appointment_tracker_status_adapter(Context context, List<Appointment_tracker_model> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflated view gets explicit match-parent width and wrap-content height layout
        // parameters, since it is inflated without a parent.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointment_tracker_status_adapter, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int position) {

        Appointment_tracker_model appointment_tracker_model = feedItemList.get(position);

        String start_time_slot = appointment_tracker_model.getStart_time();
        String end_time_slot = appointment_tracker_model.getEnd_time();
        String user_name = appointment_tracker_model.getUser_name();
        String tracker_status = appointment_tracker_model.getStatus();
        String tracker_time_slot = appointment_tracker_model.getTime_slot();
        String tracker_queue_number = appointment_tracker_model.getQueue_number();


        customViewHolder.start_time.setText(start_time_slot);
        customViewHolder.end_time.setText(end_time_slot);
        // All boundary decorations are hidden first because holders are recycled; the checks below
        // turn on only what this position needs. With a single row, position 0 is also the last,
        // so the second check runs after the first. That row ends up showing the end block and end
        // dot, not the start block.
        customViewHolder.end_dot.setVisibility(View.GONE);
        customViewHolder.start_time_layout.setVisibility(View.GONE);
        customViewHolder.end_time_layout.setVisibility(View.GONE);
        if(position==0) {
            customViewHolder.start_time_layout.setVisibility(View.VISIBLE);
            customViewHolder.end_time_layout.setVisibility(View.GONE);
        }
        if(position == feedItemList.size() - 1 ){
            customViewHolder.start_time_layout.setVisibility(View.GONE);
            customViewHolder.end_time_layout.setVisibility(View.VISIBLE);
            customViewHolder.end_dot.setVisibility(View.VISIBLE);
        }

        // Every row shows the fixed label "Appointment".
        customViewHolder.user_name.setText("Appointment");
        customViewHolder.tracker_time_slot.setText(tracker_time_slot);
        // The stored mobile number is compared with the row's, ignoring case. The marker is shown
        // only if they match and the row is still PENDING.
        String number = AppPreferences.getInstance(AppGlobals.appContext).getMobileNo();
        String user_mobile = appointment_tracker_model.getUser_mobile();
        if(user_mobile.equalsIgnoreCase(number)&& tracker_status.equalsIgnoreCase("PENDING") ){
            customViewHolder.you_are_here.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.you_are_here.setVisibility(View.GONE);
        }

        // Status matching ignores case, while the text shown keeps the server's casing. CLOSED is
        // red with no queue number, CURRENT is green and shows its queue number in the dot, and
        // PENDING is blue with no dot.
        if(tracker_status.equalsIgnoreCase("CLOSED")){
            customViewHolder.queue_dot.setVisibility(View.GONE);
            customViewHolder.tracker_status.setText(tracker_status);
            customViewHolder.tracker_status.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if(tracker_status.equalsIgnoreCase("CURRENT")){
            customViewHolder.queue_dot.setVisibility(View.VISIBLE);
            customViewHolder.queue_dot.setText(tracker_queue_number);
            customViewHolder.tracker_status.setText(tracker_status);
            customViewHolder.tracker_status.setTextColor(mContext.getResources().getColor(R.color.lightgreencolor));
        } else if (tracker_status.equalsIgnoreCase("PENDING")){
            customViewHolder.queue_dot.setVisibility(View.GONE);
            customViewHolder.tracker_status.setText(tracker_status);
            customViewHolder.tracker_status.setTextColor(mContext.getResources().getColor(R.color.lightnluecolor));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }


    /**
     * Both progress dialogs are dismissed for every reply, whatever its action.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        Util.dimissProDialog1();

        if (nResponse.action.equals("add_timeline_action")) {
            try {
                JSONObject jsonObject = new JSONObject(nResponse.respStr);
                int status = Integer.parseInt(jsonObject.getString("status"));
                String messages = jsonObject.getString("message");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Static, so it holds no reference to the adapter. It looks up each row's views once, when
     * created.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout start_time_layout, end_time_layout;
        TextView end_time, start_time, tracker_time_slot, tracker_status,  user_name,queue_dot, end_dot;
        RelativeLayout  you_are_here;

        public CustomViewHolder(View view) {
            super(view);
            start_time_layout = (LinearLayout) view.findViewById(R.id.start_time_layout);
            end_time_layout = (LinearLayout) view.findViewById(R.id.end_time_layout);
            end_time = (TextView) view.findViewById(R.id.tracker_end_time);
            start_time = (TextView) view.findViewById(R.id.tracker_start_time);
            tracker_time_slot = (TextView) view.findViewById(R.id.tracker_time_slot);
            tracker_status = (TextView) view.findViewById(R.id.tracker_status);
            user_name = (TextView) view.findViewById(R.id.user_name);
            queue_dot = (TextView) view.findViewById(R.id.queue_dot);
            end_dot = (TextView) view.findViewById(R.id.end_dot);
            you_are_here = (RelativeLayout) view.findViewById(R.id.you_are_here);

        }
    }
}
