/*
 * Binds each TextConferenceModel to a conference row: title, description, type, a start-end time
 * range, and the day and month split out of the start date.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.TextConferenceModel;

import java.util.ArrayList;

public class ConferencesListAdapter extends BaseAdapter {
    private ArrayList<TextConferenceModel> data;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Scratch array rewritten on every bind; it is read only within the same getView call.
     */
    String[] dateParts;

    /**
     * The list is held by reference, so the caller changes it and then calls notifyDataSetChanged
     * to refresh the rows.
     */
    public ConferencesListAdapter(Context aContext, ArrayList<TextConferenceModel> listData) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New rows inflate and cache their views; recycled rows reuse the ViewHolder from the tag,
        // and every field is set again below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.conferences_list_item, parent, false);

            holder.confrencename = (TextView)convertView.findViewById(R.id.confrencename);
            holder.timefrom = (TextView)convertView.findViewById(R.id.timefrom);
            holder.descriptin = (TextView)convertView.findViewById(R.id.descriptin);
            holder.date = (TextView)convertView.findViewById(R.id.eventdate);
            holder.month = (TextView)convertView.findViewById(R.id.eventmonth);
            holder.conferencetype = (TextView)convertView.findViewById(R.id.conferencetype);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.confrencename.setText(data.get(position).getTitle());
        // Times are joined as given, for example 10:00 and 11:30 give 10:00 - 11:30.
        holder.timefrom.setText(data.get(position).getStart_time()+" - "+data.get(position).getEnd_time());
        holder.descriptin.setText(data.get(position).getDescription());
        holder.conferencetype.setText(data.get(position).getType());

        // start date holds the day and the month separated by a space
        dateParts = data.get(position).getStart_date().split(" ");
        // Needs at least one space in the start date, otherwise dateParts[1] throws
        // ArrayIndexOutOfBoundsException. For example, "12 Mar" gives "12" and "Mar"; further
        // tokens are ignored.
        holder.date.setText(dateParts[0]);
        holder.month.setText(dateParts[1]);
        return convertView;
    }

    /**
     * Per-row cache of the looked-up text views.
     */
    class ViewHolder {
        private TextView confrencename;
        private TextView timefrom;
        private TextView descriptin;
        private TextView date;
        private TextView month;
        private TextView conferencetype;
    }
}
