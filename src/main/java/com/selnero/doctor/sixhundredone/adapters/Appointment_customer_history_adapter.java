/*
 * A RecyclerView adapter over a list of StaffAppointmentModel. onCreateViewHolder inflates
 * appointment_customer_history_item and caches its three TextViews in CustomViewHolder.
 * onBindViewHolder then fills those views from the item at each position, and getItemCount is the
 * list's size.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.Appointment_patient_history_activity;
import com.selnero.doctor.sixhundredone.datamodels.StaffAppointmentModel;

import java.util.List;

/**
 * One row per past appointment: who, which service, when, and its status.
 */
public class Appointment_customer_history_adapter extends RecyclerView.Adapter<Appointment_customer_history_adapter.CustomViewHolder> {
    /**
     * Held by reference, not copied; the count and bound rows follow this list, so a caller
     * changing it must notify the adapter.
     */
    private List<StaffAppointmentModel> feedItemList;

    public Appointment_customer_history_adapter(Context context, List<StaffAppointmentModel> feedItemList, Appointment_patient_history_activity activity,
                                                String patient_id, String doctor_id) {
        this.feedItemList = feedItemList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointment_customer_history_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        StaffAppointmentModel item = feedItemList.get(position);
        holder.patient_name.setText(item.getPatient_name());
        // Service and time share one line, for example "Checkup - 10:30".
        holder.service_name.setText(item.getService_name() + " - " + item.getAppointment_datetime());
        holder.status.setText(item.getStatus());
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return feedItemList.size();
    }

    /**
     * The view lookups happen once per row view, not on every bind.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView patient_name, service_name, status;

        public CustomViewHolder(View view) {
            super(view);
            patient_name = (TextView) view.findViewById(R.id.patient_name);
            service_name = (TextView) view.findViewById(R.id.service_name);
            status = (TextView) view.findViewById(R.id.status);
        }
    }
}
