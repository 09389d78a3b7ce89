/*
 * Lists chat notifications, each with a title and a type label, plus a chat button that blinks
 * while the notification is unread. Tapping the button opens the chat screen addressed to the
 * notification's sender. It then marks the notification read in memory and in the database, and
 * deletes it there.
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
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.datamodels.ChatModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.MainActivity;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

import java.util.ArrayList;

public class ChatNotifyAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<ChatModel> data;
    private Context context;

    public ChatNotifyAdapter(Context context, ArrayList<ChatModel> data) {
        this.data = data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        // Views are inflated and looked up once, then kept in the tag for recycled rows.
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.notification_list_item, parent, false);

            holder.message = (TextView)view.findViewById(R.id.message);

            holder.type = (TextView)view.findViewById(R.id.type);
            holder.chat = (TextView)view.findViewById(R.id.chat);
            view.setTag(holder);
        }  else {
            holder = (ViewHolder) view.getTag();
        }
        // An is_read of "0" means unread, so the chat button is shown and blinks. Any other value
        // hides it and clears the animation, which matters because a recycled view may still be
        // animating.
        if(data.get(position).getIs_read().equalsIgnoreCase("0")) {

            ChatNotifyAdapter.this.blink(holder.chat);
            holder.chat.setVisibility(View.VISIBLE);
        } else {
            holder.chat.setVisibility(View.GONE);
            ChatNotifyAdapter.this.removeblink(holder.chat);
        }
        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The blink is cleared and the button hidden at once, before the activity starts.
                ChatNotifyAdapter.this.removeblink(holder.chat);
                holder.chat.setVisibility(View.GONE);
                // The chat screen gets the sender's number as To, the user's stored mobile number
                // as From, the sender's Firebase token, a Type of "Other" and an empty message.
                Intent contact_chatIntent = new Intent(context, MainActivity.class);
                contact_chatIntent.putExtra("To", data.get(position).getFrom_number());
                contact_chatIntent.putExtra("From", AppPreferences.getInstance(context).getMobileNo());
                contact_chatIntent.putExtra("Token", data.get(position).getFirebase_token());
                contact_chatIntent.putExtra("Type", "Other");
                contact_chatIntent.putExtra("message", "");

                context.startActivity(contact_chatIntent);
                // Marks the notification read and then deletes it by notification id. The
                // in-memory list keeps the row until the list is rebuilt, marked read so a rebind
                // does not show the button again.
                data.get(position).setIs_read("1");
                ChatDao.getInstance(context).updateReadStatus(1,data.get(position).getNotification_id(), 0);
                ChatDao.getInstance(context).deleteOther(data.get(position).getNotification_id());
            }
        });

        holder.message.setText(data.get(position).getModule_title());
        // Underscores in the type become spaces, so "new_chat_message" displays as "new chat
        // message".
        holder.type.setText(data.get(position).getModule_type().replace("_", " "));




        return view;
    }


    /**
     * Loads the blink animation resource on each call and starts it on the given view.
     */
    public void blink(TextView txt) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.blink);
        txt.startAnimation(anim);
    }

    /**
     * Stops any running animation on the view, which is all that blink needs undone.
     */
    public void removeblink(TextView txt) {
        txt.clearAnimation();

    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    class ViewHolder {

        private TextView message;
        private TextView type;
        private TextView chat;


    }

}
