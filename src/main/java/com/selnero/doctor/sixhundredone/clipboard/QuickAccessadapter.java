/*
 * Shows a RecyclerView of quick-access tiles and sends each tap to a dialog or action on the
 * hosting screen. Binding picks an icon from the tile's type, getFilter narrows the shown tiles by
 * name, and the click listener dispatches on the same type strings. Two list fields share state:
 * mArrayList keeps the full list given to the constructor, while data is what is shown and is
 * replaced by filter results. Each action goes to LiveModeActivity when AppGlobals.CanvasClipflag
 * is 0 and to CanvasClipboardActivity otherwise, so the context must be the activity that matches
 * the flag.
 */
package com.selnero.doctor.sixhundredone.clipboard;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.QuickAccessModel;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

public class QuickAccessadapter extends RecyclerView.Adapter<QuickAccessadapter.ViewHolder> implements Filterable
{
    /**
     * Tiles currently shown; it starts as the same list object as mArrayList and is swapped for
     * the filter's result in publishResults.
     */
    private ArrayList<QuickAccessModel> data;
    /**
     * Full unfiltered list and the source for every filter pass; it is assigned only in the
     * constructor.
     */
    private ArrayList<QuickAccessModel> mArrayList;
    private LayoutInflater layoutInflater;
    /**
     * Used for inflating and resources, and cast on tile clicks to LiveModeActivity or
     * CanvasClipboardActivity depending on AppGlobals.CanvasClipflag.
     */
    private Context context;

    // data is passed into the constructor
    public QuickAccessadapter(Context context, ArrayList<QuickAccessModel> data)
    {
        this.data = data;
        mArrayList = data;
        this.context=context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing false leaves attaching to the RecyclerView while still resolving the row's
        // layout params against the parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.quick_acess_item, parent, false);
        ViewHolder v = new ViewHolder(itemView);
        return v;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {

        // Each type string is compared ignoring case; every branch sets the name text and they
        // differ only in icon. A type matching none of them leaves the holder's icon and text as
        // they were on its previous bind.
        if(data.get(position).getType().equalsIgnoreCase("Add"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.clipboard_add_patient));
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("Folder"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.document_dashboard_fact));
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("Appointment"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.appointment_dashboard));
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("Vaccination"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.children));
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("edit"))
        {
            // no icon of its own; a recycled holder must not keep another tile's
            holder.img1.setImageDrawable(null);
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("tags"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.clipboard_tags));
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("milestone"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.clipboard_milestone));
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("exit"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.clipboard_exit));
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("graph"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.growth_chart_icon));
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("offline"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.clipboard_upload));
            holder.text.setText(data.get(position).getName());
        }
        else if(data.get(position).getType().equalsIgnoreCase("tagging"))
        {
            holder.img1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon2));
            holder.text.setText(data.get(position).getName());
        }
    }

    // total number of rows
    @Override
    public int getItemCount()
    {
        // Counts the shown list, which may be filtered, not mArrayList.
        return data.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, so no state is carried between calls; results reach
        // the adapter through publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // An empty query restores the full list. Otherwise rows are kept when their name
                // contains the query, ignoring case. This runs on a worker thread, so the shown list
                // is left alone until publishResults.
                String charString = charSequence.toString();
                ArrayList<QuickAccessModel> result;

                // For an empty query the result is mArrayList itself, so after publishing, data
                // again refers to the full list.
                if (charString.isEmpty()) {

                    result = mArrayList;
                } else {

                    ArrayList<QuickAccessModel> filteredList = new ArrayList<>();

                    for (QuickAccessModel tile : mArrayList) {

                        // Both sides are lower-cased with the default locale. Example: a tile
                        // named "Tags" with query "AG" is kept, since "tags" contains "ag"; a
                        // query of "xyz" keeps nothing and an empty list is shown.
                        if (tile.getName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(tile);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and redraws every row; mArrayList is untouched, so a
                // later query still searches all tiles.
                data = (ArrayList<QuickAccessModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView text;
        RelativeLayout rlMain;
        ImageView img1;

        /**
         * Views are looked up once per holder. The listener reads the tile from data at click
         * time, so after filtering a tap acts on the filtered tile at that position.
         */
        public ViewHolder(View v)
        {
            super(v);

            text = (TextView) v.findViewById(R.id.text);
            rlMain = (RelativeLayout) v.findViewById(R.id.rlmain);
            img1 = (ImageView) v.findViewById(R.id.img1);

            // The row's root layout is both the click target and the ripple surface.
            Util.applyRippleEffect(rlMain);

            rlMain.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {


                    // Read once and reused for every lookup below, so all branches see the same
                    // tile.
                    int position = getAdapterPosition();
                    // no position while the list is laid out again after a filter change
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The same case-insensitive type strings used in binding choose the action
                    // here. In each branch, CanvasClipflag 0 calls LiveModeActivity and any other
                    // value calls CanvasClipboardActivity.
                    if(data.get(position).getType().equalsIgnoreCase("Add"))
                    {
                        // Add tiles open the host's add-patient dialog.
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            ((LiveModeActivity)context).add_patient_dialog_show();
                        }
                        else
                        {
                            ((CanvasClipboardActivity)context).add_patient_dialog_show();
                        }

                    }
                    else if(data.get(position).getType().equalsIgnoreCase("Folder"))
                    {
                        // Folder, appointment and vaccination tiles open the description dialog
                        // with "FOLDER", "APPOINTMENT" or "CHILD". Each then calls the host's
                        // resetPagenumber, after the dialog call.
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            ((LiveModeActivity)context).description_dialog("FOLDER");
                            ((LiveModeActivity)context).resetPagenumber();

                        }
                        else
                        {
                            ((CanvasClipboardActivity)context).description_dialog("FOLDER");
                            ((CanvasClipboardActivity)context).resetPagenumber();
                        }



                    }
                    else if(data.get(position).getType().equalsIgnoreCase("Appointment"))
                    {
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            ((LiveModeActivity)context).description_dialog("APPOINTMENT");
                            ((LiveModeActivity)context).resetPagenumber();

                        }
                        else
                        {
                            ((CanvasClipboardActivity)context).description_dialog("APPOINTMENT");
                            ((CanvasClipboardActivity)context).resetPagenumber();

                        }

                    }
                    else if(data.get(position).getType().equalsIgnoreCase("Vaccination"))
                    {
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            ((LiveModeActivity)context).description_dialog("CHILD");
                            ((LiveModeActivity)context).resetPagenumber();


                        }
                        else
                        {
                            ((CanvasClipboardActivity)context).description_dialog("CHILD");
                            ((CanvasClipboardActivity)context).resetPagenumber();

                        }


                    }
                    else if(data.get(position).getType().equalsIgnoreCase("edit"))
                    {

                    }
                    else if(data.get(position).getType().equalsIgnoreCase("offline"))
                    {
                        // Offline tiles ask the host for its upload alert, with no other check
                        // here.
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            ((LiveModeActivity)context).upload_alert();

                        }
                        else
                        {
                            ((CanvasClipboardActivity)context).upload_alert();

                        }
                    }
                    else if(data.get(position).getType().equalsIgnoreCase("tagging"))
                    {
                        // Tagging tiles open the host's tagging dialog directly.
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            ((LiveModeActivity)context).taggingdialog();

                        }
                        else
                        {
                            ((CanvasClipboardActivity)context).taggingdialog();

                        }
                    }
                    else if(data.get(position).getType().equalsIgnoreCase("tags"))
                    {


                        // Tags tiles are gated on AppGlobals.visiblegraphs. At 3 or more a
                        // snackbar asks to save the graphs first; at 2 or less tags_dialog opens
                        // with "PRESCRIPTION_TAG".
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            if(AppGlobals.visiblegraphs>2)
                            {
                                Util.showSnackBar(v,"You still have unsaved graphs save to continue");


                            }
                            else
                            {
                                ((LiveModeActivity)context).tags_dialog("PRESCRIPTION_TAG");


                            }

                        }
                        else
                        {
                            if(AppGlobals.visiblegraphs>2)
                            {
                                Util.showSnackBar(v,"You still have unsaved graphs save to continue");

                            }
                            else
                            {
                                ((CanvasClipboardActivity)context).tags_dialog("PRESCRIPTION_TAG");


                            }
                        }


                    }
                    else if(data.get(position).getType().equalsIgnoreCase("milestone"))
                    {


                        // Milestone tiles use the same gate of more than 2 visible graphs, opening
                        // tags_dialog with "CHILD_MILESTONE" when it passes.
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            if(AppGlobals.visiblegraphs>2)
                            {
                                Util.showSnackBar(v,"You still have unsaved graphs save to continue");


                            }
                            else
                            {
                                ((LiveModeActivity)context).tags_dialog("CHILD_MILESTONE");


                            }

                        }
                        else
                        {
                            if(AppGlobals.visiblegraphs>2)
                            {
                                Util.showSnackBar(v,"You still have unsaved graphs save to continue");

                            }
                            else
                            {
                                ((CanvasClipboardActivity)context).tags_dialog("CHILD_MILESTONE");


                            }
                        }


                    }
                    else if(data.get(position).getType().equalsIgnoreCase("graph"))
                    {
                        // The growth chart opens only while AppGlobals.enableGraph is set. The
                        // quick-access panel is closed first, then getGraphList receives
                        // AppGlobals.graphChildId parsed as an int. That string must hold a
                        // decimal integer, or parseInt throws NumberFormatException.
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            if(AppGlobals.enableGraph)
                            {
                                ((LiveModeActivity)context).close_quick_access();

                                ((LiveModeActivity)context).getGraphList(Integer.parseInt(AppGlobals.graphChildId));

                            }

                            else {

                                // When graphs are not enabled, a long snackbar with white
                                // HTML-formatted text asks for a child to be chosen; its "Action"
                                // label gets a null listener.
                                Snackbar snackbar = Snackbar
                                        .make(v, Html.fromHtml("<font color=\"#ffffff\">Select Vaccine Child to show growth chart</font>"), Snackbar.LENGTH_LONG)
                                        .setAction("Action", null);

                                View sbView = snackbar.getView();
                                // The red background comes from resources through ContextCompat
                                // and is set on the snackbar's view.
                                sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));

                                snackbar.show();



                            }

                        }
                        else
                        {
                            // The canvas host takes the same steps as the live-mode branch above.
                            if(AppGlobals.enableGraph)
                            {
                                ((CanvasClipboardActivity)context).close_quick_access();

                                ((CanvasClipboardActivity)context).getGraphList(Integer.parseInt(AppGlobals.graphChildId));

                            }
                            else {

                                Snackbar snackbar = Snackbar
                                        .make(v, Html.fromHtml("<font color=\"#ffffff\">Select Vaccine Child to show growth chart</font>"), Snackbar.LENGTH_LONG)
                                        .setAction("Action", null);

                                View sbView = snackbar.getView();
                                sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));

                                snackbar.show();



                            }

                        }


                    }
                    else if(data.get(position).getType().equalsIgnoreCase("exit"))
                    {
                        // Exit tiles hand over to the host's close_alert.
                        if(AppGlobals.CanvasClipflag==0)
                        {
                            ((LiveModeActivity)context).close_alert();

                        }
                        else
                        {
                            ((CanvasClipboardActivity)context).close_alert();

                        }

                    }

                }
            });
        }
    }
}
