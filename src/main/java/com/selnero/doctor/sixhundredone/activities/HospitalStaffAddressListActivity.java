/*
 * Asks ServerListActivity to load the address list. lines turns the reply into one text row per
 * address, and a tap opens that address's detail page. lines keeps the parsed addresses so a
 * tapped position can be mapped back to its address id.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnero.doctor.sixhundredone.datamodels.ResponseServiceAddress;
import com.selnero.doctor.sixhundredone.datamodels.ServiceAddressModel;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_hospital_get_address_list;

import java.util.ArrayList;

/**
 * The places where the doctor practises; a tap opens that address with its map.
 */
public class HospitalStaffAddressListActivity extends ServerListActivity {
    private ArrayList<ServiceAddressModel> addressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(new CMD_hospital_get_address_list(), ResponseServiceAddress.class);
    }

    @Override
    ArrayList<String> lines(Object data) {
        // Replaced on every call, so tap positions always index the most recent reply.
        addressList = ((ResponseServiceAddress) data).getAddress_list();
        ArrayList<String> places = new ArrayList<>();
        for (ServiceAddressModel address : addressList) {
            // Rows are built in list order, so row i is address i. Each row has two lines: the
            // place, then the address.
            places.add(address.getPlace() + "\n" + address.getAddress());
        }
        return places;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped address's id is passed to the detail page as ID.
        startActivity(new Intent(this, HospitalAddressDetailPage.class).putExtra("ID", addressList.get(position).getAddress_id()));
    }
}
