package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.ResponseServiceAddress;
import com.selnero.doctor.sixhundredone.datamodels.ServiceAddressModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_hospital_get_address_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The places where the doctor practises; a tap opens that address with its map.
 */
public class HospitalStaffAddressListActivity extends BaseActivity implements WSEventListener {
    private ArrayList<ServiceAddressModel> addressList = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_list);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HospitalStaffAddressListActivity.this, HospitalAddressDetailPage.class);
                intent.putExtra("ID", addressList.get(position).getAddress_id());
                startActivity(intent);
            }
        });
        Util.showProDialog(this);
        Cmd cmd = new CMD_hospital_get_address_list();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseServiceAddress.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            addressList = ((ResponseServiceAddress) nResponse.data).getAddress_list();
            ArrayList<String> places = new ArrayList<>();
            for (ServiceAddressModel address : addressList) {
                places.add(address.getPlace() + "\n" + address.getAddress());
            }
            list.setAdapter(new ArrayAdapter<>(this, R.layout.dashboard_item, R.id.title, places));
        } else {
            Util.showCenteredToast(this, nResponse.getMessage());
        }
    }
}
