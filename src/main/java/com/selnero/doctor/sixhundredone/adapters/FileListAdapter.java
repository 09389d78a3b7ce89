package com.selnero.doctor.sixhundredone.adapters;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.BrowserActivity;
import com.selnero.doctor.sixhundredone.activities.DocumentDetailActivity;
import com.selnero.doctor.sixhundredone.activities.ZoomActivity;
import com.selnero.doctor.sixhundredone.datamodels.DefaultChannelSubscriber;
import com.selnero.doctor.sixhundredone.datamodels.DocumentDetailListModel;
import com.selnero.doctor.sixhundredone.datamodels.DocumentPrivateGroupModel;
import com.selnero.doctor.sixhundredone.datamodels.ResponseSubscriberListForDropdown;
import com.selnero.doctor.sixhundredone.datamodels.Subscriber;
import com.selnero.doctor.sixhundredone.datamodels.SubscriberModelDropdown;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDDelteFile;
import com.selnero.doctor.sixhundredone.network.cmds.CMDShareFolder;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_subscriber_list_for_dropdown;
import com.selnero.doctor.sixhundredone.network.cmds.CMDdelete_share;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;
import com.selnero.doctor.sixhundredone.views.OnSwipeTouchListener_imp;
import com.mukesh.countrypicker.fragments.CountryPicker;
import com.mukesh.countrypicker.interfaces.CountryPickerListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The touch-listener methods below do nothing, WSEventListener receives the replies to the
 * requests this adapter sends, and Filterable lets getFilter narrow the rows that are shown.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> implements RecyclerView.OnItemTouchListener, WSEventListener, Filterable {
    /**
     * mDataSet is the list rows are bound from and is replaced by the filter's result. mArrayList
     * keeps the list the constructor received, and every filter pass searches it. Both start as
     * the same list object.
     */
    private ArrayList<DocumentDetailListModel> mDataSet, mArrayList;
    private Context mContext;
    DocumentCommentAdapter adapter;
    int flagSearch = 0;
    /**
     * subscriberList is the list the subscriber picker shows. SpinnerAdapterSubscriber is given
     * this same list object, so rows appended here appear once the picker's adapter is notified.
     * tempdetaillist holds only the page from the latest reply.
     */
    ArrayList<SubscriberModelDropdown> subscriberList = new ArrayList<>();
    ArrayList<SubscriberModelDropdown> tempdetaillist = new ArrayList<>();
    /**
     * lastitemcount holds the last visible picker position that was a multiple of 10 while
     * scrolling down. onWSResultEvent appends a later page only when it is at least 10.
     */
    int lastitemcount = 0;
    /**
     * initailCount is set to the size of a first page and then grows by 20 for each appended page.
     */
    int initailCount = 20;
    /**
     * calledPages holds the scroll positions that have already requested a page, so scrolling past
     * the same row again sends no second request.
     */
    ArrayList<Integer> calledPages = new ArrayList<>();
    SpinnerAdapterSubscriber subscriberAdapter;
    DefaultChannelSubscriber model;
    /**
     * modelsub is the subscriber last tapped in the picker. sharefile reads its mobile number when
     * sharing in subscriber mode.
     */
    SubscriberModelDropdown modelsub;
    LinearLayoutManager mLayoutManager1;
    /**
     * page counts the pages requested by scrolling and is sent as the offset. offset keeps the
     * value of the latest request, and 0 makes the reply replace the picker list instead of adding
     * to it.
     */
    int offset, page;
    private int flag;
    private String name;
    String forwhere;
    LinearLayout llgroupSub;
    RecyclerView spinnerSub;
    private Dialog shareDialog;
    /**
     * typeFlag "UNSHARE", compared without regard to case, hides the unshare and delete controls
     * in both the holder constructor and onBindViewHolder.
     */
    private String typeFlag;
    int progress;
    TransferUtility transferUtility;
    /**
     * itempos holds whichever row beginDownload was last called for. DownloadListener uses it to
     * look up the downloading flag that gates its progress updates.
     */
    int itempos;
    ImageView codebtn;
    TextView countrycode;
    private CountryPicker mCountryPicker;
    ArrayList<DocumentPrivateGroupModel> myList;
    String permission;
    EditText edtPreview;
    ImageView clearEdtPreview;
    RelativeLayout rlPreview;
    /**
     * positionToDelete is set by a row's unshare button and is read when the delete_share reply
     * arrives, to tell the activity which row to remove.
     */
    int positionToDelete;

    /**
     * The caller passes fromWhere, stored in flag, and forwhrere, stored in forwhere and later
     * compared with "INSTRUCTION". mList and permission are kept as given. The transfer utility
     * and the country picker are created once here and reused for every row and every share
     * dialog.
     */
    public FileListAdapter(Context context, ArrayList<DocumentDetailListModel> myDataset, int fromWhere, String typeflag, ArrayList<DocumentPrivateGroupModel> mList, String forwhrere, String permission) {
        mContext = context;
        mDataSet = myDataset;
        flag = fromWhere;
        forwhere = forwhrere;
        typeFlag = typeflag;
        transferUtility = Util.getTransferUtility(mContext);
        mCountryPicker = CountryPicker.newInstance("Select Country");
        myList = mList;
        this.permission = permission;
        mArrayList = myDataset;

    }

    /**
     * Returning false leaves every touch to the rows, so the click listeners set in ViewHolder
     * receive them. The other two touch methods do nothing.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Called each time a share dialog is built. The listener reads countrycode, codebtn and
     * shareDialog when a country is picked, so it acts on the most recently built dialog: it
     * writes the dial code and flag icon into it, closes the picker and shows the dialog again,
     * which codebtn's click had dismissed.
     */
    private void setListener() {

        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                countrycode.setText(dialCode);
                codebtn.setImageResource(flagDrawableResID);
                mCountryPicker.dismiss();
                // The same Dialog object is shown again, with the views and input it already had.
                shareDialog.show();
            }
        });
    }

    /**
     * Sends a share request for file id on one of three paths. When action is false and the
     * activity already holds picked contacts, all of them are sent. When action is false and no
     * contacts are picked, a single subscriber is built from the dial code plus the typed number.
     * When action is true and subscriber is "subscriber", compared without regard to case, the
     * mobile of modelsub is sent. With action true and any other subscriber value, nothing is
     * sent. Every request sets drive_folder_id to 0 and shared_object to "FILE".
     */
    public void sharefile(int id, EditText edtname, boolean action, String subscriber) {
        if (!action) {
            // selectedContacts lives on the activity and is filled outside this adapter;
            // shareFileDialog empties it each time a dialog opens.
            if (((DocumentDetailActivity) mContext).selectedContacts.size() > 0) {
                Util.showProDialog(mContext);
                Cmd cmd = new CMDShareFolder();
                cmd.addData("drive_folder_id", 0);
                cmd.addData("drive_file_id", id);
                cmd.addData("share_from_mobile", AppPreferences.getInstance(mContext).getMobileNo());
                cmd.addData("share_with_mobile", getMultipleSelectSubscribers(((DocumentDetailActivity) mContext).selectedContacts));
                cmd.addData("shared_object", "FILE");
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
            } else {
                Util.showProDialog(mContext);
                Cmd cmd = new CMDShareFolder();
                cmd.addData("drive_folder_id", 0);
                cmd.addData("drive_file_id", id);
                cmd.addData("share_from_mobile", AppPreferences.getInstance(mContext).getMobileNo());
                Subscriber sub = new Subscriber();
                // The dial code and the number are joined with nothing between them, so "+44" and
                // "1234567890" give "+441234567890".
                sub.setMobile(countrycode.getText().toString() + edtname.getText().toString());
                ((DocumentDetailActivity) mContext).selectedContacts.clear();
                ((DocumentDetailActivity) mContext).selectedContacts.add(sub);
                // At this point the activity's selectedContacts holds only the typed number, and
                // that list is what gets serialized.
                cmd.addData("share_with_mobile", getMultipleSelectSubscribers(((DocumentDetailActivity) mContext).selectedContacts));
                cmd.addData("shared_object", "FILE");
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
            }
        }else {
            // The callers in this document pass "" together with action false and "subscriber"
            // together with action true.
            if (subscriber.equalsIgnoreCase("subscriber")) {
                Util.showProDialog(mContext);
                // A fresh one-item list is used here, so the activity's selectedContacts is
                // neither read nor changed on this path.
                ArrayList<Subscriber> selectedContact = new ArrayList<>();
                Subscriber sub = new Subscriber();
                sub.setMobile(modelsub.getMobile());
                selectedContact.add(sub);
                Cmd cmd = new CMDShareFolder();
                cmd.addData("drive_folder_id", 0);
                cmd.addData("drive_file_id", id);
                cmd.addData("share_from_mobile", AppPreferences.getInstance(mContext).getMobileNo());
                cmd.addData("share_with_mobile", getMultipleSelectSubscribers(selectedContact));
                cmd.addData("shared_object", "FILE");
                // channel_id 0 is added only on the subscriber path.
                cmd.addData("channel_id", 0);
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
            }
        }

    }

    /**
     * Converts each Subscriber with Util.getClassObjectToJson and appends the results in list
     * order. If a conversion throws, the loop stops, the trace is printed and the array holds the
     * subscribers converted so far. An empty list gives an empty array.
     */
    private JSONArray getMultipleSelectSubscribers(ArrayList<Subscriber> MulSubsList) {
        JSONArray subscribers = new JSONArray();

        try {

            for (Subscriber subscriber : MulSubsList) {
                subscribers.put(Util.getClassObjectToJson(subscriber));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subscribers;
    }

    /**
     * Sends only the file id. A successful delete_file reply shows the server's message. The
     * delete dialog removes the row and reloads the list without waiting for that reply.
     */
    public void deleteFile(int id) {
        Util.showProDialog(mContext);
        Cmd cmd = new CMDDelteFile();
        cmd.addData("drive_file_id", id);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    /**
     * Copies the file path to the clipboard under the label "Message", then hands
     * Util.shareDocumaent a sentence of the form "<user> has shared file <name> link <path>". The
     * row's link button resolves to the holder's own copyLink, which also handles memos.
     */
    public void copyLink(int pos) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Message", mDataSet.get(pos).getFile_path());
        clipboard.setPrimaryClip(clip);
        Util.shareDocumaent(mContext, "" + AppPreferences.getInstance(mContext).getUserName() + " has shared file " + mDataSet.get(pos).getFile_name() + " link " + "" + mDataSet.get(pos).getFile_path());
    }

    /**
     * Sends the item id as drive_share_id. When a delete_share reply succeeds, onWSResultEvent
     * asks the activity to remove the row at positionToDelete.
     */
    public void unshareFile(int id) {
        Util.showProDialog(mContext);
        Cmd cmd = new CMDdelete_share();
        cmd.addData("drive_share_id", id);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    /**
     * Requests one page of subscribers for the picker, filtered by search. Page 0 first clears all
     * paging state through resetData. For the HOSPITAL app category, compared without regard to
     * case, the doctor id and appointment role from AppGlobals are added. The reply is parsed as
     * ResponseSubscriberListForDropdown.
     */
    public void getsubscriberList(int page,String search) {
        offset = page;
        if (page == 0) {
            resetData();
        }
        // Any open progress dialog is dismissed before a new one is shown, so requests fired in
        // quick succession by scrolling don't leave one behind.
        Util.dimissProDialog();
        Util.showProDialog(mContext);
        Cmd cmd = new CMD_get_subscriber_list_for_dropdown();
        cmd.addData("offset", page);
        cmd.addData("search",search);
        if (AppGlobals.App_category.equalsIgnoreCase("HOSPITAL")) {
            cmd.addData("doctor_id",AppGlobals.doctor_id);
            cmd.addData("user_role",AppGlobals.appointment_user_role);
        }
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseSubscriberListForDropdown.class, this).execute();
    }

    /**
     * Returns paging to its starting state: page 0, no requested positions and lastitemcount 0, so
     * a new search or a reopened picker begins from page 1 on its first scroll.
     */
    private void resetData() {
        tempdetaillist.clear();
        calledPages.clear();
        initailCount = 20;
        page = 0;
        offset = 0;
        lastitemcount = 0;
    }

    /**
     * The progress dialog is dismissed first for every reply. A success is routed by its action
     * string: rename_folder, add_share and delete_file show the server message, delete_share
     * removes a row, and get_subscriber_list_for_dropdown fills or extends the picker. On failure
     * a subscriber-list request at offset 0 empties the picker list, and any other action shows
     * the server message.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            if (nResponse.action.equals("rename_folder")) {
                Util.showCenteredToast(mContext, nResponse.getMessage());
            } else if (nResponse.action.equals("add_share")) {
                Util.showCenteredToast(mContext, nResponse.getMessage());
            } else if (nResponse.action.equals("delete_file")) {
                Util.showCenteredToast(mContext, nResponse.getMessage());
            } else if (nResponse.action.equals("delete_share")) {
                ((DocumentDetailActivity) mContext).remove(positionToDelete, 0);
            } else if (nResponse.action.equals("get_subscriber_list_for_dropdown")) {
                // Both clears of tempdetaillist leave it holding only this reply's page, whatever
                // the offset.
                if (offset == 0) {
                    tempdetaillist.clear();
                    subscriberList.clear();
                }
                tempdetaillist.clear();
                ResponseSubscriberListForDropdown subslist = (ResponseSubscriberListForDropdown) nResponse.data;
                for (SubscriberModelDropdown staff : subslist.getSubscriber_list()) {
                    tempdetaillist.add(staff);
                }
                // For a first page the list is filled, initailCount takes the page size, and
                // setSubList attaches a new adapter over subscriberList.
                if (offset == 0) {
                    subscriberList.addAll(tempdetaillist);
                    initailCount = tempdetaillist.size();
                    setSubList();
                }
                // getsubscriberList(0) sets lastitemcount to 0 through resetData, so a first-page
                // reply that arrives before any further scroll is not appended a second time here.
                if (lastitemcount >= 10) {
                    ArrayList<SubscriberModelDropdown> newItems = new ArrayList<>();
                    newItems = tempdetaillist;
                    // subtemp is 20 minus the page size. A full page of 20 gives 0 and a page of 7
                    // gives 13, and both branches append the same way. An empty page gives 20 and
                    // a page over 20 gives a negative number, and neither of those appends
                    // anything.
                    int subtemp = (20 - tempdetaillist.size());
                    if (subtemp == 0) {
                        // incpos is the list size before the append. Example: with 20 rows shown,
                        // a page of 20 goes in at positions 20 to 39 and initailCount becomes 40;
                        // a following page of 7 goes in at positions 40 to 46 and initailCount
                        // becomes 60.
                        int incpos = subscriberList.size();
                        subscriberList.addAll(newItems);
                        // initailCount grows by 20 for each appended page, whatever the page held.
                        // The appended rows are announced as inserted after the rows already shown.
                        initailCount += 20;
                        spinnerSub.getAdapter().notifyItemRangeInserted(incpos, newItems.size());

                    } else if (subtemp > 0 && subtemp < 20) {
                        // Same append as the branch above, taken for a short page of 1 to 19 rows.
                        int incpos = subscriberList.size();
                        subscriberList.addAll(newItems);
                        initailCount += 20;
                        spinnerSub.getAdapter().notifyItemRangeInserted(incpos, newItems.size());
                    }
                }
            }
        } else {
            // Only a failed first-page request empties subscriberList; a failed later page leaves
            // the rows that are already shown.
            if (nResponse.action.equals("get_subscriber_list_for_dropdown")) {
                if (offset == 0) {
                    subscriberList.clear();
                }
            } else {
                Util.showCenteredToast(mContext, nResponse.getMessage());
            }
        }
    }

    /**
     * Builds the download folder from external storage, "mBroadcast/" and the app name, creates it
     * if it is missing, and names the target file by key. onBindViewHolder and the click handlers
     * look for a file at this same path to decide between the local copy and the remote path. The
     * transfer reads from the bucket "example-bucket", and its listener keeps the holder it was
     * started from.
     */
    public void beginDownload(String key, int itemPostion, ViewHolder holder) {
        itempos = itemPostion;
        File imageStorageFolder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/");
        if (!imageStorageFolder.exists())
            imageStorageFolder.mkdirs();
        File file = new File(imageStorageFolder + "/" + key);
        TransferObserver observer = transferUtility.download("example-bucket", key, file);
        observer.setTransferListener(new DownloadListener(holder));
    }

    /**
     * Reports one transfer's progress and completion on the DonutProgress of the holder it was
     * created with.
     */
    private class DownloadListener implements TransferListener {

        ViewHolder holder;

        public DownloadListener(ViewHolder hold) {
            holder = hold;
        }

        @Override
        public void onError(int id, Exception e) {
            // Any transfer error shows a short "error" toast; the progress ring and the
            // downloading flag are left as they were.
            Toast.makeText(mContext,"error",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // The guard skips updates until the total size is known, which also keeps the division
            // below from dividing by zero.
            if (bytesTotal > 0) {
                if (mDataSet.get(itempos).isDwonloading()) {
                    int bytecurrent = (int) bytesCurrent;
                    // Integer percent, rounded down: 512 of 2048 bytes gives 51200 / 2048 = 25. It
                    // only reaches 100 once bytesCurrent equals bytesTotal.
                    progress = (int) (((long) bytecurrent * 100) / (bytesTotal));
                    holder.dProgress.setProgress(progress);
                    if (progress == 100) {
                    }
                } else {
                    // When the row's downloading flag is off, the ring is reset to 0.
                    holder.dProgress.setProgress(0);
                }
            }
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            // The state is compared by its enum name. On completion the ring is hidden; the
            // download button was already hidden by the click, and the next bind hides it again
            // because the file now exists.
            if (state.name().equals("COMPLETED")) {
                holder.dProgress.setVisibility(View.GONE);
                Toast.makeText(mContext,"Download Complete",Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Returns 11 for IMAGE or VIDEO files, 15 for other items whose listing type is MEMO, and 12
     * for everything else. The file type is checked first, so an item whose file type is IMAGE or
     * VIDEO gets 11 even if its listing type is MEMO.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (mDataSet.get(position).getFile_type().equalsIgnoreCase("IMAGE") || mDataSet.get(position).getFile_type().equalsIgnoreCase("VIDEO")) {
            type = 11;
        } else {
            if (mDataSet.get(position).getListing_type().equalsIgnoreCase("MEMO")) {
                type = 15;
            } else {
                type = 12;
            }
        }

        return type;

    }

    /**
     * Maps 12 to the document layout, 15 to the memo layout and anything else, which here is 11,
     * to the media layout. All three go into the same ViewHolder, whose constructor sets
     * visibility or listeners on many of the ids it looks up, so each layout must contain those
     * views.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == 12) {
            View docxView = LayoutInflater.from(mContext).inflate(R.layout.document_detail_docx, parent, false);
            viewHolder = new ViewHolder(docxView);
        } else if (viewType == 15) {
            View memoView = LayoutInflater.from(mContext).inflate(R.layout.document_memo_item, parent, false);
            viewHolder = new ViewHolder(memoView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.documentdetaillistitem, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Fills the text fields, then sets controls by listing type, with OTHER items showing media
     * and download controls and every other listing type treated as a memo. It then applies the
     * typeFlag rule, the INSTRUCTION-and-role-1 rule and the hospital ownership rule in that
     * order. Later blocks overwrite earlier ones: in the hospital category a row the user doesn't
     * own loses its delete button even after the typeFlag block showed it.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_caption.setText((mDataSet.get(position).getFile_caption()));
        // getFile_caption must not be null here, since length is called on it. An empty caption
        // hides all of the comment controls.
        if (mDataSet.get(position).getFile_caption().length() == 0) {
            holder.imgcomment.setVisibility(View.GONE);
            holder.ll_comments.setVisibility(View.GONE);
            holder.comments.setVisibility(View.GONE);
        } else {
            holder.imgcomment.setVisibility(View.VISIBLE);
            holder.ll_comments.setVisibility(View.VISIBLE);
            holder.comments.setVisibility(View.VISIBLE);
        }
        // The size row shows only for a value that is non-null, non-empty and not the text "null".
        if(mDataSet.get(position).getFile_size() != null && !mDataSet.get(position).getFile_size().equals("") && !mDataSet.get(position).getFile_size().equals("null")){
             holder.rlFileSize.setVisibility(View.VISIBLE);
             holder.filesize.setText("" + mDataSet.get(position).getFile_size());
        }else{
            holder.rlFileSize.setVisibility(View.GONE);
        }

        DocumentDetailListModel item = mDataSet.get(position);
        holder.type.setText(mDataSet.get(position).getFile_type());
        holder.date.setText(mDataSet.get(position).getCreated());
        holder.name.setText(mDataSet.get(position).getName());
        // The caption shown here is hidden again by the memo branch below.
        if (mDataSet.get(position).getCaption() != null && mDataSet.get(position).getCaption().length() > 0) {
            holder.caption.setVisibility(View.VISIBLE);
            holder.caption.setText(mDataSet.get(position).getCaption());
        } else {
            holder.caption.setVisibility(View.GONE);
        }
        if (mDataSet.get(position).getListing_type().equalsIgnoreCase("OTHER")) {
            // IMAGE and VIDEO share a row type, so a row last bound to a video shows the image again.
            holder.image.setVisibility(View.VISIBLE);
            holder.video_tag.setVisibility(View.GONE);
            holder.videoViewMsg.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.VISIBLE);
            holder.share.setVisibility(View.VISIBLE);
            holder.link.setVisibility(View.VISIBLE);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
            holder.mTextView.setText(item.getFile_name());
            // The file type picks the placeholder drawable that Util.loadImage receives along with
            // the file path; unlisted types get the "other" drawable.
            if (mDataSet.get(position).getFile_type().equalsIgnoreCase("IMAGE")) {
                Util.loadImage(holder.image, item.getFile_path(),
                        R.drawable.file_placeholder2);
            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("AUDIO")) {
                Util.loadImage(holder.image, item.getFile_path(),
                        R.drawable.mp3);
            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("VIDEO")) {
                // A video row swaps the image for the VideoView and its tag. Starting playback,
                // seeking to 2000 milliseconds and pausing leaves the frame at two seconds as a
                // still preview, and clearing the media controller shows no playback bar.
                holder.video_tag.setVisibility(View.VISIBLE);
                holder.videoViewMsg.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.videoViewMsg.setVideoPath(mDataSet.get(position).getFile_path());
                holder.videoViewMsg.start();
                holder.videoViewMsg.seekTo(2000);
                holder.videoViewMsg.pause();
                holder.videoViewMsg.canPause();
                holder.videoViewMsg.canSeekBackward();
                holder.videoViewMsg.setMediaController(null);
            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("DOCUMENT")) {
                Util.loadImage(holder.image, item.getFile_path(),
                        R.drawable.doc);
            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("PDF")) {
                Util.loadImage(holder.image, item.getFile_path(),
                        R.drawable.pdf);
            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("APK")) {
                Util.loadImage(holder.image, item.getFile_path(),
                        R.drawable.apk);
            } else {
                Util.loadImage(holder.image, item.getFile_path(),
                        R.drawable.other);
            }
            // The download button shows only when the item has a path and no file named by its
            // download key exists in the download folder.
            if (!mDataSet.get(position).getFile_path().equals("")) {
                File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(position).getDownload_key());
                if (file.exists()) {
                    holder.download.setVisibility(View.GONE);
                } else {
                    holder.download.setVisibility(View.VISIBLE);
                }
            } else {
                holder.download.setVisibility(View.GONE);
            }
        } else {
            // Memo rows hide the media, share and download controls and keep the link button.
            // Delete shows only for role id 5, though the typeFlag block below can show it again.
            holder.caption.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
            if (AppPreferences.getInstance(mContext).getRoleId() == 5) {
                holder.view2.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.view2.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
            }
            holder.share.setVisibility(View.GONE);
            holder.link.setVisibility(View.VISIBLE);
            holder.download.setVisibility(View.GONE);
            holder.videoViewMsg.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.video_tag.setVisibility(View.GONE);
            // The caption line is made visible here when a caption exists; this branch never hides
            // it.
            if (mDataSet.get(position).getFile_caption().length() > 0) {
                holder.txt_caption.setVisibility(View.VISIBLE);
            }
            holder.mTextView.setText(mDataSet.get(position).getMemo_text());
            // The memo's background comes from its label, compared without regard to case. A label
            // other than these four leaves the background unchanged.
            if (mDataSet.get(position).getMemo_label().equalsIgnoreCase("RED")) {
                holder.mCardView.setBackgroundResource(R.drawable.sticky_note_red);
            } else if (mDataSet.get(position).getMemo_label().equalsIgnoreCase("YELLOW")) {
                holder.mCardView.setBackgroundResource(R.drawable.sticky_note);
            } else if (mDataSet.get(position).getMemo_label().equalsIgnoreCase("GREEN")) {
                holder.mCardView.setBackgroundResource(R.drawable.sticky_note_green);
            } else if (mDataSet.get(position).getMemo_label().equalsIgnoreCase("BLUE")) {
                holder.mCardView.setBackgroundResource(R.drawable.sticky_note_blue);
            }
        }
        // On the UNSHARE screen the unshare, delete and separator views are hidden, and memos also
        // lose view2. On other screens delete and view1 are shown. The unshare button is hidden in
        // both branches.
        if (typeFlag.equalsIgnoreCase("UNSHARE")) {
            holder.unshare.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.viewdelete.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
            if(mDataSet.get(position).getListing_type().equalsIgnoreCase("MEMO")){
                holder.view2.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.unshare.setVisibility(View.GONE);
            holder.view1.setVisibility(View.VISIBLE);
        }
        // On the INSTRUCTION screen, role id 1 loses the whole bottom bar along with delete.
        if (forwhere.equalsIgnoreCase("INSTRUCTION") && AppPreferences.getInstance(mContext).getRoleId() == 1) {
            holder.llbottom.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.llbottom.setVisibility(View.VISIBLE);
        }
        // In the hospital category delete shows when is_owner is "YES" or the stored user id,
        // parsed as an integer, equals the item's user id. A null is_owner hides it. Non-memo rows
        // then lose both view1 and view2.
        if (AppGlobals.App_category.equalsIgnoreCase("Hospital")) {//For isowner
            if (mDataSet.get(position).getIs_owner() != null) {
                if (mDataSet.get(position).getIs_owner().equalsIgnoreCase("YES") || Integer.parseInt(AppPreferences.getInstance(mContext).getUserId()) == mDataSet.get(position).getUser_id()) {
                    holder.view2.setVisibility(View.VISIBLE);
                    holder.delete.setVisibility(View.VISIBLE);
                } else {
                    holder.view2.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.GONE);
                }
            } else {
                holder.view2.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
            }
            if (!mDataSet.get(position).getListing_type().equalsIgnoreCase("MEMO")) {
                holder.view2.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts mDataSet, so a filtered list reports only its matches.
        return mDataSet.size();
    }

    /**
     * Holds one card's views and attaches its click handlers once. Each handler reads
     * getAdapterPosition when clicked, so it acts on the item the holder shows at that moment. The
     * holder also builds the unshare, delete and share dialogs for its row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Dialog unshareDialog, deleteDialog;
        /**
         * selectionFlag records the share mode chosen last: 1 for a typed number, which is the
         * default, 2 for picked contacts and 3 for the subscriber list. It lives on the holder and
         * shareFileDialog doesn't reset it, so reopening the dialog from the same row keeps the
         * last mode.
         */
        int selectionFlag = 1;
        public TextView mTextView;
        public LinearLayout mCardView;
        public View mView;
        private TextView date;
        private TextView name, caption, filesize;
        private TextView type;
        public TextView viewdelete;
        TextView viewseparator;
        private RelativeLayout llbottom;
        private LinearLayout llname;
        private RelativeLayout rlFileSize;
        public ImageView image;
        public ImageView unshare;
        RecyclerView lv1;
        private TextView v1, v2;
        public View view1, view2;
        public ImageView share;
        public ImageView edit;
        public TextView txtHeadMemo;
        public ImageView delete;
        public ImageView link;
        ImageView video_tag;
        VideoView videoViewMsg;
        RelativeLayout rlmain, rlmemo;
        private TextView loadMore;
        DonutProgress dProgress;
        ImageView download;
        ImageView comments;
        ImageView img_send_comment;
        EditText edt_comment;
        LinearLayout ll_comments;
        TextView comments_notify;
        TextView txt_caption;
        ImageView imgcomment;


        public ViewHolder(View v) {
            super(v);
            mView = v;
            mCardView = v.findViewById(R.id.card_view);
            llbottom = v.findViewById(R.id.llbottom);
            llname = v.findViewById(R.id.llname);
            mTextView = v.findViewById(R.id.foldername);
            loadMore = v.findViewById(R.id.loadMore);
            txtHeadMemo = v.findViewById(R.id.txtHeadMemo);
            viewdelete = v.findViewById(R.id.viewdelete);
            viewseparator = v.findViewById(R.id.viewseparator);
            lv1 = v.findViewById(R.id.lv1);
            type = (TextView) v.findViewById(R.id.type);
            date = (TextView) v.findViewById(R.id.date);
            name = (TextView) v.findViewById(R.id.name);
            caption = (TextView) v.findViewById(R.id.txtMessage);
            filesize = (TextView) v.findViewById(R.id.filesize);
            delete = (ImageView) v.findViewById(R.id.delete);
            unshare = (ImageView) v.findViewById(R.id.unshare);
            image = (ImageView) v.findViewById(R.id.image);
            video_tag = (ImageView) v.findViewById(R.id.video_tag);
            videoViewMsg = (VideoView) v.findViewById(R.id.videoViewMsg);
            rlmain = (RelativeLayout) v.findViewById(R.id.rlmain);
            rlmemo = v.findViewById(R.id.rlmemo);
            rlFileSize = v.findViewById(R.id.rlFileSize);
            view1 = v.findViewById(R.id.view1);
            view2 = v.findViewById(R.id.view2);
            share = (ImageView) v.findViewById(R.id.share);
            link = (ImageView) v.findViewById(R.id.link);
            dProgress = (DonutProgress) v.findViewById(R.id.dProgress);
            download = (ImageView) v.findViewById(R.id.download);
            comments = (ImageView) v.findViewById(R.id.comments);
            img_send_comment = (ImageView) v.findViewById(R.id.img_send_comment);
            edt_comment = (EditText) v.findViewById(R.id.edt_comment);
            ll_comments = (LinearLayout) v.findViewById(R.id.ll_comments);
            comments_notify = (TextView) v.findViewById(R.id.comments_notify);
            txt_caption = (TextView) v.findViewById(R.id.txt_caption);
            imgcomment = (ImageView) v.findViewById(R.id.imgcomment);
            // Toggles the comment area between GONE and VISIBLE; a view in the INVISIBLE state is
            // left as it is.
            comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll_comments.getVisibility() == View.GONE) {
                        ll_comments.setVisibility(View.VISIBLE);
                    } else if (ll_comments.getVisibility() == View.VISIBLE) {
                        ll_comments.setVisibility(View.GONE);
                    }
                }
            });

            // Sets the initial state for typeFlag; onBindViewHolder applies the same rule again on
            // every bind.
            if (typeFlag.equalsIgnoreCase("UNSHARE")) {
                unshare.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                viewdelete.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
                unshare.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
            }
            loadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The expanded state is stored on the item through its toggle field: 0 shows
                    // at most 5 lines and offers "Load More..", and 1 shows all lines and offers
                    // "Hide..".
                    if (mDataSet.get(getAdapterPosition()).getToggle() == 0) {
                        mTextView.setMaxLines(Integer.MAX_VALUE);
                        mDataSet.get(getAdapterPosition()).setToggle(1);
                        loadMore.setText("Hide..");
                    } else {
                        mTextView.setMaxLines(5);
                        mDataSet.get(getAdapterPosition()).setToggle(0);
                        loadMore.setText("Load More..");
                    }
                }
            });
            // Calls the holder's copyLink, then confirms with a long Snackbar whose text view,
            // found by the design library's snackbar_text id, is coloured white.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    copyLink(pos);
                    Snackbar snack = Snackbar.make(v, "Copied", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snack.show();
                }
            });
            mTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Only memos are copied and shared on a long press. Returning false leaves the
                    // long click unconsumed.
                    if (mDataSet.get(getAdapterPosition()).getListing_type().equalsIgnoreCase("MEMO")) {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("Message", mDataSet.get(getAdapterPosition()).getMemo_text());
                        clipboard.setPrimaryClip(clip);
                        Util.shareDocumaent(mContext, " Memo : " + mDataSet.get(getAdapterPosition()).getMemo_text());
                    }
                    return false;
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens offline. Otherwise the download starts, the ring appears,
                    // the item is marked as downloading so progress updates reach the ring, and
                    // the button is hidden. If beginDownload throws, those later steps are skipped
                    // and the button stays.
                    if (Util.isDeviceOnline(mContext)) {
                        int pos = getAdapterPosition();
                        try {
                            beginDownload(mDataSet.get(pos).getDownload_key(), pos, ViewHolder.this);
                            dProgress.setVisibility(View.VISIBLE);
                            mDataSet.get(pos).setDwonloading(true);
                            download.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            // Nothing happens offline. Each file type opens its local copy when the file exists in
            // the download folder and otherwise falls back to the remote path. APK files always
            // open the remote path, and types not listed do nothing.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isDeviceOnline(mContext)) {
                        int pos = getAdapterPosition();

                        if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("IMAGE")) {
                            File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            if (file.exists()) {
                                // For a local image ZoomActivity is given the item's remote path
                                // in its IMAGE extra, together with the row position.
                                Intent intent = new Intent();
                                intent.setClass(mContext, ZoomActivity.class);
                                intent.putExtra("TYPE", "IMAGE");
                                intent.putExtra("Pos", pos);
                                intent.putExtra("IMAGE", mDataSet.get(pos).getFile_path());
                                mContext.startActivity(intent);
                            } else {
                                Util.showFullImage(mDataSet.get(pos).getFile_path(), image, mContext, "clipboard", null);
                            }

                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("PDF")) {
                            File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());

                            if (file.exists()) {
                                // Opens the local file through a chooser with the PDF type; a
                                // missing viewer is ignored. FLAG_ACTIVITY_NO_HISTORY keeps the
                                // viewer out of the back stack once the user leaves it.
                                Intent target = new Intent(Intent.ACTION_VIEW);
                                target.setDataAndType(Uri.fromFile(file), "application/pdf");
                                target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                Intent intent = Intent.createChooser(target, "Open File");
                                try {
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else {
                                // Without a local copy the remote path opens in BrowserActivity
                                // under the URL extra.
                                Intent intent = new Intent(mContext, BrowserActivity.class);
                                intent.putExtra("URL", mDataSet.get(getAdapterPosition()).getFile_path());
                                mContext.startActivity(intent);
                            }
                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("DOCUMENT")) {
                            File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            if (file.exists()) {
                                Intent target = new Intent(Intent.ACTION_VIEW);
                                target.setDataAndType(Uri.fromFile(file), "application/*");
                                target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                Intent intent = Intent.createChooser(target, "Open File");
                                try {
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else {
                                Intent intent = new Intent(mContext, BrowserActivity.class);
                                intent.putExtra("URL", mDataSet.get(getAdapterPosition()).getFile_path());
                                mContext.startActivity(intent);
                            }
                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("OTHER")) {
                            File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            if (file.exists()) {
                                Intent target = new Intent(Intent.ACTION_VIEW);
                                // Items typed OTHER are opened with the PDF type, the same as
                                // PDFs.
                                target.setDataAndType(Uri.fromFile(file), "application/pdf");
                                target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                Intent intent = Intent.createChooser(target, "Open File");
                                try {
                                    mContext.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else {
                                Intent intent = new Intent(mContext, BrowserActivity.class);
                                intent.putExtra("URL", mDataSet.get(getAdapterPosition()).getFile_path());
                                mContext.startActivity(intent);
                            }
                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("AUDIO")) {
                            File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            if (file.exists()) {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "audio/*");
                                mContext.startActivity(intent);
                            } else {
                                String url = mDataSet.get(pos).getFile_path();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                mContext.startActivity(i);
                            }
                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("APK")) {
                            String url = mDataSet.get(pos).getFile_path();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            mContext.startActivity(i);
                        }
                    }
                }
            });
            // A tap on the video preview opens the local file in ZoomActivity under TYPE VIDEO,
            // passing the local path in the IMAGE extra, or opens the remote URL when no local
            // copy exists.
            videoViewMsg.setOnTouchListener(new OnSwipeTouchListener_imp(mContext) {
                @Override
                public void onClick() {
                    int pos = getAdapterPosition();
                    if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("VIDEO")) {
                        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                        if (file.exists()) {
                            Intent intent = new Intent();
                            intent.putExtra("TYPE", "VIDEO");
                            intent.putExtra("Pos", 0);
                            intent.setClass(mContext, ZoomActivity.class);
                            intent.putExtra("IMAGE", Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            mContext.startActivity(intent);
                        } else {
                            String url = mDataSet.get(pos).getFile_path();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            mContext.startActivity(i);
                        }
                    }
                }

                @Override
                public void onSwipeUp() {
                    // Swiping up does only what the base listener does.
                    super.onSwipeUp();
                }
            });
            // The video tag icon behaves exactly like a tap on the video preview.
            video_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("VIDEO")) {
                        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                        if (file.exists()) {
                            Intent intent = new Intent();
                            intent.putExtra("TYPE", "VIDEO");
                            intent.putExtra("Pos", 0);
                            intent.setClass(mContext, ZoomActivity.class);
                            intent.putExtra("IMAGE", Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            mContext.startActivity(intent);
                        } else {
                            String url = mDataSet.get(pos).getFile_path();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            mContext.startActivity(i);
                        }
                    }
                }
            });

            // Asks for confirmation before anything is deleted.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    showDeleteDialog(pos);
                }
            });
            unshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // The position is stored before the dialog opens, since the row is removed
                    // only when the delete_share reply arrives.
                    positionToDelete = pos;
                    showUnshareDialog(pos);
                }
            });
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item's id goes to the dialog and from there to sharefile.
                    int pos = getAdapterPosition();
                    shareFileDialog(mDataSet.get(pos).getId(), pos);
                }
            });
        }

        /**
         * A cancelable confirmation; back or a tap outside closes it without unsharing. Confirming
         * closes the dialog and sends the unshare request for the item at the position captured
         * when the button was clicked.
         */
        private void showUnshareDialog(int pos) {
            unshareDialog = new Dialog(mContext);
            unshareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            unshareDialog.setContentView(R.layout.unsharedialog);
            unshareDialog.setCancelable(true);
            TextView txthead = (TextView) unshareDialog.findViewById(R.id.txthead);
            txthead.setText("Are You Sure You Want To Unshare File?");
            TextView submit = (TextView) unshareDialog.findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unshareDialog.dismiss();
                    unshareFile(mDataSet.get(pos).getId());
                }
            });
            unshareDialog.show();
            // The window is given a transparent background and full width after show().
            unshareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            unshareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * The heading says "Chat" for memos and "File" otherwise, read from the current adapter
         * position when the dialog opens.
         */
        private void showDeleteDialog(int pos) {
            deleteDialog = new Dialog(mContext);
            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deleteDialog.setContentView(R.layout.documentdeltedialog);
            deleteDialog.setCancelable(true);
            TextView submit = (TextView) deleteDialog.findViewById(R.id.submit);
            TextView txthead = (TextView) deleteDialog.findViewById(R.id.txthead);
            if (mDataSet.get(getAdapterPosition()).getListing_type().equalsIgnoreCase("MEMO")) {
                txthead.setText("Are You Sure You Want To Delete This Chat?");
            } else {
                txthead.setText("Are You Sure You Want To Delete This File?");
            }
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request goes out first. Without waiting for its reply, the
                    // activity removes row pos with the argument 1 and then reloads the folder
                    // list, and only then does the dialog close.
                    deleteFile(mDataSet.get(pos).getId());
                    ((DocumentDetailActivity) mContext).remove(pos, 1);
                    ((DocumentDetailActivity) mContext).getFolderFileList();
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        /**
         * Memos put their text on the clipboard and share " Chat : " plus that text. Other items
         * put the file path on the clipboard and share "<user> has shared file <name> click here
         * <path>".
         */
        public void copyLink(int pos) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip;
            if (mDataSet.get(pos).getListing_type().equalsIgnoreCase("MEMO")) {
                clip = android.content.ClipData.newPlainText("Message", mDataSet.get(pos).getMemo_text());
                clipboard.setPrimaryClip(clip);
                Util.shareDocumaent(mContext, " Chat : " + mDataSet.get(pos).getMemo_text());
            } else {
                clip = android.content.ClipData.newPlainText("Message", mDataSet.get(pos).getFile_path());
                clipboard.setPrimaryClip(clip);
                Util.shareDocumaent(mContext, "" + AppPreferences.getInstance(mContext).getUserName() + " has shared file " + mDataSet.get(pos).getFile_name() + " click here " + mDataSet.get(pos).getFile_path());
            }
        }

        /**
         * Builds a fresh share dialog each time it is called, storing several of its views in
         * adapter fields that sharefile, setSubList, setContactPreview and the picker adapter read
         * later. The dialog offers three modes: a typed number (1), contacts picked by the
         * activity (2) and the subscriber list (3). Each mode button swaps which sections and
         * which submit button are visible, and submit checks the input before calling sharefile.
         */
        private void shareFileDialog(int id, int pos) {
            ((DocumentDetailActivity) mContext).selectedContacts.clear();
            shareDialog = new Dialog(mContext);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setContentView(R.layout.document_share_popup);
            codebtn = (ImageView) shareDialog.findViewById(R.id.codebtn);
            countrycode = (TextView) shareDialog.findViewById(R.id.countrycode);
            LinearLayout pickcontact = (LinearLayout) shareDialog.findViewById(R.id.pickcontact);
            LinearLayout llgroup = (LinearLayout) shareDialog.findViewById(R.id.llgroup);
            llgroupSub = (LinearLayout) shareDialog.findViewById(R.id.llgroupSub);
            LinearLayout Group = (LinearLayout) shareDialog.findViewById(R.id.Group);
            LinearLayout inputnumber = (LinearLayout) shareDialog.findViewById(R.id.inputnumber);
            LinearLayout lleditnumber = (LinearLayout) shareDialog.findViewById(R.id.lleditnumber);
            EditText edtName = (EditText) shareDialog.findViewById(R.id.edtName);
            EditText edtsearch = (EditText) shareDialog.findViewById(R.id.edtsearch);
            edtPreview = (EditText) shareDialog.findViewById(R.id.edtPreview);
            rlPreview = (RelativeLayout) shareDialog.findViewById(R.id.rlPreview);
            clearEdtPreview = shareDialog.findViewById(R.id.clearEdtPreview);
            TextView submit = (TextView) shareDialog.findViewById(R.id.submit);
            TextView txthead = (TextView) shareDialog.findViewById(R.id.txthead);
            TextView submitsub = (TextView) shareDialog.findViewById(R.id.submitsub);
            ImageView img_search = (ImageView) shareDialog.findViewById(R.id.img_search);
            edtPreview = (EditText) shareDialog.findViewById(R.id.edtPreview);
            setListener();
            // AppGlobals.shareDialogVisible is 1 while this dialog is open; the dismiss and cancel
            // listeners set it back to 0.
            AppGlobals.shareDialogVisible = 1;
            // The subscriber-list option shows in the hospital category for any role other than
            // USER, and outside it only for role id 5.
            if (AppGlobals.App_category.equalsIgnoreCase("Hospital")) {
                if (AppGlobals.appointment_user_role.equalsIgnoreCase("USER")) {
                    Group.setVisibility(View.GONE);
                } else {
                    Group.setVisibility(View.VISIBLE);
                }
            } else if (AppPreferences.getInstance(mContext).getRoleId() == 5) {
                Group.setVisibility(View.VISIBLE);
            } else {
                Group.setVisibility(View.GONE);
            }
            // A non-empty search requests the first page for that text and ignores any exception
            // from the request; an empty field requests the first page with an empty search.
            img_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(edtsearch.getText().length()>0){
                        try{
                            getsubscriberList(0,edtsearch.getText().toString());
                        }catch (Exception e){
                        }
                    }else {
                        getsubscriberList(0, "");
                    }
                }
            });
            txthead.setText("File Share");
            edtName.setSelected(true);
            edtName.requestFocus();
            // The country picker opens on the activity's support fragment manager, and the share
            // dialog is dismissed meanwhile; the listener from setListener shows it again once a
            // country is chosen.
            codebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCountryPicker.show(((DocumentDetailActivity) mContext).getSupportFragmentManager(), "COUNTRY_PICKER");
                    shareDialog.dismiss();
                }
            });
            clearEdtPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reset only applies when the preview holds more than one character. Mode
                    // 1 goes back to number entry, mode 2 reopens the activity's contact picker,
                    // and mode 3 reopens the subscriber list.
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
                            ((DocumentDetailActivity) mContext).selectContact();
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
                    // The preview is cleared in every mode, whether or not a reset happened above.
                    edtPreview.setText("");
                }
            });
            // Each dialog gets a fresh layout manager and cleared scroll history. The layout
            // manager is attached to the list only by setSubList, once a first page has arrived.
            spinnerSub = (RecyclerView) shareDialog.findViewById(R.id.spinnerSub);
            calledPages.clear();
            mLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            spinnerSub.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // loads the next page of subscribers each time a multiple of 10 becomes the last visible row
                    int lastVisibleItemPosition = 0;
                    if (mLayoutManager1 instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = mLayoutManager1.findLastVisibleItemPosition();

                        // dy > 0 limits this to downward scrolls. With 20 rows loaded, row 10
                        // becoming the last visible row requests page 1 and row 20 requests page
                        // 2; calledPages stops the same row from asking twice.
                        if (lastVisibleItemPosition % 10 == 0 && dy > 0) {
                            lastitemcount = lastVisibleItemPosition;
                            if (!calledPages.contains(lastVisibleItemPosition)) {
                                // The page counter is what gets sent as the offset, so the first
                                // scroll sends 1, the next 2, and so on.
                                page++;
                                calledPages.add(lastVisibleItemPosition);
                                getsubscriberList(page,edtsearch.getText().toString());
                            }
                        }
                    }
                }
            });
            Group.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Mode 3 shows the subscriber section with its own submit button and loads the
                    // first page with no search text.
                    selectionFlag = 3;
                    edtsearch.requestFocus();
                    llgroup.setVisibility(View.GONE);
                    lleditnumber.setVisibility(View.GONE);
                    llgroupSub.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                    rlPreview.setVisibility(View.VISIBLE);
                    edtPreview.setText("");
                    submitsub.setVisibility(View.VISIBLE);
                    getsubscriberList(0,"");
                }
            });
            pickcontact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 2 hands contact selection to the activity and shows the preview field;
                    // submit then sends the activity's selectedContacts.
                    selectionFlag = 2;
                    ((DocumentDetailActivity) mContext).selectContact();
                    llgroup.setVisibility(View.GONE);
                    lleditnumber.setVisibility(View.GONE);
                    llgroupSub.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    submitsub.setVisibility(View.GONE);
                    rlPreview.setVisibility(View.VISIBLE);
                    edtPreview.setText("");
                }
            });
            inputnumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 1 shows the number entry with the country code, hides the preview and
                    // uses the main submit button.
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
            submitsub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A preview longer than 5 characters, which tapping a subscriber in the list
                    // fills in, allows the share to modelsub. Otherwise a toast asks for a valid
                    // number and the dialog stays open.
                    if (edtPreview.getText().toString().length() > 5) {
                        sharefile(id, edtName, true, "subscriber");
                        shareDialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "Please enter valid number", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lleditnumber.getVisibility() == View.VISIBLE) {
                        // A typed number must be exactly 10 characters. sharefile puts the chosen
                        // dial code in front of it, so "+44" and 10 digits give "+44" followed by
                        // those digits. Contacts picked before switching to the number are
                        // dropped, so sharefile sends the typed number.
                        if (edtName.getText().toString().length() == 10) {
                            ((DocumentDetailActivity) mContext).selectedContacts.clear();
                            sharefile(id, edtName, false, "");
                            shareDialog.dismiss();
                        } else {
                            Toast.makeText(mContext, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // In the contact modes the preview must be longer than 5 characters.
                        // sharefile then sends the activity's selectedContacts, or builds one
                        // subscriber from the number field when none are picked.
                        if (edtPreview.getText().toString().length() > 5) {
                            sharefile(id, edtName, false, "");
                            shareDialog.dismiss();
                        } else {
                            Toast.makeText(mContext, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                        }

                    }

                }

            });
            // Cancelling a Dialog also dismisses it, so on back press both listeners reset the
            // flag.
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
            // The window is sized after show() so that full width and wrap-content height take
            // effect. Color.TRANSPARENT makes the background fully transparent.
            shareDialog.show();
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            shareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }


    /**
     * Each call returns a new Filter. performFiltering builds the result without touching
     * mDataSet, and publishResults swaps it in.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The fields are compared in lower case, so the query is too.
                String charString = charSequence.toString().toLowerCase();
                // This runs on a worker thread, so mDataSet is replaced only in publishResults.
                ArrayList<DocumentDetailListModel> result;
                // An empty query gives back the full list from the constructor.
                if (charString.isEmpty()) {
                    result = mArrayList;
                } else {
                    ArrayList<DocumentDetailListModel> filteredList = new ArrayList<>();
                    for (DocumentDetailListModel detailListModel : mArrayList) {

                        // Items with listing type OTHER match on file name or owner name. Every
                        // other item matches on memo text, memo label, listing type or owner name.
                        // All tests are lower-case substring checks, so "red" matches a memo
                        // labelled RED, and "memo" matches every item whose listing type contains
                        // that word.
                        if (detailListModel.getListing_type().equalsIgnoreCase("OTHER")) {
                            if (detailListModel.getFile_name().toLowerCase().contains(charString) || detailListModel.getName().toLowerCase().contains(charString)) {
                                filteredList.add(detailListModel);
                            }
                        } else {
                            if (detailListModel.getMemo_text().toLowerCase().contains(charString) || detailListModel.getMemo_label().toLowerCase().contains(charString) || detailListModel.getListing_type().toLowerCase().contains(charString) || detailListModel.getName().toLowerCase().contains(charString)) {
                                filteredList.add(detailListModel);
                            }
                        }

                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only mDataSet changes; mArrayList keeps the full list, so a later empty query
                // brings every item back.
                mDataSet = (ArrayList<DocumentDetailListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Attaches the dialog's layout manager and a new adapter over subscriberList. It runs on every
     * first-page reply, so each new search rebuilds the picker adapter.
     */
    public void setSubList() {
        spinnerSub.setLayoutManager(mLayoutManager1);
        subscriberAdapter = new SpinnerAdapterSubscriber(mContext, subscriberList);
        spinnerSub.setAdapter(subscriberAdapter);
    }

    /**
     * Lists subscribers in the share dialog's picker. Tapping one makes it the share target, puts
     * its name and number in the preview and hides the list.
     */
    public class SpinnerAdapterSubscriber extends RecyclerView.Adapter<SpinnerAdapterSubscriber.ViewHolder> {
        Context context;
        LayoutInflater inflter;
        /**
         * Both fields point to the list passed in, which is the outer subscriberList. This
         * mArrayList hides the outer adapter's field of the same name inside this class.
         */
        ArrayList<SubscriberModelDropdown> mArrayList, data;

        public SpinnerAdapterSubscriber(Context applicationContext, ArrayList<SubscriberModelDropdown> channels) {
            this.context = applicationContext;
            this.data = channels;
            mArrayList = channels;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v1 = LayoutInflater.from(context).inflate(R.layout.subscriber_item, parent, false);
            ViewHolder v = new ViewHolder(v1);
            return v;

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The username is shown before the mobile only when it is non-null, non-empty and not
            // the text "null"; otherwise only the mobile shows.
            if (data.get(position).getUsername() != null && !data.get(position).getUsername().equals("null") && !data.get(position).getUsername().equals("")) {
                holder.textView.setText(data.get(position).getUsername() + " " + data.get(position).getMobile());
            } else {
                holder.textView.setText(data.get(position).getMobile());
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
                        // modelsub is what submitsub later shares to, through sharefile's
                        // subscriber path.
                        modelsub = data.get(getAdapterPosition());
                        if (data.get(getAdapterPosition()).getUsername() != null && !data.get(getAdapterPosition()).getUsername().equals("null") && !data.get(getAdapterPosition()).getUsername().equals("")) {
                            edtPreview.setText(data.get(getAdapterPosition()).getUsername() + " " + data.get(getAdapterPosition()).getMobile());
                        } else {
                            edtPreview.setText(data.get(getAdapterPosition()).getMobile());
                        }
                        // Hiding the list leaves the filled preview in view; the clear button in
                        // mode 3 brings the list back.
                        llgroupSub.setVisibility(View.GONE);
                    }

                });
            }

        }
    }

    /**
     * Writes a summary of the picked contacts into the share dialog's preview, so a share dialog
     * must already be open. Three contacts with the first named "Ann" and numbered "123" give
     * "Ann-123 And 2 more..". A contact without a name shows only its mobile. An empty list
     * reaches the single-contact branch and get(0) throws IndexOutOfBoundsException, so callers
     * must pass at least one contact.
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
                edtPreview.setText(contacts.get(0).getMobile() + "");
            }
        }
    }
}
