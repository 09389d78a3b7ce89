/*
 * Fills a ListView with four slot headers, MORNING to NIGHT, each followed by the reminders
 * switched on for that slot. For every row it keeps a Bundle in targets holding ACTION and TYPE,
 * plus the model for a reminder row. It first shows the empty slots, then posts the reminder-list
 * request; the reply is parsed from raw JSON into ReminderListModel[] and shown again. Tapping a
 * row opens AddReminderFragment in signupFragContainer with that row's Bundle as its arguments.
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
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.ReminderListModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDmedicine_reminder_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The medicine reminders under their time slots. A slot's row opens the form to add one in that
 * slot; a reminder's row opens it for editing.
 */
public class ReminderDashboardFragment extends Fragment implements WSEventListener {
    /**
     * Slot keys in display order. Index i pairs with entry i of R.array.reminder_slots and with
     * flag i in show, so all three must keep the same order, and that array needs at least four
     * entries.
     */
    private static final String[] TYPES = {"MORNING", "NOON", "EVENING", "NIGHT"};
    private final ArrayList<String> rows = new ArrayList<>();
    /**
     * One Bundle per row, kept in step with rows; a tap uses its position as an index into this
     * list.
     */
    private final ArrayList<Bundle> targets = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((TextView) getActivity().findViewById(R.id.header)).setText(R.string.medicine_reminders);
        // The inflated root is cast to ListView, so the root of the dashboard layout must be a
        // ListView.
        ListView list = (ListView) inflater.inflate(R.layout.dashboard, container, false);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.dashboard_item, R.id.title, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddReminderFragment form = new AddReminderFragment();
                form.setArguments(targets.get(position));
                Util.loadFragment(getActivity(), R.id.signupFragContainer, form, true);
            }
        });
        // An empty array shows only the four add rows until the server replies.
        show(new ReminderListModel[0]);
        Cmd cmd = new CMDmedicine_reminder_list();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
        return list;
    }

    private void show(ReminderListModel[] reminders) {
        rows.clear();
        targets.clear();
        String[] slots = getResources().getStringArray(R.array.reminder_slots);
        // Example: with one reminder whose morning and night flags are YES, the rows are
        // add-in-morning, the reminder, add-in-noon, add-in-evening, add-in-night, then the
        // reminder again; that is seven rows, with the reminder listed under both slots.
        for (int i = 0; i < TYPES.length; i++) {
            Bundle add = new Bundle();
            add.putString("ACTION", "ADD");
            add.putString("TYPE", TYPES[i]);
            rows.add(getString(R.string.add_in_slot, slots[i]));
            targets.add(add);
            for (ReminderListModel model : reminders) {
                // The flags are listed in TYPES order, so on[i] is this reminder's flag for slot
                // i.
                String[] on = {model.getRemind_at_morning(), model.getRemind_at_afternoon(), model.getRemind_at_evening(), model.getRemind_at_night()};
                // Only YES, in any letter case, lists the reminder under the slot; any other text
                // leaves it out.
                if (on[i].equalsIgnoreCase("YES")) {
                    // Copying add keeps TYPE for the slot, so the edit form knows which slot was
                    // tapped; ACTION is then overwritten with EDIT.
                    Bundle edit = new Bundle(add);
                    edit.putString("ACTION", "EDIT");
                    edit.putSerializable("MODEL", model);
                    rows.add(getString(R.string.medicine_row, model.getMedicine_name(), model.getStart_date(), model.getDuration()));
                    targets.add(edit);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // A reply can arrive after the fragment has left; getResources and getString in show need
        // it attached.
        if (!isAdded()) {
            return;
        }
        if (nResponse.isSuccess()) {
            try {
                // The list is read from the raw response text at data.reminder_list rather than
                // from nResponse.data, because no response class was passed with the request.
                String list = new JSONObject(nResponse.respStr).getJSONObject("data").getJSONArray("reminder_list").toString();
                show((ReminderListModel[]) Util.getJsonToClassObject(list, ReminderListModel[].class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.showCenteredToast(getActivity(), nResponse.getMessage());
        }
    }
}
