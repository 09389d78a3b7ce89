/*
 * Lists the notifications stored in ChatDao in a RecyclerView through NotifyListAdapter, which is
 * handed this fragment so its rows can call remove. The notifications list is the adapter's
 * backing data: onResume refills it from the database each time the fragment comes back, and
 * remove deletes one entry from both the database and the list. onCreateView must run before
 * onResume, because onResume uses the adapter that onCreateView creates.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.NotifyListAdapter;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.datamodels.ChatModel;

import java.util.ArrayList;

/**
 * The stored notifications, newest first, reloaded whenever the screen comes back.
 */
public class ChatNotifyFragment extends Fragment {
    /**
     * Final and shared with the adapter, so it is refilled in place rather than replaced; a new
     * list object would leave the adapter showing the old one.
     */
    private final ArrayList<ChatModel> notifications = new ArrayList<>();
    private NotifyListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_notify_fragment, container, false);
        RecyclerView notify_list = (RecyclerView) view.findViewById(R.id.notify_list);
        notify_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NotifyListAdapter(getActivity(), notifications, this);
        notify_list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        notifications.clear();
        notifications.addAll(ChatDao.getInstance(getActivity()).getNotificationList());
        adapter.notifyDataSetChanged();
    }

    /** Dismisses the notification at this position: gone from the database and the list. */
    public void remove(int position) {
        // The id is read before the entry is removed from the list, because afterwards the
        // position no longer points at that notification.
        ChatDao.getInstance(getActivity()).deleteOther(notifications.get(position).getNotification_id());
        notifications.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
