/*
 * Binds each feature's name and price, and in mode 1 a checkbox whose state comes from this
 * adapter's own selected list. Each change of the box first updates that list and then calls the
 * activity's setprice with 1 for checked or 0 for unchecked, so the activity keeps the total.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.AddFeatureActivity;
import com.selnero.doctor.sixhundredone.datamodels.AppFeatureModel;

import java.util.ArrayList;

/**
 * Purchasable features. Mode 1 is the grid, where checking a feature adds its price to the total
 * and unchecking takes it off; mode 2 is the strip of features chosen so far.
 */
public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.ViewHolder> {
    private AddFeatureActivity activity;
    private ArrayList<AppFeatureModel> list;
    private int mode;
    /**
     * Membership in this list decides the checkbox on each bind; contains and remove compare by
     * AppFeatureModel's equals.
     */
    private ArrayList<AppFeatureModel> selected = new ArrayList<>();

    public FeatureAdapter(AddFeatureActivity activity, ArrayList<AppFeatureModel> list, int mode) {
        this.activity = activity;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.feature_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AppFeatureModel model = list.get(position);
        holder.name.setText(model.getName());
        holder.price.setText(model.getPrice());
        // The listener is cleared before setChecked because a recycled holder still carries the
        // listener of the feature it showed before. Without this, setting the box for the new row
        // would add or remove the old feature and change the price.
        holder.select.setOnCheckedChangeListener(null);
        // In any mode but 1 the box is hidden, so no check change can happen there.
        holder.select.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        holder.select.setChecked(selected.contains(model));
        holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected.add(model);
                } else {
                    selected.remove(model);
                }
                activity.setprice(model, isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox select;
        TextView name, price;

        public ViewHolder(View itemView) {
            super(itemView);
            select = (CheckBox) itemView.findViewById(R.id.select);
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
