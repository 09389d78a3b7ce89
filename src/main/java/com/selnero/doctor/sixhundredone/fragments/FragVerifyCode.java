package com.selnero.doctor.sixhundredone.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The code check for a number: shows the name and the number ("NAME", "Serializable") it is handed.
 */
public class FragVerifyCode extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(getArguments().getSerializable("NAME") + "\n" + getArguments().getSerializable("Serializable"));
        return text;
    }
}
