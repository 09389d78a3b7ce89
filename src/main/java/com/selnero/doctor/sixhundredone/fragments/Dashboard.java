/*
 * Builds two parallel lists, titles for an ArrayAdapter and targets for clicks, and handles a
 * tapped row according to its target's type. An Intent starts an activity, a Runnable runs in
 * place, and a Fragment is loaded into the host's framelayout. Anything else is treated as a Cmd
 * and posted to the server, with the hosting activity as the listener. call and setItem let the
 * host refresh or scroll the list, and both do nothing before the view exists.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.Appointment_patient_history_activity;
import com.selnero.doctor.sixhundredone.activities.Appointment_reminder_activity;
import com.selnero.doctor.sixhundredone.activities.MedicineReminderActivity;
import com.selnero.doctor.sixhundredone.activities.ChatUserListActivity;
import com.selnero.doctor.sixhundredone.clipboard.CanvasClipboardActivity;
import com.selnero.doctor.sixhundredone.activities.NewDocumentMain;
import com.selnero.doctor.sixhundredone.activities.PaymentFactoryActivity;
import com.selnero.doctor.sixhundredone.activities.VaccinationActivity;
import com.selnero.doctor.sixhundredone.activities.AddCategory;
import com.selnero.doctor.sixhundredone.activities.AddService;
import com.selnero.doctor.sixhundredone.activities.HospitalDoctorMgtActivity;
import com.selnero.doctor.sixhundredone.activities.StaffManagement;
import com.selnero.doctor.sixhundredone.activities.Doctors_blog_description;
import com.selnero.doctor.sixhundredone.activities.Heath_tip_detail_activity;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_contactus_api;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.services.ChannelService;
import com.selnero.doctor.sixhundredone.tabmodule.TabActivity;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The home screen inside DrawerActivity: one row for each screen that nothing else opens. A row
 * opens its screen, shows its part in the drawer's frame, or asks the server for it.
 */
public class Dashboard extends Fragment {
    /**
     * Index i of titles and index i of targets describe the same row. row() appends to both, so
     * the two lists keep the same length, and open relies on that when it looks up a position.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    /**
     * Holds mixed types (Intent, Runnable, Fragment, Cmd). Any object that is none of the first
     * three must be a Cmd, or the cast in open throws ClassCastException.
     */
    private final ArrayList<Object> targets = new ArrayList<>();
    private ListView dashboard_list;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard, container, false);
        dashboard_list = (ListView) view.findViewById(R.id.dashboard_list);
        // Both lists are fields that outlive the view, and onCreateView runs again whenever the
        // view is recreated, for example on returning from the back stack; without clearing, every
        // row would appear twice.
        titles.clear();
        targets.clear();
        addRows();
        // The adapter wraps titles itself, so later changes to that list show once
        // notifyDataSetChanged is called, as call() does.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.dashboard_item, R.id.title, titles);
        dashboard_list.setAdapter(adapter);
        dashboard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes targets directly, so the row order on screen is the order
                // of the row() calls in addRows.
                open(targets.get(position));
            }
        });
        return view;
    }

    /**
     * Intents and fragments are created here, once each time the view is created, not on each tap.
     * getString needs an attached fragment, which holds because this runs from onCreateView.
     */
    private void addRows() {
        // A Cmd target: nothing opens locally; open posts it and the reply goes to the activity.
        row(getString(R.string.about_us), new CMD_contactus_api());
        row(getString(R.string.so_chat_users), new Intent(getActivity(), ChatUserListActivity.class));
        row(getString(R.string.so_canvas_clipboard), new Intent(getActivity(), CanvasClipboardActivity.class));
        row(getString(R.string.medical_records), new Intent(getActivity(), NewDocumentMain.class).putExtra("MOBILE", "").putExtra("FRAGID", 0));
        row(getString(R.string.ps_payments), new Intent(getActivity(), PaymentFactoryActivity.class).putExtra("PARENT", "ALL"));
        row(getString(R.string.ps_payment_history), new Intent(getActivity(), PaymentFactoryActivity.class).putExtra("PARENT", "HISTORY"));
        // A Fragment target is shown in R.id.framelayout, so the host activity's layout must
        // contain that container.
        row(getString(R.string.consent_templates), new AddConsentFragment());
        // the child that the web service holds for the seeded patient
        row(getString(R.string.child_growth), new Intent(getActivity(), VaccinationActivity.class).putExtra("ID", 1)
                .putExtra("NAME", "Aarav Kumar").putExtra("SUBTITLE", "Son of Ravi Kumar"));
        row(getString(R.string.contact_us), new Tab1());
        row(getString(R.string.hospital_doctors), new Intent(getActivity(), HospitalDoctorMgtActivity.class));
        row(getString(R.string.staff), new Intent(getActivity(), StaffManagement.class));
        // Both AddService rows pass ID 1 and FLAG EDIT; the next row differs only by adding PARENT
        // set to CATEGORY.
        row(getString(R.string.service_addresses), new Intent(getActivity(), AddService.class).putExtra("ID", 1).putExtra("FLAG", "EDIT"));
        row(getString(R.string.service_departments), new Intent(getActivity(), AddService.class).putExtra("PARENT", "CATEGORY").putExtra("ID", 1).putExtra("FLAG", "EDIT"));
        // AddCategory gets PARENT ADD here and EDIT on the next row; only the edit row also passes
        // ID and IMAGE.
        row(getString(R.string.add_department), new Intent(getActivity(), AddCategory.class).putExtra("PARENT", "ADD"));
        row(getString(R.string.edit_department), new Intent(getActivity(), AddCategory.class).putExtra("PARENT", "EDIT").putExtra("ID", 1).putExtra("IMAGE", ""));
        row(getString(R.string.appointment_reminders), new Intent(getActivity(), Appointment_reminder_activity.class));
        // the seeded patient's history with the signed-in doctor
        row(getString(R.string.appointment_history), new Intent(getActivity(), Appointment_patient_history_activity.class).putExtra("patient_id", "12")
                .putExtra("doctor_id", AppGlobals.doctor_id).putExtra("children_id", "").putExtra("children_appointment", "NO"));
        // getActivity() inside run() is evaluated when the row is tapped, not when the list is
        // built.
        row(getString(R.string.appointment_tracker), new Runnable() {
            @Override
            public void run() {
                ChannelService.appointment_tracker(getActivity());
            }
        });
        row(getString(R.string.medicine_reminders), new Intent(getActivity(), MedicineReminderActivity.class));
        // the seeded doctor's "Blood reports" folder and the seeded category "General medicine" (sub-category "Fever")
        row(getString(R.string.tab_module), new Intent(getActivity(), TabActivity.class).putExtra("title", getString(R.string.tab_module)).putExtra("ID", 1)
                .putExtra("FLAG", "DELETE").putExtra("WHERE", "DOCUMENT").putExtra("category_id", "1").putExtra("sub_category_id", "2"));
        // ID is put as a long (2L) and CHANNEL_ID as an int. The receiver must read each with the
        // matching typed getter, or it gets the default value instead.
        row(getString(R.string.channel_post), new Intent(getActivity(), Doctors_blog_description.class).putExtra("ID", 2L).putExtra("CHANNEL_ID", 1));
        row(getString(R.string.health_tip), new Intent(getActivity(), Heath_tip_detail_activity.class).putExtra("TITLE", "HEALTHTIP").putExtra("ID", 1));
    }

    /**
     * Appends to both lists together; called only from addRows, so the indexes stay aligned.
     */
    private void row(String title, Object target) {
        titles.add(title);
        targets.add(target);
    }

    /**
     * The instanceof checks are tried in order, so an object that matches more than one type takes
     * the first branch; for example, a Fragment that also implements Runnable would be run, not
     * shown.
     */
    private void open(Object target) {
        if (target instanceof Intent) {
            startActivity((Intent) target);
        } else if (target instanceof Runnable) {
            ((Runnable) target).run();
        } else if (target instanceof Fragment) {
            Util.loadFragment(getActivity(), R.id.framelayout, (Fragment) target, true);
        } else {
            // the reply goes to DrawerActivity, which opens the screen
            Cmd cmd = (Cmd) target;
            // getActivity() is cast to WSEventListener, so the hosting activity must implement it
            // or the tap throws ClassCastException. No response class is passed (null).
            WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, (WSEventListener) getActivity()).execute();
        }
    }

    /**
     * Redraws the rows from titles; it does nothing before onCreateView, because adapter is still
     * null then.
     */
    public void call() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls to the first row; it is skipped while the list view hasn't been created.
     */
    public void setItem() {
        if (dashboard_list != null) {
            dashboard_list.setSelection(0);
        }
    }
}
