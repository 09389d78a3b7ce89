/*
 * Runs the live-mode screen: ten quick-access tiles filtered by a search box, a line showing the
 * live patient, and dialogs that search records, add a patient, pick or type tags, upload notes
 * and list growth entries. The live patient is the clipboard model in AppGlobals. showPatient
 * redraws it on each resume and after setInfo, and patientCmd copies its ids into tag and upload
 * requests. Every request goes through send, and every reply returns to onWSResultEvent, which
 * branches on the reply's action.
 */
package com.selnero.doctor.sixhundredone.clipboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.BaseActivity;
import com.selnero.doctor.sixhundredone.datamodels.ClipboardPatientModel;
import com.selnero.doctor.sixhundredone.datamodels.GraphModel;
import com.selnero.doctor.sixhundredone.datamodels.MainSearchModel;
import com.selnero.doctor.sixhundredone.datamodels.QuickAccessModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseGraphList;
import com.selnero.doctor.sixhundredone.datamodels.ResponseMainSearch;
import com.selnero.doctor.sixhundredone.datamodels.ResponseTagList;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDclipboard_add_patient;
import com.selnero.doctor.sixhundredone.network.cmds.CMDclipboard_add_tag;
import com.selnero.doctor.sixhundredone.network.cmds.CMDclipboard_search;
import com.selnero.doctor.sixhundredone.network.cmds.CMDclipboard_tag_list;
import com.selnero.doctor.sixhundredone.network.cmds.CMDclipboard_upload;
import com.selnero.doctor.sixhundredone.network.cmds.CMDget_graph_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * Live mode: the patient whose folder the live notes go to (AppGlobals' clipboard model) and the
 * quick-access tiles with what they open. DrawerActivity brings it back on resume until it is
 * closed through the exit tile.
 */
public class LiveModeActivity extends BaseActivity implements WSEventListener {
    /**
     * Rows per search page. A page that ends on an exact multiple of this is treated as possibly
     * followed by more.
     */
    static final int PAGE_SIZE = 10;

    private TextView txtPatient;
    private EditText edtQuickSearch;
    private RecyclerView quickAccessList;
    private Dialog searchDialog;
    private ArrayList<MainSearchModel> searchList = new ArrayList<>();
    private MainSearchAdapter searchAdapter;
    /**
     * Stored when a dialog opens, so later search pages and the tag-list reply know which kind of
     * record or tag they belong to.
     */
    private String category, tagType;
    /**
     * Zero-based page of the current search; at 0 the next reply replaces the list instead of
     * extending it.
     */
    private int pagenumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_mode);
        // Stays 1 while live mode is open; only close_alert sets it back to 0, just before
        // finishing.
        AppGlobals.close_flag = 1;
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        txtPatient = (TextView) findViewById(R.id.patient_info);
        edtQuickSearch = (EditText) findViewById(R.id.quick_search);
        quickAccessList = (RecyclerView) findViewById(R.id.quick_access_list);

        // The tile types pair with the so_quick_access names by index, so that array needs at
        // least these ten entries or building the tiles throws.
        String[] types = {"Add", "Folder", "Appointment", "Vaccination", "tags", "milestone", "graph", "offline", "tagging", "exit"};
        String[] names = getResources().getStringArray(R.array.so_quick_access);
        ArrayList<QuickAccessModel> tiles = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            QuickAccessModel tile = new QuickAccessModel();
            tile.setType(types[i]);
            tile.setName(names[i]);
            tiles.add(tile);
        }
        final QuickAccessadapter quickAccessadapter = new QuickAccessadapter(this, tiles);
        quickAccessList.setLayoutManager(new GridLayoutManager(this, 3));
        quickAccessList.setAdapter(quickAccessadapter);
        edtQuickSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                quickAccessadapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.quick_access).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close_quick_access hides the tiles and search box; this brings them back.
                quickAccessList.setVisibility(View.VISIBLE);
                edtQuickSearch.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the quick-access tiles call the screen this flag names
        AppGlobals.CanvasClipflag = this instanceof CanvasClipboardActivity ? 1 : 0;
        // Redrawn on each resume because the live patient is read from AppGlobals rather than held
        // here, so whatever it holds on return is shown.
        showPatient();
    }

    private void showPatient() {
        ClipboardPatientModel model = AppGlobals.getClipGlobalmodel();
        // A missing model and a model with an empty name both show the no-patient text.
        if (model == null || !Util.isNotEmptyString(model.getName())) {
            txtPatient.setText(R.string.so_no_patient);
        } else {
            txtPatient.setText(getString(R.string.so_patient_info, model.getName(), model.getPatient_mobile()));
        }
        // a growth chart needs a picked child
        AppGlobals.enableGraph = model != null && Util.isNotEmptyString(model.getPatient_id());
        // graphChildId is written only when a child id exists, so otherwise it keeps its earlier
        // value while enableGraph is false.
        if (AppGlobals.enableGraph) {
            AppGlobals.graphChildId = model.getPatient_id();
        }
    }

    /**
     * Makes the picked record the live patient.
     */
    public void setInfo(ClipboardPatientModel model, String folder_name) {
        model.setFolder_name(folder_name);
        AppGlobals.setClipGlobalmodel(model);
        showPatient();
    }

    /**
     * Searches the records of one category ("FOLDER", "APPOINTMENT" or "CHILD") by name or mobile,
     * a page at a time; a pick becomes the live patient.
     */
    public void description_dialog(String category) {
        this.category = category;
        // Each call builds a new dialog and adapter, but searchList is one shared list. It is
        // cleared here so results from an earlier category do not show.
        searchDialog = new Dialog(this);
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.main_search_dialog);
        final EditText edtSearch = (EditText) searchDialog.findViewById(R.id.search_text);
        RecyclerView recyclerView = (RecyclerView) searchDialog.findViewById(R.id.search_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchList.clear();
        searchAdapter = new MainSearchAdapter(this, searchList);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // at the end of a full page the next page is fetched
                if (!recyclerView.canScrollVertically(1) && searchList.size() == (pagenumber + 1) * PAGE_SIZE) {
                    // Example: after page 0 brings 10 rows, reaching the bottom gives 10 ==
                    // (0+1)*10, so pagenumber becomes 1 and page 1 is requested. While that reply
                    // is pending the size is still 10 but the test now needs 20, so more scroll
                    // events send nothing. If page 1 brings 7 rows, 17 never equals 20 and paging
                    // stops.
                    pagenumber++;
                    search(edtSearch.getText().toString());
                }
            }
        });
        searchDialog.findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to page 0 makes the reply replace the rows rather than add to them.
                resetPagenumber();
                search(edtSearch.getText().toString());
            }
        });
        searchDialog.show();
        // Opens on page 0 with empty search text, whatever an earlier dialog left in pagenumber.
        resetPagenumber();
        search("");
    }

    public void resetPagenumber() {
        pagenumber = 0;
    }

    private void search(String text) {
        Cmd cmd = new CMDclipboard_search();
        cmd.addData("search", text);
        cmd.addData("data_type", category);
        cmd.addData("page", pagenumber);
        send(cmd, ResponseMainSearch.class);
    }

    /**
     * Dismisses only the most recent search dialog, and does nothing before the first one is
     * opened.
     */
    public void close_search() {
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
    }

    public void add_patient_dialog_show() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_patient_dialog);
        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cmd cmd = new CMDclipboard_add_patient();
                // The fields are trimmed and sent as typed. The reply is a MainSearchModel, which
                // onWSResultEvent turns into the live patient.
                cmd.addData("name", ((EditText) dialog.findViewById(R.id.patient_name)).getText().toString().trim());
                cmd.addData("mobile", ((EditText) dialog.findViewById(R.id.patient_mobile)).getText().toString().trim());
                cmd.addData("age", ((EditText) dialog.findViewById(R.id.patient_age)).getText().toString().trim());
                cmd.addData("gender", ((EditText) dialog.findViewById(R.id.patient_gender)).getText().toString().trim());
                send(cmd, MainSearchModel.class);
                // The dialog closes as soon as the request is sent, without waiting for the reply.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists the tags of the type ("PRESCRIPTION_TAG" or "CHILD_MILESTONE"); a pick is added to the
     * live patient.
     */
    public void tags_dialog(String type) {
        // Kept for the reply: the tag dialog is titled with this type, and the picked tag is added
        // under it.
        tagType = type;
        Cmd cmd = new CMDclipboard_tag_list();
        cmd.addData("tag_type", type);
        send(cmd, ResponseTagList.class);
    }

    /**
     * A tag of the user's own words for the live patient.
     */
    public void taggingdialog() {
        final EditText edtTag = new EditText(this);
        edtTag.setHint(R.string.so_tag_hint);
        new AlertDialog.Builder(this).setView(edtTag).setNegativeButton(R.string.so_cancel, null)
                .setPositiveButton(R.string.so_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addTag("TAGGING", edtTag.getText().toString().trim());
                    }
                }).show();
    }

    private void addTag(String type, String tag) {
        // The tag reaches the live patient through the folder, appointment and patient ids that
        // patientCmd adds.
        Cmd cmd = patientCmd(new CMDclipboard_add_tag());
        cmd.addData("tag_type", type);
        cmd.addData("tag", tag);
        send(cmd, null);
    }

    /**
     * Asks before the live notes are uploaded to the patient's folder.
     */
    public void upload_alert() {
        ClipboardPatientModel model = AppGlobals.getClipGlobalmodel();
        // With no live patient, the question shows an empty name and the upload sends empty ids.
        new AlertDialog.Builder(this).setMessage(getString(R.string.so_upload_question, model == null ? "" : model.getName()))
                .setNegativeButton(R.string.so_cancel, null)
                .setPositiveButton(R.string.so_upload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(patientCmd(new CMDclipboard_upload()), null);
                    }
                }).show();
    }

    public void close_quick_access() {
        quickAccessList.setVisibility(View.GONE);
        edtQuickSearch.setVisibility(View.GONE);
    }

    public void getGraphList(int childId) {
        Cmd cmd = new CMDget_graph_list();
        cmd.addData("child_id", childId);
        send(cmd, ResponseGraphList.class);
    }

    public void close_alert() {
        new AlertDialog.Builder(this).setMessage(R.string.so_close_live_mode).setNegativeButton(R.string.so_cancel, null)
                .setPositiveButton(R.string.so_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared before finishing; this undoes the 1 set in onCreate.
                        AppGlobals.close_flag = 0;
                        finish();
                    }
                }).show();
    }

    private Cmd patientCmd(Cmd cmd) {
        ClipboardPatientModel model = AppGlobals.getClipGlobalmodel();
        // A null model gives empty strings for all three ids; the keys are still sent.
        cmd.addData("folder_id", model == null ? "" : model.getFolder_id());
        cmd.addData("appointment_id", model == null ? "" : model.getAppointment_id());
        cmd.addData("patient_id", model == null ? "" : model.getPatient_id());
        return cmd;
    }

    private void send(Cmd cmd, Class<?> responseClass) {
        // This progress dialog is dismissed first thing in onWSResultEvent, whatever the outcome.
        Util.showProDialog(this);
        // This activity is passed as the listener, so every reply, including those to tag and
        // upload requests, arrives at onWSResultEvent.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), responseClass, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        // A failed reply, whatever its action, only shows the server's message.
        if (!nResponse.isSuccess()) {
            Toast.makeText(this, nResponse.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (nResponse.action.equals("clipboard_search")) {
            // A page 0 reply replaces the rows and later pages are appended, which matches the
            // page counting in description_dialog's scroll listener.
            if (pagenumber == 0) {
                searchList.clear();
            }
            searchList.addAll(((ResponseMainSearch) nResponse.data).getList());
            searchAdapter.notifyDataSetChanged();
        } else if (nResponse.action.equals("clipboard_add_patient")) {
            // The new patient gets a folder id but no patient or appointment id, so showPatient
            // leaves the growth chart off for it. Its folder name is its own name.
            MainSearchModel patient = (MainSearchModel) nResponse.data;
            ClipboardPatientModel model = new ClipboardPatientModel();
            model.setFolder_id(patient.getFolder_id());
            model.setName(patient.getName());
            model.setPatient_mobile(patient.getMobile());
            model.setAge(patient.getAge());
            model.setGender(patient.getGender());
            setInfo(model, patient.getName());
        } else if (nResponse.action.equals("clipboard_tag_list")) {
            final String[] tags = ((ResponseTagList) nResponse.data).getTag_list().toArray(new String[0]);
            new AlertDialog.Builder(this).setTitle(tagType).setItems(tags, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    addTag(tagType, tags[which]);
                }
            }).show();
        } else if (nResponse.action.equals("get_graph_list")) {
            ArrayList<String> rows = new ArrayList<>();
            for (GraphModel graph : ((ResponseGraphList) nResponse.data).getGraph_list()) {
                // One line per growth entry, with date, weight, height and head circumference
                // passed into growth_entry.
                rows.add(getString(R.string.growth_entry, graph.getDate(), graph.getWeight(), graph.getHeight(), graph.getHead_circumference()));
            }
            new AlertDialog.Builder(this).setTitle(R.string.so_growth_chart).setItems(rows.toArray(new String[0]), null).show();
        } else {
            // Every other successful reply, such as those to tag and upload requests, only shows
            // the server's message.
            Toast.makeText(this, nResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
