/*
 * Shows document folders as RecyclerView rows and runs each row's actions: open, info,
 * description, rename, delete, copy link, allowing others to add files, and sharing. Each server
 * action is a Cmd posted through WSInteraction with this adapter as listener, and onWSResultEvent
 * dispatches on the reply's action name, asking the owning DocumentMyFolderFrag to reload folders
 * after a change. Sharing uses one dialog whose views sit in adapter fields, so the country picker
 * callback, subscriber paging, setContactPreview and sharefolder all work on the share dialog
 * opened last. Subscribers for that dialog load page by page while the list scrolls.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.DocumentDetailActivity;
import com.selnero.doctor.sixhundredone.activities.NewDocumentMain;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.datamodels.Channel;
import com.selnero.doctor.sixhundredone.datamodels.DocumentPrivateGroupModel;
import com.selnero.doctor.sixhundredone.datamodels.MyFolderList;
import com.selnero.doctor.sixhundredone.datamodels.ResponseSubscriberListForDropdown;
import com.selnero.doctor.sixhundredone.datamodels.Subscriber;
import com.selnero.doctor.sixhundredone.datamodels.SubscriberModelDropdown;
import com.selnero.doctor.sixhundredone.fragments.DocumentMyFolderFrag;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDDeleteDolder;
import com.selnero.doctor.sixhundredone.network.cmds.CMDRenameFolder;
import com.selnero.doctor.sixhundredone.network.cmds.CMDShareFolder;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_subscriber_list_for_dropdown;
import com.selnero.doctor.sixhundredone.network.cmds.CMDadd_file_to_folder_permission;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;
import com.mukesh.countrypicker.fragments.CountryPicker;
import com.mukesh.countrypicker.interfaces.CountryPickerListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The adapter is also the WSEventListener for every request it sends, so all replies, for folder
 * actions and for subscriber pages alike, return to onWSResultEvent. Its
 * RecyclerView.OnItemTouchListener methods do nothing and never intercept touches.
 */
public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.ViewHolder> implements RecyclerView.OnItemTouchListener, WSEventListener {
    private Context mContext;
    private ArrayList<MyFolderList> mDataSet;
    private int flag;
    private Dialog dialog;
    private String name;
    /**
     * Static, so one list is shared by every instance of this adapter and reachable through
     * getSelectedList; each constructor call empties it.
     */
    static ArrayList<MyFolderList> selectedList = new ArrayList<>();
    /**
     * Set to 1 once a reply for add_file_to_folder_permission succeeds; nothing here sets it back.
     */
    int sharableChecked = 0;
    /**
     * One picker shared by all rows; the ViewHolder constructor replaces it, so the picker in use
     * is the one made by the last holder created.
     */
    private CountryPicker mCountryPicker;
    /**
     * codebtn, countrycode, edtPreview, clearEdtPreview, rlPreview, llgroupSub and spinnerSub are
     * reassigned from the layout each time sharefolderDialog opens, so they point at views of the
     * most recent share dialog.
     */
    ImageView codebtn;
    TextView countrycode;
    Dialog shareDialog;
    String searchname;
    EditText edtPreview;
    ImageView clearEdtPreview;
    RelativeLayout rlPreview;
    Handler handler;
    Runnable runnable;
    Handler mhandler = new Handler();
    /**
     * Counts subscriber pages requested by scrolling and is sent as the offset value of the next
     * request; resetData sets it back to 0.
     */
    int page;
    int flagSearch = 0;
    /**
     * Subscriber picked in the dropdown list; sharefolder reads its mobile for a subscriber share.
     */
    SubscriberModelDropdown modelsub;
    RecyclerView spinnerSub;
    SpinnerAdapterSubscriber subscriberAdapter;
    LinearLayout llgroupSub;
    LinearLayoutManager mLayoutManager1;
    ArrayList<SubscriberModelDropdown> subscriberList = new ArrayList<>();
    ArrayList<SubscriberModelDropdown> tempdetaillist = new ArrayList<>();
    /**
     * Last visible position that triggered a page load; onWSResultEvent appends later pages only
     * once it is 10 or more.
     */
    int lastitemcount = 0;
    ArrayList<DocumentPrivateGroupModel> myList;
    DocumentPrivateGroupModel model;
    int ltype;
    /**
     * Offset of the most recent subscriber request. Replies are matched against this field rather
     * than against the request that produced them, so a reply is handled as a first page whenever
     * the latest request used offset 0.
     */
    int offset;
    /**
     * Set to the size of the first page and raised by 20 for each appended page.
     */
    int initailCount = 20;
    /**
     * Scroll positions that have already triggered a page request, so repeated scroll events at
     * the same position send only one request.
     */
    ArrayList<Integer> calledPages = new ArrayList<>();
    /**
     * Owner of the folder list; the adapter calls it to reload folders, remove a row, start
     * contact selection and list shares, and it reads and writes its selectedContacts.
     */
    DocumentMyFolderFrag fragment;

    /**
     * Keeps the caller's lists themselves rather than copies, so changes the fragment makes to
     * myDataset or myList show through here. ltype picks the row layout in onCreateViewHolder.
     */
    public DocumentListAdapter(Context context, ArrayList<MyFolderList> myDataset, int flag, String hint, ArrayList<DocumentPrivateGroupModel> myList,
                               DocumentMyFolderFrag fragment, int ltype) {
        mContext = context;
        mDataSet = myDataset;
        this.flag = flag;
        searchname = hint;
        mCountryPicker = CountryPicker.newInstance("Select Country");
        this.myList = myList;
        this.ltype = ltype;
        this.fragment = fragment;
        selectedList.clear();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false lets every touch pass on to the RecyclerView and its rows.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * The picker callback writes the dial code and flag into views of the current share dialog. It
     * then closes the picker and shows shareDialog again. That dialog was dismissed when the picker
     * was opened, so codebtn and countrycode must already belong to it.
     */
    private void setListener() {
        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                countrycode.setText(dialCode);
                codebtn.setImageResource(flagDrawableResID);
                mCountryPicker.dismiss();
                shareDialog.show();
            }
        });
    }

    /**
     * Posts the folder id with the name and description read from the two fields at call time. The
     * progress dialog stays up until onWSResultEvent dismisses it, and a rename_folder reply then
     * reloads the folder list.
     */
    public void renamefolder(int id, EditText edt, EditText des) {
        Util.showProDialog(mContext);
        Cmd cmd = new CMDRenameFolder();
        cmd.addData("drive_folder_id", id);
        cmd.addData("folder_name", edt.getText().toString());
        cmd.addData("description", des.getText().toString());
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();

    }

    /**
     * Posts only the folder id. The delete dialog removes the row locally before this reply
     * arrives, and a successful delete_folder reply reloads the whole list.
     */
    public void deletefolder(int id) {
        Util.showProDialog(mContext);
        Cmd cmd = new CMDDeleteDolder();
        cmd.addData("drive_folder_id", id);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();

    }

    /**
     * status is the literal "YES" or "NO" from the sharable dialog; after the reply reloads the
     * list, onBindViewHolder shows the new setting through getAllow_add_file.
     */
    public void shareFolderToOthers(int id, String status) {
        Util.showProDialog(mContext);
        Cmd cmd = new CMDadd_file_to_folder_permission();
        cmd.addData("drive_folder_id", id);
        cmd.addData("status", status);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }


    /**
     * Builds one CMDShareFolder request whose share_with_mobile is a JSON array of Subscriber
     * objects; file id and channel id are always 0 and the sender is the mobile stored in
     * AppPreferences. Without privateGroup it shares with the fragment's selected contacts or,
     * when there are none, with the number typed in edt prefixed by the dial code shown in
     * countrycode.
     */
    public void sharefolder(int id, EditText edt, boolean privateGroup, String Group) {
        if (!privateGroup) {
            if (fragment.selectedContacts.size() > 0) {
                Util.showProDialog(mContext);
                Cmd cmd = new CMDShareFolder();
                cmd.addData("drive_folder_id", id);
                cmd.addData("drive_file_id", 0);
                cmd.addData("share_from_mobile", AppPreferences.getInstance(mContext).getMobileNo());
                cmd.addData("share_with_mobile", getMultipleSelectSubscribers(fragment.selectedContacts));
                cmd.addData("shared_object", "FOLDER");
                cmd.addData("channel_id", 0);
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
            } else {
                Util.showProDialog(mContext);
                Cmd cmd = new CMDShareFolder();
                cmd.addData("drive_folder_id", id);
                cmd.addData("drive_file_id", 0);
                cmd.addData("share_from_mobile", AppPreferences.getInstance(mContext).getMobileNo());
                // The dial code text and the typed digits are joined with nothing between them,
                // and that single Subscriber replaces whatever selectedContacts held, so the
                // request carries exactly one recipient.
                Subscriber sub = new Subscriber();
                cmd.addData("channel_id", 0);
                sub.setMobile(countrycode.getText().toString() + edt.getText().toString());
                fragment.selectedContacts.clear();
                fragment.selectedContacts.add(sub);
                cmd.addData("share_with_mobile", getMultipleSelectSubscribers(fragment.selectedContacts));
                cmd.addData("shared_object", "FOLDER");
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
            }

        } else {
            // With privateGroup set, a request is sent only when Group is "subscriber", sharing
            // with the single subscriber that the dropdown's click handler stored in modelsub;
            // modelsub must be set before this point.
            if (Group.equalsIgnoreCase("subscriber")) {
                Util.showProDialog(mContext);
                ArrayList<Subscriber> selectedContact = new ArrayList<>();
                Subscriber sub = new Subscriber();
                sub.setMobile(modelsub.getMobile());
                selectedContact.add(sub);

                Cmd cmd = new CMDShareFolder();
                cmd.addData("drive_folder_id", id);
                cmd.addData("drive_file_id", 0);
                cmd.addData("share_from_mobile", AppPreferences.getInstance(mContext).getMobileNo());
                cmd.addData("share_with_mobile", getMultipleSelectSubscribers(selectedContact));
                cmd.addData("shared_object", "FOLDER");
                cmd.addData("channel_id", 0);
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();


            }

        }


    }


    /**
     * Converts each Subscriber with Util.getClassObjectToJson in list order. An empty list gives
     * an empty array; if a conversion throws, the loop stops and the array holds only the
     * subscribers converted before it.
     */
    private JSONArray getMultipleSelectSubscribers(ArrayList<Subscriber> MulSubsList) {
        JSONArray subscribers = new JSONArray();

        try {
            for (Subscriber subscriber : MulSubsList) {

                subscribers.put(Util.getClassObjectToJson(subscriber));
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return subscribers;
    }

    /**
     * Loads one page of subscribers matching query. An offset of 0 clears paging state first, so a
     * new search starts over; the scroll listener passes the page counter as offset. Any open
     * progress dialog is dismissed before a new one is shown. HOSPITAL builds also send the doctor
     * id and role from AppGlobals.
     */
    public void getsubscriberList(int offset, String query) {
        this.offset = offset;
        if (offset == 0) {
            resetData();
        }
        Util.dimissProDialog();
        Util.showProDialog(mContext);
        Cmd cmd = new CMD_get_subscriber_list_for_dropdown();

        cmd.addData("offset", offset);
        cmd.addData("search", query);

        if (AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")) {
            cmd.addData("doctor_id", AppGlobals.doctor_id);
            cmd.addData("user_role", AppGlobals.appointment_user_role);
        }

        // The reply is parsed into ResponseSubscriberListForDropdown and handled under the
        // get_subscriber_list_for_dropdown action.
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseSubscriberListForDropdown.class,
                this).execute();
    }

    /**
     * Returns paging to its start: no pages requested, page and offset 0, lastitemcount 0 and
     * initailCount back to 20. subscriberList itself is left alone here; the first-page reply
     * empties it.
     */
    private void resetData() {
        tempdetaillist.clear();
        calledPages.clear();
        initailCount = 20;
        page = 0;
        offset = 0;
        lastitemcount = 0;

    }


    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        // Every reply, success or failure, first ends the progress dialog shown by the request
        // methods.
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {

            // The four folder actions share one outcome: documenttabcount is set to 1 and the
            // fragment reloads the folder list from offset 0 with an empty search.
            if (nResponse.action.equals("rename_folder")) {
                AppGlobals.documenttabcount = 1;
                fragment.getDocumentList("", 0);
            } else if (nResponse.action.equals("add_share")) {
                Toast.makeText(mContext, "Folder Shared Successfully", Toast.LENGTH_SHORT).show();
                AppGlobals.documenttabcount = 1;
                fragment.getDocumentList("", 0);
            } else if (nResponse.action.equals("delete_folder")) {
                AppGlobals.documenttabcount = 1;
                fragment.getDocumentList("", 0);
            } else if (nResponse.action.equals("add_file_to_folder_permission")) {

                sharableChecked = 1;

                AppGlobals.documenttabcount = 1;
                fragment.getDocumentList("", 0);

            } else if (nResponse.action.equals("get_subscriber_list_for_dropdown")) {

                // A first-page reply discards the previous list; the new page then replaces it and
                // setSubList builds a fresh adapter over subscriberList.
                if (offset == 0) {
                    tempdetaillist.clear();
                    subscriberList.clear();
                }

                // tempdetaillist holds only the page just received, so its size is the page size
                // tested below.
                tempdetaillist.clear();
                ResponseSubscriberListForDropdown subslist = (ResponseSubscriberListForDropdown) nResponse.data;

                for (SubscriberModelDropdown staff : subslist.getSubscriber_list()) {
                    tempdetaillist.add(staff);
                }

                if (offset == 0) {
                    subscriberList.addAll(tempdetaillist);
                    // For example, a first page of 20 rows sets initailCount to 20, and a page of
                    // 7 sets it to 7.
                    initailCount = tempdetaillist.size();
                    setSubList();
                }


                // Later pages are appended only after the scroll listener has set lastitemcount to
                // 10 or more. The page size is taken to be 20. subtemp is the shortfall from 20: a
                // full page (0) or a partial page (1 to 19) is appended, while an empty page (20)
                // or an oversized one (negative) is dropped. initailCount grows by 20 either way.
                // The appended rows are announced as inserted after the rows already shown.
                if (lastitemcount >= 10) {
                    int subtemp;
                    ArrayList<SubscriberModelDropdown> newItems = new ArrayList<>();
                    newItems = tempdetaillist;
                    subtemp = 20 - tempdetaillist.size();
                    if (subtemp == 0) {
                        int lastVisiblePosition = subscriberList.size();
                        subscriberList.addAll(newItems);
                        initailCount += 20;
                        spinnerSub.getAdapter().notifyItemRangeInserted(lastVisiblePosition, newItems.size());
                    } else if (subtemp > 0 && subtemp < 20) {
                        int lastVisiblePosition = subscriberList.size();
                        subscriberList.addAll(newItems);
                        initailCount += 20;
                        spinnerSub.getAdapter().notifyItemRangeInserted(lastVisiblePosition, newItems.size());
                    }
                }

            }

        } else if (nResponse.action.equals("get_subscriber_list_for_dropdown")) {
            // A failed subscriber request shows no message; for the first page it only empties the
            // list. Any other failure shows the server message centered.
            if (offset == 0)
                subscriberList.clear();
        } else {
            Util.showCenteredToast(mContext, nResponse.getMessage());
        }

    }


    /**
     * Copies the folder path to the clipboard under the label "Message", then passes a message
     * naming the user, the folder and its path to Util.shareDocumaent. pos must be a valid index
     * into mDataSet.
     */
    public void copyLink(int pos) {
        ClipboardManager clipboard = (ClipboardManager)
                mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = null;
        clip = ClipData.newPlainText("Message", mDataSet.get(pos).getFolder_path());
        clipboard.setPrimaryClip(clip);
        Util.shareDocumaent(mContext, AppPreferences.getInstance(mContext).getUserName() + " has shared folder " + mDataSet.get(pos).getFolder_name() + " click here " + mDataSet.get(pos).getFolder_path() + "");

    }

    /**
     * Appending "" turns a null text into the string "null" instead of failing; the "Action"
     * button has no listener.
     */
    public void showSnackBar(View view, String text) {
        Snackbar.make(view, text + "", Snackbar.LENGTH_SHORT)
                .setAction("Action", null).show();
    }


    /**
     * ltype 1 inflates the detail row layout; any other value inflates the compact one.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (ltype == 1) {
            v = LayoutInflater.from(mContext).inflate(R.layout.document_list_item_detail, parent, false);
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.document_list_item, parent, false);

        }
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    /**
     * Click handlers that act on a position are set once in the ViewHolder constructor and read
     * getAdapterPosition when clicked; only the menu button is rebound here, with the position
     * being bound.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String name = mDataSet.get(position).getFolder_name();

        // Both counts arrive as strings and must parse as integers, or parseInt throws
        // NumberFormatException; a folder with "3" files and "2" memos shows 5.
        int countfile = Integer.parseInt(mDataSet.get(position).getTotal_file_count());
        int countmemo = Integer.parseInt(mDataSet.get(position).getTotal_memo_count());
        int counttotal = countfile + countmemo;
        holder.filescount.setText(counttotal + "");


        holder.openmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.showPopupWindow(v, position);
            }
        });


        holder.mTextView.setText(name);

        // Shared folders show the shared icon and their share total; others hide the icon and
        // clear the text, so a recycled row keeps no old value.
        if (mDataSet.get(position).getIs_folder_shared().equalsIgnoreCase("YES")) {
            holder.folderShared.setVisibility(View.VISIBLE);
            holder.shareCount.setText(mDataSet.get(position).getTotal_shared());
        } else {
            holder.folderShared.setVisibility(View.GONE);
            holder.shareCount.setText("");
        }

        // The unread count comes from the local ChatDao database keyed by folder id; the badge is
        // visible only for 1 or more, though its text is set in every case.
        int count = ChatDao.getInstance(mContext).getDocumentUnReadCount(mDataSet.get(position).getId());
        if (count >= 1) {
            holder.unreadcount.setVisibility(View.VISIBLE);
        } else {
            holder.unreadcount.setVisibility(View.GONE);
        }
        holder.unreadcount.setText("" + count);

        // The icon follows getAllow_add_file, with "YES" matched in any letter case.
        if (mDataSet.get(position).getAllow_add_file().equalsIgnoreCase("YES")) {
            holder.imgsharable.setImageResource(R.drawable.sharable_checked);
        } else {
            holder.imgsharable.setImageResource(R.drawable.sharable3);
        }

    }


    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Returns the live static list, not a copy.
     */
    public static ArrayList<MyFolderList> getSelectedList() {
        return selectedList;
    }

    /**
     * Finds each row's views once and wires its click handlers; each handler reads
     * getAdapterPosition when clicked, so it acts on the row's current position. While a row is
     * being removed that position can be RecyclerView.NO_POSITION (-1), which mDataSet.get does
     * not accept.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public CardView mCardView;
        public TextView mTextView, unreadcount, shareCount;
        public ImageView delete, edit, share, link;
        public LinearLayout lldelete, lledit, llshare, lllink;
        Dialog deleteDialog;
        LinearLayout llvertical;
        RelativeLayout rlmenu;
        ImageView img1, clipboard;
        public ImageView openmenu;
        Dialog info, sharable, description_dialog;
        public ImageView imgsharable, cross, folderShared;
        ImageView checked;
        public LinearLayout llsharable;
        TextView filescount;


        /**
         * Share mode of this row's dialog: 1 typed number, 2 picked contacts, 3 subscriber list.
         * It lives on the holder and starts at 1.
         */
        int selectionFlag = 1;
        LinearLayout Group, llgroup;
        int toggle = 0;
        ArrayList<Channel> channelList = new ArrayList<>();
        private EditText edtname;


        public ViewHolder(View v) {
            super(v);
            mView = v;
            // Each new holder makes a new picker and registers the listener on it, so the callback
            // always targets the adapter-wide share dialog fields.
            mCountryPicker = CountryPicker.newInstance("Select Country");
            setListener();
            mCardView = (CardView) v.findViewById(R.id.card_view);
            clipboard = v.findViewById(R.id.clipboard);
            llvertical = v.findViewById(R.id.llvertical);
            rlmenu = v.findViewById(R.id.rlmenu);
            mTextView = (TextView) v.findViewById(R.id.foldername);
            unreadcount = v.findViewById(R.id.unreadcount);
            shareCount = v.findViewById(R.id.shareCount);
            delete = (ImageView) v.findViewById(R.id.delete);
            edit = (ImageView) v.findViewById(R.id.edit);
            share = (ImageView) v.findViewById(R.id.share);
            link = (ImageView) v.findViewById(R.id.link);
            lldelete = (LinearLayout) v.findViewById(R.id.lldelete);
            lledit = (LinearLayout) v.findViewById(R.id.lledit);
            llshare = (LinearLayout) v.findViewById(R.id.llshare);
            lllink = (LinearLayout) v.findViewById(R.id.lllink);
            img1 = v.findViewById(R.id.img1);
            openmenu = v.findViewById(R.id.openMenu);
            imgsharable = v.findViewById(R.id.sharable);
            cross = v.findViewById(R.id.cross);
            folderShared = v.findViewById(R.id.folderShared);
            checked = v.findViewById(R.id.checked);
            llsharable = v.findViewById(R.id.llsharable);
            filescount = v.findViewById(R.id.filescount);


            // The sharable toggle asks for YES or NO before any permission request is sent.
            llsharable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    sharableDialog(pos);
                }
            });

            // Both the close icon and the overlay itself hide the inline menu rlmenu.
            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlmenu.setVisibility(View.GONE);
                }
            });
            rlmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlmenu.setVisibility(View.GONE);
                }
            });

            lldelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    showDeleteDialog(pos);
                }
            });

            llshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    sharefolderDialog(mDataSet.get(pos).getId(), pos);

                }
            });


            lllink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    copyLink(pos);
                }
            });
            // Opens the folder in DocumentDetailActivity with its name, id and FLAG "DELETE";
            // WHERE is "INSTRUCTION" for instruction-bucket folders and "DOCUMENT" for all others.
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    System.out.println("On Click Item interface");
                    Intent i = new Intent(mContext, DocumentDetailActivity.class);
                    String getrec = mDataSet.get(pos).getFolder_name();
                    i.putExtra("title", getrec);
                    i.putExtra("ID", mDataSet.get(pos).getId());
                    i.putExtra("FLAG", "DELETE");
                    if (mDataSet.get(pos).getIs_instruction_bucket().equalsIgnoreCase("YES")) {
                        i.putExtra("WHERE", "INSTRUCTION");
                    } else {
                        i.putExtra("WHERE", "DOCUMENT");
                    }


                    mContext.startActivity(i);
                }
            });
            // A long press opens the same popup as the menu button; returning false leaves the
            // long press unconsumed.
            img1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopupWindow(v, getAdapterPosition());
                    return false;
                }
            });
            lledit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    renamefolderDialog(mDataSet.get(pos).getId(), pos);
                }
            });

            // Passes the folder id as text, with the folder name and its owner's username and
            // mobile, to Util.deviceReconnection.
            clipboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    Util.deviceReconnection(mDataSet.get(pos).getId() + "", mDataSet.get(pos).getFolder_name(), mDataSet.get(pos).getUsername(), mDataSet.get(pos).getMobile(), mContext);

                }
            });

        }


        /**
         * Highlights the card green while the popup is open and restores lightGray3 when it
         * closes. The menu resource depends on two flags of the folder at the holder's current
         * position, and in HOSPITAL builds the owner-only items follow getIs_owner.
         */
        void showPopupWindow(View view, int pos) {
            PopupMenu popup = new PopupMenu(mContext, view);
            mCardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.green_color));

            // Reflection finds the private mPopup helper inside PopupMenu and calls its
            // setForceShowIcon(true) so item icons are drawn. If the field or method cannot be
            // reached, the exception is printed and the menu opens without that call.
            try {
                Field[] fields = popup.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popup);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                .getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod(
                                "setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Allow-add YES on a non-instruction folder gives the sharable_checked menu, allow-add
            // NO on a non-instruction folder gives folder_menu, and any instruction bucket gives
            // instruction_menu. Flag values matching none of these leave the popup empty.
            if (mDataSet.get(getAdapterPosition()).getAllow_add_file().equalsIgnoreCase("YES") &&
                    mDataSet.get(getAdapterPosition()).getIs_instruction_bucket().equalsIgnoreCase("NO")) {
                popup.getMenuInflater().inflate(R.menu.folder_menu_sharable_checked, popup.getMenu());
            } else if (mDataSet.get(getAdapterPosition()).getAllow_add_file().equalsIgnoreCase("NO") &&
                    mDataSet.get(getAdapterPosition()).getIs_instruction_bucket().equalsIgnoreCase("NO")) {
                popup.getMenuInflater().inflate(R.menu.folder_menu, popup.getMenu());
            } else if (mDataSet.get(getAdapterPosition()).getIs_instruction_bucket().equalsIgnoreCase("YES")) {
                popup.getMenuInflater().inflate(R.menu.instruction_menu, popup.getMenu());
            }

            // Owners see delete, sharable, edit and share-list items; other users have all four
            // hidden. A null owner flag leaves the menu as inflated, and if an item is absent from
            // the chosen menu, findItem gives null and the caught exception ends the visibility
            // changes at that item.
            if (AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")) {
                try {
                    Menu menu = popup.getMenu();
                    MenuItem delete = menu.findItem(R.id.delete2);
                    MenuItem sharable2 = menu.findItem(R.id.sharable2);
                    MenuItem edit2 = menu.findItem(R.id.edit2);
                    MenuItem shares = menu.findItem(R.id.shares);
                    if (mDataSet.get(getAdapterPosition()).getIs_owner() != null)
                        if (mDataSet.get(getAdapterPosition()).getIs_owner().equalsIgnoreCase("YES")) {
                            delete.setVisible(true);
                            sharable2.setVisible(true);
                            edit2.setVisible(true);
                            shares.setVisible(true);
                        } else {
                            delete.setVisible(false);
                            sharable2.setVisible(false);
                            edit2.setVisible(false);
                            shares.setVisible(false);

                        }
                } catch (Exception e) {
                }
            }


            // Each item reads the position again at click time. The description item opens a
            // dialog only for a non-null, non-empty description and otherwise shows a toast.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.info3) {
                        int pos = getAdapterPosition();
                        infoDialog(pos);
                    } else if (id == R.id.delete2) {
                        int pos = getAdapterPosition();
                        showDeleteDialog(pos);
                    } else if (id == R.id.sharable2) {
                        int pos = getAdapterPosition();
                        sharableDialog(pos);
                    } else if (id == R.id.share2) {
                        int pos = getAdapterPosition();
                        sharefolderDialog(mDataSet.get(pos).getId(), pos);
                    } else if (id == R.id.link2) {
                        int pos = getAdapterPosition();
                        copyLink(pos);
                    } else if (id == R.id.shares) {
                        int pos = getAdapterPosition();
                        fragment.get_folder_share_mobile(mDataSet.get(pos).getId());
                    } else if (id == R.id.desc) {
                        int pos = getAdapterPosition();
                        if (mDataSet.get(pos).getDescription() != null) {
                            if (mDataSet.get(pos).getDescription().length() > 0) {
                                description_dialog();
                            } else {
                                Toast.makeText(mContext, "No description available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "No description available", Toast.LENGTH_SHORT).show();
                        }
                    } else if (id == R.id.edit2) {
                        int pos = getAdapterPosition();
                        renamefolderDialog(mDataSet.get(pos).getId(), pos);
                    }
                    return true;
                }
            });

            popup.show();

            // Registered after show; on any close of the popup the card returns to its normal
            // colour.
            popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu menu) {
                    mCardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.lightGray3));
                }
            });
        }

        /**
         * Shows the description of the folder at the holder's current position in a cancelable
         * dialog.
         */
        private void description_dialog() {
            description_dialog = new Dialog(mContext);
            description_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            description_dialog.setContentView(R.layout.description_dialog);
            description_dialog.setCancelable(true);

            TextView description_detail = description_dialog.findViewById(R.id.description);
            description_detail.setText(mDataSet.get(getAdapterPosition()).getDescription());

            // Window background and size are set after show, giving a transparent-backed dialog
            // that spans the screen width; the other dialogs here follow the same order.
            description_dialog.show();
            description_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            description_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        /**
         * description_dialog is only created by description_dialog(), so calling this before it
         * throws NullPointerException.
         */
        public void dismiss_desc_dialog() {
            description_dialog.dismiss();
        }

        /**
         * Fills the rename dialog with the current name and description, using empty text when no
         * description is stored. It reuses the adapter-wide dialog field, so opening another
         * rename dialog replaces that reference.
         */
        private void renamefolderDialog(int id, final int pos) {
            dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.document_rename_popup);
            dialog.setCancelable(true);
            final EditText edtName = dialog.findViewById(R.id.edtName);
            final EditText edtDescription = dialog.findViewById(R.id.edtDescription);
            LinearLayout llEditDescription = dialog.findViewById(R.id.llEditDescription);
            llEditDescription.setVisibility(View.VISIBLE);

            edtName.setText(mDataSet.get(pos).getFolder_name());


            if (mDataSet.get(pos).getDescription() != null) {
                edtDescription.setText(mDataSet.get(pos).getDescription());
            } else {
                edtDescription.setText("");
            }

            TextView submit = dialog.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty name is refused with a toast and the dialog stays open; the
                    // description may be empty. The folder id is read from the row at pos when
                    // submit is pressed.
                    if (edtName.getText().toString().length() > 0) {
                        renamefolder(mDataSet.get(pos).getId(), edtName, edtDescription);
                        dialog.dismiss();

                    } else {
                        Toast.makeText(mContext, "Please Enter Folder Name", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Child folders show the child's name, number in the patient-id row and mobile under the
         * "Patient Folder" heading; other folders show the owner's username and mobile and hide
         * the patient-id row. Both show the creation date.
         */
        private void infoDialog(int pos) {
            info = new Dialog(mContext);
            info.requestWindowFeature(Window.FEATURE_NO_TITLE);
            info.setContentView(R.layout.document_info_dialog);
            TextView name = info.findViewById(R.id.created_name);
            final TextView number = info.findViewById(R.id.created_number);
            TextView submit = info.findViewById(R.id.submit);
            final TextView date = info.findViewById(R.id.created_date);
            TextView txthead = info.findViewById(R.id.txthead);
            TextView pId = info.findViewById(R.id.pId);
            LinearLayout llPId = info.findViewById(R.id.llPId);


            if (mDataSet.get(pos).getIs_child().equalsIgnoreCase("YES")) {
                name.setText(mDataSet.get(pos).getChild_name());
                pId.setText(mDataSet.get(pos).getChild_number());
                txthead.setText("Patient Folder");
                number.setText(mDataSet.get(pos).getChild_mobile());
                date.setText(mDataSet.get(pos).getCreated());
                llPId.setVisibility(View.VISIBLE);
            } else {
                name.setText(mDataSet.get(pos).getUsername());
                number.setText(mDataSet.get(pos).getMobile());
                date.setText(mDataSet.get(pos).getCreated());
                llPId.setVisibility(View.GONE);

            }


            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.dismiss();
                }
            });

            info.show();
            info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            info.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Adds a warning for instruction buckets and child folders, checked in that order, so an
         * instruction bucket that is also a child gets the instruction text; other folders keep
         * the layout's own text.
         */
        private void showDeleteDialog(final int pos) {
            deleteDialog = new Dialog(mContext);
            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deleteDialog.setContentView(R.layout.documentdeltedialog);
            deleteDialog.setCancelable(true);

            TextView submit = deleteDialog.findViewById(R.id.submit);
            TextView txthead = deleteDialog.findViewById(R.id.txthead);

            if (mDataSet.get(pos).getIs_instruction_bucket().equalsIgnoreCase("YES")) {
                txthead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                txthead.setText("You Sure You Want To Delete this Folder, It Will be Deleted From Instruction Too?");
            } else if (mDataSet.get(pos).getIs_child().equalsIgnoreCase("YES")) {
                txthead.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                txthead.setText("This is a Child folder you sure you wanna delete it?");
            }

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent and the row is removed from the fragment's list
                    // at once, without waiting for the reply; a successful delete_folder reply
                    // later reloads the list from the server.
                    deletefolder(mDataSet.get(pos).getId());
                    fragment.remove(pos, 1);
                    deleteDialog.dismiss();
                }
            });

            deleteDialog.show();
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }


        /**
         * Yes sends status "YES" and No sends "NO"; closing the dialog any other way sends
         * nothing.
         */
        private void sharableDialog(final int pos) {
            sharable = new Dialog(mContext);
            sharable.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sharable.setContentView(R.layout.sharabledialog);
            sharable.setCancelable(true);

            TextView submit = sharable.findViewById(R.id.submit);
            TextView no = sharable.findViewById(R.id.no);

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareFolderToOthers(mDataSet.get(pos).getId(), "YES");
                    sharable.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareFolderToOthers(mDataSet.get(pos).getId(), "NO");
                    sharable.dismiss();

                }
            });

            sharable.show();
            sharable.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            sharable.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Builds the share dialog for folder id and stores its views in adapter fields so the
         * picker callback, subscriber paging, setContactPreview and sharefolder can reach them.
         * Panels for a typed number (lleditnumber), picked contacts (rlPreview) and the subscriber
         * list (llgroupSub) are switched by the mode buttons, and which submit button shows
         * depends on the mode. Selected contacts left from an earlier share are cleared first.
         */
        public void sharefolderDialog(final int id, int pos) {
            fragment.selectedContacts.clear();
            shareDialog = new Dialog(mContext);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setContentView(R.layout.document_share_popup);
            codebtn = shareDialog.findViewById(R.id.codebtn);
            countrycode = shareDialog.findViewById(R.id.countrycode);
            LinearLayout pickcontact = shareDialog.findViewById(R.id.pickcontact);
            final LinearLayout llgroup = shareDialog.findViewById(R.id.llgroup);
            llgroupSub = shareDialog.findViewById(R.id.llgroupSub);
            LinearLayout Group = shareDialog.findViewById(R.id.Group);
            LinearLayout inputnumber = shareDialog.findViewById(R.id.inputnumber);
            final LinearLayout lleditnumber = shareDialog.findViewById(R.id.lleditnumber);
            final EditText edtName = shareDialog.findViewById(R.id.edtName);
            final EditText edtsearch = shareDialog.findViewById(R.id.edtsearch);
            ImageView img_search = shareDialog.findViewById(R.id.img_search);
            edtPreview = shareDialog.findViewById(R.id.edtPreview);
            rlPreview = shareDialog.findViewById(R.id.rlPreview);
            clearEdtPreview = shareDialog.findViewById(R.id.clearEdtPreview);
            final TextView submit = shareDialog.findViewById(R.id.submit);
            final TextView submitsub = shareDialog.findViewById(R.id.submitsub);
            setListener();
            // Marks the share dialog as open through AppGlobals; the dismiss and cancel listeners
            // below set it back to 0.
            AppGlobals.shareDialogVisible = 1;

            // The subscriber-list entry is offered in Hospital builds only to ADMIN or STAFF
            // roles, and in other builds only to role id 5.
            if (AppGlobals.App_category.equalsIgnoreCase("Hospital")) {
                if (AppGlobals.appointment_user_role.equalsIgnoreCase("ADMIN") || AppGlobals.appointment_user_role.equalsIgnoreCase("STAFF")) {
                    Group.setVisibility(View.VISIBLE);
                } else {
                    Group.setVisibility(View.GONE);
                }
            } else {
                if (AppPreferences.getInstance(mContext).getRoleId() == 5)
                    Group.setVisibility(View.VISIBLE);
                else
                    Group.setVisibility(View.GONE);
            }
            edtName.setSelected(true);
            edtName.requestFocus();

            codebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires mContext to be a NewDocumentMain; any other context throws
                    // ClassCastException here. Dismissing shareDialog also runs its dismiss listener,
                    // which resets shareDialogVisible to 0 while the picker is showing.
                    mCountryPicker.show(((NewDocumentMain) mContext).getSupportFragmentManager(), "COUNTRY_PICKER");
                    shareDialog.dismiss();
                }
            });

            // Clearing the preview returns to the current mode's starting layout, but only when
            // the preview holds more than one character; the text is cleared in every case. In
            // contact mode it also starts contact selection again through the fragment.
            clearEdtPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (selectionFlag == 1) {
                        if (edtPreview.getText().length() > 1) {

                            lleditnumber.setVisibility(View.VISIBLE);
                            llgroup.setVisibility(View.GONE);
                            llgroupSub.setVisibility(View.GONE);
                            submit.setVisibility(View.VISIBLE);
                            submitsub.setVisibility(View.GONE);
                            rlPreview.setVisibility(View.GONE);
                        }
                    } else if (selectionFlag == 2) {
                        if (edtPreview.getText().length() > 1) {

                            fragment.selectContact();
                            llgroup.setVisibility(View.GONE);
                            lleditnumber.setVisibility(View.GONE);
                            llgroupSub.setVisibility(View.GONE);
                            submit.setVisibility(View.VISIBLE);
                            submitsub.setVisibility(View.GONE);
                            rlPreview.setVisibility(View.VISIBLE);
                        }

                    } else if (selectionFlag == 3) {
                        if (edtPreview.getText().length() > 1) {

                            llgroup.setVisibility(View.GONE);
                            lleditnumber.setVisibility(View.GONE);
                            llgroupSub.setVisibility(View.VISIBLE);
                            submit.setVisibility(View.GONE);
                            edtsearch.requestFocus();
                            rlPreview.setVisibility(View.VISIBLE);
                            edtPreview.setText("");
                            submitsub.setVisibility(View.VISIBLE);
                        }

                    }
                    edtPreview.setText("");

                }
            });

            // Both branches start a new search at offset 0, which resets paging; an empty field
            // searches with an empty query.
            img_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (edtsearch.getText().length() > 0) {

                        try {
                            getsubscriberList(0, edtsearch.getText().toString());
                        } catch (Exception ignored) {

                        }

                    } else {

                        getsubscriberList(0, "");
                    }


                }
            });

            // calledPages is emptied per dialog so a new list can request pages again; the layout
            // manager is attached to spinnerSub only later, in setSubList.
            spinnerSub = shareDialog.findViewById(R.id.spinnerSub);
            calledPages.clear();
            mLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            // Example: scrolling down until position 10 is last visible sets lastitemcount to 10,
            // raises page to 1 and requests page 1 with the current search text; reaching 20 then
            // requests page 2. Returning to 10 sends nothing, because calledPages already holds
            // it.
            spinnerSub.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int totalItemCount = 1;

                    int lastVisibleItemPosition = 0;

                    if (mLayoutManager1 instanceof LinearLayoutManager) {
                        if (totalItemCount != 0) {


                            lastVisibleItemPosition = mLayoutManager1.findLastVisibleItemPosition();
                            // load the next page each time a multiple of ten is reached while scrolling down
                            if (lastVisibleItemPosition % 10 == 0) {
                                if (dy > 0) {
                                    lastitemcount = lastVisibleItemPosition;
                                    if (!calledPages.contains(lastVisibleItemPosition)) {
                                        page++;
                                        calledPages.add(lastVisibleItemPosition);
                                        getsubscriberList(page, edtsearch.getText().toString());
                                    }
                                }
                            }
                        }

                    }
                }
            });

            // Switches to subscriber mode, shows the list with its own submit button and loads the
            // first page with no search.
            Group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectionFlag = 3;
                    edtsearch.requestFocus();
                    llgroup.setVisibility(View.GONE);
                    lleditnumber.setVisibility(View.GONE);
                    llgroupSub.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                    rlPreview.setVisibility(View.VISIBLE);
                    edtPreview.setText("");
                    submitsub.setVisibility(View.VISIBLE);
                    getsubscriberList(0, "");


                }
            });

            // Switches to contact mode and asks the fragment to start contact selection;
            // setContactPreview writes the chosen contacts into edtPreview for this mode.
            pickcontact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectionFlag = 2;
                    fragment.selectContact();
                    llgroup.setVisibility(View.GONE);
                    lleditnumber.setVisibility(View.GONE);
                    llgroupSub.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    submitsub.setVisibility(View.GONE);
                    rlPreview.setVisibility(View.VISIBLE);
                    edtPreview.setText("");

                }
            });

            // Switches to typed-number mode, showing only the number field and the main submit
            // button.
            inputnumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectionFlag = 1;
                    lleditnumber.setVisibility(View.VISIBLE);
                    llgroup.setVisibility(View.GONE);
                    llgroupSub.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    submitsub.setVisibility(View.GONE);
                    rlPreview.setVisibility(View.GONE);
                    edtPreview.setText("");

                }
            });

            // Accepts only a preview longer than five characters, as set when a list row is
            // tapped; a 5-character preview is refused. It then shares with modelsub.
            submitsub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (edtPreview.getText().toString().length() > 5) {
                        sharefolder(id, edtName, true, "subscriber");
                        shareDialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "Please enter valid number", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The check depends on which panel is visible: the group panel needs myList non-empty,
            // the subscriber panel needs subscriberList non-empty, a typed number must be exactly
            // 10 characters so 9 or 11 are refused, and otherwise the contact preview must exceed
            // 5 characters. Typed-number and contact shares call sharefolder with privateGroup
            // false.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (llgroup.getVisibility() == View.VISIBLE) {
                        if (myList.size() > 0) {
                            sharefolder(id, edtName, true, "");
                            shareDialog.dismiss();

                        } else {
                            Toast.makeText(mContext, "No Gropup Available", Toast.LENGTH_SHORT).show();
                        }

                    } else if (llgroupSub.getVisibility() == View.VISIBLE) {
                        if (subscriberList.size() > 0) {
                            sharefolder(id, edtName, true, "");
                            shareDialog.dismiss();

                        } else {
                            Toast.makeText(mContext, "No Subscribers Available", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (lleditnumber.getVisibility() == View.VISIBLE) {
                            if (edtName.getText().toString().length() == 10) {
                                sharefolder(id, edtName, false, "");
                                shareDialog.dismiss();
                            } else {
                                Toast.makeText(mContext, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            if (edtPreview.getText().toString().length() > 5) {
                                sharefolder(id, edtName, false, "");
                                shareDialog.dismiss();

                            } else {
                                Toast.makeText(mContext, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }
            });

            // Dismiss and cancel both set the flag to 0, so closing the dialog in either way
            // leaves it cleared.
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    AppGlobals.shareDialogVisible = 0;
                }
            });
            shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    AppGlobals.shareDialogVisible = 0;
                }
            });
            shareDialog.show();
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            shareDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * BaseAdapter over private group models that shows each group's channel name. getView inflates
     * a new row on every call without reusing view, and each item id is its position.
     */
    public class SpinnerAdapter extends BaseAdapter {
        Context context;
        ArrayList<DocumentPrivateGroupModel> data;
        LayoutInflater inflter;

        public SpinnerAdapter(Context applicationContext, ArrayList<DocumentPrivateGroupModel> channels) {
            this.context = applicationContext;
            this.data = channels;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.drop_downon_xml, null);
            TextView names = (TextView) view.findViewById(R.id.textView);
            names.setText(data.get(i).getChannel_name());
            return view;
        }
    }

    /**
     * Lists dropdown subscribers in spinnerSub. data and mArrayList are the same list object, and
     * setSubList passes subscriberList itself, so pages appended in onWSResultEvent appear here
     * once notifyItemRangeInserted is called.
     */
    public class SpinnerAdapterSubscriber extends RecyclerView.Adapter<SpinnerAdapterSubscriber.ViewHolder> {
        Context context;
        ArrayList<SubscriberModelDropdown> data;
        ArrayList<SubscriberModelDropdown> mArrayList;
        LayoutInflater inflter;

        public SpinnerAdapterSubscriber(Context applicationContext, ArrayList<SubscriberModelDropdown> data) {
            this.context = applicationContext;
            this.data = data;
            this.mArrayList = data;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public SpinnerAdapterSubscriber.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.subscriber_item, parent, false);

            ViewHolder v1 = new SpinnerAdapterSubscriber.ViewHolder(v);
            return v1;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A username that is null, empty or the literal text "null" counts as missing and only
            // the mobile is shown; otherwise username and mobile are joined by a space.
            if (data.get(position).getUsername() == null || data.get(position).getUsername().equals("null") || data.get(position).getUsername().equals("")) {
                holder.textView.setText(data.get(position).getMobile());
            } else {
                holder.textView.setText(data.get(position).getUsername() + " " + data.get(position).getMobile());
            }
        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;
            private CardView card_view;

            public ViewHolder(View v) {
                super(v);
                textView = v.findViewById(R.id.textView);
                card_view = v.findViewById(R.id.card_view);


                card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tapping a row stores it in modelsub for sharefolder, writes the same
                        // label into edtPreview and hides the list, which lets the subscriber
                        // submit pass its length check.
                        modelsub = data.get(getAdapterPosition());
                        if (data.get(getAdapterPosition()).getUsername() == null || data.get(getAdapterPosition()).getUsername().equals("null") || data.get(getAdapterPosition()).getUsername().equals("")) {
                            edtPreview.setText(data.get(getAdapterPosition()).getMobile());
                        } else {
                            edtPreview.setText(data.get(getAdapterPosition()).getUsername() + " " + data.get(getAdapterPosition()).getMobile());
                        }
                        llgroupSub.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Runs for a first page only: builds a new adapter over subscriberList and attaches the
     * dialog's layout manager, so spinnerSub must already belong to the open share dialog.
     */
    public void setSubList() {
        spinnerSub.setLayoutManager(mLayoutManager1);
        subscriberAdapter = new SpinnerAdapterSubscriber(mContext, subscriberList);
        spinnerSub.setAdapter(subscriberAdapter);
    }

    /**
     * contacts must hold at least one entry, since get(0) is read in both branches. For one
     * contact the preview is name-mobile, or the mobile alone when the name is null; for three
     * contacts the same text for the first is followed by " And 2 more..". edtPreview must belong
     * to the open share dialog.
     */
    public void setContactPreview(ArrayList<Subscriber> contacts) {


        if (contacts.size() > 1) {
            if (contacts.get(0).getName() != null) {
                edtPreview.setText(contacts.get(0).getName() + "-" + contacts.get(0).getMobile() + " And " + (contacts.size() - 1) + " more..");
            } else {
                edtPreview.setText(contacts.get(0).getMobile() + " And " + (contacts.size() - 1) + " more..");
            }

        } else {
            if (contacts.get(0).getName() != null) {
                edtPreview.setText(contacts.get(0).getName() + "-" + contacts.get(0).getMobile());
            } else {
                edtPreview.setText("" + contacts.get(0).getMobile());
            }
        }
    }
}
