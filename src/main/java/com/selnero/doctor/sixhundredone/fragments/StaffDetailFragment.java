/*
 * Lets a user view and edit one staff member's profile: the form is filled from the web service
 * and sent back to it when the send text is tapped. On resume, when the shared counter
 * AppGlobals.stafftabCount is 1, get_appointment_staff_profile asks for the profile and resets the
 * counter. The reply reaches onWSResultEvent, which stores it in model and passes it to setdata.
 * The name, subtitle, photo view, staff id and uploaded file name all live on the host
 * AppointmentAddStaff activity, so this fragment must be attached to that activity. A save
 * validates the fields, builds the edit command and, once the service confirms, moves the host's
 * view pager to its second page.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.AppointmentAddStaff;
import com.selnero.doctor.sixhundredone.datamodels.AppointmentStaffProfileModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseAppointmentStaffProfile;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDAppointmentEditStaffProfile;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.network.cmds.get_appointment_staff_profile;
import com.selnero.doctor.sixhundredone.utilities.Util;
import com.mukesh.countrypicker.fragments.CountryPicker;
import com.mukesh.countrypicker.interfaces.CountryPickerListener;

public class StaffDetailFragment extends Fragment  implements WSEventListener {

    View view;
    EditText edtmsg,year,month,edtmob_number;
    RadioGroup payment_mode;
    /**
     * payment_mode_status holds the server code CASH, ONLINE or BOTH taken from the radio group at
     * the last send tap; it stays null until a send tap finds one of the three labels checked.
     */
    String payment_mode_status,leave_current_page="0";
    RadioButton cash,online,both;
    private TextView txtsend,countrycode;
    private ImageView codebtn;
    private CheckBox chkbox;
    private CountryPicker mCountryPicker;
    private CheckBox show_mobile;
    private CheckBox show_fee;
    /**
     * Profile from the latest get reply; a save without a newly uploaded file reuses its photo
     * URL, so such a save needs a profile to have been loaded first.
     */
    AppointmentStaffProfileModel model;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.staffdetailfragment, container, false);

        edtmsg=(EditText)view.findViewById(R.id.edtmsg);

        year=(EditText)view.findViewById(R.id.year);
        month=(EditText)view.findViewById(R.id.month);
        edtmob_number=(EditText)view.findViewById(R.id.edtmob_number);
        payment_mode=(RadioGroup)view.findViewById(R.id.payment_mode);
        cash=(RadioButton)view.findViewById(R.id.cash);
        online=(RadioButton)view.findViewById(R.id.online);
        both=(RadioButton)view.findViewById(R.id.both);

        txtsend=(TextView)view.findViewById(R.id.txtsend);
        chkbox=(CheckBox)view.findViewById(R.id.chkbox);
        show_mobile=(CheckBox)view.findViewById(R.id.show_mobile);
        show_fee=(CheckBox)view.findViewById(R.id.show_fee);
        // The chat checkbox is shown only for the HOSPITAL category, and setdata only sets its
        // state then, but its YES or NO value is sent with every save.
        if(AppGlobals.App_category.equalsIgnoreCase("HOSPITAL"))
        {
            chkbox.setVisibility(View.VISIBLE);
        }
        txtsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected this is View.NO_ID, which becomes an empty status; no
                // branch matches, so payment_mode_status keeps whatever it held before.
                int selectedId = payment_mode.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                RadioButton  select_payment = (RadioButton) view.findViewById(selectedId);
                String status = selectedId == View.NO_ID ? "" : select_payment.getText().toString();
                if (status.equalsIgnoreCase("CASH")) {
                    payment_mode_status="CASH";
                } else if (status.equalsIgnoreCase("ONLINE")) {
                    payment_mode_status="ONLINE";
                } else if (status.equalsIgnoreCase("CASH AND ONLINE")) {
                    // The label CASH AND ONLINE is sent as the shorter code BOTH, the same code
                    // setdata reads back to check the third button.
                    payment_mode_status="BOTH";
                }

                AppointmentEditStaffProfile();
            }
        });

        countrycode=(TextView)view.findViewById(R.id.countrycode);
        codebtn=(ImageView)view.findViewById(R.id.codebtn);
        mCountryPicker = CountryPicker.newInstance("Select Country");
        // Runs after mCountryPicker is created, because setListener attaches to that instance.
        setListener();
        codebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountryPicker.show(getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });
        // once the description is long enough to scroll, keep the parent from stealing the touch
        edtmsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With six lines or fewer the parent may take the gesture and scroll the page;
                // from seven lines on, the text field keeps it so its own text scrolls.
                if(edtmsg.getLineCount()<7)
                {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                else
                {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the touch for the EditText to handle normally.
                return false;
            }
        });


        return  view;
    }
    /**
     * The chosen dial code goes into countrycode, which a save sends as country_code; the flag
     * image replaces the button icon and the picker closes.
     */
    private void setListener() {
        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode,
                                        int flagDrawableResID) {
                countrycode.setText(dialCode);
                codebtn.setImageResource(flagDrawableResID);
                mCountryPicker.dismiss();

            }
        });
    }

    /**
     * Checks run in order name, mobile, year, month; a true result from Util.eTextValidation ends
     * the save before any request is made.
     */
    private void AppointmentEditStaffProfile() {

        if (Util.eTextValidation(getActivity(), ((AppointmentAddStaff)getActivity()).edtname, "Please Select Name")) {
            return;
        }
        if (Util.eTextValidation(getActivity(), edtmob_number, "Please Select Mobile Number")) {
            return;
        }

        if (Util.eTextValidation(getActivity(), year, "Please Enter Year")) {
            return;
        }


        if (Util.eTextValidation(getActivity(), month, "Please Enter Month")) {
            return;
        }
        String exp_year=year.getText().toString();
        String exp_month=month.getText().toString();
        // A month above 12 only marks the field and sends nothing; for example year 3 with month
        // 14 stops here, while year 3 with month 6 goes on.
        if(Integer.parseInt(exp_month)>12)
        {
            month.setError("Enter Correct Month");
        }
        else
        {
            // Year and month are joined with a dot, so year 3 and month 6 are sent as experience
            // 3.6.
            String experience=exp_year+"."+exp_month;
            Util.showProDialog(getActivity());
            // The image URL is the uploaded object's, in the bucket on the web service; with no new photo the current one stays.
            String fileName = ((AppointmentAddStaff) getActivity()).fileName;
            String _finalUrl = fileName == null ? model.getProfile_photo() : Util.getServerUrl(getActivity()) + "/YOUR_S3_BUCKET/"  + fileName;
            Cmd cmd = new CMDAppointmentEditStaffProfile();
            cmd.addData("staff_id", AppointmentAddStaff.staffid);
            cmd.addData("name", ((AppointmentAddStaff) getActivity()).edtname.getText().toString());
            cmd.addData("sub_title", ((AppointmentAddStaff) getActivity()).subtitle.getText().toString());
            // profile_photo goes out empty; the photo URL travels in the image field instead.
            cmd.addData("profile_photo", "");
            cmd.addData("mobile", edtmob_number.getText().toString());

            cmd.addData("image", _finalUrl);
            cmd.addData("experience", experience);
            cmd.addData("payment_mode",payment_mode_status );
            cmd.addData("description", edtmsg.getText().toString());
            cmd.addData("country_code", countrycode.getText().toString());
            // The three toggles are sent as the strings YES or NO, the same values setdata
            // compares against when loading.
            if(chkbox.isChecked()==true)
            { cmd.addData("enable_chat", "YES");}
            else
            {
                cmd.addData("enable_chat","NO");
            }
            if(show_mobile.isChecked())
            {
                cmd.addData("show_mobile","YES");
            }else cmd.addData("show_mobile","NO");
            if(show_fee.isChecked())
            {
                cmd.addData("show_fees","YES");
            }else cmd.addData("show_fees","NO");
            // No response class is passed, since the edit reply is only checked for success and
            // its message.
            WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
        }

    }
    @Override
    public void onResume() {

        super.onResume();
        // A fetch happens only when the counter is 1, and resetting it means later resumes skip
        // the fetch until something sets it again.
        if (AppGlobals.stafftabCount == 1) {
            get_appointment_staff_profile();
            AppGlobals.stafftabCount = 0;
        }
    }

    public void get_appointment_staff_profile()
    {
        Util.showProDialog(getActivity());
        Cmd cmd = new get_appointment_staff_profile();
        cmd.addData("staff_id",AppointmentAddStaff.staffid);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseAppointmentStaffProfile.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // The progress dialog is closed first, whichever request this reply answers and whether or
        // not it succeeded.
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            if (nResponse.action.equals("appointment_edit_staff_profile")) {
                // Item 1 is the host pager's second page, shown after a successful save.
                ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
                viewPager.setCurrentItem(1);
                Util.showCenteredToast(getActivity(), nResponse.getMessage());
            }
            else if(nResponse.action.equals("get_appointment_staff_profile"))
            {
                ResponseAppointmentStaffProfile response=(ResponseAppointmentStaffProfile)nResponse.data;
                model = response.getService_detail();
                setdata(model);
            }
        }
        else {

            // A failed reply only shows the service's message; the form and model stay unchanged.
            Util.showCenteredToast(getActivity(), nResponse.getMessage());
        }
    }

    public void setdata(AppointmentStaffProfileModel data) {
        Util.loadImage(((AppointmentAddStaff) getActivity()).imgVCCProfile, data.getProfile_photo(), R.drawable.defoult_img1);
        // Concatenating with an empty string gives setText text for any value type; a null mobile
        // shows as the word null.
        edtmob_number.setText(""+data.getMobile());
        edtmsg.setText(data.getDescription());
        // The form shows year and month in separate fields; a save joins them again with a dot.
        year.setText(data.getYear());
        month.setText(data.getMonth());

        // The checkbox changes only when Util.isNotEmptyString returns true for the value; otherwise
        // it keeps its current state.
        if(Util.isNotEmptyString(data.getShow_fees()))
        {
            if(data.getShow_fees().equalsIgnoreCase("YES"))
            {
                show_fee.setChecked(true);
            }else show_fee.setChecked(false);
        }
        if(Util.isNotEmptyString(data.getShow_mobile()))
        {
            if(data.getShow_mobile().equalsIgnoreCase("YES"))
            {
                show_mobile.setChecked(true);
            }else show_mobile.setChecked(false);
        }
        ((AppointmentAddStaff)getActivity()).edtname.setText(data.getName());
        ((AppointmentAddStaff)getActivity()).subtitle.setText(data.getSub_title());
        // A payment mode other than CASH, ONLINE or BOTH leaves the three radio buttons as they
        // were.
        if(data.getPayment_mode().equalsIgnoreCase("CASH"))
        {
            cash.setChecked(true);
            online.setChecked(false);
            both.setChecked(false);
        }
        else  if(data.getPayment_mode().equalsIgnoreCase("ONLINE"))
        {
            cash.setChecked(false);
            online.setChecked(true);
            both.setChecked(false);
        }
        else  if(data.getPayment_mode().equalsIgnoreCase("BOTH"))
        {
            cash.setChecked(false);
            online.setChecked(false);
            both.setChecked(true);
        }
        // Outside the HOSPITAL category the chat box keeps its current state, and getEnable_chat
        // is not read.
        if(AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")) {
            if (data.getEnable_chat().equalsIgnoreCase("YES")) {
                chkbox.setChecked(true);
            } else {
                chkbox.setChecked(false);
            }
        }
    }
}
