/*
 * Shows the branches held in filtered, which starts as the full list; each filter run builds a new
 * list from list and swaps it in. A row tap takes the branch from filtered at the holder's
 * position, writes its id and name to private shared preferences, and asks the DrawerActivity to
 * close the location dialog. The context must therefore be a DrawerActivity, or the cast in the
 * click fails.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.DrawerActivity;
import com.selnero.doctor.sixhundredone.datamodels.HospitalBranchmodel;

import java.util.ArrayList;

/**
 * The hospital's branches, filtered by name as the user types. A tap stores the branch in the
 * "hospital_branch_id" preferences and closes the picker.
 */
public class HospitalSelectLocationAdapter extends RecyclerView.Adapter<HospitalSelectLocationAdapter.ViewHolder> implements Filterable {
    private Context context;
    private ArrayList<HospitalBranchmodel> list;
    private ArrayList<HospitalBranchmodel> filtered;

    public HospitalSelectLocationAdapter(Context context, ArrayList<HospitalBranchmodel> list) {
        this.context = context;
        this.list = list;
        this.filtered = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_branch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.branch_name.setText(filtered.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test anywhere in the name, unlike
                // WordFilter's word starts, so "gate" matches "Northgate". Both sides are
                // lowercased in the default locale, and an empty constraint matches every branch.
                ArrayList<HospitalBranchmodel> result = new ArrayList<>();
                for (HospitalBranchmodel branch : list) {
                    if (branch.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        result.add(branch);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering, so the list swap and the redraw
                // happen on the thread that draws the RecyclerView.
                filtered = (ArrayList<HospitalBranchmodel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView branch_name;

        public ViewHolder(View itemView) {
            super(itemView);
            branch_name = (TextView) itemView.findViewById(R.id.branch_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads from filtered, not list, because the adapter position counts only the
                    // rows now shown.
                    HospitalBranchmodel branch = filtered.get(getAdapterPosition());
                    SharedPreferences.Editor editor = context.getSharedPreferences(DrawerActivity.HOSPITAL_BRANCH_ID, Context.MODE_PRIVATE).edit();
                    editor.putString("branch_id", branch.getId());
                    editor.putString("name", branch.getName());
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    ((DrawerActivity) context).close_location_dialog();
                }
            });
        }
    }
}
