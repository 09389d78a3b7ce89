/*
 * Binds a list of prescription steps to cards that show a step's title, a search field and its
 * tags in a flowing RecyclerView, while a row titled "Dummy" shows only the add-step layout. Tag
 * lists, tag adapters and the title, tag-list and no-tags views of each bound step are held in
 * parallel lists indexed by the step's place in the full list mArrayList, even when data holds a
 * filtered subset. Tag and step changes are posted through WSInteraction with this adapter as
 * listener; their arguments are kept in fields first, which onWSResultEvent reads to update the
 * stored lists and views when the response arrives. Three AppGlobals flags choose what each bind
 * pass stores, and getValue turns the selected tags of active steps into the JSON handed to the
 * prescription fragment when a template is saved.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.TagsAdapter;
import com.selnero.doctor.sixhundredone.datamodels.ResponseDocumentList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the WSEventListener of every request it sends, so both step and tag responses come back
 * to onWSResultEvent, and as a Filterable whose filter swaps data for the rows of mArrayList that
 * match a query.
 */
public class TabCategoryStepsAdapter extends RecyclerView.Adapter<TabCategoryStepsAdapter.ViewHolder> implements Filterable, WSEventListener {
    /**
     * Tag adapter of each step, at the step's index in mArrayList; entries stay null until the
     * step is first bound, and the response handler updates and notifies the adapter found here.
     */
    ArrayList<TabCategoryStepsTagAdapter> tag_adapter_list = new ArrayList<TabCategoryStepsTagAdapter>();
    /**
     * Tag list of each step, by the same index; a list is handed to the step's tag adapter when
     * that adapter is made, and is set as its data after tags are added.
     */
    ArrayList<ArrayList> tag_arraylist_list = new ArrayList<ArrayList>();
    /**
     * Tag names waiting to be sent, filled from the add-tag dialog or the search field, joined
     * with commas for an ADD request and matched in order against the returned tag ids. Cleared
     * after a successful add and whenever the template dialog opens.
     */
    ArrayList<String> names = new ArrayList<String>();
    /**
     * Title view of each step's row, by index; its entry is passed as the change payload after a
     * step rename.
     */
    ArrayList<TextView> step_title_list = new ArrayList<TextView>();
    /**
     * Tag RecyclerView of each step's row, by index, so a response can show or hide a step's tags
     * without a rebind.
     */
    ArrayList<RecyclerView> step_tag_recycler_list = new ArrayList<RecyclerView>();
    /**
     * No-tags text of each step's row, by index; shown in place of the tag list when the step has
     * no tags.
     */
    ArrayList<TextView> step_no_tag_list = new ArrayList<TextView>();
    /**
     * Rows on screen. It is the same list as mArrayList until a filter publishes another one,
     * after which a row's position here no longer matches its index in mArrayList.
     */
    public ArrayList<TabDataModal> data;
    /**
     * Working variable holding the tag adapter most recently built during binding.
     */
    TabCategoryStepsTagAdapter tabCategoryStepsTagAdapter;
    /**
     * Search field of the row that last opened the add-tag dialog or pressed add in its search; a
     * successful ADD clears its text.
     */
    EditText search_text;
    /**
     * Arguments of the last tab_manage_step_tag call, kept for its response: tag_position is the
     * tag's place in the step's tag list and step_position the step's index in mArrayList.
     */
    int tag_position, step_position;
    /**
     * Reset by getValue and set by getSelectedTags when a tag is marked YES, so it reflects the
     * selections only right after a getValue call.
     */
    boolean is_any_data_selected = false;

    /**
     * tag_add_dialog is cancelled by a successful ADD started from it; template_name_dialog asks
     * for the name a template is saved under.
     */
    Dialog tag_add_dialog, template_name_dialog, steps_dialog;
    GridView add_tag_list;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * tag_name and action_type come from the last tag request, step_title and step_action_type
     * from the last step request, and add_sub_catg_from records whether an ADD started from
     * "AddDialog" or "Search".
     */
    String tag_name, action_type, step_title, step_action_type, category_id, sub_category_id, add_sub_catg_from, template_id;
    /**
     * Position in data of the row whose step was last renamed or deleted; the step response and
     * markStepInactive both use it.
     */
    int step_action_position;
    /**
     * A fresh empty list made at each bind; it becomes a new step's tag list when notify_add_data
     * names that row.
     */
    ArrayList<TabDataModal> pres_catg_steps_tag_list;
    /**
     * Set when the add-tag dialog opens or the rename item is chosen; the keyboard toggles in the
     * other handlers reuse that instance.
     */
    InputMethodManager imm;
    TagsAdapter gridViewAdapter;
    TabPrescriptionFragment tabPrescriptionFragment;
    /**
     * Full, unfiltered list of steps; its indexes are the keys of every per-step list above.
     */
    private ArrayList<TabDataModal> mArrayList;

    /**
     * The global flags are reset here so the first bind pass stores every row's adapter and views
     * afresh.
     */
    public TabCategoryStepsAdapter(Context context, ArrayList<TabDataModal> data, String category_id, String sub_category_id, TabPrescriptionFragment tabPrescriptionFragment, String template_id, Dialog steps_dialog) {
        names.clear();
        AppGlobals.notify_data = 0;
        AppGlobals.notify_delete_data = -1;
        AppGlobals.notify_add_data = -1;
        tag_arraylist_list.clear();
        tag_adapter_list.clear();
        step_title_list.clear();
        step_tag_recycler_list.clear();
        step_no_tag_list.clear();
        this.steps_dialog = steps_dialog;
        this.category_id = category_id;
        this.sub_category_id = sub_category_id;
        this.tabPrescriptionFragment = tabPrescriptionFragment;
        this.data = data;
        this.mArrayList = data;
        this.context = context;
        this.template_id = template_id;
        this.layoutInflater = LayoutInflater.from(context);
        // Every step has its tag list from the start, at its index in the full list; its adapter
        // and views are stored there when it is bound.
        addTagLists();
        // Pads the four view and adapter lists with nulls to the tag-list count so that set(index,
        // ...) during binding stays in range. For example, 5 rows give 4 tag lists from
        // addTagLists, and 4 nulls in each of these lists.
        for (int i = 0; i < tag_arraylist_list.size(); i++) {
            step_title_list.add(null);
            tag_adapter_list.add(null);
            step_tag_recycler_list.add(null);
            step_no_tag_list.add(null);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each card is inflated against the parent and then given wrap-content LinearLayout params
        // in place of those from the layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.tab_steps_layout, parent, false);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ViewHolder recyclerViewHolder = new ViewHolder(itemView);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A row whose title equals "Dummy", ignoring case, skips everything below and only shows
        // the add-step layout, in the else branch at the end.
        if (!data.get(position).getStep_title().equalsIgnoreCase("Dummy")) {
            // This row's own views.
            RecyclerView tab_catg_steps_list = holder.tab_catg_steps_list;
            TextView no_tags_txt = holder.no_tags_txt;
            // The per-step lists are kept by the step's index in the full list, which a filtered
            // row's position is not.
            final int index = mArrayList.indexOf(data.get(position));
            // INACTIVE steps, such as ones deleted through markStepInactive(), show the delete layout instead
            // of the tag area.
            if (data.get(position).getStep_status().equalsIgnoreCase("INACTIVE")) {
                holder.delete_step_layout.setVisibility(View.VISIBLE);
                holder.add_step_layout.setVisibility(View.GONE);
                holder.already_added_steps_layout.setVisibility(View.GONE);
            } else {
                holder.add_step_layout.setVisibility(View.GONE);
                holder.delete_step_layout.setVisibility(View.GONE);
                holder.already_added_steps_layout.setVisibility(View.VISIBLE);
            }
            // Every bind starts out of rename mode, so a row rebound after a successful rename
            // shows the new title in the text view.
            holder.rename_title.setVisibility(View.GONE);
            holder.tab_steps_heade_text.setVisibility(View.VISIBLE);
            holder.menu_icon.setVisibility(View.VISIBLE);
            holder.cancel.setVisibility(View.GONE);
            holder.tab_steps_heade_text.setText((data.get(position).getStep_title()));
            // A new FlowLayoutManager per bind lets tags wrap onto further lines; auto-measure
            // lets the list size itself to its content.
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            flowLayoutManager.setAutoMeasureEnabled(true);
            tab_catg_steps_list.setLayoutManager(flowLayoutManager);
            // The step's tags were parsed once, by addTagLists; a newly added step starts empty.
            pres_catg_steps_tag_list = new ArrayList<>();
            // Shows the list as soon as the step's JSON carries tags; the check at the end of this
            // method then settles visibility from the stored list.
            if (data.get(position).getTags_list().length() > 0) {
                tab_catg_steps_list.setVisibility(View.VISIBLE);
                no_tags_txt.setVisibility(View.GONE);
            }
            // While notify_delete_data is 1, the tag adapter is rebuilt over the step's stored
            // list. This adapter is given the row's position rather than its index and is not put
            // in tag_adapter_list. The flag drops back to -1 when the row whose position equals
            // step_position binds.
            if (AppGlobals.notify_delete_data == 1) {
                tabCategoryStepsTagAdapter = new TabCategoryStepsTagAdapter(context, tag_arraylist_list.get(index), TabCategoryStepsAdapter.this, data.get(position).getStep_id(), position);
                tab_catg_steps_list.setAdapter(tabCategoryStepsTagAdapter);
                if (tag_arraylist_list.get(index).size() > 0) {
                    tab_catg_steps_list.setVisibility(View.VISIBLE);
                    no_tags_txt.setVisibility(View.GONE);
                }
                if (position == step_position) {
                    AppGlobals.notify_delete_data = -1;
                }
            }
            // Binding the last row also clears the delete flag, so it cannot carry into a later
            // pass even if no row matched step_position.
            if (data.size() - 1 == position) {
                AppGlobals.notify_delete_data = -1;
            }
            // notify_data is 0 only on the first pass after construction. During that pass each
            // bound row stores its adapter and views at its step's index, over those of an earlier
            // bind, such as one before the steps were filtered.
            if (AppGlobals.notify_data == 0) {
                step_title_list.set(index, holder.tab_steps_heade_text);
                // On this pass the adapter is given the step's index, the same key under which it
                // and the row's views are stored.
                tabCategoryStepsTagAdapter = new TabCategoryStepsTagAdapter(context, tag_arraylist_list.get(index), TabCategoryStepsAdapter.this, data.get(position).getStep_id(), index);
                tab_catg_steps_list.setAdapter(tabCategoryStepsTagAdapter);
                tag_adapter_list.set(index, tabCategoryStepsTagAdapter);
                step_tag_recycler_list.set(index, tab_catg_steps_list);
                step_no_tag_list.set(index, no_tags_txt);
            }
            // When notify_add_data names this position, a new empty tag list, this row's adapter
            // and its views are appended to the ends of the per-step lists, and the flag returns
            // to -1 so later binds skip this. It relies on the new step's index in mArrayList
            // equalling the lists' old size: with 4 stored lists the step must sit at index 4 for
            // get(index) to return the list just added.
            if (AppGlobals.notify_add_data == position) {
                pres_catg_steps_tag_list.clear();
                tag_arraylist_list.add(pres_catg_steps_tag_list);
                AppGlobals.notify_add_data = -1;
                step_title_list.add(holder.tab_steps_heade_text);
                tabCategoryStepsTagAdapter = new TabCategoryStepsTagAdapter(context, tag_arraylist_list.get(index), TabCategoryStepsAdapter.this, data.get(position).getStep_id(), index);
                tab_catg_steps_list.setAdapter(tabCategoryStepsTagAdapter);
                tag_adapter_list.add(tabCategoryStepsTagAdapter);
                step_tag_recycler_list.add(tab_catg_steps_list);
                step_no_tag_list.add(no_tags_txt);
            }
            // Once a rename has set notify_data to 1 and no add or delete is pending, rebinding
            // reattaches an adapter on the stored list and stores it and the row's views at the
            // step's index. It never appends another entry.
            if (AppGlobals.notify_data == 1 && AppGlobals.notify_add_data == -1 && AppGlobals.notify_delete_data == -1) {
                step_tag_recycler_list.set(index, tab_catg_steps_list);
                step_no_tag_list.set(index, no_tags_txt);
                // An empty stored list hides the tag view and keeps whatever adapter it already
                // had; only a non-empty list gets a new adapter.
                if (tag_arraylist_list.get(index).size() == 0) {
                    tab_catg_steps_list.setVisibility(View.GONE);
                    no_tags_txt.setVisibility(View.VISIBLE);
                } else {
                    tabCategoryStepsTagAdapter = new TabCategoryStepsTagAdapter(context, tag_arraylist_list.get(index), TabCategoryStepsAdapter.this, data.get(position).getStep_id(), index);
                    tab_catg_steps_list.setAdapter(tabCategoryStepsTagAdapter);
                    tag_adapter_list.set(index, tabCategoryStepsTagAdapter);
                    tab_catg_steps_list.setVisibility(View.VISIBLE);
                    no_tags_txt.setVisibility(View.GONE);
                }
            }

            // The watcher captures index, so each keystroke reaches whatever adapter is stored for
            // the step at that moment, including one replaced by a later bind.
            holder.tab_tag_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence character, int i, int i1, int i2) {


                    if (character.length() == 0) {
                        holder.add_tag_search.setVisibility(View.GONE);
                        holder.clear_tag_search.setVisibility(View.GONE);
                    } else {
                        holder.add_tag_search.setVisibility(View.VISIBLE);
                        holder.clear_tag_search.setVisibility(View.VISIBLE);

                    }
                    // Search text filters only this step's tag adapter. An empty query hides
                    // the add and clear buttons.
                    if (tag_adapter_list.get(index) != null) {
                        tag_adapter_list.get(index).getFilter().filter(character);
                    }


                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Opens a dialog for the template name; both of its buttons build the template from
            // the selected tags of all steps, not only this row's.
            holder.save_template.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    names.clear();
                    template_name_dialog = new Dialog(context);
                    template_name_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    template_name_dialog.setContentView(R.layout.tab_template_name_layout);
                    final AutoCompleteTextView add_step_tags = (AutoCompleteTextView) template_name_dialog.findViewById(R.id.add_step_tags);
                    final CardView template_yes = (CardView) template_name_dialog.findViewById(R.id.template_yes);
                    CardView template_no = (CardView) template_name_dialog.findViewById(R.id.template_no);
                    TextView tab_add_tag_title = (TextView) template_name_dialog.findViewById(R.id.tab_add_tag_title);
                    tab_add_tag_title.setText("Template Name");
                    add_step_tags.setHint("Enter Template Name");
                    String template_name = "";
                    // A stored name with text after a colon splits into two or more parts and
                    // leaves the field empty; one without, such as "Cold", is prefilled with the
                    // cursor after its last character. "a:b" splits into 2 parts, while "a:" gives
                    // 1, since String.split drops trailing empty parts.
                    String[] separated = AppGlobals.template_name.split(":");
                    if (separated.length > 1) {
                        template_name = "";
                        add_step_tags.setText(template_name);
                    } else {
                        template_name = AppGlobals.template_name;
                        add_step_tags.setText(template_name);
                        add_step_tags.setSelection(template_name.length());
                    }
                    template_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            final String template_name = add_step_tags.getText().toString();
                            // An empty name only shows an error and keeps the dialog open.
                            // Otherwise getValue has to run before the check, because it resets
                            // is_any_data_selected and sets it again from the current selections;
                            // the dialog then closes whether or not anything was saved.
                            if (template_name.equalsIgnoreCase("")) {
                                add_step_tags.setError("Enter Template Name");
                            } else {
                                final String template = getValue();
                                if (!is_any_data_selected) {
                                    Toast.makeText(context, "Please select minimum one tag", Toast.LENGTH_SHORT).show();
                                } else {
                                    tabPrescriptionFragment.tab_add_template(template, template_name);
                                }
                                template_name_dialog.cancel();
                            }


                        }
                    });
                    // Effectively final copy for the inner class: the other button saves under the
                    // prefilled name, or an empty one, without reading the field.
                    String finalTemplate_name = template_name;
                    template_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String template = getValue();
                            if (!is_any_data_selected) {
                                Toast.makeText(context, "Please select minimum one tag", Toast.LENGTH_SHORT).show();
                            } else {
                                tabPrescriptionFragment.tab_add_template(template, finalTemplate_name);
                            }
                            template_name_dialog.cancel();
                        }
                    });

                    template_name_dialog.show();
                    // Window changes follow show(): the background is made transparent so only the
                    // layout's own drawing shows, and the dialog spans the screen width.
                    template_name_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    template_name_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            });


            // Opens a full-screen dialog for queuing several tag names for this step, picked from
            // suggestions or typed, and sending them in one ADD request.
            holder.add_new_tag.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    tag_add_dialog = new Dialog(context);
                    tag_add_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    tag_add_dialog.setContentView(R.layout.tab_add_tag_dialog);
                    add_tag_list = (GridView) tag_add_dialog.findViewById(R.id.taglayout);
                    final RelativeLayout layout = (RelativeLayout) tag_add_dialog.findViewById(R.id.layout);
                    RelativeLayout close_dialog = (RelativeLayout) tag_add_dialog.findViewById(R.id.close_dialog);
                    final CardView upload_tags = (CardView) tag_add_dialog.findViewById(R.id.upload_tags);
                    final AutoCompleteTextView add_step_tags = (AutoCompleteTextView) tag_add_dialog.findViewById(R.id.add_step_tags);
                    // Suggestions come from Util.tab_get_category_key_list for this adapter's
                    // category.
                    final ArrayAdapter<String> keyword_adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, Util.tab_get_category_key_list(category_id, context));
                    add_step_tags.setAdapter(keyword_adapter);
                    // names outlives the dialog, so names queued in an earlier, unsent opening are
                    // shown again here.
                    if (names.size() > 0) {
                        layout.setVisibility(View.VISIBLE);
                        gridViewAdapter = new TagsAdapter(context, names);
                        add_tag_list.setAdapter(gridViewAdapter);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                    // Marks this row's search field as the one a successful ADD clears.
                    search_text = holder.tab_tag_search;
                    add_step_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Picking a suggestion queues it, rebuilds the grid of queued names
                            // and empties the input for the next one.
                            names.add(keyword_adapter.getItem(position));
                            if (names.size() > 0) {
                                layout.setVisibility(View.VISIBLE);
                                gridViewAdapter = new TagsAdapter(context, names);
                                add_tag_list.setAdapter(gridViewAdapter);
                                add_step_tags.setText("");
                            } else {
                                layout.setVisibility(View.GONE);
                            }

                        }
                    });

                    TextView save_tags = (TextView) tag_add_dialog.findViewById(R.id.add_tags);
                    save_tags.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String tag_name = add_step_tags.getText().toString();
                            // An empty entry only shows an error; any other text is queued exactly
                            // as typed.
                            if (tag_name.equalsIgnoreCase("")) {
                                add_step_tags.setError("Please Enter Tag Name");
                            } else {
                                names.add(tag_name);
                                if (names.size() > 0) {
                                    layout.setVisibility(View.VISIBLE);
                                    gridViewAdapter = new TagsAdapter(context, names);
                                    add_tag_list.setAdapter(gridViewAdapter);
                                    add_step_tags.setText("");
                                } else {
                                    layout.setVisibility(View.GONE);
                                }

                            }

                        }
                    });
                    upload_tags.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            add_sub_catg_from = "AddDialog";
                            // Queued names are joined with commas, so "Fever" and "Cough" become
                            // "Fever,Cough"; the request uses tag id "0" and tag position 0 and
                            // targets this step's index in mArrayList, not its row position.
                            String tag_name = TextUtils.join(",", names);
                            // Toggles back the keyboard that was forced open when the dialog
                            // appeared.
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            tab_manage_step_tag(data.get(position).getStep_id(), "ADD", tag_name, "0", 0, index);
                        }
                    });
                    add_tag_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Tapping a queued name removes it, using its grid position as its
                            // place in names.
                            names.remove(position);
                            if (names.size() > 0) {
                                layout.setVisibility(View.VISIBLE);
                                gridViewAdapter = new TagsAdapter(context, names);
                                add_tag_list.setAdapter(gridViewAdapter);
                            } else {
                                layout.setVisibility(View.GONE);
                            }

                        }
                    });
                    close_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast needs context to be a TabActivity. The keyboard is toggled
                            // only when visible, so closing never opens it.
                            if (Util.isKeyboardVisible((TabActivity) context)) {
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                tag_add_dialog.cancel();
                            } else {
                                tag_add_dialog.cancel();
                            }
                        }
                    });
                    tag_add_dialog.show();
                    // imm is first set here, after show(), and SHOW_FORCED opens the keyboard for
                    // the tag input.
                    imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    tag_add_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    tag_add_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                }
            });


            // The row menu offers deleting and renaming the step.
            holder.menu_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, holder.menu_icon);
                    //inflating menu from xml resource
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.tab_steps_menu, popup.getMenu());
                    popup.getMenu();
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_step_delete:
                                    // Delete sends the row's position in data; on success the
                                    // response marks that row INACTIVE instead of removing it.
                                    tab_mangage_step(data.get(position).getStep_id(), "", "DELETE", category_id, sub_category_id, position);
                                    break;
                                case R.id.action_step_edit:
                                    // Rename mode swaps the title for an edit field and a cancel
                                    // button and forces the keyboard open; nothing is sent until
                                    // save_rename is tapped.
                                    holder.rename_title.setVisibility(View.VISIBLE);
                                    holder.tab_steps_heade_text.setVisibility(View.GONE);
                                    holder.menu_icon.setVisibility(View.GONE);
                                    holder.cancel.setVisibility(View.VISIBLE);
                                    holder.tab_steps_heade_edittext.requestFocus();
                                    imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                    break;

                            }
                            return true;
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });
            holder.save_rename.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // An empty name only shows an error. Otherwise the keyboard is toggled shut
                    // and an UPDATE with the new title is sent; the title changes locally only
                    // when the response reports success.
                    if (holder.tab_steps_heade_edittext.getText().toString().equalsIgnoreCase("")) {
                        holder.tab_steps_heade_edittext.setError("Please Enter Step Name");
                    } else {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        tab_mangage_step(data.get(position).getStep_id(), holder.tab_steps_heade_edittext.getText().toString(), "UPDATE", category_id, sub_category_id, position);
                    }

                }
            });
            holder.cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Leaves rename mode without sending anything; the typed text stays in the
                    // edit field.
                    holder.tab_steps_heade_edittext.clearFocus();
                    holder.rename_title.setVisibility(View.GONE);
                    holder.tab_steps_heade_text.setVisibility(View.VISIBLE);
                    holder.menu_icon.setVisibility(View.VISIBLE);
                    holder.cancel.setVisibility(View.GONE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                }
            });
            holder.add_tag_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Sends the search text as a single new tag for this step: names is reset to
                    // just that text, so the comma join returns it unchanged, and the "Search"
                    // origin makes the response leave the add-tag dialog alone.
                    search_text = holder.tab_tag_search;
                    add_sub_catg_from = "Search";
                    names.clear();
                    String tag_name = holder.tab_tag_search.getText().toString();
                    names.add(tag_name);
                    String template_tag_name = TextUtils.join(",", names);
                    tab_manage_step_tag(data.get(position).getStep_id(), "ADD", template_tag_name, "0", 0, index);
                }
            });
            holder.clear_tag_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Emptying the field also fires the watcher, which hides both buttons and
                    // passes the empty text to this step's tag filter.
                    holder.tab_tag_search.setText("");
                }
            });
            // Final tag-area visibility follows the stored list for this step, whichever
            // branch above ran.
            if (tag_arraylist_list.get(index).size() == 0) {
                tab_catg_steps_list.setVisibility(View.GONE);
                no_tags_txt.setVisibility(View.VISIBLE);
            } else {
                tab_catg_steps_list.setVisibility(View.VISIBLE);
                no_tags_txt.setVisibility(View.GONE);

            }
        } else {
            // Dummy rows show the add-step layout and hide the step content; none of the listeners
            // above are attached to them.
            holder.add_step_layout.setVisibility(View.VISIBLE);
            holder.already_added_steps_layout.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Counts the rows on screen, so after filtering only the matches.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions; RecyclerView uses them only when stable ids are turned on.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView only reuses a holder at the
        // position it was created for and never rebinds it at another.
        return position;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; performFiltering runs off the main thread and reads
        // only mArrayList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Lowercasing uses the default locale, on both the query and each name.
                String charString = charSequence.toString().toLowerCase();

                // An empty query restores the full list. Otherwise a row matches, once, when its
                // lowercased catg_name contains any word of the lowercased query. data is left to
                // publishResults, on the main thread.
                ArrayList<TabDataModal> results;
                if (charString.isEmpty()) {

                    results = mArrayList;
                } else {

                    // Words are split on runs of whitespace and each word is tested against every
                    // step, so rows come out grouped by the first word they match. For "eye skin",
                    // rows containing "eye" come first in list order, then rows containing only
                    // "skin". A leading space yields an empty first word, which every name
                    // contains, so every row matches.
                    String[] splitStr = charString.split("\\s+");
                    ArrayList<TabDataModal> filteredList = new ArrayList<>();
                    for (int i = 0; i < splitStr.length; i++) {
                        for (TabDataModal step : mArrayList) {
                            if (step.getCatg_name().toLowerCase().contains(splitStr[i]) && !filteredList.contains(step)) {
                                filteredList.add(step);
                            }

                        }
                    }
                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // From here positions refer to the filtered rows, while every per-step list stays
                // keyed by mArrayList index.
                data = (ArrayList<TabDataModal>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Posts an ADD, UPDATE or DELETE for a step's tags. Its arguments are kept in fields first,
     * since onWSResultEvent reads them when the "tab_manage_step_tag" response arrives, and a
     * second call before that response replaces them. The progress dialog shown here is dismissed
     * by the handler.
     */
    public void tab_manage_step_tag(String step_id, String action_type, String tag_name, String tag_id, int tag_position, int step_position) {
        this.tag_position = tag_position;
        this.tag_name = tag_name;
        this.action_type = action_type;
        this.step_position = step_position;
        Util.showProDialog(context);
        Cmd cmd = new CMD_tab_manage_step_tag();
        cmd.addData("step_id", step_id);
        cmd.addData("action_type", action_type);
        cmd.addData("tag_name", tag_name);
        cmd.addData("tag_id", tag_id);
        WSInteraction wsInteraction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseDocumentList.class, TabCategoryStepsAdapter.this);
        wsInteraction.execute();

    }

    /**
     * Posts an UPDATE or DELETE for a step; step_action_position is the row's position in data,
     * and the title, action and position are kept for the "tab_mangage_step" branch of
     * onWSResultEvent.
     */
    public void tab_mangage_step(String step_id, String step_title, String action_type, String category_id, String sub_category_id, int step_action_position) {
        this.step_action_type = action_type;
        this.step_action_position = step_action_position;
        Util.showProDialog(context);
        this.step_title = step_title;
        Cmd cmd = new CMD_tab_mangage_step();
        cmd.addData("step_id", step_id);
        cmd.addData("action_type", action_type);
        cmd.addData("step_title", step_title);
        cmd.addData("category_id", category_id);
        cmd.addData("sub_category_id", sub_category_id);
        WSInteraction wsInteraction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseDocumentList.class, TabCategoryStepsAdapter.this);
        wsInteraction.execute();

    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // Responses are told apart by action. Each branch reads "status" and "message" from the
        // JSON body; the message is toasted whatever the status, and only status 1 changes local
        // state.
        if (nResponse.action.equals("tab_manage_step_tag")) {
            try {
                JSONObject jsonObject = new JSONObject(nResponse.respStr);
                int status = Integer.parseInt(jsonObject.getString("status"));
                String message = jsonObject.getString("message");
                if (status == 1) {
                    if (action_type.equalsIgnoreCase("ADD")) {
                        // The response carries one id per queued name, comma-separated, and each
                        // pair is inserted at the front in turn, so new tags lead the list in the
                        // order they were queued. With existing [A], names [X, Y] and tag_id
                        // "7,8", the list becomes [X(7), Y(8), A]; new tags start unselected.
                        String tag_id = jsonObject.getString("tag_id");
                        String get_tag_id[] = tag_id.split(",");
                        for (int i = 0; i < get_tag_id.length; i++) {
                            TabDataModal tabDataModal = new TabDataModal();
                            tabDataModal.setTag_id(get_tag_id[i]);
                            tabDataModal.setTag_title(names.get(i));
                            tabDataModal.setTag_selected("NO");
                            tag_arraylist_list.get(step_position).add(i, tabDataModal);

                        }
                        // Points the adapter at the stored list, so the inserted tags are what it
                        // shows when notified below.
                        tag_adapter_list.get(step_position).data = tag_arraylist_list.get(step_position);
                        // Only an ADD from the dialog closes it; the remembered search field is
                        // cleared in both cases.
                        if (add_sub_catg_from.equalsIgnoreCase("AddDialog")) {
                            tag_add_dialog.cancel();
                        }
                        search_text.setText("");
                        if (tag_adapter_list.get(step_position).data.size() > 0) {
                            step_tag_recycler_list.get(step_position).setVisibility(View.VISIBLE);
                            step_no_tag_list.get(step_position).setVisibility(View.GONE);
                        } else {
                            step_tag_recycler_list.get(step_position).setVisibility(View.GONE);
                            step_no_tag_list.get(step_position).setVisibility(View.VISIBLE);

                        }
                        names.clear();
                        tag_adapter_list.get(step_position).notifyDataSetChanged();
                    } else if (action_type.equalsIgnoreCase("UPDATE")) {
                        // Renames the tag at tag_position both in the stored list and in the
                        // adapter's data after calling cancel_dialog on the step's adapter, then
                        // redraws just that item.
                        ArrayList<TabDataModal> list = tag_arraylist_list.get(step_position);
                        list.get(tag_position).setTag_title(tag_name);
                        tag_adapter_list.get(step_position).cancel_dialog();
                        tag_adapter_list.get(step_position).data.get(tag_position).setTag_title(tag_name);
                        tag_adapter_list.get(step_position).notifyItemChanged(tag_position);

                    } else if (action_type.equalsIgnoreCase("DELETE")) {

                        // Removes the tag at tag_position from the adapter's data, redraws the
                        // whole list and switches to the no-tags text when none remain.
                        tag_adapter_list.get(step_position).data.remove(tag_position);
                        tag_adapter_list.get(step_position).notifyDataSetChanged();
                        if (tag_adapter_list.get(step_position).data.size() > 0) {
                            step_tag_recycler_list.get(step_position).setVisibility(View.VISIBLE);
                            step_no_tag_list.get(step_position).setVisibility(View.GONE);
                        } else {
                            step_tag_recycler_list.get(step_position).setVisibility(View.GONE);
                            step_no_tag_list.get(step_position).setVisibility(View.VISIBLE);

                        }
                    }
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                Util.dimissProDialog();
            } catch (JSONException e) {
                Util.dimissProDialog();
                e.printStackTrace();
            }
        } else if (nResponse.action.equals("tab_mangage_step")) {
            try {
                JSONObject jsonObject = new JSONObject(nResponse.respStr);
                int status = Integer.parseInt(jsonObject.getString("status"));
                String message = jsonObject.getString("message");
                if (status == 1) {
                    if (step_action_type.equalsIgnoreCase("UPDATE")) {
                        // step_action_position is a position in data, so it is turned into the
                        // mArrayList index before the stored views are touched. Setting
                        // notify_data to 1 makes later binds use the rebind branch instead of the
                        // first-pass store.
                        data.get(step_action_position).setStep_title(step_title);
                        AppGlobals.notify_data = 1;
                        int index = mArrayList.indexOf(data.get(step_action_position));
                        if (tag_adapter_list.get(index).data.size() > 0) {
                            step_tag_recycler_list.get(index).setVisibility(View.VISIBLE);
                            step_no_tag_list.get(index).setVisibility(View.GONE);
                        } else {
                            step_tag_recycler_list.get(index).setVisibility(View.GONE);
                            step_no_tag_list.get(index).setVisibility(View.VISIBLE);

                        }
                        // The payload is not read: only the two-argument onBindViewHolder is
                        // overridden, so the row is fully rebound and shows the new title.
                        notifyItemChanged(step_action_position, step_title_list.get(index));
                    } else if (step_action_type.equalsIgnoreCase("DELETE")) {

                        // A deleted step stays in the list, marked INACTIVE, rather than being
                        // removed.
                        markStepInactive();
                    }
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                Util.dimissProDialog();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds {"template_array":[...]} from the active steps of the full list, filtered or not. The
     * last row is left out of the step count, so the tag lists are first trimmed or filled to
     * exactly mArrayList.size() - 1 entries.
     * For example, with 4 rows and 5 stored lists, i = 3 and 4 each drop the last list, leaving 3.
     */
    public String getValue() {
        is_any_data_selected = false;
        // The size is read once, before any removal, so the loop runs once per list originally
        // stored.
        int tag_list_size = tag_arraylist_list.size();
        for (int i = 0; i < tag_list_size; i++) {
            if (mArrayList.size() - 1 <= i) {
                tag_arraylist_list.remove(tag_arraylist_list.size() - 1);
            }
        }
        // When fewer lists are stored than steps, the missing ones are parsed from each step's
        // tags JSON.
        addTagLists();

        // Each active step becomes an object with step_id, step_title and a selected_tag array; a
        // step with nothing selected still appears, with an empty array.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < tag_arraylist_list.size(); i++) {
            JSONObject template_value = new JSONObject();
            // Steps marked INACTIVE by markStepInactive() are left out of the template entirely.
            if (mArrayList.get(i).getStep_status().equalsIgnoreCase("ACTIVE")) {
                try {
                    template_value.put("step_id", mArrayList.get(i).getStep_id());
                    template_value.put("step_title", mArrayList.get(i).getStep_title());
                    template_value.put("selected_tag", getSelectedTags(tag_arraylist_list.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(template_value);
            }

        }
        JSONObject templateObj = new JSONObject();
        try {
            templateObj.put("template_array", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return templateObj.toString();
    }

    /** Parses the tags JSON of each step, up to the add-step row, that has no stored list yet. */
    private void addTagLists() {
        // Starts after the lists already stored, so those are kept, and stops before the last row.
        // With 5 rows and 2 stored lists, rows 2 and 3 are parsed.
        for (int i = tag_arraylist_list.size(); i < mArrayList.size() - 1; i++) {
            JSONArray tag_list_array = mArrayList.get(i).getTags_list();
            ArrayList<TabDataModal> tags = new ArrayList<>();
            try {
                for (int j = 0; j < tag_list_array.length(); j++) {
                    JSONObject tag_json = tag_list_array.getJSONObject(j);
                    TabDataModal tabDataModal = new TabDataModal();
                    tabDataModal.setTag_id(tag_json.optString("tag_id"));
                    tabDataModal.setTag_title(tag_json.optString("tag_name"));
                    // optString returns "" for a missing key, so a tag without "is_selected"
                    // is never sent by getSelectedTags.
                    tabDataModal.setTag_selected(tag_json.optString("is_selected"));
                    tags.add(tabDataModal);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tag_arraylist_list.add(tags);
        }
    }

    /**
     * Returns one object per tag marked YES, ignoring case, each carrying this adapter's
     * template_id; an empty list gives an empty array. Finding any such tag sets
     * is_any_data_selected, which getValue resets beforehand.
     */
    public JSONArray getSelectedTags(ArrayList<TabDataModal> tag_list) {
        JSONArray jsonArray = new JSONArray();
        if (tag_list.size() > 0) {
            for (int i = 0; i < tag_list.size(); i++) {
                JSONObject template_value = new JSONObject();
                try {
                    if (tag_list.get(i).getTag_selected().equalsIgnoreCase("YES")) {
                        template_value.put("tag_id", tag_list.get(i).getTag_id());
                        template_value.put("template_id", template_id);
                        template_value.put("tag_title", tag_list.get(i).getTag_title());
                        jsonArray.put(template_value);
                        is_any_data_selected = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        return jsonArray;
    }

    /**
     * Looks up each card's views once, when the holder is created; the search field's id is
     * tab_tags_search.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tab_steps_heade_text;
        EditText tab_steps_heade_edittext;
        RelativeLayout menu_icon, cancel;
        TextView add_tag_search;
        TextView clear_tag_search;
        RelativeLayout add_new_tag;
        RelativeLayout save_template;
        RelativeLayout add_step_layout, delete_step_layout, already_added_steps_layout;
        ImageView save_rename;
        LinearLayout rename_title;
        EditText tab_tag_search;
        RecyclerView tab_catg_steps_list;
        TextView no_tags_txt;

        public ViewHolder(View view) {
            super(view);
            tab_steps_heade_text = (TextView) view.findViewById(R.id.tab_steps_heade_text);
            tab_steps_heade_edittext = (EditText) view.findViewById(R.id.tab_steps_heade_edittext);
            menu_icon = (RelativeLayout) view.findViewById(R.id.menu_icon);
            cancel = (RelativeLayout) view.findViewById(R.id.cancel);
            no_tags_txt = (TextView) view.findViewById(R.id.no_tags_txt);

            add_tag_search = (TextView) view.findViewById(R.id.add_tag_search);
            clear_tag_search = (TextView) view.findViewById(R.id.clear_tag_search);
            tab_catg_steps_list = (RecyclerView) view.findViewById(R.id.tab_catg_steps_list);
            save_template = (RelativeLayout) view.findViewById(R.id.save_template);
            add_new_tag = (RelativeLayout) view.findViewById(R.id.add_new_tag);
            add_step_layout = (RelativeLayout) view.findViewById(R.id.add_step_layout);
            delete_step_layout = (RelativeLayout) view.findViewById(R.id.delete_step_layout);
            already_added_steps_layout = (RelativeLayout) view.findViewById(R.id.already_added_steps_layout);
            rename_title = (LinearLayout) view.findViewById(R.id.rename_title);
            save_rename = (ImageView) view.findViewById(R.id.save_rename);
            tab_tag_search = (EditText) view.findViewById(R.id.tab_tags_search);

        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Only passes the setting on to RecyclerView.Adapter.
        super.setHasStableIds(hasStableIds);
    }

    public void markStepInactive() {
        // Uses the position from the last tab_mangage_step call; the rebind shows the delete
        // layout for that row, and getValue leaves the step out of templates.
        data.get(step_action_position).setStep_status("INACTIVE");
        notifyItemChanged(step_action_position);

    }
}
