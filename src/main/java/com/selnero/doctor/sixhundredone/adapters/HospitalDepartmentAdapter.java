/*
 * Lists the departments from shown, which starts as the same object as the full list and is later
 * replaced by WordFilter results. Selection lives on each model's is_selected flag. A tap redraws
 * the rows and tells the activity which department's doctors to keep, passing "" to keep them all.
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
import com.selnero.doctor.sixhundredone.datamodels.DepartmentListModel;

import java.util.ArrayList;

/**
 * The departments, each in its colour. Tapping one keeps only its doctors; tapping it again
 * shows them all.
 */
public class HospitalDepartmentAdapter extends RecyclerView.Adapter<HospitalDepartmentAdapter.ViewHolder> implements Filterable {
    private final HospitalDoctorMgtActivity activity;
    private final ArrayList<DepartmentListModel> all;
    private ArrayList<DepartmentListModel> shown;

    public HospitalDepartmentAdapter(HospitalDoctorMgtActivity activity, ArrayList<DepartmentListModel> list) {
        this.activity = activity;
        all = list;
        shown = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.hospital_department_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DepartmentListModel department = shown.get(position);
        holder.name.setText(department.getName());
        holder.name.setBackgroundColor(department.getColor());
        // The selected department is drawn fully opaque and the others at 0.6 alpha.
        holder.name.setAlpha(department.getIs_selected() ? 1f : 0.6f);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read before the flags are cleared, so tapping the selected
                // department turns it off. For example, with Cardiology selected, tapping it gives
                // select false, every flag goes false and filterDoctor gets "". Tapping Neurology
                // instead clears Cardiology, sets Neurology and passes its name.
                boolean select = !department.getIs_selected();
                // Clears every department in the full list, including those the name filter hides,
                // so at most one is selected at any time.
                for (DepartmentListModel each : all) {
                    each.setIs_selected(false);
                }
                department.setIs_selected(select);
                notifyDataSetChanged();
                activity.filterDoctor(select ? department.getName() : "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new WordFilter<DepartmentListModel>(all) {
            @Override
            String words(DepartmentListModel row) {
                return row.getName();
            }

            @Override
            void show(ArrayList<DepartmentListModel> rows) {
                shown = rows;
                notifyDataSetChanged();
            }
        };
    }
}
