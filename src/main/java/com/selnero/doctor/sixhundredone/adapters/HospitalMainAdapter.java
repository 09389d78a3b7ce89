/*
 * Binds doctors from shown, which starts as the full list and is replaced by WordFilter results.
 * Whether a row's details are open is kept on the doctor model as is_expand, so that state follows
 * the doctor through recycling and filtering instead of staying with a view. A row tap flips the
 * flag and rebinds just that row; a tap on the number passes it to Util.call.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.HospitalDoctorMgtActivity;
import com.selnero.doctor.sixhundredone.datamodels.HospitalDoctorListModel;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The hospital's doctors; a tap opens a row to the doctor's education and number, which calls.
 * The filter looks at their names and departments.
 */
public class HospitalMainAdapter extends RecyclerView.Adapter<HospitalMainAdapter.ViewHolder> implements Filterable {
    private final HospitalDoctorMgtActivity activity;
    private final ArrayList<HospitalDoctorListModel> all;
    private ArrayList<HospitalDoctorListModel> shown;

    public HospitalMainAdapter(HospitalDoctorMgtActivity activity, ArrayList<HospitalDoctorListModel> list) {
        this.activity = activity;
        all = list;
        shown = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, department, education, mobile;
        View details;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            department = (TextView) v.findViewById(R.id.department);
            education = (TextView) v.findViewById(R.id.education);
            mobile = (TextView) v.findViewById(R.id.mobile);
            details = v.findViewById(R.id.details);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.hospital_doctor_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final HospitalDoctorListModel doctor = shown.get(position);
        holder.name.setText(doctor.getName());
        holder.department.setText(doctor.getDepartment());
        holder.education.setText(doctor.getEducation());
        holder.mobile.setText(doctor.getMobile());
        // GONE rather than INVISIBLE, so a closed row takes no height for its details.
        holder.details.setVisibility(doctor.getIs_expand() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctor.setIs_expand(!doctor.getIs_expand());
                // Asks the holder for its current adapter position, because the position given to
                // onBindViewHolder can be out of date once the rows change.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.call(activity, doctor.getMobile());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new WordFilter<HospitalDoctorListModel>(all) {
            @Override
            String words(HospitalDoctorListModel row) {
                // Name and department are joined with a space so that each is a separate word for
                // WordFilter. For example, "card" matches a doctor in "Cardiology" as well as one
                // named "Cardon".
                return row.getName() + " " + row.getDepartment();
            }

            @Override
            void show(ArrayList<HospitalDoctorListModel> rows) {
                // Filtering never changes all, so clearing the text brings every doctor back.
                shown = rows;
                notifyDataSetChanged();
            }
        };
    }
}
