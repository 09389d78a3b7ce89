package com.selnero.doctor.sixhundredone.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.AddService;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * The staff step of adding a service (arguments "ID", "FLAG"): staff choose their service from
 * their own profile, so Next goes on to the department step with the same arguments.
 */
public class AddServiceStaffFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.addservicestaff, container, false);
        ((AddService) getActivity()).setTitle("Add Staff");
        view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddServiceCategoryFragment frag = new AddServiceCategoryFragment();
                frag.setArguments(getArguments());
                Util.loadFragment(getActivity(), R.id.addserviceFragContainer, frag, true);
            }
        });
        return view;
    }
}
