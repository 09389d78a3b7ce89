/*
 * Shows customers in a RecyclerView, each row with a profile picture that falls back to a gender
 * placeholder, a name and a radio button, and lets at most one row be checked by its index.
 * Callers pass a row index to setSelected, and each bind then checks only the row at that index.
 * getFilter searches customers by name or mobile number. Its background step builds a new list
 * from a snapshot taken at the first filtering. Its result step swaps that list in as the
 * displayed list and moves the check to wherever the same customer id now sits.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.RecentCustomerModel;
import com.selnero.doctor.sixhundredone.utilities.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomerAddressAdapter extends RecyclerView.Adapter<CustomerAddressAdapter.CustomViewHolder>{
    private List<RecentCustomerModel> feedItemList;
    private Context mContext;
    /**
     * Index into feedItemList of the checked row; -1 means no row is checked.
     */
    private int selectedPosition=-1;
    /**
     * Full customer list, copied from feedItemList the first time performFiltering runs and
     * searched on every later filtering, so customers added to that list afterwards are never
     * searched.
     */
    private ArrayList<RecentCustomerModel> mOriginalValues;
    private ArrayList<RecentCustomerModel> mDisplayedValues;
    public CustomerAddressAdapter(Context context, List<RecentCustomerModel> feedItemList) {
        // The caller's list is kept by reference, not copied, until a filter result replaces it.
        this.feedItemList = feedItemList;
        this.mContext = context;

    }



    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout's root params are not applied; the params set
        // below make each row fill the width and wrap its height.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recent_booked_customer, null,false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        RecentCustomerModel feedItem = feedItemList.get(i);

        String image=feedItem.getCustomer_profile();
        // Any gender other than MALE, in any letter case, gets the female placeholder.
        if(feedItem.getCustomer_gender().equalsIgnoreCase("MALE")) {
            Util.loadImage(customViewHolder.customer_profile, image,R.drawable.male_icon);
        }
        else{
            Util.loadImage(customViewHolder.customer_profile, image,R.drawable.female);
        }

        // Both branches set the radio because a recycled holder keeps the checked state of the row
        // it last showed.
        if(selectedPosition==i)
        {
            customViewHolder.selected.setChecked(true);
        }
        else
        {
            customViewHolder.selected.setChecked(false);
        }


        customViewHolder.customer_name.setText(feedItem.getCustomer_name());
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }



    /**
     * Storing the index is enough, because the full rebind unchecks the previously checked row.
     * The index is not range-checked; one outside the list matches no row in onBindViewHolder, so
     * nothing is checked.
     */
    public void setSelected(int position) {
        try {
            selectedPosition=position;
            notifyDataSetChanged();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }




    public static class CustomViewHolder extends RecyclerView.ViewHolder  {
        protected CircleImageView customer_profile;
        protected TextView customer_name;
        protected TextView customer_address;
        protected RadioButton selected;

        public CustomViewHolder(View view) {
            super(view);
            this.customer_profile = (CircleImageView) view.findViewById(R.id.customer_profile);
            this.customer_name = (TextView) view.findViewById(R.id.customer_name);
            this.selected=(RadioButton)view.findViewById(R.id.select);
        }


    }

    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // From here on the adapter shows this list, so positions and the selected index
                // refer to it: the checked customer keeps its check at its place in this list, and
                // none is checked when it is filtered out.
                String selectedId = selectedPosition >= 0 ? feedItemList.get(selectedPosition).getCustomer_id() : null;
                feedItemList = (ArrayList<RecentCustomerModel>) results.values; // has the filtered values
                // Reset before the search so that nothing stays checked when the selected customer
                // is not in the new list.
                selectedPosition = -1;
                for (int i = 0; i < feedItemList.size(); i++) {
                    if (selectedId != null && selectedId.equals(feedItemList.get(i).getCustomer_id())) {
                        selectedPosition = i;
                    }
                }
                notifyDataSetChanged();  // notifies the data with new filtered values

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<RecentCustomerModel> FilteredArrList = new ArrayList<RecentCustomerModel>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<RecentCustomerModel>(feedItemList); // saves the original data in mOriginalValues
                }

        /********
         *
         *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
         *  else does the Filtering and returns FilteredArrList(Filtered)
         *
         ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // An empty or null query returns the snapshot object itself, so the displayed
                    // list becomes the snapshot rather than a copy of it.
                    results.values = mOriginalValues;
                } else {
                    // Lowercasing both the query and the fields makes matching case-insensitive
                    // and by substring; for example "98" matches a mobile of "9876543210".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String name = mOriginalValues.get(i).getCustomer_name();
                        String mobile = mOriginalValues.get(i).getCustomer_mobile();
                        // Name is tested before mobile with else-if, so a customer matching both
                        // is added once. Each match is added as a new model built from the same
                        // six fields, not as the original object.
                        if (name.toLowerCase().contains(constraint.toString()))  {
                            FilteredArrList.add(new RecentCustomerModel(mOriginalValues.get(i).getCustomer_name(),mOriginalValues.get(i).getCustomer_profile(),
                                    mOriginalValues.get(i).getCustomer_address(),mOriginalValues.get(i).getCustomer_gender(),
                                    mOriginalValues.get(i).getCustomer_id(),mOriginalValues.get(i).getCustomer_mobile()));
                        }
                        else if (mobile.toLowerCase().contains(constraint.toString()))  {
                            FilteredArrList.add(new RecentCustomerModel(mOriginalValues.get(i).getCustomer_name(),mOriginalValues.get(i).getCustomer_profile(),
                                    mOriginalValues.get(i).getCustomer_address(),mOriginalValues.get(i).getCustomer_gender(),
                                    mOriginalValues.get(i).getCustomer_id(),mOriginalValues.get(i).getCustomer_mobile()));
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }
}
