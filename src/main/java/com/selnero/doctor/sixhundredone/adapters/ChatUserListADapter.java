/*
 * Shows one row per chat contact, combining each ChatUserListModel with locally stored chat data.
 * getView builds a chat reference from the user's own mobile number and the contact's, then reads
 * one stored offline message and the unread count for that reference. Tapping a row marks that
 * chat read in ChatDao, deletes its entries, refreshes AppGlobals.totalChatNotificationCount and
 * opens MainActivity with the contact's details as extras. notifyDataSetChanged then rebinds the
 * rows, so the badges are read again; the call button places a phone call to the contact.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.database.OfflineMessages;
import com.selnero.doctor.sixhundredone.datamodels.ChatUserListModel;
import com.selnero.doctor.sixhundredone.datamodels.OfflineMessageModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.MainActivity;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.model.ChatModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.util.Util;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

import java.util.ArrayList;

public class ChatUserListADapter extends BaseAdapter {
    /**
     * The caller's list, held by reference; getCount, getItem and every bind read it directly, so
     * changes to it show after notifyDataSetChanged.
     */
    private ArrayList<ChatUserListModel> data;
    private LayoutInflater layoutInflater;
    private Context context;

    public ChatUserListADapter(Context aContext, ArrayList<ChatUserListModel> arrData) {
        data = arrData;
        context = aContext;
        // With a null context the inflater stays unset, so getView can only inflate rows when the
        // adapter was built with a non-null context.
        if(context != null)
            layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Row ids are just positions, so an id names a different contact once the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates and looks up the row's views only for a new row; a recycled row brings its
        // ViewHolder back through the tag, so every bind below must set each view's text and
        // visibility again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.firebase_chat_list_row, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.service_name);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rlItem);
            holder.designation = (TextView) convertView.findViewById(R.id.designation);
            holder.date = (TextView)convertView.findViewById(R.id.date);
            holder.time = (TextView)convertView.findViewById(R.id.time);
            holder.chattitle = (TextView)convertView.findViewById(R.id.chattitle);
            holder.sms = (ImageButton)convertView.findViewById(R.id.sms);
            holder.call = (ImageButton)convertView.findViewById(R.id.call);
            holder.imgVIcon = (ImageView) convertView.findViewById(R.id.imgVIcon);
            holder.lastchat = (TextView)convertView.findViewById(R.id.lastchat);
            holder.unreadcount = (TextView)convertView.findViewById(R.id.unreadcount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Built from the same arguments as in the row's click handler, so the preview and unread
        // count shown here belong to the chat that the tap opens and clears.
        String Chat_Ref = Util.create_firebase_reference(AppPreferences.getInstance(context).getMobileNo(), data.get(position).getMobile(), 573);
        // Asks for at most one stored message (offset 0, limit 1) for this chat; an empty result
        // hides the preview line.
        ArrayList<OfflineMessageModel> msgs = OfflineMessages.getInstance(context).get_row_with_limit(Chat_Ref, 0, 1);

        if(msgs.size()>0) {
            holder.lastchat.setVisibility(View.VISIBLE);
            // The stored message is a JSON string, turned back into a ChatModel to read its text.
            ChatModel last_chat = (ChatModel) com.selnero.doctor.sixhundredone.utilities.Util.getJsonToClassObject(msgs.get(0).getMessage_string(), ChatModel.class);
            holder.lastchat.setText(last_chat.getMessage());
        }else
            holder.lastchat.setVisibility(View.GONE);

        int UnreadCount = ChatDao.getInstance(context).getUnReadCount(Chat_Ref);
        if(UnreadCount>0)
            holder.unreadcount.setVisibility(View.VISIBLE);
        else
            holder.unreadcount.setVisibility(View.GONE);

        // Written even when the count is zero, because the badge is hidden in that case anyway.
        holder.unreadcount.setText(""+UnreadCount);

        holder.txtName.setText(data.get(position).getUsername());
        holder.date.setText(data.get(position).getDate());
        holder.time.setText(data.get(position).getTime());

        com.selnero.doctor.sixhundredone.utilities.Util.loadImage(holder.imgVIcon, data.get(position).getImage(), R.drawable.defoult_img1);

        // The call button is hidden on the user's own row (mobile numbers compared ignoring case);
        // on any other row it shows only when the stored role id is 5.
        if(data.get(position).getMobile().equalsIgnoreCase(AppPreferences.getInstance(context).getMobileNo()))
            holder.call.setVisibility(View.GONE);
        else {
            if(AppPreferences.getInstance(context).getRoleId() == 5)
                holder.call.setVisibility(View.VISIBLE);
            else
                holder.call.setVisibility(View.GONE);
        }

        // The mobile number is shown only when show_mobile is YES in any case; otherwise the text
        // is cleared too, so a recycled row keeps no old number.
        if(data.get(position).getShow_mobile().equalsIgnoreCase("YES")) {
            holder.designation.setText(data.get(position).getMobile());
            holder.designation.setVisibility(View.VISIBLE);
        }else
        {  holder.designation.setText("");
            holder.designation.setVisibility(View.GONE);
        }

        // A click, not a touch listener, so one tap places one call.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.selnero.doctor.sixhundredone.utilities.Util.call(context, data.get(position).getMobile());
            }
        });

        // Listeners are set again on every bind because recycled rows keep the previous row's
        // listener; each one reads the list at the bound position when tapped.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String CHAT_REFERENCE =  Util.create_firebase_reference(AppPreferences.getInstance(context).getMobileNo(), data.get(position).getMobile(), 573);
                Intent chatAct;
                chatAct = new Intent(context, MainActivity.class);

                chatAct.putExtra("To", data.get(position).getMobile());
                chatAct.putExtra("PROFILE", data.get(position).getImage());
                chatAct.putExtra("From", AppPreferences.getInstance(context).getMobileNo());
                chatAct.putExtra("Token", data.get(position).getFirebase_token());
                chatAct.putExtra("Type", "Other");
                chatAct.putExtra("message", "hi");
                chatAct.putExtra("to_username", data.get(position).getUsername());

                // Marks the chat's entries read and then deletes them, so this chat adds nothing
                // to the unread counts shown after the rebind below.
                ChatDao.getInstance(context).updateChatReadStatus(1,CHAT_REFERENCE);
                ChatDao.getInstance(context).deleteChat(CHAT_REFERENCE);
                // Counted after this chat's entries are cleared, so they are not in it.
                AppGlobals.totalChatNotificationCount  = ChatDao.getInstance(context).getUnreadModuleTypeCount("CHAT");

                context.startActivity(chatAct);
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    /**
     * Holds the looked-up views of one row; stored as the row's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        private TextView txtName;
        private TextView designation;
        private TextView msg;
        private ImageView imgVIcon;
        private ImageButton imgDContactDelete;
        private TextView date;
        private TextView time;
        private TextView lastchat;
        private TextView unreadcount;
        private TextView chattitle;
        private ImageButton sms;
        private ImageButton call;
        RelativeLayout rlItem;

    }

}
