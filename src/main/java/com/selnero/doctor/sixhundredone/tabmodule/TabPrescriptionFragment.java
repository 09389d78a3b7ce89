/*
 * Loads a category's steps from the web service when the view is created and keeps them in one
 * list that is shared with the steps adapter. New steps are added through a dialog built once per
 * view. Each request goes through send, and each answer returns to onWSResultEvent, which tells
 * the two kinds apart by action name. A step-list answer rebuilds the list, stores the category's
 * key list in preferences and creates the adapter; an add-step answer inserts the new step. The
 * search box filters only once the adapter exists.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The prescription template builder of a category (arguments category_id, sub_category_id,
 * template_id): its steps with their tags in a TabCategoryStepsAdapter, the last row being the
 * "Dummy" add-step row, whose add layout opens the new-step dialog. Typing filters the steps.
 */
public class TabPrescriptionFragment extends Fragment implements WSEventListener {
    /**
     * Shared with the adapter by reference; once loaded, its last entry is the Dummy row, so new
     * steps are inserted at size - 1.
     */
    ArrayList<TabDataModal> steps = new ArrayList<>();
    TabCategoryStepsAdapter adapter;
    RecyclerView tab_steps_list;
    Dialog steps_dialog;
    String category_id, sub_category_id, template_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_prescription_fragment, container, false);
        category_id = getArguments().getString("category_id");
        sub_category_id = getArguments().getString("sub_category_id");
        // template_id falls back to "0" when the argument is missing; the other two are null then.
        template_id = getArguments().getString("template_id", "0");
        tab_steps_list = (RecyclerView) view.findViewById(R.id.tab_steps_list);
        tab_steps_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every attached row gets the add-step click handler, so each row layout the adapter
        // inflates must contain an add_step_layout view for this lookup to find one.
        tab_steps_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.findViewById(R.id.add_step_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        steps_dialog.show();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        // Built once per onCreateView and reused for every add; the same dialog is also handed to
        // the adapter.
        steps_dialog = new Dialog(getActivity());
        steps_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        steps_dialog.setContentView(R.layout.tab_add_step_dialog);
        final EditText tab_step_title = (EditText) steps_dialog.findViewById(R.id.tab_step_title);
        steps_dialog.findViewById(R.id.tab_step_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // step_id "0" with action ADD asks for a new step; the dialog stays open until the
                // answer arrives and is dismissed in onWSResultEvent.
                Cmd cmd = new CMD_tab_mangage_step();
                cmd.addData("step_id", "0");
                cmd.addData("action_type", "ADD");
                cmd.addData("step_title", tab_step_title.getText().toString());
                cmd.addData("category_id", category_id);
                cmd.addData("sub_category_id", sub_category_id);
                send(cmd);
            }
        });
        ((EditText) view.findViewById(R.id.tab_steps_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the step list has loaded is ignored, because only the list answer
                // creates the adapter.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The list request carries only category_id; sub_category_id and template_id go to the
        // adapter later.
        Cmd cmd = new CMD_tab_get_category_steps();
        cmd.addData("category_id", category_id);
        send(cmd);
        return view;
    }

    private void send(Cmd cmd) {
        // Posts the command's JSON under its command name with this fragment as listener, so every
        // answer arrives in onWSResultEvent.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    /** Saves the selected tags (TabCategoryStepsAdapter.getValue()) as a template of this category. */
    public void tab_add_template(String template, String template_name) {
        Cmd cmd = new CMD_tab_add_template();
        cmd.addData("template_name", template_name);
        cmd.addData("template_array", template);
        cmd.addData("category_id", category_id);
        cmd.addData("sub_category_id", sub_category_id);
        send(cmd);
    }

    /**
     * optString gives an empty string for a missing key, so an empty JSONObject yields a step with
     * empty fields and a null tags_list; the Dummy row is made this way.
     */
    private static TabDataModal step(JSONObject json) {
        TabDataModal step = new TabDataModal();
        step.setStep_id(json.optString("step_id"));
        step.setStep_title(json.optString("step_title"));
        step.setStep_status(json.optString("step_status"));
        step.setCatg_name(json.optString("catg_name"));
        step.setTags_list(json.optJSONArray("tags_list"));
        return step;
    }

    /**
     * A new step goes before the Dummy row; the adapter appends its tag list when it binds the
     * position in notify_add_data, and notify_data 1 keeps the other rows from appending again.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // An answer that arrives after the fragment has left its activity is dropped, since the
        // preferences, adapter and toast all need that activity.
        if (getActivity() == null) {
            return;
        }
        try {
            if (nResponse.isSuccess() && nResponse.action.equals("tab_get_category_steps")) {
                JSONObject data = new JSONObject(nResponse.respStr).getJSONObject("data");
                JSONArray list = data.getJSONArray("step_list");
                // The list is cleared in place, so a reload refills the same list object instead
                // of making a new one.
                steps.clear();
                for (int i = 0; i < list.length(); i++) {
                    steps.add(step(list.getJSONObject(i)));
                }
                TabDataModal dummy = step(new JSONObject());
                dummy.setStep_title("Dummy");
                steps.add(dummy);
                // Stored per category as a string set, so duplicate keys collapse and order is
                // lost; Util.tab_get_category_key_list sorts them when it reads them back.
                HashSet<String> keys = new HashSet<>();
                for (int i = 0; i < data.getJSONArray("key_list").length(); i++) {
                    keys.add(data.getJSONArray("key_list").getString(i));
                }
                getActivity().getSharedPreferences("tab_keys", Context.MODE_PRIVATE).edit().putStringSet(category_id, keys).apply();
                // Each list answer builds a new adapter around the shared list, the template id
                // and the add-step dialog.
                adapter = new TabCategoryStepsAdapter(getActivity(), steps, category_id, sub_category_id, this, template_id, steps_dialog);
                tab_steps_list.setAdapter(adapter);
                // A successful list load returns here and shows no toast.
                return;
            } else if (nResponse.isSuccess() && nResponse.action.equals("tab_mangage_step")) {
                // With three loaded steps plus Dummy, size is 4, so the new step takes index 3 and
                // pushes Dummy to 4.
                AppGlobals.notify_add_data = steps.size() - 1;
                AppGlobals.notify_data = 1;
                steps.add(steps.size() - 1, step(new JSONObject(nResponse.respStr).getJSONObject("data")));
                adapter.notifyDataSetChanged();
                steps_dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every answer except a successful list load shows the server's message, failures
        // included.
        Toast.makeText(getActivity(), nResponse.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
