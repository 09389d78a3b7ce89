/*
 * Shows search results as cards in a RecyclerView and passes the tapped result to the hosting
 * LiveModeActivity. onBindViewHolder picks each card's icon, tint and queue-badge visibility from
 * the item's data type. Each ViewHolder's card click reads the item at its current adapter
 * position from the same list. It turns that item into a ClipboardPatientModel for the activity.
 * The context given to the constructor must therefore be a LiveModeActivity, or the cast on click
 * fails.
 */
package com.selnero.doctor.sixhundredone.clipboard;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.ClipboardPatientModel;
import com.selnero.doctor.sixhundredone.datamodels.MainSearchModel;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.List;

public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.ViewHolder>
{
    /**
     * The caller's own list object, not a copy; counting, binding and clicks all read it live, so
     * the caller must notify the adapter after changing it.
     */
    private List<MainSearchModel> data;
    private LayoutInflater layoutInflater;
    /**
     * Used for inflating, for resources, and on click cast to LiveModeActivity.
     */
    private Context context;

    // data is passed into the constructor
    public MainSearchAdapter(Context context, List<MainSearchModel> data)
    {
        this.data = data;
        this.context=context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing false leaves attaching to the RecyclerView; the parent is still given so the
        // row's layout params from xml are resolved against it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.main_search_item, parent, false);
        ViewHolder v = new ViewHolder(itemView);
        return v;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        holder.txtname.setText(data.get(position).getName());
        holder.txtmobile.setText(data.get(position).getMobile());

        // The type is compared ignoring case, so "Folder" or "FOLDER" also land here; any type
        // that is neither folder nor appointment falls to the last branch.
        if(data.get(position).getData_type().equalsIgnoreCase("folder"))
        {
            holder.imgcategory.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_thumb));
            holder.imgcategory.setColorFilter(context.getResources().getColor(R.color.yellow));
            holder.txtid.setText(data.get(position).getFolder_id());
            // Hidden on every non-appointment bind because holders are reused, and a row that last
            // showed an appointment would otherwise keep its visible queue badge.
            holder.token_count_layout.setVisibility(View.GONE);

        }
        else if(data.get(position).getData_type().equalsIgnoreCase("Appointment"))
        {
            holder.imgcategory.setImageDrawable(context.getResources().getDrawable(R.drawable.appointment1));
            holder.imgcategory.setColorFilter(context.getResources().getColor(R.color.colorFAB2));
            holder.txtid.setText(data.get(position).getFolder_id());
            // Only appointment rows show the badge, filled from getQueue_number.
            holder.token_count_layout.setVisibility(View.VISIBLE);
            holder.token_count.setText(data.get(position).getQueue_number());
        }
        else
        {
            // Default look for every remaining data type.
            holder.imgcategory.setImageDrawable(context.getResources().getDrawable(R.drawable.children));
            holder.imgcategory.setColorFilter(context.getResources().getColor(R.color.dasboardtabcolor));
            holder.txtid.setText(data.get(position).getFolder_id());
            holder.token_count_layout.setVisibility(View.GONE);

        }
    }

    // total number of rows
    @Override
    public int getItemCount()
    {
        return data.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txtmobile;
        private TextView txtname;
        private TextView txtid;
        private TextView token_count;
        ImageView imgcategory;
        CardView crd;
        /**
         * Wrapper around the queue number; its visibility is set on each bind.
         */
        RelativeLayout token_count_layout;


        public ViewHolder(View v)
        {
            super(v);

            txtmobile = (TextView) v.findViewById(R.id.txtmobile);
            txtname = (TextView) v.findViewById(R.id.txtname);
            txtid = (TextView) v.findViewById(R.id.txtid);
            token_count = (TextView) v.findViewById(R.id.token_count);
            imgcategory = (ImageView) v.findViewById(R.id.imgcategory);
            crd = (CardView) v.findViewById(R.id.crd);
            token_count_layout = (RelativeLayout) v.findViewById(R.id.token_count_layout);
            // The card is the click target for the whole row, so the ripple is applied to it.
            Util.applyRippleEffect(crd);
            crd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // no position while the list is refreshed or the row was just removed
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Builds the record handed to the activity. Appointment id, patient id, age
                    // and gender turn from null into an empty string. Folder id, mobile and name
                    // are passed as they are. The model then goes to setInfo with an empty second
                    // argument, and close_search runs after it.
                    ClipboardPatientModel model=new ClipboardPatientModel();
                    model.setFolder_id(data.get(getAdapterPosition()).getFolder_id());

                    if(data.get(getAdapterPosition()).getAppointment_id()!=null)
                    {
                        model.setAppointment_id(data.get(getAdapterPosition()).getAppointment_id());
                    }
                    else
                    {
                        model.setAppointment_id("");
                    }

                    if(data.get(getAdapterPosition()).getPatient_id()!=null)
                    {
                        model.setPatient_id(data.get(getAdapterPosition()).getPatient_id());
                    }
                    else
                    {
                        model.setPatient_id("");
                    }
                    // Mobile and name are not null-checked, so a null here reaches the model
                    // unchanged.
                    model.setPatient_mobile(data.get(getAdapterPosition()).getMobile());
                    model.setName(data.get(getAdapterPosition()).getName());

                    if(data.get(getAdapterPosition()).getAge()!=null)
                    {
                        model.setAge(data.get(getAdapterPosition()).getAge());
                    }
                    else
                    {
                        model.setAge("");
                    }

                    if(data.get(getAdapterPosition()).getGender()!=null)
                    {
                        model.setGender(data.get(getAdapterPosition()).getGender());
                    }
                    else
                    {
                        model.setGender("");
                    }

                    ((LiveModeActivity)context).setInfo(model,"");
                    ((LiveModeActivity)context).close_search();
                }
            });
        }
    }



}
