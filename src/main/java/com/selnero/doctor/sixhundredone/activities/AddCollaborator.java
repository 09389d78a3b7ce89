/*
 * Manages the collaborators of one channel, whose id comes from the "ID" intent extra (0 if
 * absent). On create it shows an empty list and asks the server for the current one. The add
 * button, or the empty-list text, opens a dialog where a ten-digit mobile number is typed or
 * picked from the phone's contacts, and that number is then sent as a request. Both server replies
 * handled here replace collaboratorList with the returned collaborators and rebuild the adapter
 * through setlist. The list on screen therefore follows the last reply. Contact picking goes
 * through startActivityForResult with RESULT_PICK_CONTACT, and the picked number is written into
 * the dialog's et_contact field.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.CollaboratorAdapter;
import com.selnero.doctor.sixhundredone.datamodels.CollaboratorList;
import com.selnero.doctor.sixhundredone.datamodels.CollaboratorResponse;
import com.selnero.doctor.sixhundredone.datamodels.Contact;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDSendCollaboratorRequest;
import com.selnero.doctor.sixhundredone.network.cmds.CMDgetCollaboratorList;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.FontTypeface;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

public class AddCollaborator extends Activity implements View.OnClickListener, WSEventListener{

    private ListView lvCollaborator;
    private ImageButton btn_add_collaborator;
    private EditText et_contact;
    private ImageButton imgBtnAMSBack;
    private CollaboratorAdapter adapter;
    private TextView txtNoCollaborator,txtNoChannel;
    private ArrayList<Contact> contactlist = new ArrayList<>();
    private ArrayList<CollaboratorList> collaboratorList = new ArrayList<>();
    Contact contact;
    int channel_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_collaborator);
        // channel_id must be read before init and getCollaboratorList, because every request sends
        // it.
        channel_id = getIntent().getIntExtra("ID", 0);
        init();
        txtNoChannel=(TextView)findViewById(R.id.txtNoChannel);
        getCollaboratorList();
    }

    /**
     * pos is an index into collaboratorList, which setlist also passes to the adapter, so the
     * adapter is told to redraw after the removal.
     */
    public void removeItem(int pos) {
        collaboratorList.remove(pos);
        adapter.notifyDataSetChanged();
    }

    public void getCollaboratorList() {
        // The progress dialog shown here is dismissed at the top of onWSResultEvent, whether or
        // not the call succeeded.
        Util.showProDialog(this);
        Cmd cmd = new CMDgetCollaboratorList();
        cmd.addData("channel_id", channel_id);
        // Passing this activity as the listener routes the reply to onWSResultEvent, where it is
        // told apart from other replies by its action name.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), CollaboratorResponse.class,this).execute();

    }

    public void sendcollaboratorrequest(String number) {
        Util.showProDialog(this);
        Cmd cmd = new CMDSendCollaboratorRequest();
        cmd.addData("channel_id", channel_id);
        cmd.addData("col_mobile", number);
        // The reply to a send is parsed as a CollaboratorResponse, the same type as a list fetch,
        // so a successful send also refreshes the whole list.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), CollaboratorResponse.class,this).execute();

    }


    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {


        // The dialog is dismissed before the success check so a failed call does not leave the
        // spinner showing.
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {

            // Replies are told apart by action name. Any other action, or a failed reply, leaves
            // the list unchanged.
            if (nResponse.action.equals("send_collaborator_request")) {
                // The list is cleared first so the reply replaces the old entries instead of being
                // appended to them.
                collaboratorList.clear();
                CollaboratorResponse response = (CollaboratorResponse) nResponse.data;
                for (CollaboratorList collaborator : response.getCollaborator()) {
                    collaboratorList.add(collaborator);
                }
                setlist();
            }else if(nResponse.action.equals("get_collaborator_list")) {
                collaboratorList.clear();
                CollaboratorResponse response = (CollaboratorResponse) nResponse.data;
                for (CollaboratorList collaborator : response.getCollaborator()) {
                    collaboratorList.add(collaborator);
                }
                setlist();

            }

        }
    }

    /**
     * This request code is how onActivityResult recognizes the contact picker's result.
     */
    final int RESULT_PICK_CONTACT = 9876;

    private void contactPicked(Intent data) {

        contact = new Contact();
        try {

            Uri uri = data.getData();
            // With every query argument null, the query returns all columns of the single phone
            // row the picked URI points to.
            String[] projection = null;
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;
            Cursor cursor;

            cursor = getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            // If the query returns no row or a null cursor, a later call throws, the catch logs
            // it, and the text field is left as it was.
            cursor.moveToFirst();
            int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String num = cursor.getString(phoneIdx);
            String name = cursor.getString(nameIdx);
            cursor.close();
            // Spaces are removed before the prefix check, so "+91 12345 67890" becomes
            // "+911234567890", and substring(3, 13) then yields "1234567890". If fewer than ten
            // digits follow the prefix, substring throws and nothing is filled in.
            num = num.replace(" ", "");

            // strip the country code, keeping the ten-digit number
            if (num.startsWith("+91"))
                num = num.substring(3, 13);

            // Setting the text fires the dialog's TextWatcher, so a ten-digit number swaps "select
            // from contacts" for the add button.
            et_contact.setText(num);
            contact.setName(name);
            contact.setContact(num.trim());
            contactlist.add(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void add_collaborator_dialog(){

        Util.hideKeyBordOnStartup(this);


        final Dialog dialog = new Dialog(AddCollaborator.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_collaborator_dialog);
        dialog.setCancelable(true);
        ImageView cross = (ImageView) dialog.findViewById(R.id.cross);
        final TextView selectfromcontact = (TextView) dialog.findViewById(R.id.selectfromcontact);
        final TextView addcollaborator = (TextView) dialog.findViewById(R.id.addascollaborator);
        // et_contact is reassigned each time a dialog opens, so contactPicked always writes into
        // the most recently opened dialog.
        et_contact = (EditText) dialog.findViewById(R.id.et_contact);
        et_contact.setTypeface(FontTypeface.getTypeFace(this, "Roboto-Light.ttf"));


        addcollaborator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is sent as typed, and the dialog closes at once, before the
                // server replies.
                sendcollaboratorrequest(et_contact.getText().toString().trim());
                dialog.dismiss();
            }
        });


        et_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After each edit exactly one of the two actions is visible: adding only at
                // exactly ten trimmed characters, and picking a contact otherwise.
                if (et_contact.getText().toString().trim().length() == 10){
                    selectfromcontact.setVisibility(View.GONE);
                    addcollaborator.setVisibility(View.VISIBLE);
                }else{
                    addcollaborator.setVisibility(View.GONE);
                    selectfromcontact.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        selectfromcontact.setTypeface(FontTypeface.getTypeFace(this, "Roboto-Light.ttf"));
        addcollaborator.setTypeface(FontTypeface.getTypeFace(this, "Roboto-Light.ttf"));
        selectfromcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickContact(view);
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void init() {
        lvCollaborator=(ListView)findViewById(R.id.lvCollaborator);
        imgBtnAMSBack = (ImageButton) findViewById(R.id.imgBtnAMSBack);
        btn_add_collaborator=(ImageButton) findViewById(R.id.add_collaboator);
        txtNoCollaborator=(TextView)findViewById(R.id.txtNoCollaborator);
        txtNoCollaborator.setTypeface(FontTypeface.getTypeFace(this, "Roboto-Light.ttf"));
        txtNoCollaborator.setOnClickListener(this);
        imgBtnAMSBack.setOnClickListener(this);
        btn_add_collaborator.setOnClickListener(this);

        lvCollaborator.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        setlist();
    }
    public void setlist(){
        // An empty list shows txtNoCollaborator, which is also clickable to open the add dialog.
        if(collaboratorList.size()<=0)
        {
            txtNoCollaborator.setVisibility(View.VISIBLE);
        }else {
            txtNoCollaborator.setVisibility(View.GONE);
        }
        // A new adapter is built on every call, so the list view always reads the current
        // collaboratorList.
        adapter = new CollaboratorAdapter(this, collaboratorList);
        lvCollaborator.setAdapter(adapter);
    }
    public void pickContact(View v) {
        // Picking from Phone.CONTENT_URI returns a URI to one phone data row, which has the NUMBER
        // and DISPLAY_NAME columns read in contactPicked.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Any non-OK result, such as the user backing out of the picker, is only logged. OK
        // results with other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case RESULT_PICK_CONTACT:
                    contactPicked(data);
                    break;
            }
        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.imgBtnAMSBack){
            finish();

            Util.hideKeyBordOnStartup(this);
        }
        else if(view.getId()==R.id.add_collaboator){
            add_collaborator_dialog();
        }
        else if(view.getId()==R.id.txtNoCollaborator){
            add_collaborator_dialog();
        }

    }
}
