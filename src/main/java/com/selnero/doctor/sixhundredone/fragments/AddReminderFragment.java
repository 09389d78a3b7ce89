/*
 * Builds the form for adding or editing a medicine reminder: a name, a start date prefilled with
 * today, a duration from the reminder_duration spinner and four time-of-day toggles. The ACTION
 * argument picks the header text and whether submitting sends an add or an edit command. TYPE
 * switches one toggle on at start, and in EDIT mode the MODEL argument then refills every field.
 * The card click validates and posts through WSInteraction, and onWSResultEvent shows
 * ReminderDashboardFragment on success or the server message otherwise. The four boolean flags are
 * the state shared by the toggles, setdata and the request builders.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.ReminderListModel;
import com.selnero.doctor.sixhundredone.interfaces.OnBackPressedListener;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDadd_medicine_reminder;
import com.selnero.doctor.sixhundredone.network.cmds.CMDmedicine_reminder_edit;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.Calendar;

public class AddReminderFragment extends Fragment implements WSEventListener, OnBackPressedListener {

    /**
     * One flag per time slot. The toggles, setdata and the TYPE preselection write them, and
     * add_medicine and edit_medicine turn each into YES or NO.
     */
    private boolean isMorningOn, isNoonOn, isEveningOn, isNightOn;
    /**
     * Set only in EDIT mode; edit_medicine reads the reminder id from it.
     */
    private ReminderListModel model;
    private View view;
    /**
     * Holds the spinner's current text. It stays empty until the spinner reports a selection and
     * is sent as it stands.
     */
    private String duration = "";
    private TextView txtsave, txtdatevacc;
    private EditText edtmedicinename;
    private ImageView imgMorning, noon, evening, night, btnDatePicker;
    private String type;
    private LinearLayout llmorning, llnight, llnoon, llevening;
    private CardView card_status;
    Spinner spinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.addreminderfragment, container, false);

        init(view);

        // The caller must supply ACTION and TYPE, since both are used without null checks.
        final String action = getArguments().getString("ACTION");
        type = getArguments().getString("TYPE");

        // The header belongs to the hosting activity's layout, not to this fragment's view.
        TextView header = (TextView) getActivity().findViewById(R.id.header);
        txtsave = (TextView) view.findViewById(R.id.txtsave);

        llmorning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row flips its flag and swaps the radio image, which keeps the picture in
                // step with the value that will be sent.
                if (!isMorningOn) {
                    isMorningOn = true;
                    imgMorning.setImageResource(R.drawable.radioon1);
                } else {
                    isMorningOn = false;
                    imgMorning.setImageResource(R.drawable.radioof1);
                }
            }
        });

        // Matching is case-insensitive and preselects at most one slot. A TYPE outside the four
        // names leaves every slot off. In EDIT mode setdata later replaces this choice with the
        // model's values.
        if (type.equalsIgnoreCase("MORNING")) {
            isMorningOn = true;
            imgMorning.setImageResource(R.drawable.radioon1);
        } else if (type.equalsIgnoreCase("NOON")) {
            isNoonOn = true;
            noon.setImageResource(R.drawable.radioon1);
        } else if (type.equalsIgnoreCase("EVENING")) {
            isEveningOn = true;
            evening.setImageResource(R.drawable.radioon1);
        } else if (type.equalsIgnoreCase("NIGHT")) {
            isNightOn = true;
            night.setImageResource(R.drawable.radioon1);
        }

        if (action.equalsIgnoreCase("ADD")) {
            header.setText("Add Reminder");
        } else if (action.equalsIgnoreCase("EDIT")) {
            header.setText("Edit Reminder");
        }

        llnoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNoonOn) {
                    isNoonOn = true;
                    noon.setImageResource(R.drawable.radioon1);
                } else {
                    isNoonOn = false;
                    noon.setImageResource(R.drawable.radioof1);
                }
            }
        });

        llevening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEveningOn) {
                    isEveningOn = true;
                    evening.setImageResource(R.drawable.radioon1);
                } else {
                    isEveningOn = false;
                    evening.setImageResource(R.drawable.radioof1);
                }
            }
        });

        llnight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNightOn) {
                    isNightOn = true;
                    night.setImageResource(R.drawable.radioon1);
                } else {
                    isNightOn = false;
                    night.setImageResource(R.drawable.radioof1);
                }
            }
        });

        card_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The elevation animation runs on every tap, before validation and whatever its
                // result.
                ObjectAnimator animator = ObjectAnimator.ofFloat(card_status,
                        "cardElevation", 5, 20);
                animator.start();

                // Checks run in order: at least one slot, then a medicine name, then a start date.
                // Only when all of them pass does ACTION choose add or edit, and an ACTION other
                // than ADD or EDIT sends nothing.
                if ((!isMorningOn && !isNoonOn && !isEveningOn && !isNightOn)) {
                    Toast.makeText(getActivity(), "Please select remind time", Toast.LENGTH_SHORT).show();
                } else {

                    // Goes on only when eTextValidation returns false. The helper is given the
                    // message for a missing name.
                    if (!Util.eTextValidation(getActivity(), edtmedicinename, "Please enter medicine name")) {

                        // init prefills the label with today and the picker always writes a value,
                        // so it is empty here only if setdata copied an empty start date from the
                        // model.
                        if (Util.isNotEmptyString(txtdatevacc.getText().toString())) {

                            if (action.equalsIgnoreCase("ADD")) {
                                add_medicine();
                            } else if (action.equalsIgnoreCase("EDIT")) {
                                edit_medicine();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please choose start date", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        spinner = (Spinner) view.findViewById(R.id.typespinner);
        // Choices come from the reminder_duration array, the same one get_index_from_arr searches,
        // so spinner positions and search indices agree.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.reminder_duration, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed text of the chosen entry, and this text is what the request
                // sends as duration.
                duration = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startdate();
            }
        });

        // Must follow the spinner setup above because setdata calls spinner.setSelection. It also
        // overrides the TYPE preselection with the model's flags.
        if (action.equalsIgnoreCase("EDIT")) {
            model = (ReminderListModel) getArguments().getSerializable("MODEL");
            setdata(model);

        }

        return view;
    }

    private void init(View view) {
        llmorning = (LinearLayout) view.findViewById(R.id.llmorning);
        llnight = (LinearLayout) view.findViewById(R.id.llnight);
        llnoon = (LinearLayout) view.findViewById(R.id.llnoon);
        llevening = (LinearLayout) view.findViewById(R.id.llevening);
        imgMorning = (ImageView) view.findViewById(R.id.morning);
        noon = (ImageView) view.findViewById(R.id.noon);
        evening = (ImageView) view.findViewById(R.id.evening);
        night = (ImageView) view.findViewById(R.id.night);
        card_status = (CardView) view.findViewById(R.id.card_status);

        edtmedicinename = (EditText) view.findViewById(R.id.edtmedicinename);
        txtdatevacc = (TextView) view.findViewById(R.id.txtdatevacc);
        btnDatePicker = (ImageView) view.findViewById(R.id.btnDatePicker);


        // Prefills the start date with today as unpadded day-month-year, adding 1 because
        // Calendar.MONTH is zero-based.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        txtdatevacc.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
    }

    public void setdata(ReminderListModel data) {

        // Values are read from the model field. On the EDIT path this is the same object that
        // onCreateView passes in.
        edtmedicinename.setText(model.getMedicine_name());
        txtdatevacc.setText(model.getStart_date());

        // Maps the stored duration text back to a spinner position. Text that is not in the array
        // yields -1.
        int index = get_index_from_arr(model.getDuration());

        spinner.setSelection(index);

        // A slot is on only when its stored value equals YES, ignoring case. Any other value, NO
        // included, turns it off and shows the off image.
        if (model.getRemind_at_morning().equalsIgnoreCase("YES")) {
            isMorningOn = true;
            imgMorning.setImageResource(R.drawable.radioon1);
        } else {
            isMorningOn = false;
            imgMorning.setImageResource(R.drawable.radioof1);
        }
        if (model.getRemind_at_afternoon().equalsIgnoreCase("YES")) {
            isNoonOn = true;
            noon.setImageResource(R.drawable.radioon1);
        } else {
            isNoonOn = false;
            noon.setImageResource(R.drawable.radioof1);
        }
        if (model.getRemind_at_evening().equalsIgnoreCase("YES")) {
            isEveningOn = true;
            evening.setImageResource(R.drawable.radioon1);
        } else {
            isEveningOn = false;
            evening.setImageResource(R.drawable.radioof1);
        }
        if (model.getRemind_at_night().equalsIgnoreCase("YES")) {
            isNightOn = true;
            night.setImageResource(R.drawable.radioon1);
        } else {
            isNightOn = false;
            night.setImageResource(R.drawable.radioof1);
        }
    }

    /**
     * Linear, case-insensitive search that returns the first matching position. A match at the
     * third entry gives 2, and no match gives -1.
     */
    private int get_index_from_arr(String data) {
        String[] durations = getActivity().getResources().getStringArray(R.array.reminder_duration);

        for (int i = 0; i < durations.length; i++) {
            if (durations[i].equalsIgnoreCase(data)) {
                return i;
            }
        }
        return -1;
    }

    public void startdate() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Opens on today each time and writes the chosen day back to the start-date label in the
        // same unpadded day-month-year form.
        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                DatePickerDialog.THEME_HOLO_DARK,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            txtdatevacc.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);
        dpd.show();
        // The minimum is set after show() to one second before now. Days before today cannot be
        // chosen, while today stays available.
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

    }

    /**
     * Puts the number under the key Serializable and the name under NAME in a bundle. It hides the
     * keyboard, then loads FragVerifyCode with that bundle into signupFragContainer.
     */
    private void setVerificationData(String mNumber, String name) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("Serializable", mNumber);
        bundle.putSerializable("NAME", name);

        Util.hideKeyBordOnStartup(view.getContext());
        FragVerifyCode fragVerifyCode = new FragVerifyCode();
        fragVerifyCode.setArguments(bundle);
        Util.loadFragment(getActivity(), R.id.signupFragContainer, fragVerifyCode, true);

    }


    public void add_medicine() {
        // Any open Util progress dialog is closed before a new one is shown, and onWSResultEvent
        // closes it again when the reply arrives.
        Util.dimissProDialog2();
        Util.showProDialog2(getActivity());

        // Sends the same fields as edit_medicine except the reminder id, with each slot flag
        // turned into YES or NO.
        Cmd cmd = new CMDadd_medicine_reminder();
        cmd.addData("medicine_name", edtmedicinename.getText().toString());
        cmd.addData("start_date", txtdatevacc.getText().toString());
        cmd.addData("duration", duration);

        if (!isMorningOn) {
            cmd.addData("remind_at_morning", "NO");
        } else {
            cmd.addData("remind_at_morning", "YES");
        }

        if (!isNoonOn) {
            cmd.addData("remind_at_afternoon", "NO");
        } else {
            cmd.addData("remind_at_afternoon", "YES");
        }
        if (!isEveningOn) {
            cmd.addData("remind_at_evening", "NO");
        } else {
            cmd.addData("remind_at_evening", "YES");
        }

        if (!isNightOn) {
            cmd.addData("remind_at_night", "NO");
        } else {
            cmd.addData("remind_at_night", "YES");
        }

        // The reply is delivered asynchronously to onWSResultEvent on this fragment.
        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    public void edit_medicine() {
        Util.dimissProDialog2();
        Util.showProDialog2(getActivity());

        Cmd cmd = new CMDmedicine_reminder_edit();
        cmd.addData("medicine_name", edtmedicinename.getText().toString());
        cmd.addData("start_date", txtdatevacc.getText().toString());
        cmd.addData("duration", duration);
        // Identifies the reminder to change. model is set only in EDIT mode, and that mode is the
        // only path that calls this method.
        cmd.addData("medicine_reminder_id", model.getMedicine_reminder_id());
        if (!isMorningOn) {
            cmd.addData("remind_at_morning", "NO");
        } else {
            cmd.addData("remind_at_morning", "YES");
        }
        if (!isNoonOn) {
            cmd.addData("remind_at_afternoon", "NO");
        } else {
            cmd.addData("remind_at_afternoon", "YES");
        }
        if (!isEveningOn) {
            cmd.addData("remind_at_evening", "NO");
        } else {
            cmd.addData("remind_at_evening", "YES");
        }

        if (!isNightOn) {
            cmd.addData("remind_at_night", "NO");
        } else {
            cmd.addData("remind_at_night", "YES");
        }

        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // The progress dialog is closed for every reply, success or not.
        Util.dimissProDialog2();

        if (nResponse.isSuccess()) {
            // Both successful actions end the same way. The container is replaced with a new
            // ReminderDashboardFragment, and the change is pushed on the back stack under
            // dashboard_fragement.
            if (nResponse.action.equals("medicine_reminder_add")) {

                ReminderDashboardFragment hf = new ReminderDashboardFragment();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction().addToBackStack("dashboard_fragement");
                ft.replace(R.id.signupFragContainer, hf, "dashboard_fragement");
                ft.commit();
            } else if (nResponse.action.equals("medicine_reminder_edit")) {

                ReminderDashboardFragment hf = new ReminderDashboardFragment();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction().addToBackStack("dashboard_fragement");
                ft.replace(R.id.signupFragContainer, hf, "dashboard_fragement");
                ft.commit();
            }
        } else {

            // On failure the form stays as entered and the server's message is shown in a centred
            // toast.
            Util.showCenteredToast(getActivity(), nResponse.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back pops the most recent entry from the activity's support fragment manager.
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
