/*
 * Shows a tab's documents, both files and memos, as a RecyclerView list. It also lets the user
 * open, download, share, unshare or delete each item. Click handlers in ViewHolder open dialogs,
 * and those dialogs call the adapter's sharefile, deleteFile and unshareFile methods. Each of
 * these posts a Cmd through WSInteraction with the adapter as listener, and onWSResultEvent shows
 * the reply or asks TabActivity to drop a row. Several adapter fields are shared across those
 * steps: the share dialog's views, modelsub (set by the nested subscriber list), positionToDelete
 * and itempos. The filter rebuilds mDataSet from the full mArrayList, and downloads go through an
 * S3 TransferUtility into an external-storage folder while DownloadListener drives a row's
 * progress ring.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.selnero.doctor.sixhundredone.activities.ZoomActivity;
import com.selnero.doctor.sixhundredone.datamodels.DefaultChannelSubscriber;
import com.selnero.doctor.sixhundredone.datamodels.DocumentDetailListModel;
import com.selnero.doctor.sixhundredone.datamodels.DocumentPrivateGroupModel;
import com.selnero.doctor.sixhundredone.datamodels.Subscriber;
import com.selnero.doctor.sixhundredone.datamodels.SubscriberModelDropdown;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDDelteFile;
import com.selnero.doctor.sixhundredone.network.cmds.CMDShareFolder;
import com.selnero.doctor.sixhundredone.network.cmds.CMDdelete_share;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;
import com.selnero.doctor.sixhundredone.views.OnSwipeTouchListener_imp;
import com.mukesh.countrypicker.fragments.CountryPicker;
import com.mukesh.countrypicker.interfaces.CountryPickerListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Registered as an item touch listener, this adapter never intercepts or handles touches itself.
 * As WSEventListener it receives every command reply it starts, and as Filterable it serves the
 * search box that narrows the list.
 */
public class TabFileListAdapter extends RecyclerView.Adapter<TabFileListAdapter.ViewHolder>
        implements RecyclerView.OnItemTouchListener, WSEventListener, Filterable {

    /**
     * Many code paths cast this to TabActivity to reach selectedContacts, remove, selectContact,
     * getFolderFileList and the fragment manager. Any other Context type would end in a
     * ClassCastException on those paths.
     */
    private Context mContext;
    /**
     * The list that is actually shown. getItemCount, onBindViewHolder and every click handler
     * index into it by adapter position, and publishResults replaces it with each filter result.
     */
    private ArrayList<DocumentDetailListModel> mDataSet;
    private int flag;
    /**
     * When this equals "UNSHARE" in any letter case, the delete, unshare and separator views are
     * hidden, both when a holder is built and again on each bind.
     */
    private String typeFlag;
    /**
     * The full list as passed to the constructor. Filtering always starts from it, so a wider
     * query after a narrow one can still bring items back.
     */
    private ArrayList<DocumentDetailListModel> mArrayList;
    /**
     * Set once from Util in the constructor and used only by beginDownload to start S3 downloads.
     */
    TransferUtility transferUtility;
    /**
     * Created once per adapter. setListener attaches a fresh callback each time a share dialog
     * opens, so a picked country goes to that dialog's views.
     */
    private CountryPicker mCountryPicker;
    private Dialog shareDialog;
    private String name;
    /**
     * Holds the last percentage computed by any DownloadListener. It is shared by all downloads
     * rather than kept per row.
     */
    int progress;
    /**
     * edtPreview, rlPreview and clearEdtPreview are looked up again from each new share dialog.
     * The subscriber row click and setContactPreview write into whichever dialog opened last.
     */
    EditText edtPreview;
    RelativeLayout rlPreview;
    ImageView clearEdtPreview;
    ArrayList<DocumentPrivateGroupModel> myList;
    /**
     * forwhere equal to "INSTRUCTION" combined with role id 1 hides a row's bottom bar and delete
     * button, overriding every earlier visibility choice in onBindViewHolder.
     */
    String forwhere, permission;
    /**
     * Written by the unshare click before its dialog shows, and read when the "delete_share" reply
     * arrives, so the row removed is the one clicked last.
     */
    int positionToDelete;
    DefaultChannelSubscriber model;
    ArrayList<SubscriberModelDropdown> subscriberList;
    /**
     * The subscriber picked in the share dialog's list. sharefile reads its mobile number on the
     * "subscriber" path.
     */
    SubscriberModelDropdown modelsub;
    LinearLayout llgroupSub;
    TextView countrycode;
    ImageView codebtn;
    SpinnerAdapterSubscriber subscriberAdapter;
    /**
     * flagSearch is 1 while the subscriber search text is non-empty and 0 otherwise. itempos is
     * the position of the most recently started download, and every DownloadListener reads that
     * row's downloading flag.
     */
    int flagSearch = 0, itempos;
    TabActivity tabActivity;

    /**
     * mDataSet and mArrayList start as the same list object, so the unfiltered view shows exactly
     * the caller's list. subscriberList is taken from AppGlobals once, at construction.
     */
    public TabFileListAdapter(Context context, ArrayList<DocumentDetailListModel> mDataset,
                              int flag, String typeFlag, ArrayList<DocumentPrivateGroupModel> mList,
                              String forwhere, String permission, TabActivity tabActivity) {
        this.tabActivity = tabActivity;
        this.mContext = context;
        this.mDataSet = mDataset;
        this.flag = flag;
        this.forwhere = forwhere;
        this.typeFlag = typeFlag;
        this.transferUtility = Util.getTransferUtility(mContext);
        this.mCountryPicker = CountryPicker.newInstance("Select Country");
        this.myList = mList;
        this.permission = permission;
        this.subscriberList = AppGlobals.getSubscriberListGlobal();
        this.mArrayList = mDataset;

    }


    /**
     * Returning false lets all touch events pass on to the RecyclerView and its children. The two
     * methods that follow do nothing.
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
     * On a pick, the dial code goes into countrycode and the flag image into codebtn, the picker
     * closes, and the share dialog shows again. The codebtn click dismissed that dialog before
     * opening the picker. countrycode, codebtn and shareDialog must already belong to the open
     * dialog.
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
     * Posts a CMDShareFolder for file id with folder id 0 and the object type "FILE". With action
     * false, the contacts in TabActivity.selectedContacts are sent if there are any; otherwise a
     * single number is built from the country code and edtname. With action true, only the
     * subscriber value "subscriber" (any case) sends anything: modelsub's number, plus channel_id
     * 0. Other values send nothing and show no progress dialog. The reply arrives in
     * onWSResultEvent as "add_share".
     */
    public void sharefile(int id, EditText edtname, boolean action, String subscriber) {
        if (!action) {
            if (((TabActivity) mContext).selectedContacts.size() > 0) {
                Util.showProDialog(mContext);
                Cmd cmd = new CMDShareFolder();
                cmd.addData("drive_folder_id", 0);
                cmd.addData("drive_file_id", id);
                cmd.addData("share_from_mobile", AppPreferences.getInstance(mContext).getMobileNo());
                cmd.addData("share_with_mobile", getMultipleSelectSubscribers(((TabActivity) mContext).selectedContacts));
                cmd.addData("shared_object", "FILE");
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, TabFileListAdapter.this).execute();

            } else {
                Util.showProDialog(mContext);
                Cmd cmd = new CMDShareFolder();
                cmd.addData("drive_folder_id", 0);
                cmd.addData("drive_file_id", id);
                cmd.addData("share_from_mobile", AppPreferences.getInstance(mContext).getMobileNo());
                Subscriber sub = new Subscriber();
                // The dial code and the typed digits are joined with no separator: countrycode
                // "+1" and edtname "5550100123" give "+15550100123". That one subscriber replaces
                // selectedContacts before it is converted to JSON.
                sub.setMobile(countrycode.getText().toString() + edtname.getText().toString());
                ((TabActivity) mContext).selectedContacts.clear();
                ((TabActivity) mContext).selectedContacts.add(sub);
                cmd.addData("share_with_mobile", getMultipleSelectSubscribers(((TabActivity) mContext).selectedContacts));
                cmd.addData("shared_object", "FILE");
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, TabFileListAdapter.this).execute();
            }
        } else {
            // This path depends on modelsub having been set by a click on a row of the subscriber
            // list in the share dialog.
            if (subscriber.equalsIgnoreCase("subscriber")) {
                Util.showProDialog(mContext);
                ArrayList<Subscriber> selectedContact = new ArrayList<Subscriber>();

                Subscriber sub = new Subscriber();
                sub.setMobile(modelsub.getMobile());
                selectedContact.add(sub);
                Cmd cmd = new CMDShareFolder();
                cmd.addData("drive_folder_id", 0);
                cmd.addData("drive_file_id", id);
                cmd.addData("share_from_mobile", AppPreferences.getInstance(mContext).getMobileNo());
                cmd.addData("share_with_mobile", getMultipleSelectSubscribers(selectedContact));
                cmd.addData("shared_object", "FILE");
                cmd.addData("channel_id", 0);
                WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, TabFileListAdapter.this).execute();
            }
        }
    }

    /**
     * Converts each subscriber with Util.getClassObjectToJson and appends it in list order. An
     * empty list gives an empty array. If a conversion throws, the loop stops and the entries
     * added so far are returned.
     */
    private JSONArray getMultipleSelectSubscribers(ArrayList<Subscriber> MulSubsList) {
        JSONArray sub = new JSONArray();
        try {
            for (Subscriber s : MulSubsList) {
                sub.put(Util.getClassObjectToJson(s));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sub;

    }

    /**
     * Only sends the delete request. The delete dialog removes the row locally and reloads the
     * list right after this call, without waiting for the reply.
     */
    public void deleteFile(int id) {
        Util.showProDialog(mContext);
        Cmd cmd = new CMDDelteFile();
        cmd.addData("drive_file_id", id);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, TabFileListAdapter.this).execute();
    }

    /**
     * Copies the item's file path to the clipboard and opens a share with a message ending " link
     * " plus the path. Inside ViewHolder, an unqualified copyLink call resolves to the holder's
     * own copyLink instead.
     */
    public void copyLink(int pos) {


        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Message", mDataSet.get(pos).getFile_path());
        clipboard.setPrimaryClip(clip);
        Util.shareDocumaent(mContext, AppPreferences.getInstance(mContext).getUserName() + " has shared file " + mDataSet.get(pos).getFile_name() + " link "
                + mDataSet.get(pos).getFile_path());
    }

    /**
     * Sends the given id as drive_share_id. The row is removed only when a successful
     * "delete_share" reply comes back, using positionToDelete.
     */
    public void unshareFile(int id) {
        Util.showProDialog(mContext);
        Cmd cmd = new CMDdelete_share();
        cmd.addData("drive_share_id", id);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, TabFileListAdapter.this).execute();
    }


    /**
     * The progress dialog is dismissed first for every reply, success or not, because each command
     * method shows it before posting. On failure, only the server message is shown.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {

            // Actions are matched case-sensitively. A successful reply with any other action
            // string does nothing further.
            if (nResponse.action.equals("rename_folder")) {
                Util.showCenteredToast(mContext, nResponse.getMessage());

            } else if (nResponse.action.equals("add_share")) {
                Util.showCenteredToast(mContext, nResponse.getMessage());
            } else if (nResponse.action.equals("delete_file")) {
                Util.showCenteredToast(mContext, nResponse.getMessage());
            } else if (nResponse.action.equals("delete_share")) {
                ((TabActivity) mContext).remove(positionToDelete,0);
            }
        } else {
            Util.showCenteredToast(mContext, nResponse.getMessage());
        }
    }

    /**
     * Saves key into the app folder on external storage and records itemPostion in itempos so the
     * listener can check that row's downloading flag. It throws IllegalArgumentException before
     * any transfer starts if the key would resolve outside the folder.
     */
    public void beginDownload(String key, int itemPostion, final ViewHolder holder) {
        itempos = itemPostion;
        // The same folder path is rebuilt in onBindViewHolder and in the click handlers to test
        // whether a local copy exists. All of these must build it the same way.
        File imageStorageFolder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/");
        if (!imageStorageFolder.exists()) {
            imageStorageFolder.mkdirs();
        }
        // The key is joined as a relative path, so separators or ".." inside it change where the
        // file lands.
        File file = new File(imageStorageFolder + "/" + key);
        // A key such as "docs/a.pdf" resolves under the folder and is accepted. "../a.pdf"
        // resolves to the folder's parent, fails the prefix test and throws.
        if (!isInsideFolder(imageStorageFolder, file)) {
            throw new IllegalArgumentException("Invalid download key: " + key);
        }
        // The transfer runs in the background. Progress and completion come back only through the
        // listener set next.
        TransferObserver observer = transferUtility.download(
                "selnero",     /* The bucket to download from */
                key,    /* The key for the object to download */
                file        /* The file to download the object to */
        );
        // The listener keeps the holder that started the download, so the progress ring it updates
        // is that holder's ring, even if the row has been rebound since.
        observer.setTransferListener(new DownloadListener(holder));
    }

    /**
     * Both paths are made canonical, which resolves ".." and symlinks. The folder path gets a
     * trailing separator, so a sibling such as "/x/AppOther/f" does not count as inside "/x/App".
     * An IOException while resolving gives false, which makes beginDownload reject the key.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // 11: image or video, 15: memo, 12: any other file
    @Override
    public int getItemViewType(int position) {
        // File type is checked before listing type, so an item whose file type is IMAGE or VIDEO
        // gets code 11 even when its listing type is MEMO.
        if (mDataSet.get(position).getFile_type().equalsIgnoreCase("IMAGE") ||
                mDataSet.get(position).getFile_type().equalsIgnoreCase("VIDEO")) {
            return 11;
        } else if (mDataSet.get(position).getListing_type().equalsIgnoreCase("MEMO")) {
            return 15;
        } else {
            return 12;
        }
    }

    /**
     * Code 12 uses the document layout, 15 the memo layout, and anything else, in practice 11, the
     * media layout. The ViewHolder constructor calls methods on many views without null checks, so
     * all three layouts must contain those ids.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;
        if (viewType == 12) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.document_detail_docx, parent, false);
            vh = new ViewHolder(v);
        } else if (viewType == 15) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.document_memo_item, parent, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.documentdetaillistitem, parent, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }


    /**
     * Holders are recycled between items, so each visibility is set in both directions rather than
     * only when changed. Blocks further down override earlier ones: the typeFlag block and then
     * the forwhere block have the final say on delete, view1, view2 and the bottom bar.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txt_caption.setText(mDataSet.get(position).getFile_caption());
        // getFile_caption must not be null here. An empty caption hides the comment icon, the
        // comments panel and its toggle.
        if(mDataSet.get(position).getFile_caption().length()==0){
            holder.imgcomment.setVisibility(View.GONE);
           holder.ll_comments.setVisibility(View.GONE);
           holder.comments.setVisibility(View.GONE);

        }else{
            holder.imgcomment.setVisibility(View.VISIBLE);
            holder.ll_comments.setVisibility(View.VISIBLE);
            holder.comments.setVisibility(View.VISIBLE);

        }
        // A size of null, "" or the literal string "null" hides the size row. "2 MB" would show as
        // "2 MB".
        if (mDataSet.get(position).getFile_size() != null && !mDataSet.get(position).getFile_size().equals("")&&!mDataSet.get(position).getFile_size().equals("null")) {
            holder.rlFileSize.setVisibility(View.VISIBLE);
            holder.filesize.setText("" + mDataSet.get(position).getFile_size());
        } else {
            holder.rlFileSize.setVisibility(View.GONE);

        }
        final DocumentDetailListModel item = mDataSet.get(position);
        holder.type.setText(mDataSet.get(position).getFile_type());
        holder.date.setText(mDataSet.get(position).getCreated());
        holder.name.setText(mDataSet.get(position).getName());

        if (mDataSet.get(position).getCaption() != null && mDataSet.get(position).getCaption().length() > 0) {
            holder.caption.setVisibility(View.VISIBLE);
            holder.caption.setText(mDataSet.get(position).getCaption());
        } else {
            holder.caption.setVisibility(View.GONE);

        }


        // Only listing type "OTHER" is drawn as a file. Every other listing type takes the memo
        // branch below.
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
            if (mDataSet.get(position).getFile_type().equalsIgnoreCase("IMAGE")) {
                Util.loadImage(holder.image, item.getFile_path(), R.drawable.file_placeholder2);
            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("AUDIO")) {
                Util.loadImage(holder.image, item.getFile_path(), R.drawable.mp3);
            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("VIDEO")) {

                holder.video_tag.setVisibility(View.VISIBLE);
                holder.videoViewMsg.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);

                // Starting playback, seeking to 2000 ms and pausing leaves the frame at two
                // seconds as a still preview. Passing a null media controller shows no playback
                // controls.
                holder.videoViewMsg.setVideoPath(mDataSet.get(position).getFile_path());
                holder.videoViewMsg.start();
                holder.videoViewMsg.seekTo(2000);
                holder.videoViewMsg.pause();
                holder.videoViewMsg.canPause();
                holder.videoViewMsg.canSeekBackward();
                holder.videoViewMsg.setMediaController(null);

            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("DOCUMENT")) {

                Util.loadImage(holder.image, item.getFile_path(), R.drawable.doc);
            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("PDF")) {

                Util.loadImage(holder.image, item.getFile_path(), R.drawable.pdf);
            } else if (mDataSet.get(position).getFile_type().equalsIgnoreCase("APK")) {

                Util.loadImage(holder.image, item.getFile_path(), R.drawable.apk);
            } else {

                Util.loadImage(holder.image, item.getFile_path(), R.drawable.other);
            }

            // The download button appears only when the item has a path and no local copy exists
            // yet. After a download completes, the next bind of that row hides the button because
            // the file is now present.
            if (!mDataSet.get(position).getFile_path().equals("")) {
                File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(position).getDownload_key());
                if (f.exists()) {
                    holder.download.setVisibility(View.GONE);
                } else {
                    holder.download.setVisibility(View.VISIBLE);
                }
            } else {
                holder.download.setVisibility(View.GONE);
            }
        } else {
            // Memo rows show no caption, share button, media or download button. Their text is the
            // memo body, and the card background follows the memo label.
            holder.caption.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
            // Only role id 5 gets the delete button and its divider here, though the typeFlag
            // block below can change delete again.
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

            if (mDataSet.get(position).getFile_caption().length() > 0) {
                holder.txt_caption.setVisibility(View.VISIBLE);
            }
            holder.mTextView.setText(mDataSet.get(position).getMemo_text());
            // Labels are matched in any case. A label outside these four leaves the card with
            // whatever background the recycled view already had.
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
        // Example: for a memo bound by a role other than 5 with typeFlag not "UNSHARE", the memo
        // branch hides delete and this else branch shows it again.
        if (typeFlag.equalsIgnoreCase("UNSHARE")) {
            holder.unshare.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.viewdelete.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
            if (mDataSet.get(position).getListing_type().equalsIgnoreCase("MEMO")) {
                holder.view2.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.unshare.setVisibility(View.GONE);
            holder.view1.setVisibility(View.VISIBLE);
        }
        // Runs last, so for INSTRUCTION lists viewed with role id 1 the bottom bar and delete stay
        // hidden whatever came before.
        if (forwhere.equalsIgnoreCase("INSTRUCTION") && AppPreferences.getInstance(mContext).getRoleId() == 1) {
            holder.llbottom.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.llbottom.setVisibility(View.VISIBLE);
        }
    }
    /**
     * One holder class serves all three layouts. Every listener reads getAdapterPosition when it
     * fires, so it acts on the item the row is bound to at click time, not at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mCardView;
        private RelativeLayout llbottom,rlmain,rlmemo;
        private LinearLayout llname;
        public TextView mTextView, viewdelete;
        private TextView date;
        public TextView type,txtHeadMemo;
        private TextView name;
        private TextView filesize,caption;
        DonutProgress dProgress;
        ImageView download,comments,img_send_comment,imgcomment;
        TextView txt_caption,comments_notify;
        EditText edt_comment;
        LinearLayout ll_comments;
        TextView v1;
        TextView v2;
        public View mView, view1, view2;
        public ImageView share, link;
        public ImageView delete;
        public ImageView unshare, image,edit;
        private RelativeLayout rlFileSize;
        ImageView video_tag;
        VideoView videoViewMsg;
        private TextView loadMore;
        TextView viewseparator;
        RecyclerView lv1;
        /**
         * Share dialog mode for this row: 1 is a typed number, 2 is picked contacts, 3 is the
         * subscriber list. It starts at 1 and keeps its last value across dialogs opened from the
         * same holder.
         */
        int selectionFlag = 1;
        Dialog deleteDialog, unshareDialog;

        public ViewHolder(View v) {
            super(v);
            mView = v;

            mCardView = (LinearLayout) v.findViewById(R.id.card_view);
            llbottom = (RelativeLayout) v.findViewById(R.id.llbottom);
            llname = (LinearLayout) v.findViewById(R.id.llname);
            mTextView = (TextView) v.findViewById(R.id.foldername);
            loadMore = (TextView) v.findViewById(R.id.loadMore);
            txtHeadMemo = (TextView) v.findViewById(R.id.txtHeadMemo);
            viewdelete = (TextView) v.findViewById(R.id.viewdelete);
            viewseparator = (TextView) v.findViewById(R.id.viewseparator);
            lv1 = (RecyclerView) v.findViewById(R.id.lv1);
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
            rlmemo = (RelativeLayout) v.findViewById(R.id.rlmemo);
            rlFileSize = (RelativeLayout) v.findViewById(R.id.rlFileSize);
            view1 = (View) v.findViewById(R.id.view1);
            view2 = (View) v.findViewById(R.id.view2);

            share = (ImageView) v.findViewById(R.id.share);
            link = (ImageView) v.findViewById(R.id.link);
            dProgress=(DonutProgress) v.findViewById(R.id.dProgress);
            download = (ImageView) v.findViewById(R.id.download);
            comments = (ImageView) v.findViewById(R.id.comments);
            img_send_comment = (ImageView) v.findViewById(R.id.img_send_comment);
            edt_comment = (EditText) v.findViewById(R.id.edt_comment);
            ll_comments = (LinearLayout) v.findViewById(R.id.ll_comments);
            comments_notify = (TextView) v.findViewById(R.id.comments_notify);
            txt_caption = (TextView) v.findViewById(R.id.txt_caption);
            imgcomment=(ImageView) v.findViewById(R.id.imgcomment);

            // Only GONE and VISIBLE are switched. A panel that is INVISIBLE stays as it is.
            comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                   if(ll_comments.getVisibility()==View.GONE){
                       ll_comments.setVisibility(View.VISIBLE);

                   }else if(ll_comments.getVisibility()==View.VISIBLE){
                       ll_comments.setVisibility(View.GONE);

                   }

                }
            });


            // Initial visibility only. onBindViewHolder applies the same typeFlag rule again on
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
            // The expanded state is stored on the item as toggle, 0 for collapsed and 1 for
            // expanded. Collapsing limits the text to five lines, and expanding removes the limit.
            loadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
            // This calls ViewHolder.copyLink, which treats memos and files differently, not the
            // adapter's copyLink.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    copyLink(pos);
                    Snackbar snack = Snackbar.make(v, "Copied", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    // snackbar_text is the id of the Snackbar's message view in the design support
                    // library. Looking it up lets the text be drawn in white.
                    TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                    tv.setTextColor(Color.WHITE);
                    snack.show();
                }
            });

            // Copies a memo's text and opens a share for it. Long presses on file rows do nothing.
            // Returning false reports the long click as not consumed.
            mTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mDataSet.get(getAdapterPosition()).getListing_type().equalsIgnoreCase("MEMO")) {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Message", mDataSet.get(getAdapterPosition()).getMemo_text());
                        clipboard.setPrimaryClip(clip);


                        Util.shareDocumaent(mContext, " Memo : " + mDataSet.get(getAdapterPosition()).getMemo_text());
                    }
                    return false;
                }
            });

            // beginDownload runs before the progress ring shows and before the downloading flag is
            // set. If it throws, for example on a rejected key, the catch skips those steps and
            // the row keeps its download button.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isDeviceOnline(mContext)) {
                        int pos = getAdapterPosition();
                        try {
                            beginDownload(mDataSet.get(pos).getDownload_key(), pos,ViewHolder.this);
                            dProgress.setVisibility(View.VISIBLE);
                            mDataSet.get(pos).setDwonloading(true);
                            download.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            });
            // Works only while online, even when a local copy exists. Local PDF, DOCUMENT and
            // OTHER files go to an app chooser; otherwise the remote path opens in BrowserActivity
            // or in a plain ACTION_VIEW. VIDEO and unlisted types do nothing here.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isDeviceOnline(mContext)) {
                        int pos = getAdapterPosition();
                        // Both branches pass the remote path to profile_zoom, so a local copy
                        // makes no difference for images.
                        if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("IMAGE")) {
                            File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            if (f.exists()) {
                                tabActivity.profile_zoom(mDataSet.get(pos).getFile_path(),null,"folder");
                            } else {
                                tabActivity.profile_zoom(mDataSet.get(pos).getFile_path(),null,"folder");
                            }
                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("PDF")) {
                            File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            if (f.exists()) {
                                // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack
                                // once the user leaves it. If no app can open the file, the
                                // ActivityNotFoundException is caught and nothing is shown.
                                Intent testIntent = new Intent(Intent.ACTION_VIEW);

                                testIntent.setDataAndType(Uri.fromFile(f), "application/pdf");
                                testIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                Intent intent3 = Intent.createChooser(testIntent, "Open File");
                                try {
                                    mContext.startActivity(intent3);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else {
                                Intent intent = new Intent(mContext, BrowserActivity.class);
                                intent.putExtra("URL", mDataSet.get(getAdapterPosition()).getFile_path());
                                mContext.startActivity(intent);
                            }
                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("DOCUMENT")) {
                            File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            if (f.exists()) {
                                Intent testIntent = new Intent(Intent.ACTION_VIEW);
                                String mimeType = "application/*";
                                testIntent.setDataAndType(Uri.fromFile(f), mimeType);
                                testIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                Intent intent3 = Intent.createChooser(testIntent, "Open File");
                                try {
                                    mContext.startActivity(intent3);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else {
                                Intent intent = new Intent(mContext, BrowserActivity.class);
                                intent.putExtra("URL", mDataSet.get(getAdapterPosition()).getFile_path());
                                mContext.startActivity(intent);
                            }
                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("OTHER")) {
                            File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            if (f.exists()) {
                                Intent testIntent = new Intent(Intent.ACTION_VIEW);

                                // OTHER files found locally, such as archives or text, are
                                // offered to any app that views files.
                                testIntent.setDataAndType(Uri.fromFile(f), "*/*");
                                testIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                Intent intent3 = Intent.createChooser(testIntent, "Open File");
                                try {
                                    mContext.startActivity(intent3);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else {
                                Intent intent = new Intent(mContext, BrowserActivity.class);
                                intent.putExtra("URL", mDataSet.get(getAdapterPosition()).getFile_path());
                                mContext.startActivity(intent);
                            }
                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("AUDIO")) {
                            File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                            if (f.exists()) {
                                Intent intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(f), "audio/*");
                                mContext.startActivity(intent);
                            } else {
                                String url = mDataSet.get(pos).getFile_path();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                mContext.startActivity(i);
                            }
                        } else if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("APK")) {
                            {
                                String url = mDataSet.get(pos).getFile_path();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                mContext.startActivity(i);
                            }
                        }
                    }
                }
            });

            // The onClick and onSwipeUp overrides come from OnSwipeTouchListener_imp. A video with
            // a local copy opens in ZoomActivity; otherwise its remote path goes to ACTION_VIEW.
            videoViewMsg.setOnTouchListener(new OnSwipeTouchListener_imp(mContext) {
                public void onClick() {
                    int pos = getAdapterPosition();
                    if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("VIDEO")) {
                        File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                        if (f.exists()) {
                            Intent intent = new Intent();
                            intent.putExtra("TYPE", "VIDEO");
                            intent.putExtra("Pos", 0);
                            intent.setClass(mContext, ZoomActivity.class);
                            // The local file path travels in the "IMAGE" extra, with TYPE "VIDEO"
                            // and Pos 0.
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

                public void onSwipeUp() {
                    super.onSwipeUp();
                }
            });
            // Same behaviour as tapping the video preview, so both the play badge and the video
            // surface open the same target.
            video_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (mDataSet.get(pos).getFile_type().equalsIgnoreCase("VIDEO")) {
                        File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "mBroadcast/" + mContext.getResources().getString(R.string.app_name) + "/" + mDataSet.get(pos).getDownload_key());
                        if (f.exists()) {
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

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos = getAdapterPosition();
                    showDeleteDialog(pos);
                }
            });
            // positionToDelete is set before the dialog, because the row is removed only later,
            // when the unshare reply arrives.
            unshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos = getAdapterPosition();
                    positionToDelete = pos;
                    showUnshareDialog(pos);
                }
            });
            // getId of the item at click time is the file id passed on to sharefile.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    shareFileDialog(mDataSet.get(pos).getId(), pos);

                }
            });

        }

        /**
         * Confirming dismisses the dialog and then sends the unshare. Cancelling by back or
         * outside touch sends nothing.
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

            // The window is adjusted after show(). The transparent background leaves only the
            // layout's own drawing, at full width and content height.
            unshareDialog.show();
            unshareDialog.getWindow();
            unshareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            unshareDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        /**
         * The header names a memo or a file according to the item's listing type. Confirming
         * deletes the item at pos, the position captured at click time.
         */
        private void showDeleteDialog(int pos) {
            deleteDialog = new Dialog(mContext);
            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deleteDialog.setContentView(R.layout.documentdeltedialog);
            deleteDialog.setCancelable(true);
            TextView submit = (TextView) deleteDialog.findViewById(R.id.submit);
            TextView txthead = (TextView) deleteDialog.findViewById(R.id.txthead);
            if (mDataSet.get(getAdapterPosition()).getListing_type().equalsIgnoreCase("MEMO")) {
                txthead.setText("Are You Sure You Want To Delete This Memo?");
            } else {
                txthead.setText("Are You Sure You Want To Delete This File?");
            }
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Steps in order: request the delete, remove the row from TabActivity at once,
                    // reload the folder list, then close. The list therefore changes before the
                    // server answers, and the "delete_file" reply only shows a message.
                    deleteFile(mDataSet.get(pos).getId());
                    ((TabActivity) mContext).remove(pos, 1);
                    ((TabActivity) mContext).getFolderFileList();
                    deleteDialog.dismiss();

                }
            });

            deleteDialog.show();
            deleteDialog.getWindow();
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            deleteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Memos copy their text and share " Memo : " plus the text. Files copy their path and
         * share the user name, " has shared file ", the file name, " click here " and the path.
         */
        public void copyLink(int pos) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip;
            if (mDataSet.get(pos).getListing_type().equalsIgnoreCase("MEMO")) {
                clip = ClipData.newPlainText("Message", mDataSet.get(pos).getMemo_text());
                clipboard.setPrimaryClip(clip);
                Util.shareDocumaent(mContext, " Memo : " + mDataSet.get(pos).getMemo_text());
            } else {
                clip = ClipData.newPlainText("Message", mDataSet.get(pos).getFile_path());
                clipboard.setPrimaryClip(clip);
                Util.shareDocumaent(mContext, AppPreferences.getInstance(mContext).getUserName() + " has shared file " + mDataSet.get(pos).getFile_name() + " click here "
                        + mDataSet.get(pos).getFile_path());
            }
        }

        private void shareFileDialog(final int id, final int pos) {
            ((TabActivity) mContext).selectedContacts.clear();
            // shareDialog, codebtn, countrycode, edtPreview and llgroupSub are adapter fields. The
            // country picker callback and contact preview reach them there, so only the most
            // recently opened share dialog is addressed.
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
            clearEdtPreview = (ImageView) shareDialog.findViewById(R.id.clearEdtPreview);
            TextView submit = (TextView) shareDialog.findViewById(R.id.submit);
            TextView txthead = (TextView) shareDialog.findViewById(R.id.txthead);
            TextView submitsub = (TextView) shareDialog.findViewById(R.id.submitsub);
            TextView txtNomypersonalspace = (TextView) shareDialog.findViewById(R.id.txtNomypersonalspace);
            edtPreview = (EditText) shareDialog.findViewById(R.id.edtPreview);

            // The picker listener writes into countrycode and codebtn and re-shows shareDialog, so
            // these fields must be set before any country is picked.
            setListener();
            // This global is 1 while the share dialog is open. The dismiss and cancel listeners
            // set it back to 0.
            AppGlobals.shareDialogVisible = 1;
            // Only role id 5 is offered the subscriber list option.
            if (AppPreferences.getInstance(mContext).getRoleId() == 5) {
                Group.setVisibility(View.VISIBLE);
            } else {
                Group.setVisibility(View.GONE);
            }
            txthead.setText("File Share");
            edtName.setSelected(true);
            edtName.requestFocus();
            // The share dialog is dismissed while the picker is open. The picker callback in
            // setListener shows it again.
            codebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCountryPicker.show(((TabActivity) mContext).getSupportFragmentManager(), "COUNTRY_PICKER");
                    shareDialog.dismiss();
                }
            });


            // When the preview holds more than one character, the layout for the current mode is
            // restored first. Mode 2 also starts contact picking again. In every case the preview
            // is cleared afterwards.
            clearEdtPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (selectionFlag == 1 && edtPreview.getText().length() > 1) {
                        lleditnumber.setVisibility(View.VISIBLE);
                        llgroup.setVisibility(View.GONE);
                        llgroupSub.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                        submitsub.setVisibility(View.GONE);
                        rlPreview.setVisibility(View.GONE);

                    } else if (selectionFlag == 2 && edtPreview.getText().length() > 1) {

                        ((TabActivity) mContext).selectContact();
                        llgroup.setVisibility(View.GONE);
                        lleditnumber.setVisibility(View.GONE);
                        llgroupSub.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                        submitsub.setVisibility(View.GONE);
                        rlPreview.setVisibility(View.VISIBLE);
                    } else if (selectionFlag == 3 && edtPreview.getText().length() > 1) {

                        llgroup.setVisibility(View.GONE);
                        lleditnumber.setVisibility(View.GONE);
                        llgroupSub.setVisibility(View.VISIBLE);
                        submit.setVisibility(View.GONE);
                        edtsearch.requestFocus();
                        rlPreview.setVisibility(View.VISIBLE);
                        edtPreview.setText("");
                        submitsub.setVisibility(View.VISIBLE);
                    }
                    edtPreview.setText("");

                }
            });
            edtsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The subscriber list is filtered only when there are subscribers. Otherwise
                    // an empty-state message is shown, and it is hidden again once there are
                    // subscribers to filter.
                    if (charSequence.length() > 0) {
                        flagSearch = 1;
                    } else {
                        flagSearch = 0;
                    }
                    if (subscriberList.size() > 0) {
                        subscriberAdapter.getFilter().filter(charSequence);
                        txtNomypersonalspace.setVisibility(View.GONE);
                    } else {
                        txtNomypersonalspace.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // subscriberAdapter is assigned here, after the search watcher is attached. The
            // watcher first runs on a later text change, by which time the adapter exists.
            RecyclerView spinnerSub = (RecyclerView) shareDialog.findViewById(R.id.spinnerSub);
            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            spinnerSub.setLayoutManager(mLayoutManager1);
            subscriberAdapter = new SpinnerAdapterSubscriber(mContext,subscriberList);
            spinnerSub.setAdapter(subscriberAdapter);

            // Mode 3 shows the searchable subscriber list and its own submit button, which sends
            // to modelsub.
            Group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectionFlag = 3;
                    edtsearch.requestFocus();
                    llgroup.setVisibility(View.GONE);
                    lleditnumber.setVisibility(View.GONE);
                    llgroupSub.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                    rlPreview.setVisibility(View.VISIBLE);
                    edtPreview.setText("");
                    submitsub.setVisibility(View.VISIBLE);
                }
            });
            // Mode 2 asks TabActivity to pick contacts. The preview field then shows the result
            // written by setContactPreview.
            pickcontact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectionFlag = 2;
                    ((TabActivity) mContext).selectContact();
                    llgroup.setVisibility(View.GONE);
                    lleditnumber.setVisibility(View.GONE);
                    llgroupSub.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    submitsub.setVisibility(View.GONE);
                    rlPreview.setVisibility(View.VISIBLE);
                    edtPreview.setText("");

                }
            });
            // Mode 1 shows the number field with the country code button. submit then reads
            // edtName.
            inputnumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                    // More than five characters is required: a preview of "5550100" (7 characters)
                    // passes. The number actually sent comes from modelsub, not from this text.
                    if (edtPreview.getText().toString().length() > 5) {

                        sharefile(id, edtName, true, "subscriber");
                        shareDialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "Please enter valid number", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            // Typed-number mode needs edtName to be exactly 10 characters, not counting the
            // country code. Any other mode needs more than five characters in the preview.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read from whether the number field is visible, not from
                    // selectionFlag.
                    if (lleditnumber.getVisibility() == View.VISIBLE) {
                        if (edtName.getText().toString().length() == 10) {
                            sharefile(id, edtName, false, "");
                            shareDialog.dismiss();
                        } else {
                            Toast.makeText(mContext, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (edtPreview.getText().toString().length() > 5) {

                            sharefile(id, edtName, false, "");
                            shareDialog.dismiss();


                        } else {
                            Toast.makeText(mContext, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });
            // Both dismiss and cancel reset the global, so it goes back to 0 however the dialog
            // closes.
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
            shareDialog.getWindow();
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            shareDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * The first contact's name and mobile are joined with "-". For three contacts, the first with
     * no name and mobile 5550100, the result is "5550100 And 2 more..". An empty list throws
     * IndexOutOfBoundsException, and edtPreview must belong to an open share dialog.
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


    /**
     * Each call returns a new Filter. Under the Filter contract, performFiltering runs on a worker
     * thread and publishResults on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();
                // An empty query gives back the full list, which is the same list object passed to
                // the constructor. mDataSet is left to publishResults, on the main thread.
                ArrayList<DocumentDetailListModel> results;
                if (charString.isEmpty()) {
                    results = mArrayList;
                } else {
                    ArrayList<DocumentDetailListModel> filteredList = new ArrayList<>();
                    for (DocumentDetailListModel document : mArrayList) {
                        if (document.getListing_type().equalsIgnoreCase("OTHER")) {
                            // Item fields and the query are compared in lower case. Files match
                            // on file name or owner name. Memos match on text, label, listing type
                            // or owner name.
                            if (document.getFile_name().toLowerCase().contains(charString) || document.getName().toLowerCase().contains(charString)) {
                                filteredList.add(document);
                            }
                        } else {
                            if (document.getMemo_text().toLowerCase().contains(charString) ||
                                    document.getMemo_label().toLowerCase().contains(charString) ||
                                    document.getListing_type().toLowerCase().contains(charString) ||
                                    document.getName().toLowerCase().contains(charString)
                            ) {
                                filteredList.add(document);
                            }
                        }

                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // After this, positions passed to TabActivity.remove or used for positionToDelete
                // refer to the filtered list, not to mArrayList.
                mDataSet = (ArrayList<DocumentDetailListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Lists subscribers inside the share dialog. A row click writes the adapter fields modelsub,
     * edtPreview and llgroupSub of the outer adapter.
     */
    public class SpinnerAdapterSubscriber extends RecyclerView.Adapter<SpinnerAdapterSubscriber.ViewHolder> implements Filterable {
        Context context;
        ArrayList<SubscriberModelDropdown> data, mArrayList;
        LayoutInflater inflter;

        /**
         * data is what is shown, and mArrayList is the full list filtered from. Both start as the
         * same list object.
         */
        public SpinnerAdapterSubscriber(Context applicationContext, ArrayList<SubscriberModelDropdown> data) {
            this.context = applicationContext;
            this.data = data;
            this.mArrayList = data;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.subscriber_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A user name that is null, empty or the literal "null" is left out, so only the
            // mobile number is shown.
            if (data.get(position).getUsername() != null &&
                    !data.get(position).getUsername().equals("null") &&
                    !data.get(position).getUsername().equals("")) {
                holder.textView.setText(data.get(position).getUsername() + " " + data.get(position).getMobile());

            } else {
                holder.textView.setText(data.get(position).getMobile());
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString().toLowerCase();
                    // data is left to publishResults, on the main thread.
                    ArrayList<SubscriberModelDropdown> results;
                    if (charString.isEmpty()) {
                        results = mArrayList;
                    } else {
                        ArrayList<SubscriberModelDropdown> filteredList = new ArrayList<>();
                        for (SubscriberModelDropdown subscriber : mArrayList) {
                            // Mobile, user name and query are compared in lower case. A subscriber
                            // may have no user name, as in the row binder.
                            if (subscriber.getMobile().toLowerCase().contains(charString) || (subscriber.getUsername() != null && subscriber.getUsername().toLowerCase().contains(charString))) {
                                filteredList.add(subscriber);
                            }
                        }

                        results = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = results;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Swaps the shown list for the result. The next click then indexes into the
                    // filtered rows.
                    data = (ArrayList<SubscriberModelDropdown>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;
            private CardView card_view;

            public ViewHolder(View v) {
                super(v);


                textView = (TextView) v.findViewById(R.id.textView);
                card_view = (CardView) v.findViewById(R.id.card_view);

                card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        {


                            // Besides remembering the pick in modelsub, the row writes the same
                            // name-and-mobile text as the binder into the preview, then hides the
                            // list.
                            modelsub = data.get(getAdapterPosition());
                            if (data.get(getAdapterPosition()).getUsername() != null &&
                                    !data.get(getAdapterPosition()).getUsername().equals("null") &&
                                    !data.get(getAdapterPosition()).getUsername().equals("")) {
                                edtPreview.setText(data.get(getAdapterPosition()).getUsername() + " " + data.get(getAdapterPosition()).getMobile());
                            } else {
                                edtPreview.setText(data.get(getAdapterPosition()).getMobile());
                            }

                            llgroupSub.setVisibility(View.GONE);

                        }
                    }
                });
            }
        }
    }

    /**
     * Built per download with the holder that started it. Progress and completion update that
     * holder's ring.
     */
    private class DownloadListener implements TransferListener {
        ViewHolder holder;
        public DownloadListener(ViewHolder hold) {
            holder = hold;
        }

        @Override
        public void onError(int id, Exception e) {
            Toast.makeText(mContext, "error", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            // A total of 0 or less is skipped, so the division below never divides by zero.
            if (bytesTotal > 0) {

                // The downloading flag is read from the row at itempos, the last started download,
                // not from the row this listener was made for.
                if (mDataSet.get(itempos).isDwonloading()) {
                    int current = (int) bytesCurrent;
                    int total = (int) bytesTotal;
                    // The product is computed as a long: 30,000,000 bytes times 100 would pass the
                    // int limit. 512 of 2048 bytes gives 51200 / 2048 = 25.
                    progress = (int) ((current * 100L) / bytesTotal);
                    holder.dProgress.setProgress(progress);
                    if (progress == 100) {

                    }
                } else {
                    holder.dProgress.setProgress(0);
                }
            }
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            // Only COMPLETED hides the ring and reports success. Other states leave the ring as it
            // was.
            if (state.name().equals("COMPLETED")) {
                holder.dProgress.setVisibility(View.GONE);
                Toast.makeText(mContext, "Download Complete", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
