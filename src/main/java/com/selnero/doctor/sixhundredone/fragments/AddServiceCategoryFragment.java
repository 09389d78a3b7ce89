/*
 * Shows the categories that can be attached to a service as a checkable list and posts the chosen
 * category ids back to the server. onCreateView reads the service id and the ADD/EDIT flag, wires
 * the buttons and requests the list. onWSResultEvent handles both replies and tells them apart by
 * action name. The list reply fills categoryList and builds a new adapter, whose selectedIds the
 * Save handler deduplicates and sends. After a successful save the screen returns to the service
 * detail activity unless the flag is ADD.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.AddService;
import com.selnero.doctor.sixhundredone.activities.AppointmentServiceDetailActivity;
import com.selnero.doctor.sixhundredone.datamodels.ResponseServiceCategory;
import com.selnero.doctor.sixhundredone.datamodels.ServiceCategoryListModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDAddAppointmentCategoryToService;
import com.selnero.doctor.sixhundredone.network.cmds.CMDGetAppointmentServiceListByCategory;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class AddServiceCategoryFragment  extends Fragment implements WSEventListener {

    View view;

    RecyclerView lvstaffList;
    /**
     * Shared by reference with the adapter. It is cleared and refilled on each list reply, so it
     * is never appended to.
     */
    ArrayList<ServiceCategoryListModel> categoryList = new ArrayList<>();
    android.content.Context mContext;
    /**
     * Assigned only in setCategoryList, after the list reply arrives; Save reads the selection
     * from it.
     */
    AddressCategoryAdapter adapter;
    LinearLayout llsave;

    /**
     * Sent with both requests; it is 0 when the arguments carry no ID entry.
     */
    int serviceId;
    /**
     * Compared case-insensitively with EDIT and ADD to pick the visible buttons and whether a
     * successful save leaves the screen.
     */
    private String flag;
    private TextView save, skip;
    int offset;
    private Button back;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.addresscategory, container, false);
        // Toggles the soft keyboard when the page opens.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        Bundle bundle = getArguments();
        ((AddService) getActivity()).setTitle("Add Department");
        if (bundle != null) {
            serviceId = bundle.getInt("ID", 0);
            flag = bundle.getString("FLAG");
        }

        llsave = (LinearLayout) view.findViewById(R.id.llsave);
        save = (TextView) view.findViewById(R.id.save);
        skip = (TextView) view.findViewById(R.id.skip);
        back = (Button) view.findViewById(R.id.back);
        // EDIT shows Back and hides Skip; any other flag does the reverse.
        if(flag.equalsIgnoreCase("EDIT")){
            back.setVisibility(View.VISIBLE);
            skip.setVisibility(View.GONE);

        }else{
            back.setVisibility(View.GONE);
            skip.setVisibility(View.VISIBLE);
        }

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AppointmentServiceDetailActivity.class);
                i.putExtra("ID", serviceId);
                // CLEAR_TOP reuses an existing detail screen and removes the activities above it.
                // The host is then finished so it is not left behind in the back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> selectedIds = adapter.getSelectedIds();
                // Ids may repeat because pre-checked rows are added on each early bind. The set
                // keeps one of each, so [3, 3, 5] sends two ids.
                HashSet<Integer> uniqueIds = new HashSet<Integer>(selectedIds);
                if (uniqueIds.size() > 0) {
                    Integer[] IDS = new Integer[uniqueIds.size()];
                    add_appointment_category_to_service(uniqueIds.toArray(IDS));
                } else {
                    Toast.makeText(getActivity(), "Please Select Category", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lvstaffList = (RecyclerView) view.findViewById(R.id.lvstafflist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lvstaffList.setLayoutManager(mLayoutManager);

        // The first and only page requested starts at offset 0.
        getCategoryList(0);
        return view;

    }
    /**
     * Posts the service id with the chosen category ids. The progress dialog shown here is
     * dismissed when the reply reaches onWSResultEvent, and with no response class given, only
     * success and action are read.
     */
    public void add_appointment_category_to_service(Integer[] ids) {
        Util.showProDialog(getActivity());
        Cmd cmd = new CMDAddAppointmentCategoryToService();
        cmd.addData("service_id", serviceId);
        cmd.addData("category_ids_array",  ids);

        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }
    /**
     * Requests categories for the service. The reply is cast to ResponseServiceCategory and
     * arrives under the unassigned_service_category_list action.
     */
    public void getCategoryList(int ofset) {
        Util.showProDialog(getActivity());
        Cmd cmd = new CMDGetAppointmentServiceListByCategory();
        cmd.addData("offset", ofset);
        cmd.addData("service_id", serviceId);
        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseServiceCategory.class, this);
        interaction.execute();
    }
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // Dismissed on every reply so the dialog never outlives a request, whatever its outcome.
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            // The action name from the server selects the branch, so the two requests can share
            // one listener.
            if (nResponse.action.equals("unassigned_service_category_list")) {
                categoryList.clear();
                ResponseServiceCategory responseList = (ResponseServiceCategory) nResponse.data;
                for (ServiceCategoryListModel model : responseList.getCategory_list()) {
                    categoryList.add(model);
                }
                setCategoryList();
            }
            else if (nResponse.action.equals("add_appointment_category_to_service")) {
                // In ADD mode a successful save stays on this screen; any other flag returns to
                // the detail screen.
                if(!flag.equalsIgnoreCase("ADD")) {
                    Intent i = new Intent(getActivity(), AppointmentServiceDetailActivity.class);
                    i.putExtra("ID", serviceId);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    getActivity().finish();
                }
            }

        } else {
            // A failed request only shows the server message; the list and the selection stay as
            // they were.
            Util.showCenteredToast(getActivity(), nResponse.getMessage());
        }
    }
    private void setCategoryList() {
        // The save bar is hidden when there are no categories to choose.
        if(categoryList.size()>0){
            llsave.setVisibility(View.VISIBLE);
        }else{
            llsave.setVisibility(View.GONE);
        }
        // Each list reply gets a fresh adapter, so the selection and count start over.
        adapter = new AddressCategoryAdapter(getActivity(), categoryList);
        lvstaffList.setAdapter(adapter);
    }

    public class AddressCategoryAdapter extends RecyclerView.Adapter<AddressCategoryAdapter.ViewHolder> implements RecyclerView.OnItemTouchListener {
        Dashboard context;
        private Context mContext;
        ArrayList<ServiceCategoryListModel> data;
        TextView textView;
        /**
         * Repeats are allowed here, because unchecking removes every copy and Save deduplicates.
         */
        ArrayList<Integer> selectedIds = new ArrayList<Integer>();
        /**
         * While it equals 1, no checkbox has been changed yet, so bound rows that are already
         * checked seed selectedIds. The first user change raises it for good.
         */
        int count = 1;

        public AddressCategoryAdapter(Context context, ArrayList<ServiceCategoryListModel> list) {
            mContext = context;
            data = list;

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public TextView name ;
            CheckBox checkbox;
            public CircleImageView img1;
            public RelativeLayout rlmain;

            public ViewHolder(View v) {
                super(v);
                mView = v;
                rlmain = (RelativeLayout) v.findViewById(R.id.a);
                name = (TextView) v.findViewById(R.id.name);
                img1 = (CircleImageView) v.findViewById(R.id.image);
                checkbox = (CheckBox) v.findViewById(R.id.chkbox);
                getAdapterPosition();
            }
        }

        @Override
        public AddressCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.servicecategorylistrow, parent, false);
            AddressCategoryAdapter.ViewHolder viewHolder = new AddressCategoryAdapter.ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AddressCategoryAdapter.ViewHolder holder, final int position) {

            holder.name.setText(data.get(position).getName());
            Util.loadImage(holder.img1,data.get(position).getImage(), R.drawable.defoult_img1);

            // is_associated is the source of truth: each bind recomputes IsChecked from it, and
            // user changes below write back to it.
            if (data.get(position).getIs_associated().equalsIgnoreCase("YES")) {
                data.get(position).setIsChecked(true);
            } else {
                data.get(position).setIsChecked(false);
            }

            // The listener is cleared first so that setting the recycled checkbox does not fire a
            // change meant for another row.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(data.get(position).getIsChecked());
            // Only before the first user change, so rebinding does not keep adding the same
            // pre-associated ids.
            if (holder.checkbox.isChecked() && count == 1) {
                selectedIds.add(Integer.valueOf(data.get(position).getId()));
            }
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Updates both the model flags and selectedIds so the rebind below shows and
                    // sends the same choice.
                    data.get(position).setIsChecked(isChecked);
                    holder.checkbox.setChecked(isChecked);
                    count = count + 1;
                    if (isChecked) {
                        data.get(position).setIs_associated("YES");
                        selectedIds.add(
                                Integer.valueOf(data.get(position).getId())
                        );
                    } else {
                        data.get(position).setIs_associated("NO");
                        // Every copy of the id is removed, including those added by earlier
                        // binds of a pre-checked row.
                        selectedIds.removeAll(Collections.singleton(
                                Integer.valueOf(data.get(position).getId())
                        ));
                    }
                    // Rebinds all rows with fresh positions; because count is past 1, the binds
                    // leave selectedIds alone.
                    notifyDataSetChanged();
                }
            });

        }

        /**
         * Hands out the adapter's own list, so the caller sees changes made after the call.
         */
        public ArrayList<Integer> getSelectedIds() {
            return selectedIds;
        }

        @Override
        public int getItemCount() {
            // Counts rows straight from the shared category list.
            return data.size();
        }
    }


}
