/*
 * Posts service_id to the server, then writes each field of the reply's "data" object as a "key:
 * value" line in the text view. Both a failed response and a reply that cannot be parsed show the
 * server's message instead.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_appointment_service_detail;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * One service (extra "ID") as the server holds it, a line for each of its fields.
 */
public class AppointmentServiceDetailActivity extends PlainActivity implements WSEventListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cmd cmd = new CMD_get_appointment_service_detail();
        // A missing ID is sent as 0.
        cmd.addData("service_id", getIntent().getIntExtra("ID", 0));
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        TextView text = (TextView) findViewById(R.id.text);
        if (!nResponse.isSuccess()) {
            text.setText(nResponse.getMessage());
            return;
        }
        try {
            JSONObject service = new JSONObject(nResponse.respStr).getJSONObject("data");
            StringBuilder lines = new StringBuilder();
            // Lines follow JSONObject's key iteration order, which need not match the order the
            // server sent.
            for (Iterator<String> keys = service.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Nested objects and arrays appear as their JSON text. For example, data
                // {"name":"X","price":200} gives "name: X", a newline, then "price: 200".
                lines.append(key).append(": ").append(service.get(key)).append('\n');
            }
            // trim drops the newline after the last line, along with any surrounding whitespace.
            text.setText(lines.toString().trim());
        } catch (Exception e) {
            text.setText(nResponse.getMessage());
        }
    }
}
