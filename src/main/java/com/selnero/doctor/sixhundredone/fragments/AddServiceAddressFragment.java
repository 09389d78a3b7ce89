/*
 * Shows a checkable list of addresses not yet assigned to a service and posts the chosen address
 * ids back to the server for that service. onCreateView reads the service id and an ADD/EDIT flag
 * from the arguments, wires the buttons and requests the list. onWSResultEvent receives both
 * server replies and tells them apart by action name. The list reply fills addressList and builds
 * a fresh adapter, whose selectedIds the Next and Save handlers read, deduplicate and send. The
 * tap field records which button sent the last assignment request, so the reply can either move on
 * to the staff step in ADD mode or return to the service detail screen in EDIT mode.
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
import com.selnero.doctor.sixhundredone.datamodels.ResponseServiceAddress;
import com.selnero.doctor.sixhundredone.datamodels.ServiceAddressModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDAddAppointmentPlaceToService;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.network.cmds.GetUnassignedAddressByService;
import com.selnero.doctor.sixhundredone.utilities.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class AddServiceAddressFragment extends Fragment implements WSEventListener {
    View view;

    RecyclerView lvstaffList;
    /**
     * The adapter keeps a reference to this same list rather than a copy, so clearing and
     * refilling it in onWSResultEvent changes the rows the adapter reads.
     */
    ArrayList<ServiceAddressModel> addressList = new ArrayList<>();
    android.content.Context mContext;
    /**
     * Null until the first list reply arrives, because setAddressList is the only place it is
     * assigned; the Next and Save handlers read the selection from it.
     */
    AddressServiceAdapter adapter;
    LinearLayout  rl;

    /**
     * The service the addresses are attached to. It falls back to 0 when the arguments lack an ID
     * entry, and it is sent with both requests.
     */
    int serviceId;
    /**
     * The mode from the FLAG argument, compared case-insensitively against EDIT and ADD to choose
     * the visible buttons and where a successful save leads.
     */
    private String flag;
    private TextView next, save;
    /**
     * Set to NEXT or SAVE just before an assignment request, so the asynchronous reply knows which
     * button caused it.
     */
    String tap;
    int offset;
    Button back;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
             view = inflater.inflate(R.layout.addserviceaddress, container, false);
        // Toggles the soft keyboard as the page opens.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        Bundle bundle = getArguments();
        ((AddService) getActivity()).setTitle("Add Address");
        if (bundle != null) {
            flag = bundle.getString("FLAG");
            serviceId = bundle.getInt("ID", 0);
        }
        save = (TextView) view.findViewById(R.id.save);
        next = (TextView) view.findViewById(R.id.next);
        back = (Button) view.findViewById(R.id.back);
        rl = (LinearLayout) view.findViewById(R.id.rl);
        back = (Button) view.findViewById(R.id.back);
        next = (TextView) view.findViewById(R.id.next);
        // In EDIT mode Back replaces Next; in any other mode Next is shown and Back is hidden.
        if (flag.equalsIgnoreCase("EDIT")) {
            back.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);

        } else {
            back.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AppointmentServiceDetailActivity.class);
                i.putExtra("ID", serviceId);
                // CLEAR_TOP brings an existing detail screen to the front and drops the activities
                // above it. The host activity is then finished so that going back does not return
                // here.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> selectedIds = adapter.getSelectedIds();
                // selectedIds can hold the same id more than once, because each bind of a
                // pre-checked row adds it while count is 1. The set drops the copies, so [7, 7,
                // 12] becomes two ids sent.
                HashSet<Integer> uniqueIds = new HashSet<Integer>(selectedIds);
                if (uniqueIds.size() > 0) {
                    tap = "NEXT";
                    Integer[] IDS = new Integer[uniqueIds.size()];
                    // toArray fills the presized array and returns it, giving the Integer[] the
                    // command expects.
                    add_appointment_place_to_service(uniqueIds.toArray(IDS));
                } else {
                    Toast.makeText(getActivity(), "Please Select Address", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Follows the same selection path as Next, but is tagged SAVE so that the reply returns to
        // the detail screen in EDIT mode.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> selectedIds = adapter.getSelectedIds();
                HashSet<Integer> uniqueIds = new HashSet<Integer>(selectedIds);
                if (uniqueIds.size() > 0) {
                    tap = "SAVE";
                    Integer[] IDS = new Integer[uniqueIds.size()];
                    add_appointment_place_to_service(uniqueIds.toArray(IDS));
                } else {
                    Toast.makeText(getActivity(), "Please Select Address", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lvstaffList = (RecyclerView) view.findViewById(R.id.lvstafflist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        lvstaffList.setLayoutManager(mLayoutManager);

        // Always starts at offset 0; the reply replaces the contents of addressList rather than
        // appending to them.
        getAddressList(0);
        return view;

    }

    /**
     * Posts the service id and the chosen place ids. A progress dialog stays up until
     * onWSResultEvent dismisses it. No response class is passed, and the handler checks this reply
     * only for success and action.
     */
    public void add_appointment_place_to_service(Integer[] ids) {
        Util.showProDialog(getActivity());
        Cmd cmd = new CMDAddAppointmentPlaceToService();
        cmd.addData("service_id", serviceId);
        cmd.addData("place_ids_array",  ids);

        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }
    /**
     * Requests the addresses not yet assigned to the service. ResponseServiceAddress is the type
     * that onWSResultEvent casts the reply data to.
     */
    public void getAddressList(int ofset) {
        Util.showProDialog(getActivity());
        Cmd cmd = new GetUnassignedAddressByService();
        cmd.addData("offset", ofset);
        cmd.addData("service_id", serviceId);
        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseServiceAddress.class, this);
        interaction.execute();
    }
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // The dialog is dismissed first for every reply, success or failure, matching the
        // showProDialog call made before each request.
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {

            // Replies are matched by the action string the server returns, not by which method
            // sent the request.
            if (nResponse.action.equals("get_unassigned_address_list_by_service")) {
                addressList.clear();
                ResponseServiceAddress responseList = (ResponseServiceAddress) nResponse.data;
                for (ServiceAddressModel model : responseList.getAddress_list()) {
                    addressList.add(model);
                }
                setAddressList();
            }
            else  if (nResponse.action.equals("add_appointment_place_to_service")) {
                // NEXT moves on only in ADD mode, and SAVE navigates only in EDIT mode. The other
                // pairings leave the screen as it is after a successful request.
                if (tap.equalsIgnoreCase("NEXT")) {
                    if(flag.equalsIgnoreCase("ADD")){
                        // The next step of the add flow receives the same service id and the ADD
                        // flag.
                        AddServiceStaffFragment frag = new AddServiceStaffFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("ID", serviceId);
                        bundle.putString("FLAG", "ADD");
                        frag.setArguments(bundle);
                        Util.loadFragment(getActivity(), R.id.addserviceFragContainer, frag, true);
                        getActivity().overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
                    }
                } else if (tap.equalsIgnoreCase("SAVE")) {
                    if(flag.equalsIgnoreCase("EDIT")) {
                        Intent i = new Intent(getActivity(), AppointmentServiceDetailActivity.class);
                        i.putExtra("ID", serviceId);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        getActivity().finish();
                    }

                }
            }
        } else {
            // On failure the server's message is shown and no fields change, so the user can press
            // the button again.
            Util.showCenteredToast(getActivity(), nResponse.getMessage());
        }
    }
    private void setAddressList() {
        // rl is shown only when there is at least one address to pick.
        if(addressList.size()>0){
            rl.setVisibility(View.VISIBLE);
        }else{
            rl.setVisibility(View.GONE);
        }
        // A new adapter is built on each list reply, which also starts an empty selectedIds list
        // and resets count to 1.
        adapter = new AddressServiceAdapter(getActivity(), addressList);
        lvstaffList.setAdapter(adapter);
    }

    /**
     * Checkbox state lives in the row models, which keeps it correct when views are recycled.
     * selectedIds collects the chosen address ids.
     */
    public class AddressServiceAdapter extends RecyclerView.Adapter<AddressServiceAdapter.ViewHolder> implements RecyclerView.OnItemTouchListener {
        Dashboard context;
        private Context mContext;
        ArrayList<ServiceAddressModel> data;
        TextView textView;
        /**
         * May contain repeats, so callers deduplicate before sending.
         */
        ArrayList<Integer> selectedIds = new ArrayList<Integer>();
        /**
         * Stays 1 until the first checkbox change. While it is 1, binding a checked row records
         * its id; after that, only user changes edit selectedIds.
         */
        int count = 1;

        public AddressServiceAdapter(Context context, ArrayList<ServiceAddressModel> list) {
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
            public TextView place, address;
            CheckBox checkbox;
            public CircleImageView img1;
            public RelativeLayout rlmain;

            public ViewHolder(View v) {
                super(v);
                mView = v;
                rlmain = (RelativeLayout) v.findViewById(R.id.a);
                checkbox = (CheckBox) v.findViewById(R.id.chkbox);
                place = (TextView) v.findViewById(R.id.place);
                address = (TextView) v.findViewById(R.id.address);
                getAdapterPosition();
            }
        }

        @Override
        public AddressServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.serviceaddresslistrow, parent, false);
            AddressServiceAdapter.ViewHolder viewHolder = new AddressServiceAdapter.ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AddressServiceAdapter.ViewHolder holder, final int position) {

            holder.place.setText(data.get(position).getPlace());
            holder.address.setText(data.get(position).getAddress());
            // Checked state is rebuilt from is_associated on every bind. The listener keeps
            // is_associated in step with user changes, so a choice survives rebinding.
            if (data.get(position).getIs_associated().equalsIgnoreCase("YES")) {
                data.get(position).setIs_checked(true);
            } else {
                data.get(position).setIs_checked(false);
            }

            // Detaching the old listener before setChecked stops a recycled holder from reporting
            // the previous row's state as a user change.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(data.get(position).getIs_checked());
            // Seeds the selection from server-associated rows only before any user change;
            // otherwise every later bind would add the ids again.
            if (holder.checkbox.isChecked() && count == 1) {
                selectedIds.add(Integer.valueOf(data.get(position).getAddress_id()));
            }
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is captured at bind time. notifyDataSetChanged below rebinds every
                    // row, so each listener gets a current position.
                    data.get(position).setIs_checked(isChecked);
                    holder.checkbox.setChecked(isChecked);
                    count = count + 1;
                    if (isChecked) {
                        data.get(position).setIs_associated("YES");
                        selectedIds.add(
                                Integer.valueOf(data.get(position).getAddress_id())
                        );
                    } else {
                        data.get(position).setIs_associated("NO");
                        // Every copy of the id is removed, including those added by earlier
                        // binds of a pre-checked row.
                        selectedIds.removeAll(Collections.singleton(
                                Integer.valueOf(data.get(position).getAddress_id())
                        ));
                    }
                    // Rebinding every row refreshes the checkbox state. Because count is now above
                    // 1, these binds add nothing to selectedIds.
                    notifyDataSetChanged();
                }
            });

        }

        /**
         * Returns the live list, not a copy; the fragment wraps it in a HashSet before sending.
         */
        public ArrayList<Integer> getSelectedIds() {
            return selectedIds;
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list directly.
            return data.size();
        }
    }


}
