/*
 * Fills each drawer row's title view, using ArrayAdapter's view recycling.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.DrawerContent;

import java.util.ArrayList;

/**
 * The drawer's page titles.
 */
public class NavDrawerListAdapter extends ArrayAdapter<DrawerContent> {

    public NavDrawerListAdapter(Context context, ArrayList<DrawerContent> items) {
        super(context, R.layout.drawer_list_item, R.id.title, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and writes the item's toString() into
        // R.id.title. The next line overwrites that with getTitle().
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).getTitle());
        return view;
    }
}
