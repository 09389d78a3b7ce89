/*
 * Puts each post's message and creation time into a fixed row layout, using ArrayAdapter's own
 * view recycling.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.FacebookPost;

import java.util.ArrayList;

/**
 * Posts of a social page: the text and when it was posted.
 */
public class FacebookAdapter extends ArrayAdapter<FacebookPost> {

    public FacebookAdapter(Context context, ArrayList<FacebookPost> posts) {
        super(context, R.layout.facebook_post_item, R.id.message, posts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and fills R.id.message with the item's
        // toString(). The next line then replaces that text with the message itself.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.message)).setText(getItem(position).getMessage());
        ((TextView) view.findViewById(R.id.created_time)).setText(getItem(position).getCreated_time());
        return view;
    }
}
