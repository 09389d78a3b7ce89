/*
 * Fetches the chat users for the stored mobile number and shows them in a ListView. onCreate wires
 * the views and lets init show the empty message for the still-empty userList. getChatUserList
 * then posts the request. onWSResultEvent appends the returned users, and setlist rebuilds the
 * adapter or keeps the empty message.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.ChatUserListADapter;
import com.selnero.doctor.sixhundredone.datamodels.ChatUserListModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseChatUserList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDget_chat_user_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

public class ChatUserListActivity extends BaseActivity implements View.OnClickListener, WSEventListener {

    private ImageButton imgBtnAMSBack;
    private ListView lvChatList;
    private TextView txtNoCollaborator;
    /**
     * Starts empty, so the first setlist call shows the no-collaborator text until the reply
     * arrives.
     */
    private ArrayList<ChatUserListModel> userList = new ArrayList<>();
    private ChatUserListADapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatuserlist);

        lvChatList = (ListView) findViewById(R.id.lvCollaborator);
        txtNoCollaborator = (TextView) findViewById(R.id.txtNoCollaborator);

        init();
        getChatUserList();
    }


    public void getChatUserList() {
        Util.showProDialog(this);
        Cmd cmd = new CMDget_chat_user_list();
        cmd.addData("from_mobile", AppPreferences.getInstance(this).getMobileNo());
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseChatUserList.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        // A failed reply only dismisses the progress dialog and leaves the empty message in place.
        if (nResponse.isSuccess()) {
            if (nResponse.action.equals("get_chat_user_list")) {
                ResponseChatUserList response = (ResponseChatUserList) nResponse.data;
                // Users are appended, not replaced, so the list also holds whatever earlier
                // replies added.
                for (ChatUserListModel user : response.getUser_list()) {
                    userList.add(user);
                }
                setlist();
            }
        }
    }

    private void init() {
        imgBtnAMSBack = (ImageButton) findViewById(R.id.imgBtnAMSBack);
        imgBtnAMSBack.setOnClickListener(this);

        setlist();

    }

    public void setlist() {
        // Builds a new adapter on each call rather than refreshing the old one. An empty list
        // hides the ListView.
        if (userList.size() > 0) {
            lvChatList.setVisibility(View.VISIBLE);
            txtNoCollaborator.setVisibility(View.GONE);
            adapter = new ChatUserListADapter(this, userList);
            lvChatList.setAdapter(adapter);
        } else {
            lvChatList.setVisibility(View.GONE);
            txtNoCollaborator.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnAMSBack) {
            finish();
            // finish only marks the activity for closing, so the keyboard helper still runs on
            // this activity.
            Util.hideKeyBordOnStartup(this);
            return;
        }
    }
}
