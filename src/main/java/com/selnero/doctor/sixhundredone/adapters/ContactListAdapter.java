/*
 * Shows the chosen subscribers by name, falling back to the mobile number when a subscriber has no
 * name. Each row has a delete icon that removes that subscriber from the list passed in and
 * redraws.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.Subscriber;
import com.selnero.doctor.sixhundredone.utilities.FontTypeface;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {
    /**
     * Shared with the caller, so removals made here also change the caller's list.
     */
    private ArrayList<Subscriber> data;
    private LayoutInflater layoutInflater;
    private Context context;

    public ContactListAdapter(Context aContext, ArrayList<Subscriber> listData) {
        data = listData;
        context = aContext;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.mb_contact_list_row, parent, false);

            holder.txtContactName = (TextView) convertView.findViewById(R.id.txtContactName);
            holder.imgVContact = (ImageView) convertView.findViewById(R.id.imgVContact);
            holder.imgVContactDelete = (ImageView) convertView.findViewById(R.id.imgVContactDelete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtContactName.setTypeface(FontTypeface.getTypeFace(context, "Roboto-Medium.ttf"));
        // Only a null name falls back to the mobile number; an empty name still shows as blank.
        holder.txtContactName.setText(data.get(position).getName() != null ? data.get(position).getName() : data.get(position).getMobile());

        // ArrayList.remove with an object deletes the first element equal to it, so the removal
        // does not depend on the row's index.
        final Subscriber subscriber = data.get(position);
        holder.imgVContactDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.remove(subscriber);
                // Rebinds the list, so the rows below move up and get fresh listeners.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Holds the row views, kept in the row's tag for reuse.
     */
    public class ViewHolder {
        private TextView txtContactName;
        private ImageView imgVContact;
        private ImageView imgVContactDelete;
    }
}
