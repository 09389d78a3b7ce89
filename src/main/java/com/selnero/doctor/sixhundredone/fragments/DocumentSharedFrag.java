/*
 * Abstract base for the shared-item tabs. It builds a ListView in code over rows and loads it when
 * the view is created, with an empty search and offset 0. On a successful reply it stores the
 * whole response in documents and asks the subclass to fill rows from it. A subclass supplies the
 * request through listCommand, the row text through addRows and the tap action through
 * onItemClick, which reads documents at the tapped position.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.datamodels.ResponseDocumentList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

import java.util.ArrayList;

/**
 * A tab of what others shared with the signed-in user: one row each, opened by a tap.
 */
public abstract class DocumentSharedFrag extends Fragment implements WSEventListener, AdapterView.OnItemClickListener {
    /**
     * Final and held by the adapter, so it is cleared and refilled in place on each reply.
     */
    final ArrayList<String> rows = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * Null until the first successful reply; subclasses index into it by row position.
     */
    ResponseDocumentList documents;

    abstract Cmd listCommand();

    abstract void addRows(ResponseDocumentList documents);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        getDocumentList("", 0);
        return list;
    }

    public void getDocumentList(String search, int offset) {
        Cmd cmd = listCommand();
        cmd.addData("search", search);
        cmd.addData("offset", offset);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseDocumentList.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // A reply that arrives after the fragment has been detached is dropped, since the toast
        // needs an activity.
        if (getActivity() == null) {
            return;
        }
        if (nResponse.isSuccess()) {
            documents = (ResponseDocumentList) nResponse.data;
            // Cleared before addRows so that a reload replaces the rows instead of appending;
            // documents is assigned first because addRows is handed it.
            rows.clear();
            addRows(documents);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), nResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
