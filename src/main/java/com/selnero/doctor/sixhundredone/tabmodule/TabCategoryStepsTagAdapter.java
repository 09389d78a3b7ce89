/*
 * Keeps two references to one tag list, the full one and the shown one, which start as the same
 * object. A filter replaces only the shown one, and binding, counting, taps and the edit dialog
 * all take their positions from it. Tag objects are flipped in place, so every list holding them
 * sees the change. Edits are not made here: the dialog passes the step id and position given at
 * construction, plus the tag's row, to the steps adapter's tab_manage_step_tag with UPDATE or
 * DELETE.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;

import java.util.ArrayList;

/**
 * One step's tags. A tap selects or unselects a tag for the template; a long press opens a dialog
 * that renames or deletes it through the step adapter, which closes the dialog on a rename.
 */
public class TabCategoryStepsTagAdapter extends RecyclerView.Adapter<TabCategoryStepsTagAdapter.ViewHolder> implements Filterable {
    /**
     * The rows on screen: the list passed in until a filter runs, then the filter's result, so
     * every position used in this class is a position in the filtered view.
     */
    public ArrayList<TabDataModal> data;
    /**
     * The full list that each filter pass searches; it is the same list object that was passed in,
     * not a copy.
     */
    private ArrayList<TabDataModal> mArrayList;
    private Context context;
    private TabCategoryStepsAdapter stepsAdapter;
    private String step_id;
    private int step_position;
    /**
     * The dialog from the most recent long press; each long press builds a new one and replaces
     * this reference, so cancel_dialog reaches only the last one opened.
     */
    private Dialog tag_dialog;

    public TabCategoryStepsTagAdapter(Context context, ArrayList<TabDataModal> data, TabCategoryStepsAdapter stepsAdapter, String step_id, int step_position) {
        this.context = context;
        this.data = data;
        this.mArrayList = data;
        this.stepsAdapter = stepsAdapter;
        this.step_id = step_id;
        this.step_position = step_position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tab_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tag_name.setText(data.get(position).getTag_title());
        // Selection is kept as the strings YES and NO, matched ignoring case; any other value,
        // including an empty one, draws as unselected.
        holder.tag_name.setBackgroundResource(data.get(position).getTag_selected().equalsIgnoreCase("YES") ? R.color.tag_selected : R.color.tag_unselected);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Closes the last edit dialog without touching the list.
     */
    public void cancel_dialog() {
        tag_dialog.cancel();
    }

    /**
     * Only the row number is fixed when the dialog opens; the tag's id and title are read from
     * data when a button is clicked.
     */
    private void tagDialog(final int position) {
        tag_dialog = new Dialog(context);
        tag_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tag_dialog.setContentView(R.layout.tab_tag_edit_dialog);
        final EditText tag_edit_name = (EditText) tag_dialog.findViewById(R.id.tag_edit_name);
        tag_edit_name.setText(data.get(position).getTag_title());
        tag_dialog.findViewById(R.id.tag_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rename sends the edited text with the tag's id and row, and leaves the dialog
                // open.
                stepsAdapter.tab_manage_step_tag(step_id, "UPDATE", tag_edit_name.getText().toString(), data.get(position).getTag_id(), position, step_position);
            }
        });
        tag_dialog.findViewById(R.id.tag_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete closes the dialog first and sends the tag's stored title, not the edited
                // text.
                tag_dialog.cancel();
                stepsAdapter.tab_manage_step_tag(step_id, "DELETE", data.get(position).getTag_title(), data.get(position).getTag_id(), position, step_position);
            }
        });
        tag_dialog.show();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a lower-cased substring test on the title; for example "fe" keeps
                // both "Fever" and "Coffee".
                String charString = charSequence.toString().toLowerCase();
                ArrayList<TabDataModal> filteredList = new ArrayList<>();
                for (TabDataModal tag : mArrayList) {
                    if (tag.getTag_title().toLowerCase().contains(charString)) {
                        filteredList.add(tag);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // An empty query brings back the full list object itself rather than a copy of it.
                filterResults.values = charString.isEmpty() ? mArrayList : filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the shown list and redraws every row; the full list is left as it was.
                data = (ArrayList<TabDataModal>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tag_name;

        public ViewHolder(View view) {
            super(view);
            tag_name = (TextView) view.findViewById(R.id.tag_name);
            tag_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current place in data, and the flip
                    // changes the shared tag object, so the full list sees it too.
                    TabDataModal tag = data.get(getAdapterPosition());
                    tag.setTag_selected(tag.getTag_selected().equalsIgnoreCase("YES") ? "NO" : "YES");
                    notifyItemChanged(getAdapterPosition());
                }
            });
            tag_name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the tap listener does not also
                    // toggle the tag.
                    tagDialog(getAdapterPosition());
                    return true;
                }
            });
        }
    }
}
