/*
 * Reuses the add form from AddCategoryFormFragment, then changes the title, shows the image and
 * overrides command() so that Save sends an edit request carrying the category id. The name field
 * and the reply handling come from the parent.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.AddCategory;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_edit_appointment_category;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

/**
 * Renames the category of the "ID" argument, showing its "IMAGE".
 */
public class EditCategoryFragment extends AddCategoryFormFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the view, wires Save and assigns image, so image is set for the lines
        // below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((AddCategory) getActivity()).setActionBarTitle("Edit Department");
        image.setVisibility(View.VISIBLE);
        Util.loadImage(image, getArguments().getString("IMAGE"), R.drawable.defoult_img1);
        return view;
    }

    @Override
    Cmd command() {
        Cmd cmd = new CMD_edit_appointment_category();
        // Read as an int, so the caller must store ID as an int; if the key is missing, getInt
        // returns 0.
        cmd.addData("category_id", getArguments().getInt("ID"));
        return cmd;
    }
}
