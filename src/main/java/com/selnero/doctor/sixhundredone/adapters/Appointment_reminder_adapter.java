/*
 * Shows a list of appointment reminders and lets the user delete one, or edit its date and remark,
 * through a popup menu and a dialog. getView binds each row and wires its menu. Delete and edit
 * each show a progress dialog and send a POST command. The replies come back to onWSResultEvent
 * because the adapter passes itself as the listener. On a status of 1 the activity is asked to
 * reload its reminders, which is how the list shows the change; any other status only shows the
 * server message.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.Appointment_reminder_activity;
import com.selnero.doctor.sixhundredone.datamodels.AppointmentReminderModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_add_appointment_reminder;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_delete_appointment_reminder;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own network listener and date-set listener, so one adapter instance receives the
 * replies and picked dates for every row.
 */
public class Appointment_reminder_adapter extends BaseAdapter implements WSEventListener, DatePickerDialog.OnDateSetListener {

    private Context mContext;
    List<AppointmentReminderModel> data;
    private LayoutInflater layoutInflater;
    Appointment_reminder_activity activity;
    /**
     * The list is kept by reference, so each getView call reads whatever the caller's list holds
     * at that moment.
     */
    public Appointment_reminder_adapter(Context c, List<AppointmentReminderModel> data, Appointment_reminder_activity activity) {
        mContext = c;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.activity = activity;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Ids are simply positions, so they shift when rows are added or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * These dialog views are shared fields rather than per-row ones. Each Edit overwrites them,
     * and onDateSet and the save handler read them, so they always refer to the last dialog built.
     */
    CircleImageView select_date_icon;
    Dialog reminder_dialog;
    TextView set_reminder;
    EditText reminder_date, remark;
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated and its views looked up once, then cached in the tag. Recycled
        // rows reuse the holder, so every field below is rebound on each call to avoid showing
        // another reminder's data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.appointment_reminder_list, parent, false);

            holder.patient_image = (ImageView)convertView.findViewById(R.id.patient_image);
            holder.menu_icon = (RelativeLayout) convertView.findViewById(R.id.menu_icon);
            holder.date = (TextView) convertView.findViewById(R.id.reminder_date);
            holder.patient_mobile = (TextView) convertView.findViewById(R.id.patient_mobile);
            holder.patient_name = (TextView) convertView.findViewById(R.id.patient_name);
            holder.remark = (TextView) convertView.findViewById(R.id.remark_text);
            convertView.setTag(holder);

        }  else {
            holder = (ViewHolder) convertView.getTag();
        }


        Util.loadImage(holder.patient_image, data.get(position).getPatient_profile(), R.drawable.user_placeholder);

        holder.patient_name.setText(data.get(position).getPatient_name());
        // Concatenating with an empty string turns a null value into the text "null" rather than
        // failing.
        holder.remark.setText(""+data.get(position).getRemark());
        holder.date.setText(""+data.get(position).getReminder_date());
        holder.patient_mobile.setText(""+data.get(position).getPatient_mobile());
        holder.patient_name.setText(""+data.get(position).getPatient_name());
        // The listener is replaced on every bind so the captured position matches the row now
        // shown.
        holder.menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(mContext, holder.menu_icon);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.appointment_reminder_menu, popup.getMenu());
                popup.getMenu();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {

                        int id = item.getItemId();

                        // Delete sends the appointment id at once with no confirmation. The row
                        // stays until a success reply triggers the reload.
                        if (id == R.id.action_reminder_delete) {
                            String appointment_id = data.get(position).getAppointment_id();
                            delete_appointment_reminder(appointment_id);

                        } else if (id == R.id.action_reminder_edit) {
                            // The Calendar is taken when Edit is chosen, so the date picker opens
                            // on that day rather than on the reminder's saved date.
                            final Calendar now = Calendar.getInstance();
                            final String appointment_id = data.get(position).getAppointment_id();
                            final String remark_text = data.get(position).getRemark();
                            final String reminder_edit_date = data.get(position).getReminder_date();
                            // The dialog is built on the activity and prefilled with the row's
                            // current date and remark. Its button text is changed to mark it as an
                            // edit.
                            reminder_dialog = new Dialog(activity);
                            reminder_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            reminder_dialog.setContentView(R.layout.appointment_reminder_layout);
                            reminder_date = (EditText) reminder_dialog.findViewById(R.id.reminder_date);
                            remark = (EditText) reminder_dialog.findViewById(R.id.remark);
                            set_reminder = (TextView) reminder_dialog.findViewById(R.id.set_reminder);
                            select_date_icon = (CircleImageView) reminder_dialog.findViewById(R.id.date_icon);
                            reminder_date.setText(reminder_edit_date);
                            remark.setText(remark_text);
                            set_reminder.setText("Edit Reminder");
                            select_date_icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The adapter itself is the OnDateSetListener, so the chosen
                                    // date arrives in onDateSet.
                                    DatePickerDialog datePickerDialog = new DatePickerDialog(activity, Appointment_reminder_adapter.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                                    datePickerDialog.show();
                                }
                            });

                            set_reminder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String reminder_date_ = reminder_date.getText().toString();
                                    String reminder_message = remark.getText().toString();

                                    // Both fields must be non-empty. The first empty one gets an
                                    // inline error and the dialog stays open.
                                    if (reminder_date_.equals("")) {
                                        reminder_date.setError("Please select reminder date");
                                    } else if (reminder_message.equals("")) {
                                        remark.setError("Enter your reminder message");
                                    } else {
                                        // An edit reuses the add command with the row's
                                        // appointment id. The dialog closes right after sending,
                                        // before any reply arrives.
                                        add_appointment_reminder(appointment_id, reminder_date_, reminder_message);
                                        reminder_dialog.cancel();
                                    }
                                }
                            });
                            reminder_dialog.show();
                            // The width is set after show(), stretching the dialog across the
                            // screen while the height wraps its content.
                            reminder_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                        return true;
                    }
                });
                popup.show();//showing popup menu
            }
        });

        return convertView;
    }
    /**
     * The month from the picker is zero-based, so one is added, and no zero padding is applied:
     * dayOfMonth 5 with monthOfYear 2 gives "5-3-" followed by the year. The text goes into the
     * shared reminder_date field, which belongs to the last edit dialog opened.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        reminder_date.setText(String.valueOf(dayOfMonth)+"-"+String.valueOf(monthOfYear+1)+"-"+String.valueOf(year));
    }

    /**
     * Both actions handle replies the same way. The progress dialog is dismissed before parsing,
     * so it closes even if the body is not valid JSON or status is not an integer; such errors are
     * only printed. getString lets status arrive as a JSON number or string. A status of 1 reloads
     * the reminders and toasts the message, any other status only toasts it, and other action
     * names are ignored.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {

            if (nResponse.action.equals("add_appointment_reminder")) {
                Util.dimissProDialog();
                try {
                    JSONObject jsonObject = new JSONObject(nResponse.respStr);
                    int status = Integer.parseInt(jsonObject.getString("status"));
                    String messages = jsonObject.getString("message");

                    if (status == 1) {
                            activity.get_appointment_reminder();
                            Toast.makeText(mContext, messages, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, messages, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (nResponse.action.equals("delete_appointment_reminder")) {
                Util.dimissProDialog();
                try {
                    JSONObject jsonObject = new JSONObject(nResponse.respStr);
                    int status = Integer.parseInt(jsonObject.getString("status"));
                    String messages = jsonObject.getString("message");


                    if (status == 1) {
                        activity.get_appointment_reminder();
                        Toast.makeText(mContext, messages, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, messages, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

    }

    // 1. add_appointment_reminder
    public void add_appointment_reminder(String appointment_id, String reminder_date, String remark){
        // The progress dialog shown here is closed in onWSResultEvent when the reply arrives.
        Util.showProDialog(mContext);
        Cmd cmd = new CMD_add_appointment_reminder();
        cmd.addData("appointment_id", appointment_id);
        cmd.addData("reminder_date", reminder_date);
        cmd.addData("reminder_message", remark);
        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

   // 2. delete_appointment_reminder
    public void delete_appointment_reminder(String appointment_id){
        // Follows the same pattern as the add call, but only the appointment id is sent.
        Util.showProDialog(mContext);
        Cmd cmd = new CMD_delete_appointment_reminder();
        cmd.addData("appointment_id", appointment_id);
        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }


    /**
     * Holds one row's views so they are looked up only once per inflated row.
     */
    public class ViewHolder {
        private ImageView patient_image;
        private RelativeLayout menu_icon;
        private TextView date;
        private TextView patient_mobile;
        private TextView remark;
        private TextView patient_name;


    }


}
