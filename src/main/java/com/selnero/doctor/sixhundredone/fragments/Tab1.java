/*
 * Contact screen: shows the mobile number and email stored in AppPreferences, opens the stored
 * Facebook and website addresses in a browser, and sends a typed message together with the stored
 * mobile to the web service. A link with no stored address is hidden. The reply reaches
 * onWSResultEvent, which shows the service's message in a toast, and a back press pops the
 * fragment back stack.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.interfaces.OnBackPressedListener;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDContactusSetting;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

public class Tab1 extends Fragment implements WSEventListener, OnBackPressedListener {


    private TextView txtwensite;
    private TextView txtfacebook,txtmob_number,txtsend,email;
    EditText edtmsg;
    View view;
    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public Tab1() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab1, container, false);
        txtwensite=(TextView)view.findViewById(R.id.txtwensite);
        txtfacebook=(TextView)view.findViewById(R.id.txtfb);
        txtmob_number=(TextView)view.findViewById(R.id.txtmob_number);
        txtsend=(TextView)view.findViewById(R.id.txtsend);
        edtmsg=(EditText)view.findViewById(R.id.edtmsg);
        txtsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; a message of just spaces still has length above
                // zero and is sent.
                if(edtmsg.getText().toString().length()>0) {
                    getcontact();
                }
                else
                {
                    Toast.makeText(getActivity(),"Please Enter Message",Toast.LENGTH_SHORT).show();
                }
            }
        });
        email=(TextView)view.findViewById(R.id.email);
        // Concatenating with an empty string yields text for setText; a null stored value shows as
        // the word null.
        txtmob_number.setText(""+AppPreferences.getInstance(getActivity()).getMobileNo());
        email.setText(""+AppPreferences.getInstance(getActivity()).getEmailId());
        txtfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse uses the stored address as it is, so it must hold a full URL that a
                // browser can open.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppPreferences.getInstance(getActivity()).getFacebookUrl()));
                startActivity(browserIntent);
            }
        });
        txtwensite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppPreferences.getInstance(getActivity()).getWebsiteurl()));
                startActivity(browserIntent);
            }
        });

        // A null or empty stored address hides the link; any other value shows it.
        if(AppPreferences.getInstance(getActivity()).getFacebookUrl()==null)
        {
            txtfacebook.setVisibility(View.GONE);
        }else if(!(AppPreferences.getInstance(getActivity()).getFacebookUrl()).equals(""))
        {
            txtfacebook.setVisibility(View.VISIBLE);
        }
        else txtfacebook.setVisibility(View.GONE);

        // Same rule as the Facebook link: shown only for a non-null, non-empty address.
        if(AppPreferences.getInstance(getActivity()).getWebsiteurl()==null)
        {
            txtwensite.setVisibility(View.GONE);
        }else if(!(AppPreferences.getInstance(getActivity()).getWebsiteurl()).equals(""))
        {
            txtwensite.setVisibility(View.VISIBLE);
        }
        else txtwensite.setVisibility(View.GONE);


        return view;
    }

    public void getcontact() {
        Util.showProDialog(getActivity());
        Cmd cmd = new CMDContactusSetting();
        cmd.addData("message", edtmsg.getText().toString());
        // The mobile sent is the stored one, not anything typed on this screen.
        cmd.addData("mobile", AppPreferences.getInstance(getActivity()).getMobileNo());
        // No response class is passed, since only the success flag and message of the reply are
        // used.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            // On success a toast appears only for the contact_us action; a failure always shows
            // the service's message.
            if (nResponse.action.equals("contact_us")) {
                Toast.makeText(getActivity(),""+nResponse.getMessage(),Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(),""+nResponse.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Popping the back stack removes the top fragment instead of closing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
