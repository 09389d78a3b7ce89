/*
 * Shows the services as radio rows and keeps one index, selected, as the only checked row. The
 * constructor picks that index from the server's flags, setSelected moves it and redraws every
 * row, and getDefaultServiceId reads the service id at that index.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.AppoinmentStaffServiceModel;

import java.util.ArrayList;

/**
 * The services a staff member can give, one marked: the one the server says is theirs (else the
 * first) until another is tapped.
 */
public class CustomStaffServiceAdapter extends RecyclerView.Adapter<CustomStaffServiceAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AppoinmentStaffServiceModel> data;
    private int selected;

    public CustomStaffServiceAdapter(Context context, ArrayList<AppoinmentStaffServiceModel> data) {
        this.context = context;
        this.data = data;
        // The scan has no break, so if several rows say "YES" (in any case) the last one wins. If
        // none does, selected keeps its default 0, which is the first row.
        for (int i = 0; i < data.size(); i++) {
            if ("YES".equalsIgnoreCase(data.get(i).getIs_selected())) {
                selected = i;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton name;

        public ViewHolder(View v) {
            super(v);
            name = (RadioButton) v.findViewById(R.id.name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.staff_service_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getName());
        // The checked state is worked out from selected on every bind, not kept in the recycled
        // button, so a rebind after setSelected unchecks the old row.
        holder.name.setChecked(position == selected);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public int getDefaultServiceId() {
        // Needs a non-empty list, because with no rows index 0 is out of range.
        return data.get(selected).getService_id();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
