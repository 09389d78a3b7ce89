/*
 * Records a child's growth measurement: the form holds weight, height and head circumference
 * fields and a date label prefilled with today, and the submit control posts them to the server as
 * an add_child_growth command. The request runs through WSInteraction with this fragment as
 * listener. onWSResultEvent receives the reply, closes the progress dialog and, on success for
 * that action, empties the form and resets the date. The child's id, name and subtitle come from
 * static fields on VaccinationActivity, read both when sending and when opening GraphActivity to
 * view the history.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.GraphActivity;
import com.selnero.doctor.sixhundredone.activities.VaccinationActivity;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDadd_child_growth;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.Calendar;

public class AddGrowthFragment extends Fragment implements WSEventListener
{

    EditText weight, height, bhs;
    boolean isMale = true;
    TextView addchild, view_growth;
    TextView date;
    View view;
    private TransferUtility transferUtility;

    /*******************
     * ONCREATE VIEW
     * HERE
     *******************/
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The widget lookups below run against this inflated layout, so they must come after it.
        view = inflater.inflate(R.layout.add_growth_fragment,container,false);

         weight=(EditText)view.findViewById(R.id.weight);
         height=(EditText)view.findViewById(R.id.height);
         bhs=(EditText)view.findViewById(R.id.bhs);
         addchild=(TextView)view.findViewById(R.id.addchild);
         view_growth=(TextView)view.findViewById(R.id.view_growth);
         date=(TextView)view.findViewById(R.id.date);

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // The date label uses day-month-year without zero padding. Calendar.MONTH counts from
        // zero, so the fifth of March (index 2) shows as 5-3 followed by the year. The server
        // receives this exact text as the date.
        date.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startdate();
            }
        });
        addchild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                addchild();
            }
        });

        view_growth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The graph screen is keyed by the child id and labelled with name and subtitle,
                // all read from static VaccinationActivity fields at the moment of the tap.
                Intent intent=new Intent(getActivity(),GraphActivity.class);
                intent.putExtra("ID", VaccinationActivity.child_id);
                intent.putExtra("NAME", VaccinationActivity.name);
                intent.putExtra("SUBTITLE", VaccinationActivity.subtitle);
                startActivity(intent);
            }
        });
        return view;
    }


    public void startdate()
    {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // The picker opens on today's date each time, not on the date already shown, and the
        // chosen value overwrites the label in the same day-month-year form.
        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                DatePickerDialog.THEME_HOLO_DARK,
                new DatePickerDialog.OnDateSetListener()
                {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            date.setText((dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);
        dpd.show();

    }


    public void addchild()
    {
        // Rejects only when all three measurements are empty. Filling any one lets the request go
        // out, with the blank ones sent as empty strings.
        if(!Util.isNotEmptyString(weight.getText().toString()) && !Util.isNotEmptyString(height.getText().toString())
                && !Util.isNotEmptyString(bhs.getText().toString()))
        {
            Toast.makeText(getActivity(), "Please Fill Atleast One Field", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The progress dialog shown here is closed in onWSResultEvent whatever the outcome.
            Util.showProDialog(getActivity());

            Cmd cmd = new CMDadd_child_growth();
            cmd.addData("weight", weight.getText().toString());
            cmd.addData("height", height.getText().toString());
            cmd.addData("head_circumference",bhs.getText().toString());
            cmd.addData("child_id",VaccinationActivity.child_id);
            cmd.addData("date",date.getText().toString());

            // Posts asynchronously with this fragment as the listener, so the reply arrives in
            // onWSResultEvent.
            WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
            interaction.execute();
        }
    }

    /*****************
     * ON RESULT EVENT
     *****************/
    @Override
    public void onWSResultEvent(NetworkResponse nResponse)
    {
        // A failure or any other action only closes the dialog, and the form keeps what was typed.
        Util.dimissProDialog();

        if (nResponse.isSuccess())
        {
            if (nResponse.action.equals("add_child_growth"))
            {
                Toast.makeText(getActivity(),nResponse.getMessage(),Toast.LENGTH_SHORT).show();

                // A successful save clears the three measurements and returns the date to today
                // for the next entry.
                bhs.setText("");
                weight.setText("");
                height.setText("");

                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                date.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);

            }
        }
    }

}
