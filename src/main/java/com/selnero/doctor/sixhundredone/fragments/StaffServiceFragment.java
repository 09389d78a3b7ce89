/*
 * Lets the user choose which service the current staff member (AppointmentAddStaff.staffid) offers
 * and saves that choice to the web service. get_appointment_staff_services fills serviceList from
 * its reply and puts a new CustomStaffServiceAdapter on the list. Tapping a row records that row's
 * service id and marks it selected in the adapter. Save sends either the tapped id or, if no row
 * was tapped, the adapter's default service id, and a successful save closes the host activity.
 * Both requests reply to onWSResultEvent.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.AddService;
import com.selnero.doctor.sixhundredone.activities.AppointmentAddStaff;
import com.selnero.doctor.sixhundredone.activities.RecyclerItemClickListener;
import com.selnero.doctor.sixhundredone.adapters.CustomStaffServiceAdapter;
import com.selnero.doctor.sixhundredone.datamodels.AppoinmentStaffServiceModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseAppointmentStaffService;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDGetAppointmentStaffService;
import com.selnero.doctor.sixhundredone.network.cmds.CMDappointment_edit_staff_service;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

public class StaffServiceFragment extends Fragment implements WSEventListener {

    View view;
    EditText edtmsg;
    RecyclerView list;
    private Button save;

    Context mContext;
    CustomStaffServiceAdapter adapter;
    ArrayList<AppoinmentStaffServiceModel> serviceList=new ArrayList<>();
    /**
     * Service id to save; it counts only after a row is tapped, otherwise save replaces it with
     * the adapter's default.
     */
    int id=0;
    /**
     * Stays true until the first row tap, and nothing shown here sets it back.
     */
    boolean useDefaultService=true;
    FloatingActionButton add_service_button;
    /**
     * Becomes yes when the add button opens AddService, so the next onResume reloads the list.
     */
    String refresh="no";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.staffservicefragment, container, false);
        edtmsg = (EditText) view.findViewById(R.id.edtmsg);
        list = (RecyclerView) view.findViewById(R.id.list);
        save = (Button) view.findViewById(R.id.save);
        add_service_button = (FloatingActionButton)view.findViewById(R.id.add_service_button);
        LinearLayoutManager mLayoutManager1;
        mLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // The add button appears only for an ADMIN user in the HOSPITAL category.
        if(AppGlobals.App_category.equalsIgnoreCase("HOSPITAL") && AppGlobals.appointment_user_role.equalsIgnoreCase("ADMIN"))
        {
            add_service_button.setVisibility(View.VISIBLE);
        }
        add_service_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh="yes";
                Intent intent=new Intent(getActivity(),AddService.class);
                intent.putExtra("PARENT","OTHER");
                intent.putExtra("ID",12);
                // The extras and request code 1284 go to AddService; returning from it triggers
                // onResume, which reloads the list because refresh is now yes.
                startActivityForResult(intent,1284);
            }
        });

        list.setLayoutManager(mLayoutManager1);

        list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                useDefaultService=false;
                // The id is read from serviceList at the tapped position, so the list and adapter
                // must hold the same items in the same order.
                id=serviceList.get(position).getService_id();
                adapter.setSelected(position);

            }
        }));

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list nothing is sent and only a toast appears.
                if(serviceList.size()>0)
                {
                    if(useDefaultService==true)
                    {
                        id=adapter.getDefaultServiceId();
                    }
                    appointment_edit_staff_service(id);

                }
                else
                {
                    Toast.makeText(getActivity(),"Please add your service",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }
    @Override
    public void onResume() {

        // super.onResume runs on both paths; refresh is not reset here, so once it is yes every
        // later resume reloads the list.
        if(refresh.equalsIgnoreCase("no")) {

            super.onResume();
        }
        else
        {
            get_appointment_staff_services();
            super.onResume();
        }
    }
    public void get_appointment_staff_services()
    {
        Util.showProDialog2(getActivity());
        Cmd cmd = new CMDGetAppointmentStaffService();
        cmd.addData("staff_id",AppointmentAddStaff.staffid);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseAppointmentStaffService.class, this).execute();
    }
    public void appointment_edit_staff_service(int id)
    {
        Util.showProDialog2(getActivity());
        Cmd cmd = new CMDappointment_edit_staff_service();
        cmd.addData("staff_id", AppointmentAddStaff.staffid);
        cmd.addData("services_id", id);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseAppointmentStaffService.class, this).execute();
    }
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog2();
        if (nResponse.isSuccess()) {
            // The list is emptied on every successful reply, including a save reply, before the
            // action is checked; only a list reply refills it.
            serviceList.clear();
            if(nResponse.action.equals("get_appointment_staff_services"))
            {
                ResponseAppointmentStaffService response=(ResponseAppointmentStaffService)nResponse.data;
                for (AppoinmentStaffServiceModel model : response.getService_list())
                {
                    serviceList.add(model);
                }
                setServiceList();

            }
            else if(nResponse.action.equals("appointment_edit_staff_service"))
            {
                Util.showCenteredToast(getActivity(), nResponse.getMessage());
                // A successful save closes the host activity, ending the add-staff flow.
                getActivity().finish();
            }
        }
        else {

            Util.showCenteredToast(getActivity(), nResponse.getMessage());
        }
    }
    public void setServiceList() {
        // A new adapter is built on each load, so the previous selection mark is lost, while id
        // and useDefaultService keep their earlier values.
        adapter = new CustomStaffServiceAdapter(getActivity(),serviceList);
        list.setAdapter(adapter);
    }
}
