/*
 * Lists conference notifications, each with its title, a readable module type and, while unread, a
 * blinking chat label. Tapping that label stops the blink and opens TextConference with the
 * notification's module type id. It then marks the notification read in ChatDao and deletes it
 * there.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.TextConference;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.datamodels.ChatModel;

import java.util.ArrayList;

public class ConferenceNotifyAdapter extends BaseAdapter {
    private ArrayList<ChatModel> data;
    private LayoutInflater layoutInflater;
    private Context context;

    public ConferenceNotifyAdapter(Context aContext, ArrayList<ChatModel> listData) {
        data = listData;
        context = aContext;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Final so the click listener can hide this row's label and stop its animation.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.notification_list_item, parent, false);
            holder.message = (TextView)convertView.findViewById(R.id.message);
            holder.type = (TextView)convertView.findViewById(R.id.type);
            holder.chat = (TextView)convertView.findViewById(R.id.chat);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only an is_read of exactly 0 counts as unread; any other value hides the label and
        // clears a blink left over on a recycled row.
        if(data.get(position).getIs_read().equalsIgnoreCase("0")) {
            blink(holder.chat);
            holder.chat.setVisibility(View.VISIBLE);
        }else {
            holder.chat.setVisibility(View.GONE);
            removeblink(holder.chat);
        }

        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeblink(holder.chat);
                holder.chat.setVisibility(View.GONE);
                Intent notificationIntent = new Intent(context,TextConference.class);
                notificationIntent.putExtra("ID",data.get(position).getModule_type_id());
                context.startActivity(notificationIntent);
                // Marks the notification read and then deletes its record, both keyed by
                // notification id.
                ChatDao.getInstance(context).updateReadStatus(1,data.get(position).getNotification_id(), 0);
                ChatDao.getInstance(context).deleteOther(data.get(position).getNotification_id());
            }
        });

        holder.message.setText(data.get(position).getModule_title());
        // Underscores become spaces for display, for example TEXT_CONFERENCE shows as TEXT
        // CONFERENCE.
        holder.type.setText(data.get(position).getModule_type().replace("_", " "));

        return convertView;
    }

    /**
     * Caches the three text views of a row in its tag.
     */
    class ViewHolder {
        private TextView message;
        private TextView type;
        private TextView chat;
    }

    /**
     * Loads the blink animation from resources on each call and starts it on the label;
     * removeblink clears whatever animation the label runs.
     */
    public void blink(TextView chat) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.blink);
        chat.startAnimation(anim);
    }

    public void removeblink(TextView chat) {
        chat.clearAnimation();
    }
}
