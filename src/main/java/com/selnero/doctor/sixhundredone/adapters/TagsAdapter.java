/*
 * Backs a list of plain strings and reuses cells; each cell shows the name at its position in the
 * list given to the constructor.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;

import java.util.ArrayList;

/**
 * The tag names collected in the add-tag dialog, one cell each.
 */
public class TagsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> names;

    public TagsAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when names are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when there is no recycled one to fill.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_tag_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tag_name)).setText(names.get(position));
        return convertView;
    }
}
