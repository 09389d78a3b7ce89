/*
 * Shows one row per AlphaBetList entry. A tap asks the activity to load its doctor list again,
 * with an empty first argument and that entry's offset. The offsets arrive with the entries;
 * nothing here computes or checks them.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.HospitalDoctorMgtActivity;
import com.selnero.doctor.sixhundredone.datamodels.AlphaBetList;

import java.util.ArrayList;

/**
 * The alphabet index beside the doctors: a letter loads the doctors from the first one with
 * that initial.
 */
public class HospitalScrollAdapter extends RecyclerView.Adapter<HospitalScrollAdapter.ViewHolder> {
    private final HospitalDoctorMgtActivity activity;
    private final ArrayList<AlphaBetList> data;

    public HospitalScrollAdapter(HospitalDoctorMgtActivity activity, ArrayList<AlphaBetList> data) {
        this.activity = activity;
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter;

        public ViewHolder(View v) {
            super(v);
            letter = (TextView) v.findViewById(R.id.letter);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.hospital_alpha_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener, which runs later, still refers to the entry bound
        // at this bind. Each rebind replaces the listener with one for the new entry.
        final AlphaBetList item = data.get(position);
        holder.letter.setText(item.getAlphabet());
        holder.letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hospital_get_doctor_list("", item.getOffset());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
