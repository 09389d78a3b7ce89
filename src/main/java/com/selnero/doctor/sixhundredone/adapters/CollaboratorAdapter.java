/*
 * Lists collaborators with their number, status and a User/Admin role spinner, and sends role
 * changes and removals to the server. A spinner pick made after a touch calls
 * change_collaborator_role, and a tap on remove calls removeRequest. Both show a progress dialog
 * and post a command through WSInteraction with this adapter as the listener. onWSResultEvent
 * dismisses the dialog and shows the server's message; after a successful cancellation it asks the
 * hosting AddCollaborator to drop the row at pos. The fields userSelect, role and pos are shared
 * by all rows, not kept per row.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.AddCollaborator;
import com.selnero.doctor.sixhundredone.datamodels.CollaboratorList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDCancelCollaboratorRequest;
import com.selnero.doctor.sixhundredone.network.cmds.CMDChangeCollaboratorRole;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.FontTypeface;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;
import java.util.List;

public class CollaboratorAdapter extends BaseAdapter implements WSEventListener {
    private ArrayList<CollaboratorList> data;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Set by a touch on a spinner and cleared once its change is sent. Otherwise onItemSelected
     * ignores selections fired by setSelection while rows are bound, so binding sends no
     * role-change requests.
     */
    boolean userSelect;
    /**
     * The role label last sent from a spinner.
     */
    String role;
    /**
     * Position of the row whose remove link was tapped last; onWSResultEvent removes this index
     * when the cancellation succeeds, and each later tap replaces it.
     */
    int pos;

    public CollaboratorAdapter(Context aContext,  ArrayList<CollaboratorList> listData) {
        data = listData;
        context = aContext;
        // The context must support inflation and, for removals, must be an AddCollaborator,
        // because onWSResultEvent casts it to one.
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.add_collaborator_list_row, parent, false);

            holder.mainll = (LinearLayout) convertView.findViewById(R.id.mainll);
            holder.llbottom = (LinearLayout) convertView.findViewById(R.id.llbottom);
            holder.spinner = (Spinner) convertView.findViewById(R.id.spinner);

            holder.txtContactNumber = (TextView) convertView.findViewById(R.id.txtcontactnumber);
            holder.remove = (TextView) convertView.findViewById(R.id.remove);
            holder.txtCollaboratorStatus = (TextView) convertView.findViewById(R.id.txtCollaboratorStatus);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtContactNumber.setTypeface(FontTypeface.getTypeFace(context, "Roboto-Light.ttf"));

        // Only collaborators whose status is Active, in any case, show the bottom section of the
        // row.
        if(data.get(position).getCol_status().equalsIgnoreCase("Active")){
            holder.llbottom.setVisibility(View.VISIBLE);
        } else {
            // hidden again for a recycled row
            holder.llbottom.setVisibility(View.GONE);
        }

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeRequest(data.get(position).getCol_id());
                pos=position;
            }
        });

        holder.txtCollaboratorStatus.setText(data.get(position).getCol_status());
        holder.txtContactNumber.setText(data.get(position).getCol_mobile());

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // Index 0 is User and index 1 is Admin; the role check below and the label sent to the
        // server both rely on this order.
        categories.add("User");
        categories.add("Admin");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        holder.spinner.setAdapter(dataAdapter);

        // Any role other than USER, ignoring case, selects Admin; for example a stored role of
        // User selects index 0, while Admin or an empty role selects index 1.
        if(data.get(position).getCol_role().equalsIgnoreCase("USER"))
            holder.spinner.setSelection(0);
        else
            holder.spinner.setSelection(1);



        // Returning false lets the spinner handle the touch as usual, so it still opens its
        // drop-down; the listener only marks the next selection as the user's.
        holder.spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userSelect = true;
                return false;
            }
        });

        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int selectedPosition, long id) {

                // A user pick posts the chosen label as the new role and also stores it in the
                // model, so rebinding this row selects the same entry without waiting for the
                // server.
                if(userSelect) {
                    role = (String) adapterView.getItemAtPosition(selectedPosition);
                    change_collaborator_role(role, data.get(position).getCol_id());
                    data.get(position).setCol_role(role);
                    // Cleared again, so a later rebind's setSelection sends nothing.
                    userSelect = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout mainll;
        LinearLayout llbottom;
        TextView txtContactNumber;
        Spinner spinner;
        TextView remove;
        TextView txtCollaboratorStatus;
    }

    /**
     * Shows the progress dialog before posting; onWSResultEvent dismisses it on success and
     * failure alike.
     */
    public void change_collaborator_role(String role, String col_id) {
        Util.showProDialog(context);
        Cmd cmd = new CMDChangeCollaboratorRole();
        cmd.addData("role", role);
        cmd.addData("col_id", col_id);
        WSInteraction wSInteraction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
        wSInteraction.execute();
    }

    /**
     * Posts a cancellation for the given collaborator id; the row leaves the list only after a
     * successful reply, through onWSResultEvent.
     */
    public void removeRequest(String col_id) {
        Util.showProDialog(context);
        Cmd cmd = new CMDCancelCollaboratorRequest();
        cmd.addData("col_id", col_id);
        WSInteraction wSInteraction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
        wSInteraction.execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            // The action string tells which request the reply belongs to; a successful reply with
            // any other action only dismisses the dialog.
            if(nResponse.action.equals("change_collaborator_role")) {
                Util.showCenteredToast(context,nResponse.getMessage());
            }
            else if(nResponse.action.equals("cancel_collaborator_request")){
                Util.showCenteredToast(context,nResponse.getMessage());
                ((AddCollaborator)context).removeItem(pos);
            }

        } else {
            // A failed reply shows the server's message and leaves the list unchanged, so a failed
            // removal keeps its row.
            Util.showCenteredToast(context,nResponse.getMessage());
        }

    }
}
