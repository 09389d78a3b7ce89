/*
 * Shows a department form inside the AddCategory activity. On Save it checks the name, shows a
 * progress dialog and posts the command built by command(), with the name added. The server's
 * reply comes back to onWSResultEvent, which closes the dialog, shows the message and goes back on
 * success. A subclass changes the request by overriding command(); EditCategoryFragment does this
 * to send an edit that carries the category id.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.AddCategory;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_add_appointment_category;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * Adds a category (department) by name; once the server has it, the host goes back.
 */
public class AddCategoryFormFragment extends Fragment implements WSEventListener {
    EditText name;
    ImageView image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_form, container, false);
        ((AddCategory) getActivity()).setActionBarTitle("Add Department");
        name = (EditText) view.findViewById(R.id.name);
        image = (ImageView) view.findViewById(R.id.image);
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result means the field was rejected (the error text is passed in), so an
                // empty name stops here before any dialog or request.
                if (Util.eTextValidation(getActivity(), name, "Please Enter Name")) {
                    return;
                }
                Util.showProDialog(getActivity());
                // command() runs on each click, so each save gets a fresh Cmd, and any fields a
                // subclass adds are already in it before the name is added.
                Cmd cmd = command();
                cmd.addData("name", name.getText().toString());
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, AddCategoryFormFragment.this).execute();
            }
        });
        return view;
    }

    Cmd command() {
        return new CMD_add_appointment_category();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        Util.showCenteredToast(getActivity(), nResponse.getMessage());
        if (nResponse.isSuccess()) {
            // Leaving only on success keeps the form and the typed name on screen, so the user can
            // retry after an error.
            getActivity().onBackPressed();
        }
    }
}
