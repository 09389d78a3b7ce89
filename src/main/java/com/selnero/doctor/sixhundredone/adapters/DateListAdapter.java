/*
 * Shows dates in a RecyclerView, splitting each item's "##"-separated string into three labels and
 * highlighting the item whose flag is YES. Selection is stored on the FeedItem objects themselves.
 * setSelected sets every flag to NO, marks one item YES and rebinds all rows, and binding then
 * paints the marked row red and shows its indicator. The static position field records the index
 * of the highlighted row while binding, and all adapter instances share it.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.FeedItem;

import java.util.List;

public class DateListAdapter extends RecyclerView.Adapter<DateListAdapter.CustomViewHolder>{
    private List<FeedItem> feedItemList;
    private Context mContext;
    /**
     * Static, so one value is shared by every instance; it is written only in onBindViewHolder and
     * holds the index of the last bound row flagged YES, so it lags until that row is bound.
     */
    static int position;
    public DateListAdapter(Context context, List<FeedItem> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
    }



    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving the RecyclerView to attach the view.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.doctor_appnmt_days_list, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        FeedItem feedItem = feedItemList.get(i);
        String date=feedItem.getDate();
        String selectedFlag=feedItem.getSelected_date();

        // date is encoded as "date##day##month##year"
        String[] select_date_array=date.split("##");
        // The string needs at least four parts or indexing throws; the fourth part is read but not
        // displayed.
        String selected_date=select_date_array[0];
        String selected_day=select_date_array[1];
        String selected_month=select_date_array[2];
        String year=select_date_array[3];

        customViewHolder.date.setText(selected_date);
        customViewHolder.day.setText(selected_day);
        customViewHolder.month.setText(selected_month);

        // Any flag other than YES, in any case, is drawn unselected; both branches set every color
        // and the visibility because holders are recycled.
        if(selectedFlag.equalsIgnoreCase("YES"))
        {
            customViewHolder.date.setTextColor(Color.RED);
            customViewHolder.day.setTextColor(Color.RED);
            customViewHolder.month.setTextColor(Color.RED);
            customViewHolder.show_selected_.setVisibility(View.VISIBLE);
            position=i;
        }
        else
        {
            customViewHolder.date.setTextColor(Color.BLACK);
            customViewHolder.day.setTextColor(Color.BLACK);
            customViewHolder.month.setTextColor(Color.BLACK);
            customViewHolder.show_selected_.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (null != feedItemList ? feedItemList.size() : 0);
    }



    public void setSelected(int pos) {
        try {

            // Clearing every flag first leaves exactly one YES afterwards; these are the caller's
            // objects, so the caller's list sees the change.
            for(int i=0;i<feedItemList.size();i++)
            {
                feedItemList.get(i).setSelected_date("NO");
            }

            // If pos is out of range, get throws after all flags were cleared, the catch swallows
            // it and notifyDataSetChanged is skipped, so rows keep their old look until the next
            // rebind shows none selected.
            feedItemList.get(pos).setSelected_date("YES");


            notifyDataSetChanged();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public static class CustomViewHolder extends RecyclerView.ViewHolder  {
        protected TextView date;
        protected TextView day;
        protected TextView month;
        protected RelativeLayout show_selected_;

        public CustomViewHolder(View view) {
            super(view);
            this.date = (TextView) view.findViewById(R.id.dates);
            this.day = (TextView) view.findViewById(R.id.days);
            this.month = (TextView) view.findViewById(R.id.months);

            this.show_selected_ = (RelativeLayout)view.findViewById(R.id.show_selected);
        }


    }
}
