/*
 * Lists a hospital's doctors, its departments and an alphabet index in three RecyclerViews, all
 * loaded by one web-service call and filtered locally by the search box. onCreate binds the views
 * and requests CALL_PHONE when it is missing. It then sets the layout managers and loads offset 0
 * with an empty search; the refresh button repeats that load. onWSResultEvent refills the shared
 * lists and builds new adapters over them, from both successful and failed responses. The text
 * watcher filters the doctor and department adapters only when their lists are non-empty, because
 * those adapters stay null until a response has filled them.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.HospitalDepartmentAdapter;
import com.selnero.doctor.sixhundredone.adapters.HospitalMainAdapter;
import com.selnero.doctor.sixhundredone.adapters.HospitalScrollAdapter;
import com.selnero.doctor.sixhundredone.datamodels.AlphaBetList;
import com.selnero.doctor.sixhundredone.datamodels.DepartmentListModel;
import com.selnero.doctor.sixhundredone.datamodels.HospitalDoctorListModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseDoctorDepartment;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_hospital_get_doctor_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;
import java.util.Random;

public class HospitalDoctorMgtActivity extends BaseActivity implements WSEventListener {
    ImageView back, refresh,searchtype;
    EditText search;
    TextView txtNosharedfiles,txtNosharedfiles2 ;

    /**
     * Request code passed with the CALL_PHONE permission request.
     */
    private static final int REQUEST_PHONE_CALL = 2345;
    String searchflag;

    /**
     * These lists are reused: each response clears and refills them, and the adapters are built
     * over the same objects.
     */
    ArrayList<HospitalDoctorListModel> list = new ArrayList<>();
    ArrayList<DepartmentListModel> listdept = new ArrayList<>();
    ArrayList<AlphaBetList> alphalist = new ArrayList<>();
    /**
     * Null until a response carries doctors (success) or a non-null doctor array (failure);
     * filterDoctor and the text watcher depend on it existing.
     */
    HospitalMainAdapter adapter;
    HospitalScrollAdapter alphabetAdapter;
    HospitalDepartmentAdapter departmentAdapter;
    RecyclerView mainrec, deptrec, siderec;
    /**
     * Holds the offset of the most recent request, set in hospital_get_doctor_list.
     */
    int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_doctor_mgmt);
        deptrec = (RecyclerView) findViewById(R.id.deptrec);
        mainrec = (RecyclerView) findViewById(R.id.mainrec);
        siderec = (RecyclerView) findViewById(R.id.siderec);
        back = (ImageView) findViewById(R.id.back);
        refresh = (ImageView) findViewById(R.id.refresh);
        searchtype = (ImageView) findViewById(R.id.searchtype);
        search = (EditText) findViewById(R.id.search);
        FloatingActionButton btn = (FloatingActionButton) findViewById(R.id.fab);
        btn.setVisibility(View.GONE);
        txtNosharedfiles2 = (TextView) findViewById(R.id.txtNosharedfiles2);
        txtNosharedfiles = (TextView) findViewById(R.id.txtNosharedfiles);


        searchflag = "doctor";
        Util.hideKeyBordOnStartup(HospitalDoctorMgtActivity.this);

        // The request is made only when neither ActivityCompat nor ContextCompat reports
        // CALL_PHONE as granted.
        if (ActivityCompat.checkSelfPermission(HospitalDoctorMgtActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HospitalDoctorMgtActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(HospitalDoctorMgtActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_PHONE_CALL);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the first page with an empty search, whatever is typed in the box.
                hospital_get_doctor_list("", 0);


            }
        });
        searchtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Clearing the text fires onTextChanged with an empty string, which hides this
                    // clear icon and filters the lists with "".
                    search.setText("");
                } catch (Exception e) {

                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                if (s.length() > 0) {
                    searchtype.setVisibility(View.VISIBLE);
                } else {
                    searchtype.setVisibility(View.GONE);
                }
                // A non-empty list means a response has already built the adapter, so the filter
                // call is reached only then; an empty list shows the no-results text instead.
                if (list.size() > 0) {
                    adapter.getFilter().filter(s);
                    txtNosharedfiles2.setVisibility(View.GONE);
                } else {
                    txtNosharedfiles2.setVisibility(View.VISIBLE);

                }

                // Same rule for departments and departmentAdapter.
                if (listdept.size() > 0) {
                    departmentAdapter.getFilter().filter(s);
                    txtNosharedfiles.setVisibility(View.GONE);
                } else {
                    txtNosharedfiles.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Departments scroll horizontally; doctors and the alphabet index scroll vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mainrec.setLayoutManager(linearLayoutManager);
        deptrec.setLayoutManager(linearLayoutManager2);
        siderec.setLayoutManager(linearLayoutManager3);
        hospital_get_doctor_list("", offset);
    }

    /**
     * Requires adapter to exist, that is, a response with doctors must have arrived.
     */
    public void filterDoctor(String text) {
        adapter.getFilter().filter(text);
    }

    /**
     * Also records the offset in the field; the reply is parsed into ResponseDoctorDepartment and
     * returned to onWSResultEvent.
     */
    public void hospital_get_doctor_list(String search, int offset) {
        this.offset = offset;
        Util.showProDialog(this);

        Cmd cmd = new CMD_hospital_get_doctor_list();
        cmd.addData("offset", offset);
        cmd.addData("search", search);
        WSInteraction interaction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseDoctorDepartment.class, this);
        interaction.execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // Both progress dialogs are dismissed before the response is examined.
        Util.dimissProDialog();
        Util.dimissProDialog2();
        if (nResponse.isSuccess()) {

            if (nResponse.action.equals("hospital_get_doctor_list")) {
                // All three lists are cleared first, so a reload replaces rows instead of
                // appending to them.
                alphalist.clear();
                listdept.clear();
                list.clear();
                ResponseDoctorDepartment response = (ResponseDoctorDepartment) nResponse.data;
                // On success the three arrays are read directly; the failure branch below checks
                // each one for null.
                for (AlphaBetList lst : response.getAlphabet()) {
                    alphalist.add(lst);
                }
                // setAlphalist runs only for a non-empty alphabet.
                if (alphalist.size() > 0) {
                    setAlphalist(alphalist);
                }
                for (DepartmentListModel lst : response.getDepartment()) {
                    listdept.add(lst);

                }
                if (listdept.size() > 0) {
                    for (int i = 0; i < listdept.size(); i++) {
                        Random rnd = new Random();
                        // Each department gets a new random opaque colour on every load: alpha 255
                        // and three channels from nextInt(256), each 0 to 255, for example
                        // argb(255, 12, 200, 7).
                        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                        listdept.get(i).setColor(color);
                        // Every department starts unselected after a load.
                        listdept.get(i).setIs_selected(false);
                    }
                    departmentAdapter = new HospitalDepartmentAdapter(this, listdept);
                    deptrec.setAdapter(departmentAdapter);
                }
                for (HospitalDoctorListModel lst : response.getList()) {
                    list.add(lst);
                }
                if (list.size() > 0) {
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        // Every doctor row starts collapsed after a load.
                        list.get(i2).setIs_expand(false);
                    }
                    adapter = new HospitalMainAdapter(this, list);
                    mainrec.setAdapter(adapter);
                }

            }
        } else {

            // A failed response may still carry data, so each section is read in its own try
            // block; one section throwing does not stop the others, and a section is replaced only
            // when its array is non-null.
            if (nResponse.action.equals("hospital_get_doctor_list")) {
                ResponseDoctorDepartment response = (ResponseDoctorDepartment) nResponse.data;

                try {
                    if (response.getAlphabet() != null) {
                        alphalist.clear();
                        for (AlphaBetList lst : response.getAlphabet()) {
                            alphalist.add(lst);
                        }
                        if (alphalist.size() > 0) {
                            setAlphalist(alphalist);
                        }
                    }
                } catch (Exception e) {

                }
                try {
                    if (response.getDepartment() != null) {
                        listdept.clear();
                        for (DepartmentListModel lst : response.getDepartment()) {
                            listdept.add(lst);

                        }
                        if (listdept.size() > 0) {
                            // Same random colouring and selection reset as the success branch.
                            for (int i = 0; i < listdept.size(); i++) {
                                Random rnd = new Random();
                                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                                listdept.get(i).setColor(color);
                                listdept.get(i).setIs_selected(false);
                            }
                            departmentAdapter = new HospitalDepartmentAdapter(this, listdept);
                            deptrec.setAdapter(departmentAdapter);
                        }
                    }
                } catch (Exception e) {

                }
                try {
                    if (response.getList() != null) {
                        list.clear();
                        for (HospitalDoctorListModel lst : response.getList()) {
                            list.add(lst);
                        }
                        if (list.size() > 0) {
                            for (int i2 = 0; i2 < list.size(); i2++) {
                                list.get(i2).setIs_expand(false);
                            }
                        }
                        // A new adapter for an empty list too, so no filtered copy of the old rows stays drawn.
                        adapter = new HospitalMainAdapter(this, list);
                        mainrec.setAdapter(adapter);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds a new HospitalScrollAdapter on every call rather than updating the existing one.
     */
    public void setAlphalist(ArrayList<AlphaBetList> alphalist) {
        alphabetAdapter = new HospitalScrollAdapter(this, alphalist);
        siderec.setAdapter(alphabetAdapter);

    }

}
