/*
 * Shows a list of consent templates and lets the user add, edit, delete and send them, each
 * through a posted web-service command whose result comes back to an onWSResultEvent handler.
 * onResume loads offset 0, which rebuilds childlist from scratch. Scrolling down onto rows at
 * multiples of 10 requests further pages into tempdetaillist, and childlist then grows from it in
 * slices of up to 20. The inner ConsentListAdapter shares childlist with the fragment, keeps
 * per-row expand and edit state in the models, and handles its own send, delete and update
 * responses. Every request replaces the progress dialog, and every result handler dismisses it.
 */
package com.selnero.doctor.sixhundredone.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.RecyclerAdapter;
import com.selnero.doctor.sixhundredone.datamodels.AlphaBetList;
import com.selnero.doctor.sixhundredone.datamodels.ConsentListModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseConsentListModel;
import com.selnero.doctor.sixhundredone.interfaces.OnBackPressedListener;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDadd_consert_template;
import com.selnero.doctor.sixhundredone.network.cmds.CMDdelete_consent_template;
import com.selnero.doctor.sixhundredone.network.cmds.CMDget_consent_template_list;
import com.selnero.doctor.sixhundredone.network.cmds.CMDsend_consent;
import com.selnero.doctor.sixhundredone.network.cmds.CMDupdate_consent_template;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;
import java.util.List;

public class AddConsentFragment extends Fragment implements WSEventListener, View.OnClickListener, OnBackPressedListener {
    View view;
    private TextView txtNosharedfiles;
    int flag = 0;
    RecyclerView folderlisting;
    RecyclerAdapter mAdapter;
    /**
     * Rows on screen. setlist hands this same list object to each new ConsentListAdapter, so
     * removing an item here also changes the adapter's data.
     */
    ArrayList<ConsentListModel> childlist = new ArrayList<>();
    LinearLayoutManager mLayoutManager1;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private FloatingActionButton fab_add_memo;
    FloatingActionMenu menu;

    // for dialog
    Dialog dialog;
    EditText title, description;
    int firstVisibleItemCount = 20;
    /**
     * Every template received since the last reset, in arrival order. childlist is filled from it:
     * whole on an offset-0 response, and in slices on later pages.
     */
    ArrayList<ConsentListModel> tempdetaillist = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * Last visible position that hit the scroll check. The paging branch of onWSResultEvent runs
     * only once this reaches 10.
     */
    int lastitemcount = 0;
    /**
     * count is how many entries of tempdetaillist the paging path treats as already shown, page is
     * the last page number requested, and offset is the value sent with the most recent list
     * request.
     */
    int count = 20, page, offset;
    /**
     * Scroll positions that have already triggered a page request, so each multiple of 10 fetches
     * at most once until resetPaginatordata clears it.
     */
    final ArrayList<Integer> calledPages = new ArrayList<>();
    ConsentListAdapter consentAdapter;
    ArrayList<AlphaBetList> alphalist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_consent_fragment, container, false);
        txtNosharedfiles = view.findViewById(R.id.txtNosharedfiles);
        folderlisting = view.findViewById(R.id.folderlisting);
        mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        flag = 3;
        folderlisting.setLayoutManager(mLayoutManager1);
        // A newly created view starts with no page requests recorded.
        calledPages.clear();

        folderlisting.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mLayoutManager1 instanceof LinearLayoutManager) {
                    int lastVisiblePosition = mLayoutManager1.findLastVisibleItemPosition();

                    // Fires only while scrolling down with the last visible row at 0, 10, 20 and
                    // so on. For example, with page at 1, first reaching position 20 sets page to
                    // 2 and requests offset 2.
                    if (lastVisiblePosition % 10 == 0 && dy > 0) {
                        // Recorded even when this position was already requested, so the paging
                        // branch can still open once the user reaches row 10.
                        lastitemcount = lastVisiblePosition;
                        if (!calledPages.contains(lastVisiblePosition)) {
                            page++;
                            calledPages.add(lastVisiblePosition);
                            getConsentList(page);
                        }
                    }
                }
            }
        });
        initialize(view);
        setUpFAB(view);
        return view;
    }

    private void initialize(View v) {
        menu = v.findViewById(R.id.fab);
        menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Both branches pick the same drawable, so the icon looks the same whether the
                // menu opens or closes.
                int drawableRid = opened ? R.drawable.add_icon : R.drawable.add_icon;
                Drawable drawable = getResources().getDrawable(drawableRid);
                menu.getMenuIconView().setImageDrawable(drawable);
            }

        });
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before any action so it does not stay open behind the dialog.
        menu.close(true);
        menu.refreshDrawableState();

        switch (v.getId()) {
            case R.id.add_memo:
                // The add dialog opens 500 ms after the menu starts closing, not at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        addConsent();
                    }
                }, 500);
                break;
        }
    }

    private void addConsent() {
        // Built anew on each call. title and description are fields because add_consent reads
        // them, and the add response dismisses dialog.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_consent_dialog);
        dialog.setCancelable(true);
        description = dialog.findViewById(R.id.description);
        title = dialog.findViewById(R.id.message);
        ImageView cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView iv_send_message = dialog.findViewById(R.id.iv_send_message);
        iv_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add_consent runs only when eTextValidation returns false for the title and the
                // description is non-empty. Otherwise the user gets a prompt and the dialog stays
                // open.
                if (!Util.eTextValidation(getActivity(), title, "Please Enter Title")) {
                    if (Util.isNotEmptyString(description.getText().toString())) {
                        add_consent();
                    } else {
                        Toast.makeText(getActivity(), "Please enter description", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
        // The window background and full-screen size are applied after show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setUpFAB(View v) {
        menus.add(menu);
        // Hides the menu button without animation, then shows it with one.
        menu.hideMenuButton(false);
        menu.showMenuButton(true);
        menu.setClosedOnTouchOutside(true);
        menu.setIconAnimated(false);
        // For fab add Memo
        fab_add_memo = v.findViewById(R.id.add_memo);
        fab_add_memo.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from offset 0, which the response handler treats as a full refresh
        // of the list.
        getConsentList(0);
    }

    public void add_consent() {
        // Any progress dialog still showing is dismissed before a new one opens, so overlapping
        // requests leave only one on screen.
        Util.dimissProDialog();
        Util.showProDialog(getActivity());
        Cmd cmd = new CMDadd_consert_template();
        cmd.addData("consent_title", title.getText().toString());
        cmd.addData("consent_message", description.getText().toString());
        // No response class is passed. The result is handled by the add_consent_template branch of
        // onWSResultEvent.
        WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this).execute();


    }

    public void getConsentList(int i) {
        Util.dimissProDialog();
        Util.showProDialog(getActivity());
        // Kept so onWSResultEvent can tell a first load (0) from a later page. Each new call
        // overwrites it, so a response is judged by the latest request's offset.
        offset = i;
        Cmd cmd = new CMDget_consent_template_list();
        cmd.addData("offset", i);

        WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), ResponseConsentListModel.class, this).execute();
    }

    /**
     * Binds childlist rows and sends its own send, delete and update commands. It receives their
     * results itself, while list and add results go to the fragment.
     */
    public class ConsentListAdapter extends RecyclerView.Adapter<ConsentListAdapter.ViewHolder> implements WSEventListener {
        /**
         * Row last expanded or saved. A successful update redraws this row through dataRefresh.
         */
        private int click_pos;
        EditText description, title;
        private ArrayList<ConsentListModel> mDataSet;
        private Context mContext;
        TransferUtility transferUtility;
        private EditText et_mobile_number;
        /**
         * Kept in a field so the send_consent response can dismiss the dialog that started it.
         */
        Dialog send_consent_dialog;

        public ConsentListAdapter(Context context, ArrayList<ConsentListModel> list) {
            mContext = context;
            mDataSet = list;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView date, title, description;
            CardView delete, send;
            View mView;
            private TextView save, cancel;
            private LinearLayout llmain, rledit;
            private EditText edtdescription, edttitle;

            public ViewHolder(View v) {
                super(v);
                mView = v;
                title = mView.findViewById(R.id.title);
                description = mView.findViewById(R.id.description);
                date = mView.findViewById(R.id.date);
                save = (TextView) mView.findViewById(R.id.edit);
                cancel = (TextView) mView.findViewById(R.id.cancel);
                delete = mView.findViewById(R.id.delete);
                send = mView.findViewById(R.id.send);
                delete = mView.findViewById(R.id.delete);
                llmain = mView.findViewById(R.id.llmain);
                rledit = mView.findViewById(R.id.rledit);
                edtdescription = mView.findViewById(R.id.edtdescription);
                edttitle = mView.findViewById(R.id.edttitle);
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so the id matches the row's current
                        // place in mDataSet.
                        send_consent_dialog(mDataSet.get(getAdapterPosition()).getConsent_id());
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirm_dialog(getAdapterPosition());
                    }
                });
                llmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanding only changes the model flag; onBindViewHolder swaps in the
                        // edit fields when the row is redrawn.
                        mDataSet.get(getAdapterPosition()).setIs_expand(true);
                        click_pos = getAdapterPosition();
                        notifyItemChanged(getAdapterPosition());

                    }
                });
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label is trimmed and compared without case, because onBindViewHolder
                        // sets it to "SAVE" or to the padded "  EDIT ".
                        if (save.getText().toString().trim().equalsIgnoreCase("SAVE")) {
                            mDataSet.get(getAdapterPosition()).setIs_expand(false);
                            click_pos = getAdapterPosition();
                            // The update is sent, then the model is changed locally. No redraw
                            // happens here; the row is redrawn when the update succeeds and
                            // dataRefresh(click_pos) runs.
                            edit_consent_template(mDataSet.get(getAdapterPosition()).getConsent_id(), edttitle.getText().toString(), edtdescription.getText().toString());
                            mDataSet.get(getAdapterPosition()).setIs_editable(false);
                            mDataSet.get(getAdapterPosition()).setConsent_title(edttitle.getText().toString());
                            mDataSet.get(getAdapterPosition()).setConsent_message(edtdescription.getText().toString());

                        } else if (save.getText().toString().trim().equalsIgnoreCase("EDIT")) {
                            // The redraw turns the label into "SAVE", enables both fields and
                            // shows the keyboard.
                            mDataSet.get(getAdapterPosition()).setIs_editable(true);
                            notifyItemChanged(getAdapterPosition());
                        }

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model's title and message are unchanged, so the redraw reloads the
                        // edit fields from it and drops any unsaved typing.
                        mDataSet.get(getAdapterPosition()).setIs_expand(false);
                        mDataSet.get(getAdapterPosition()).setIs_editable(false);
                        notifyItemChanged(getAdapterPosition());
                    }
                });
            }
        }

        private void confirm_dialog(final int pos) {
            Util.hideKeyBordOnStartup(getActivity());
            Dialog dialog;
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.smsconfirmdialog);
            dialog.setCancelable(true);
            TextView title = dialog.findViewById(R.id.title);
            title.setText("Confirmation");
            ImageView cross = dialog.findViewById(R.id.cross);
            TextView yes, no;
            yes = dialog.findViewById(R.id.yes);
            no = dialog.findViewById(R.id.no);
            TextView msg = dialog.findViewById(R.id.msg);
            msg.setText("Are you sure you want to delete??");
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row leaves the shared list as soon as the request is sent. The delete
                    // response branch takes no further action.
                    delete_consent_template(mDataSet.get(pos).getConsent_id());
                    remove_template(pos);
                    dialog.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the default type, so every row uses the one consenttemplatelistrow layout.
            return super.getItemViewType(position);
        }

        @Override
        public ConsentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(mContext).inflate(R.layout.consenttemplatelistrow, parent, false);
            ConsentListAdapter.ViewHolder vh3 = new ConsentListAdapter.ViewHolder(v);
            return vh3;
        }


        @Override
        @TargetApi(21)
        public void onBindViewHolder(final ConsentListAdapter.ViewHolder holder, final int position) {

            holder.title.setText(mDataSet.get(position).getConsent_title());
            holder.description.setText(mDataSet.get(position).getConsent_message());
            holder.date.setText(mDataSet.get(position).getConsent_date());
            // The edit fields are refilled from the model on each bind, so they always start from
            // the last saved or loaded text.
            holder.edtdescription.setText(mDataSet.get(position).getConsent_message());
            holder.edttitle.setText(mDataSet.get(position).getConsent_title());
            // An expanded row shows the editable fields and the rledit controls in place of the
            // plain title and description.
            if (mDataSet.get(position).is_expand()) {
                holder.edtdescription.setVisibility(View.VISIBLE);
                holder.edttitle.setVisibility(View.VISIBLE);
                holder.description.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                holder.rledit.setVisibility(View.VISIBLE);
            } else {

                holder.edtdescription.setVisibility(View.GONE);
                holder.edttitle.setVisibility(View.GONE);
                holder.description.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.rledit.setVisibility(View.GONE);
            }
            // Editing enables the fields, focuses the title and opens the keyboard. A non-editable
            // row disables them and hides the keyboard on every bind.
            if (mDataSet.get(position).is_editable()) {
                holder.save.setText("SAVE");
                holder.edttitle.setEnabled(true);
                holder.edtdescription.setEnabled(true);
                holder.edttitle.requestFocus();

                // setShowSoftInputOnFocus needs API 21, hence the @TargetApi(21) on this method.
                holder.edtdescription.setShowSoftInputOnFocus(true);
                Util.showKeyBordOnStartup(getActivity());
            } else {

                holder.edttitle.setEnabled(false);
                holder.edtdescription.setEnabled(false);
                Util.hideKeyBordOnStartup(getActivity());

                // Padded label; the trim in the save handler still matches it as "EDIT".
                holder.save.setText("  EDIT ");
            }
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        public void send_consent(int consent_id, String number) {
            Util.dimissProDialog();
            Util.showProDialog(getActivity());
            Cmd cmd = new CMDsend_consent();
            // number arrives from sendapi already prefixed with "+91".
            cmd.addData("consent_template_id", consent_id);
            cmd.addData("receiver_mobile", number);
            WSInteraction.getInstance("post",
                    cmd.getJsonData(), cmd.getCmd(), null, this).execute();
        }

        public void delete_consent_template(int consent_id) {
            Util.dimissProDialog();
            Util.showProDialog(getActivity());
            Cmd cmd = new CMDdelete_consent_template();
            cmd.addData("consent_template_id", consent_id);
            WSInteraction.getInstance("post",
                    cmd.getJsonData(), cmd.getCmd(), null, this).execute();
        }

        public void edit_consent_template(int consent_id, String title, String message) {
            Util.dimissProDialog();
            Util.showProDialog(getActivity());
            Cmd cmd = new CMDupdate_consent_template();
            cmd.addData("consent_template_id", consent_id);
            cmd.addData("consent_title", title);
            cmd.addData("consent_message", message);
            WSInteraction.getInstance("post",
                    cmd.getJsonData(), cmd.getCmd(), null, this).execute();
        }

        @Override
        public void onWSResultEvent(NetworkResponse nResponse) {
            // Clears the progress dialog from whichever of the three adapter requests just
            // finished.
            Util.dimissProDialog();

            if (nResponse.isSuccess()) {
                // A successful delete needs no work here, because confirm_dialog already removed
                // the row.
                if (nResponse.action.equals("send_consent")) {
                    send_consent_dialog.dismiss();
                } else if (nResponse.action.equals("delete_consent_template")) {

                } else if (nResponse.action.equals("update_consent_template")) {
                    // Redraws the saved row so its collapsed, non-editable state and new text
                    // appear.
                    dataRefresh(click_pos);

                }
            }

        }


        private void send_consent_dialog(final int consent_template_id) {

            // A new dialog replaces the field on each send tap, and btn_next sends the template id
            // captured for this row.
            send_consent_dialog = new Dialog(getActivity());
            send_consent_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            send_consent_dialog.setContentView(R.layout.send_consent_dialog);
            send_consent_dialog.setCancelable(true);
            TextView btn_next = send_consent_dialog.findViewById(R.id.btn_next);
            et_mobile_number = send_consent_dialog.findViewById(R.id.et_mobile_number);

            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendapi(consent_template_id);
                }
            });
            send_consent_dialog.show();

        }

        private void sendapi(int consent_template_id) {
            // Checks in order: empty input, then a first digit of 7, 8 or 9, then exactly 10
            // characters, then connectivity, then eTextValidation.
            String inputStr = et_mobile_number.getText().toString();
            // Stays 0 for empty input, but the empty case is reported before the digit is checked;
            // a leading "+" or other non-digit gives -1, an invalid number.
            int firstDigit = 0;
            Util.cancelCenteredToast();
            if (inputStr != null && inputStr.length() >= 1)
                firstDigit = Character.isDigit(inputStr.charAt(0)) ? inputStr.charAt(0) - '0' : -1;

            if (inputStr != null && inputStr.length() == 0) {
                Util.showCenteredToast(view.getContext(), "Please enter a mobile number");
            } else if (firstDigit == 7 || firstDigit == 8 || firstDigit == 9) {
                if (inputStr.length() == 10) {
                    if (AppGlobals.isOnline) {
                        if (!Util.eTextValidation(view.getContext(), et_mobile_number, "Please enter mobile")) {
                            // A valid 10-digit entry is sent with "+91" in front, giving a
                            // 13-character number.
                            send_consent(consent_template_id, "+91" + inputStr);
                        }
                    } else {
                        Util.showCenteredToast(view.getContext(), "No internet connection available !");
                    }
                } else {
                    Util.showCenteredToast(view.getContext(), "Please enter 10 digit mobile number");
                }
            } else {
                Util.showCenteredToast(view.getContext(), "Please enter a Valid mobile number");
            }
        }
    }

    /**
     * Requires consentAdapter, which exists only after setlist has run with a non-empty list.
     */
    private void dataRefresh(int pos) {
        // Also scrolls so the refreshed row is visible.
        consentAdapter.notifyItemChanged(pos);
        folderlisting.smoothScrollToPosition(pos);
    }

    /**
     * count returns to 20, so the paging path treats the first 20 loaded items as already shown.
     */
    private void resetPaginatordata() {
        count = 20;
        page = 0;
        lastitemcount = 0;
        calledPages.clear();
        tempdetaillist.clear();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();

        if (nResponse.isSuccess()) {
            if (nResponse.action.equals("get_consent_template_list")) {
                // A first-page response starts over. resetPaginatordata also sets lastitemcount to
                // 0, so the paging block below is skipped for this response.
                if (offset == 0) {
                    childlist.clear();
                    tempdetaillist.clear();
                    resetPaginatordata();
                }
                ResponseConsentListModel response = (ResponseConsentListModel) nResponse.data;
                // New templates are always appended; only the offset-0 branch above empties the
                // list first.
                for (ConsentListModel template : response.getTemplate_list()) {
                    tempdetaillist.add(template);
                }

                // Slices are only added once the user has scrolled to row 10 or beyond.
                if (lastitemcount >= 10) {

                    // Items loaded but not yet shown. For example, with count 20 and 45 loaded,
                    // unshownCount is 25, items 20 to 39 are added and count becomes 40; on the next
                    // response unshownCount is 5, items 40 to 44 are added and count becomes 45.
                    int unshownCount = tempdetaillist.size() - count;

                    if (unshownCount > 19) {
                        int s = childlist.size();
                        childlist.addAll(tempdetaillist.subList(count, count + 20));
                        count += 20;

                        // getAdapter() is the ConsentListAdapter installed by the last setlist
                        // call.
                        folderlisting.getAdapter().notifyItemRangeInserted(s, 20);

                    } else if (unshownCount > 0 && unshownCount < 20) {
                        int s = childlist.size();
                        childlist.addAll(tempdetaillist.subList(count, count + unshownCount));
                        count += unshownCount;

                        folderlisting.getAdapter().notifyItemRangeInserted(s, unshownCount);
                    }
                }
                // On a first load the whole received list becomes childlist, and setlist installs
                // a new adapter for it.
                if (offset == 0) {
                    childlist.addAll(tempdetaillist);
                    setlist();
                }
            } else if (nResponse.action.equals("add_consent_template")) {
                // After a successful add, the dialog closes and the list reloads from offset 0 so
                // the new template appears.
                dialog.dismiss();
                resetPaginatordata();
                getConsentList(0);
            }
        } else if (nResponse.action.equals("get_consent_template_list")) {
            if (offset == 0) {
                childlist.clear();
                resetPaginatordata();
                setlist();
            }
        }
    }

    private void setlist() {
        // An empty list hides the RecyclerView and creates no adapter, so consentAdapter keeps its
        // previous value or stays null.
        if (childlist.size() > 0) {
            txtNosharedfiles.setVisibility(View.GONE);
            folderlisting.setVisibility(View.VISIBLE);
            // The adapter keeps this same childlist object, so the paging inserts and
            // remove_template work on the data it shows.
            consentAdapter = new ConsentListAdapter(getActivity(), childlist);
            folderlisting.setAdapter(consentAdapter);

        } else {
            folderlisting.setVisibility(View.GONE);
            txtNosharedfiles.setVisibility(View.VISIBLE);
        }

    }

    private void remove_template(int pos) {
        // pos was captured when the confirm dialog opened, and the full notify redraws every row
        // after the removal.
        childlist.remove(pos);
        consentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back pops this fragment off the host activity's back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }


}
