/*
 * Shows a list of notification rows built from ChatModel items and opens the matching screen when
 * a row is tapped. onBindViewHolder fills each row's icon, type label, title, description and date
 * from the item's module type. The click listener set up in ViewHolder picks a target activity,
 * first by the item's flag and then by its module type. After any tap, ChatDao updates that
 * notification's read status and then deletes it. The cross button passes the row position to
 * ChatNotifyFragment.remove. The moduleType field is shared by binding and clicks, so each of them
 * sets it from its own row before using it.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.AppSetting;
import com.selnero.doctor.sixhundredone.activities.Appointment_activity;
import com.selnero.doctor.sixhundredone.activities.ConsentDetailActivity;
import com.selnero.doctor.sixhundredone.activities.DoctorCircle;
import com.selnero.doctor.sixhundredone.activities.DoctorPaymentActivity;
import com.selnero.doctor.sixhundredone.activities.DocumentDetailActivity;
import com.selnero.doctor.sixhundredone.activities.Heath_tip_detail_activity;
import com.selnero.doctor.sixhundredone.activities.LabPharmaDetailActivity;
import com.selnero.doctor.sixhundredone.activities.LabPrescriptionList;
import com.selnero.doctor.sixhundredone.activities.SelneroChannelActivity;
import com.selnero.doctor.sixhundredone.activities.MessageActivity;
import com.selnero.doctor.sixhundredone.activities.NewDocumentMain;
import com.selnero.doctor.sixhundredone.activities.PatientList;
import com.selnero.doctor.sixhundredone.activities.PaymentAdminDashboard;
import com.selnero.doctor.sixhundredone.activities.PaymentDetail;
import com.selnero.doctor.sixhundredone.activities.PaymentMyHistoryDetail;
import com.selnero.doctor.sixhundredone.activities.TextConference;
import com.selnero.doctor.sixhundredone.activities.VaccinationDetail;
import com.selnero.doctor.sixhundredone.activities.VaccineChildrenList;
import com.selnero.doctor.sixhundredone.activities.WalletVoucherActivity;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.datamodels.ChatModel;
import com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid.MainActivity;
import com.selnero.doctor.sixhundredone.fragments.ChatNotifyFragment;
import com.selnero.doctor.sixhundredone.views.OnSwipeTouchListener_imp;

import java.util.ArrayList;

/**
 * Holds the caller's list by reference, so getItemCount and every click read the list as it is at
 * that moment, not a copy taken when the adapter was built.
 */
public class NotifyListAdapter extends RecyclerView.Adapter<NotifyListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ChatModel> data;
    private LayoutInflater layoutInflater;
    /**
     * Scratch value shared across rows; onBindViewHolder and the row click handler each overwrite
     * it with the current row's module type before reading it.
     */
    String moduleType;
    ChatNotifyFragment fragment;
    /**
     * Filled from shared preferences in onCreateViewHolder, so it is null until the first holder
     * is created or if the key is absent.
     */
    String appointment_user_role;


    /**
     * Loads the blink animation resource on each call and starts it on the given view; removeblink
     * stops it again.
     */
    public void blink(TextView chat) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.blink);
        chat.startAnimation(anim);
    }

    /**
     * Clears whatever animation is attached to the view, which ends a blink started by blink.
     */
    public void removeblink(TextView chat) {
        chat.clearAnimation();
    }

    /**
     * Sets only the list, context, inflater and fragment; moduleType and appointment_user_role
     * stay null until binding and holder creation fill them.
     */
    public NotifyListAdapter(Context context, ArrayList<ChatModel> data, ChatNotifyFragment fragment) {
        this.data = data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    @Override
    public NotifyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself; passing
        // parent still applies its layout params.
        View v1 = LayoutInflater.from(context).inflate(R.layout.notification_list_item, parent, false);
        NotifyListAdapter.ViewHolder v = new NotifyListAdapter.ViewHolder(v1);
        // Reads the role again from the private "MyPrefs" file each time a holder is created, so a
        // changed preference shows up in later holders.
        SharedPreferences settings = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        appointment_user_role = settings.getString("appointment_user_role", null);
        return v;

    }

    @Override
    public void onBindViewHolder(final NotifyListAdapter.ViewHolder holder, int position) {
        // Module type must be non-null, because every branch below calls equalsIgnoreCase on it
        // and a null value would throw NullPointerException.
        moduleType = data.get(position).getModule_type();
        holder.date.setText(data.get(position).getNotification_date());

        // A new swipe listener replaces the old one on every bind, so a recycled holder does not
        // keep a listener tied to an earlier row.
        holder.llmain.setOnTouchListener(new OnSwipeTouchListener_imp(context) {

            public void onSwipeLeft() {

                // A left swipe only plays the slide-up animation on the row; this listener neither
                // removes the item nor changes the list.
                Animation slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_comment);

                holder.llmain.startAnimation(slideUpAnimation);

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                    }

                };
                handler.postDelayed(runnable, 1000);
            }
        });


        // Matches ignore case, so "chat", "Chat" and "CHAT" all get the message icon; PAYMENT and
        // USER_PAYMENT share one icon, as do DOCUMENT and SHARE_DRIVE.
        if (moduleType.equalsIgnoreCase("chat")) {
            holder.typeImage.setImageResource(R.drawable.messageus);
        } else if (moduleType.equalsIgnoreCase("APPOINTMENT")) {
            holder.typeImage.setImageResource(R.drawable.appointment_dashboard);
        } else if (moduleType.equalsIgnoreCase("MESSAGE")) {
            holder.typeImage.setImageResource(R.drawable.newsletter_dashboard);
        } else if (moduleType.equalsIgnoreCase("TEXT_CONFERENCE")) {
            holder.typeImage.setImageResource(R.drawable.confreance_text_icon);
        } else if (moduleType.equalsIgnoreCase("USER_REFERRAL")) {
            holder.typeImage.setImageResource(R.drawable.wallet);
        } else if (moduleType.equalsIgnoreCase("VACCINATION")) {

            holder.typeImage.setImageResource(R.drawable.vaccine_schedule);
        } else if (moduleType.equalsIgnoreCase("PAYMENT") || moduleType.equalsIgnoreCase("USER_PAYMENT")) {
            holder.typeImage.setImageResource(R.drawable.payment_dashboard);
        } else if (moduleType.equalsIgnoreCase("DOCUMENT") || moduleType.equalsIgnoreCase("SHARE_DRIVE")) {
            holder.typeImage.setImageResource(R.drawable.document_dashboard);
        } else if (moduleType.equalsIgnoreCase("HEALTH_TIP")) {
            holder.typeImage.setImageResource(R.drawable.health_tip);
        } else if (moduleType.equalsIgnoreCase("SELNERO_CHANNEL")) {
            holder.typeImage.setImageResource(R.drawable.selnero_loader);
        } else if (moduleType.equalsIgnoreCase("SMS")) {
            holder.typeImage.setImageResource(R.drawable.sms_phone);
        } else if (moduleType.equalsIgnoreCase("CLOUD")) {
            holder.typeImage.setImageResource(R.drawable.cloud_store);
        } else if (moduleType.equalsIgnoreCase("ANNUAL_RECHARGE")) {
            holder.typeImage.setImageResource(R.drawable.renew);
        } else if (moduleType.equalsIgnoreCase("getUnreadModuleTypeCount")) {
            holder.typeImage.setImageResource(R.drawable.confreance_text_icon);
        } else {
            // no icon of its own; a recycled holder must not keep another row's
            holder.typeImage.setImageDrawable(null);
        }

        holder.message.setText(data.get(position).getModule_title());
        // Newsletter rows get a label from a string resource; any other type is shown as its raw
        // module type with underscores turned into spaces, e.g. "TEXT_CONFERENCE" becomes "TEXT
        // CONFERENCE".
        if (moduleType.equalsIgnoreCase("MESSAGE")) {
            holder.type.setText(R.string.doctor_newsletter);

        } else {

            holder.type.setText(data.get(position).getModule_type().replace("_", " "));
        }


        holder.message.setText(data.get(position).getModule_title());
        holder.description.setText(data.get(position).getModule_description());
        // Example: a title "Sender-hi" gives message "Sender" and description "hi". A title with
        // no dash keeps the full title and the module description set just above. For "a-b-c" only
        // "a" and "b" are shown, because the split pieces after the second one are dropped.
        if (moduleType.equalsIgnoreCase("CHAT")) {
            // chat titles come as "sender-text"
            String s[] = data.get(position).getModule_title().split("-");
            if (s.length > 1) {
                holder.message.setText(s[0]);
                holder.description.setText(s[1]);
            }
        }
        // Vaccination rows always show the fixed text "Notification" as description, replacing the
        // module description set above.
        if (moduleType.equalsIgnoreCase("VACCINATION")) {
            holder.message.setText(data.get(position).getModule_title());
            holder.description.setText("Notification");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the count changes once the caller edits the list and
        // notifies the adapter.
        return data.size();
    }

    /**
     * Inner, not static, so its click listeners can read the adapter's context, data, fragment and
     * moduleType.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView message, date, type, chat;

        public LinearLayout llmain;
        CardView carditem;
        private ImageView cross;
        ImageView typeImage;
        private TextView description;
        RelativeLayout rlMain;

        /**
         * Listeners are attached once per holder and look up the row with getAdapterPosition when
         * a click happens, so a recycled holder always acts on the row it shows now.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            date = itemView.findViewById(R.id.date);
            type = itemView.findViewById(R.id.type);
            chat = itemView.findViewById(R.id.chat);
            llmain = itemView.findViewById(R.id.llmain);
            carditem = itemView.findViewById(R.id.carditem);
            description = itemView.findViewById(R.id.description);
            typeImage = itemView.findViewById(R.id.typeImage);

            cross = (ImageView) itemView.findViewById(R.id.cross);
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder
                    // is detached or an update is pending, and that value is passed to the
                    // fragment unchanged.
                    fragment.remove(getAdapterPosition());
                }
            });
            rlMain = (RelativeLayout) itemView.findViewById(R.id.rlMain);
            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping a row stops the blink on the chat badge and hides it, before any
                    // navigation starts.
                    removeblink(chat);
                    chat.setVisibility(View.GONE);

                    // Resets the shared field from the tapped row, because it still holds the
                    // module type of whichever row was bound last.
                    moduleType = data.get(getAdapterPosition()).getModule_type();
                    // Flags are compared with equals on getFlag(), so they must match case exactly
                    // and must not be null, or a NullPointerException ends the click before the
                    // read-status update below.
                    if (data.get(getAdapterPosition()).getFlag().equals("FCHAT")) {
                        // To and From are filled crosswise: the notification's sender number
                        // becomes "To" and its receiver becomes "From", so the chat screen is
                        // opened from the receiver's side.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("To", data.get(getAdapterPosition()).getFrom_number());
                        intent.putExtra("From", data.get(getAdapterPosition()).getTo_number());
                        intent.putExtra("Token", data.get(getAdapterPosition()).getFirebase_token());
                        intent.putExtra("message", data.get(getAdapterPosition()).getModule_description());
                        intent.putExtra("PROFILE", data.get(getAdapterPosition()).getChat_image());
                        intent.putExtra("to_username", data.get(getAdapterPosition()).getTo_username());
                        intent.putExtra("Type", "Other");
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("ORDER_REDEEM")) {
                        Intent intent = new Intent(context, PaymentAdminDashboard.class);
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("VACCINATION")) {
                        Intent intent = new Intent(context, VaccinationDetail.class);
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        intent.putExtra("CHILD_ID", data.get(getAdapterPosition()).getChild_id());
                        intent.putExtra("NAME", data.get(getAdapterPosition()).getModule_title());
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("HEALTH_TIP")) {
                        Intent intent = new Intent(context, Heath_tip_detail_activity.class);
                        intent.putExtra("TITLE", "HEALTHTIP");
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("LAB_NEW_REQUEST")) {
                        // LAB_NEW_REQUEST and LAB_UPDATE_STATUS both open the same detail screen
                        // with only the module type id.
                        Intent intent = new Intent(context, LabPharmaDetailActivity.class);
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("LAB_UPDATE_STATUS")) {
                        Intent intent = new Intent(context, LabPharmaDetailActivity.class);
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("LAB_PRESCRIPTION_UPLOAD")) {
                        Intent intent = new Intent(context, LabPrescriptionList.class);
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        context.startActivity(intent);

                    } else if (data.get(getAdapterPosition()).getFlag().equals("SELNERO_CHANNEL")) {
                        Intent intent = new Intent(context, SelneroChannelActivity.class);
                        intent.putExtra("TITLE", "SELNERO_CHANNEL");
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("EMERGENCY")) {
                        // Emergency items reuse the health-tip detail screen and tell it apart
                        // through the TITLE extra, "EMERGENCY" instead of "HEALTHTIP".
                        Intent intent = new Intent(context, Heath_tip_detail_activity.class);
                        intent.putExtra("TITLE", "EMERGENCY");
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("NEW_USER_LOGIN")) {
                        Intent intent = new Intent(context, PatientList.class);
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("NEW_APP_LOGIN")) {
                        Intent intent = new Intent(context, DoctorCircle.class);
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("ADD_CHILD")) {
                        Intent intent = new Intent(context, VaccineChildrenList.class);
                        context.startActivity(intent);
                    }
                    // This chain runs only when no flag above matched. It keys mostly on module
                    // type, ignoring case, except CONSENT, which needs an exact match.
                    else if (moduleType.equalsIgnoreCase("MESSAGE")) {
                        Intent intent = new Intent(context, MessageActivity.class);
                        intent.putExtra("CHANNEL_ID", data.get(getAdapterPosition()).getChannel_id());
                        // Adds the id as a long extra: the int id is turned into a string and
                        // parsed back, e.g. 42 becomes "42" and then 42L, so the receiving screen
                        // must read it as a long.
                        intent.putExtra("ID", Long.parseLong(data.get(getAdapterPosition()).getModule_type_id() + ""));
                        intent.putExtra("PARENT", "notification");
                        context.startActivity(intent);
                    } else if (moduleType.equalsIgnoreCase("TEXT_CONFERENCE")) {
                        Intent intent = new Intent(context, TextConference.class);
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        context.startActivity(intent);
                    } else if (moduleType.equals("CONSENT")) {
                        Intent intent = new Intent(context, ConsentDetailActivity.class);
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("APPOINTMENT")) {

                        Intent intent = new Intent(context, Appointment_activity.class);
                        // Plain appointments pass their id as the string extra "appointment_id",
                        // while reschedules below pass the raw id under "ID"; both set
                        // update_notification to "Undashboard".
                        intent.putExtra("appointment_id", String.valueOf(data.get(getAdapterPosition()).getModule_type_id()));
                        intent.putExtra("update_notification", "Undashboard");
                        context.startActivity(intent);

                    } else if (data.get(getAdapterPosition()).getFlag().equals("APPOINTMENT_RESCHEDULE")) {
                        Intent intent = new Intent(context, Appointment_activity.class);
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        intent.putExtra("update_notification", "Undashboard");
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("VACCINATION")) {
                        Intent intent = new Intent(context, VaccinationDetail.class);
                        intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                        intent.putExtra("CHILD_ID", data.get(getAdapterPosition()).getChild_id());
                        intent.putExtra("NAME", data.get(getAdapterPosition()).getModule_title());
                        context.startActivity(intent);
                    } else if (data.get(getAdapterPosition()).getFlag().equals("SUPPORT_CHAT")) {
                        // Support chats open the text conference screen by chat reference, not by
                        // module type id as TEXT_CONFERENCE rows do above.
                        Intent intent = new Intent(context, TextConference.class);
                        intent.putExtra("chat_reference", data.get(getAdapterPosition()).getChat_reference());
                        context.startActivity(intent);
                    } else if (moduleType.equalsIgnoreCase("PAYMENT")) {
                        if (data.get(getAdapterPosition()).getFlag().equals("PAYMENT_ITEM")) {
                            Intent intent = new Intent(context, PaymentMyHistoryDetail.class);
                            intent.putExtra("ID", data.get(getAdapterPosition()).getModule_type_id());
                            intent.putExtra("Transaction_id", data.get(getAdapterPosition()).getTransaction_id());
                            context.startActivity(intent);
                        } else if (data.get(getAdapterPosition()).getFlag().equals("PAYMENT_VIA_FILE")) {
                            Intent intent = new Intent(context, PaymentDetail.class);
                            intent.putExtra("ID", data.get(getAdapterPosition()).module_type_id);
                            context.startActivity(intent);
                        }
                    } else if(!moduleType.equalsIgnoreCase("DOCUMENT") && !moduleType.equalsIgnoreCase("SHARE_DRIVE")){
                        if (moduleType.equalsIgnoreCase("SELNERO_CHANNEL")) {
                            Intent intent = new Intent(context, SelneroChannelActivity.class);
                            intent.putExtra("TITLE", "SELNERO_CHANNEL");
                            context.startActivity(intent);
                        } else if (moduleType.equalsIgnoreCase("SMS")) {
                            Intent i = new Intent(context, AppSetting.class);
                            i.putExtra("type", "SMS");
                            context.startActivity(i);
                        } else if (moduleType.equalsIgnoreCase("CLOUD")) {
                            Intent i = new Intent(context, AppSetting.class);
                            i.putExtra("type", "CLOUD");
                            context.startActivity(i);
                        } else if (moduleType.equalsIgnoreCase("ANNUAL_RECHARGE")) {
                            Intent i = new Intent(context, AppSetting.class);
                            i.putExtra("type", "ANNUAL_RECHARGE");
                            context.startActivity(i);
                        } else if (moduleType.equalsIgnoreCase("USER_PAYMENT")) {
                            Intent i = new Intent(context, DoctorPaymentActivity.class);

                            context.startActivity(i);
                        } else if (moduleType.equalsIgnoreCase("USER_REFERRAL")) {
                            Intent i = new Intent(context, WalletVoucherActivity.class);

                            context.startActivity(i);
                        }
                    }

                    else{

                        // A positive id opens that document's detail screen directly; an id of
                        // zero or below falls through to the flag checks, which open the document
                        // list instead.
                        int id = data.get(getAdapterPosition()).getModule_type_id();
                        if (id > 0) {
                            Intent intent = new Intent(context, DocumentDetailActivity.class);
                            intent.putExtra("ID", id);
                            intent.putExtra("FLAG", "UNSHARE");
                            intent.putExtra("WHERE", "DOCUMENT");
                            context.startActivity(intent);

                        } else if (data.get(getAdapterPosition()).getFlag().equals("FOLDER_SHARE")) {
                            Intent intent = new Intent(context, NewDocumentMain.class);
                            intent.putExtra("MOBILE", "");
                            intent.putExtra("FRAGID", 1);
                            context.startActivity(intent);
                        } else if (data.get(getAdapterPosition()).getFlag().equals("FILE_SHARE")) {
                            Intent intent = new Intent(context, NewDocumentMain.class);
                            intent.putExtra("MOBILE", "");
                            intent.putExtra("FRAGID", 2);
                            context.startActivity(intent);
                        } else if (data.get(getAdapterPosition()).getFlag().equals("FOLDER_UNSHARE")) {
                            Intent intent = new Intent(context, NewDocumentMain.class);
                            intent.putExtra("MOBILE", "");
                            intent.putExtra("FRAGID", 1);
                            context.startActivity(intent);
                        } else if (data.get(getAdapterPosition()).getFlag().equals("DELETE_FOLDER")) {
                            Intent intent = new Intent(context, NewDocumentMain.class);
                            intent.putExtra("MOBILE", "");
                            intent.putExtra("FRAGID", 1);
                            context.startActivity(intent);
                        } else if (data.get(getAdapterPosition()).getFlag().equals("RENAME_FOLDER")) {
                            Intent intent = new Intent(context, NewDocumentMain.class);
                            intent.putExtra("MOBILE", "");
                            intent.putExtra("FRAGID", 1);
                            context.startActivity(intent);
                        } else if (data.get(getAdapterPosition()).getFlag().equals("FILE_UNSHARE")) {
                            Intent intent = new Intent(context, NewDocumentMain.class);
                            intent.putExtra("MOBILE", "");
                            intent.putExtra("FRAGID", 2);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, NewDocumentMain.class);
                            intent.putExtra("MOBILE", "");
                            intent.putExtra("FRAGID", 0);
                            context.startActivity(intent);
                        }
                    }
                        // Runs after whichever branch ran, including those that start no activity,
                        // and the read-status update comes before the delete. Both calls use
                        // getAdapterPosition again, so the list must not change during the click.
                        ChatDao.getInstance(context).updateReadStatus(1, data.get(getAdapterPosition()).getNotification_id(), 0);

                    // Removes the stored notification by id through ChatDao. This list is not
                    // edited here, so the row stays on screen until the caller reloads or changes
                    // the data and notifies the adapter.
                    ChatDao.getInstance(context).deleteOther(data.get(getAdapterPosition()).getNotification_id());
                }
            });


        }
    }
}
