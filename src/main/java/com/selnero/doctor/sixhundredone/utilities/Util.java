/*
 * Static helpers whose only shared state is two progress-dialog slots and one centered toast; each
 * is held in a static field, and showing a new one first removes the old one. Everything else
 * works only on its arguments, the platform and the app's stored data. That includes preference
 * and database writes and reads used by other screens, such as the per-category tag keys that the
 * prescription fragment saves.
 */
package com.selnero.doctor.sixhundredone.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.google.gson.Gson;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.NotificationDashboard;
import com.selnero.doctor.sixhundredone.activities.SignUpActivity;
import com.selnero.doctor.sixhundredone.clipboard.LiveModeActivity;
import com.selnero.doctor.sixhundredone.database.OfflineMessages;
import com.selnero.doctor.sixhundredone.datamodels.ClipboardPatientModel;
import com.selnero.doctor.sixhundredone.datamodels.OfflineMessageModel;
import com.selnero.doctor.sixhundredone.firebase.Message;
import com.selnero.doctor.sixhundredone.datamodels.Subscriber;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * Helpers the screens share: progress dialogs, toasts, keyboard, fragments, images, files,
 * sharing and the S3 client.
 */
public class Util {
    /**
     * Two independent slots, so a second progress dialog can be shown while the first stays; a
     * slot is null when nothing is showing or the context was not a live activity.
     */
    private static Dialog proDialog, proDialog2;
    /**
     * Holds the one centered toast, so a new one cancels the last.
     */
    private static Toast centeredToast;

    private static Dialog showProgress(Context context) {
        // A dialog needs an activity's window; with any other context nothing is shown.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * The isShowing check makes a second dismiss of the same dialog do nothing.
     */
    private static void dismiss(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // its window is already gone
        }
    }

    /**
     * Closes whatever this slot still holds before opening another, so repeated calls never stack
     * dialogs in one slot.
     */
    public static void showProDialog(Context context) {
        dismiss(proDialog);
        proDialog = showProgress(context);
    }

    public static void showProDialog2(Context context) {
        dismiss(proDialog2);
        proDialog2 = showProgress(context);
    }

    public static void dimissProDialog() {
        dismiss(proDialog);
        proDialog = null;
    }

    /**
     * Closes the first slot, the same as dimissProDialog.
     */
    public static void dimissProDialog1() {
        dimissProDialog();
    }

    public static void dimissProDialog2() {
        dismiss(proDialog2);
        proDialog2 = null;
    }

    public static void showCenteredToast(Context context, String message) {
        cancelCenteredToast();
        centeredToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        centeredToast.setGravity(Gravity.CENTER, 0, 0);
        centeredToast.show();
    }

    public static void cancelCenteredToast() {
        if (centeredToast != null) {
            centeredToast.cancel();
            centeredToast = null;
        }
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * True when the string has content.
     */
    public static boolean isNotEmptyString(String value) {
        // Whitespace-only strings and the literal "null" in any case count as empty, but " null "
        // counts as content, because only the length test trims.
        return value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null");
    }

    /**
     * True when the field is empty; the field then shows the message as its error.
     */
    public static boolean eTextValidation(Context context, EditText editText, String message) {
        // Whitespace-only input counts as empty; a filled field has its error cleared, so calling
        // this on every submit keeps the error display current.
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(message);
            editText.requestFocus();
            return true;
        }
        editText.setError(null);
        return false;
    }

    /**
     * Contexts that are not activities are ignored; the soft-input mode also keeps the keyboard
     * hidden when the window next gains focus.
     */
    public static void hideKeyBordOnStartup(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * toggleSoftInput toggles, so a keyboard that is already showing gets hidden instead.
     */
    public static void showKeyBordOnStartup(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static boolean isKeyboardVisible(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Counts the keyboard as open when more than 15% of the root's height lies below the
        // visible frame; for a 2000 px root with a visible bottom of 1200, 800 > 300.
        return root.getHeight() - visible.bottom > root.getHeight() * 0.15;
    }

    public static void loadFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets this run after the activity has saved its state, but such a
        // change is lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public static void statusBarColorChange(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /**
     * Shows the placeholder, then the image at the address once it has been fetched.
     */
    public static void loadImage(final ImageView imageView, final String url, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        if (!isNotEmptyString(url)) {
            return;
        }
        // The tag records the latest address asked for this view, so an older fetch that finishes
        // later does not overwrite a newer image.
        imageView.setTag(R.id.image_url, url);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // Any failure, network or decode, returns null and leaves the placeholder in
                // place.
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && url.equals(imageView.getTag(R.id.image_url))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void showFullImage(String url, ImageView thumbnail, Context context, String from, Object extra) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        // For an http address, loadImage puts the placeholder over the thumbnail's drawable at
        // once; for any other address the thumbnail's drawable stays.
        image.setImageDrawable(thumbnail == null ? null : thumbnail.getDrawable());
        dialog.setContentView(image);
        if (isNotEmptyString(url) && url.startsWith("http")) {
            loadImage(image, url, R.drawable.placeholder);
        }
        dialog.show();
    }

    public static Bitmap decodeFile(File file) {
        // The first pass reads only the dimensions; an unreadable file leaves them at -1, so the
        // loop is skipped and the decode returns null.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while both halved sides stay at least 512 px: 4000x3000 goes to
        // 2, then 4, and stops because 4000/8 = 500, so it decodes at 1000x750.
        while (bounds.outWidth / (options.inSampleSize * 2) >= 512 && bounds.outHeight / (options.inSampleSize * 2) >= 512) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public static File getAppDirectory(String type, Context context) {
        // Uses internal storage when no external files folder is available; mkdirs leaves a folder
        // that already exists alone.
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), type);
        dir.mkdirs();
        return dir;
    }

    public static String currentDateForSqlite() {
        // Locale.US keeps the digits ASCII whatever the device language, in the text form SQLite
        // date functions read.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static boolean isDeviceOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void call(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; NEW_TASK lets a context
        // that is not an activity start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareDocumaent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
    }

    public static void applyRippleEffect(View view) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        view.setForeground(ContextCompat.getDrawable(view.getContext(), value.resourceId));
    }

    public static JSONObject getClassObjectToJson(Object object) {
        try {
            return new JSONObject(new Gson().toJson(object));
        } catch (JSONException e) {
            // A Gson result that is not a JSON object, such as "null" for a null argument, comes
            // back as an empty object.
            return new JSONObject();
        }
    }

    public static Object getJsonToClassObject(String json, Class<?> type) {
        // The caller casts the result to the class it passed in.
        return new Gson().fromJson(json, type);
    }

    /**
     * Opens live mode on the given patient folder (empty strings: on no folder).
     */
    public static void deviceReconnection(String folderId, String folderName, String userName, String mobile, Context context) {
        ClipboardPatientModel model = new ClipboardPatientModel();
        model.setFolder_id(folderId);
        model.setFolder_name(folderName);
        model.setName(userName);
        model.setPatient_mobile(mobile);
        // The folder is handed over through AppGlobals, not as intent extras.
        AppGlobals.setClipGlobalmodel(model);
        Intent intent = new Intent(context, LiveModeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void ReconnectionDialog(Activity activity, boolean cancelable, String message, String type) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The web service's address: the "server_url" system property when one is set, else the
     * server_url string.
     */
    public static String getServerUrl(Context context) {
        // A system property set in this process takes precedence over the string resource.
        return System.getProperty("server_url", context.getString(R.string.server_url));
    }

    /**
     * An S3 client for the web service's object store, addressed by path.
     */
    public static TransferUtility getTransferUtility(Context context) {
        AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials("app", "app"));
        client.setEndpoint(getServerUrl(context));
        // The S3 calls go to the same server as the web service; path-style access puts the bucket
        // name in the path rather than the host name.
        client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        return TransferUtility.builder().context(context.getApplicationContext()).s3Client(client).build();
    }

    /**
     * Shows the push as a system notification: one per chat (its chat_notification_id), one for
     * everything else, listing the received messages of that group. A tap opens the received notifications.
     */
    public static void generateNotification(Context context, Message message, ArrayList<Message> messages) {
        Intent intent = new Intent(context, NotificationDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The chat id is both the pending intent's request code and the notification id, so a
        // later push for the same chat replaces its notification and, through FLAG_UPDATE_CURRENT,
        // its intent.
        PendingIntent pending = PendingIntent.getActivity(context, message.getChat_notification_id(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
        int count = 0;
        // Only messages carrying this chat id become inbox lines, and their count becomes the
        // notification number; three stored messages from chat 7 give three lines and the number
        // 3.
        for (Message m : messages) {
            if (m.getChat_notification_id() == message.getChat_notification_id()) {
                inbox.addLine(m.getTitle() + ": " + m.getMessage());
                count++;
            }
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; creating a channel with an id that already
            // exists does not add a second one.
            manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(message.getChat_notification_id(), new NotificationCompat.Builder(context, "push")
                .setSmallIcon(R.drawable.notification_bell).setContentTitle(message.getTitle()).setContentText(message.getMessage())
                .setStyle(inbox).setNumber(count).setAutoCancel(true).setContentIntent(pending).build());
    }

    /**
     * Asks the launcher to show the count on the app icon (launchers that read this broadcast).
     */
    public static void setBadge(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // Names SignUpActivity as the icon's class, so the count goes on that launcher entry.
        intent.putExtra("badge_count_class_name", SignUpActivity.class.getName());
        context.sendBroadcast(intent);
    }

    /**
     * Stores a received chat message in the offline messages, the message itself as JSON.
     */
    public static long add_message_to_db(Context context, long dateTime, Object message, String chatReference, String uniqueMsgId,
                                         String msgFromStatus, String msgToStatus, String messageStatus, String firebaseKey, String isOpen) {
        OfflineMessageModel model = new OfflineMessageModel();
        model.setDate_time(dateTime);
        // The message is stored as its Gson JSON, so reading it back needs the same class.
        model.setMessage_string(new Gson().toJson(message));
        model.setChat_reference(chatReference);
        model.setUnique_msg_id(uniqueMsgId);
        model.setMsg_from_status(msgFromStatus);
        model.setMsgToStatus(msgToStatus);
        model.setMessage_status(messageStatus);
        model.setFirebase_key(firebaseKey);
        model.setIsOpen(isOpen);
        return OfflineMessages.getInstance(context).addMessage(model);
    }

    /**
     * Adds the contact a phone picker handed back (name and number) to the list; false if none came.
     */
    public static boolean addPickedContact(Context context, int resultCode, Intent data, ArrayList<Subscriber> contacts) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return false;
        }
        // Only the first matching row is read, name first and then number, in projection order.
        Cursor c = context.getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        boolean found = c != null && c.moveToFirst();
        if (found) {
            Subscriber contact = new Subscriber();
            contact.setName(c.getString(0));
            contact.setMobile(c.getString(1));
            contacts.add(contact);
        }
        // The cursor is closed whether or not a contact was found.
        if (c != null) {
            c.close();
        }
        return found;
    }

    /**
     * The tag names offered for a category's steps, as its last step list (TabPrescriptionFragment) gave them.
     */
    public static ArrayList<String> tab_get_category_key_list(String categoryId, Context context) {
        // Copies the stored set, because sets from getStringSet must not be modified, then sorts
        // it alphabetically; a category with nothing stored gives an empty list.
        ArrayList<String> keys = new ArrayList<>(context.getSharedPreferences("tab_keys", Context.MODE_PRIVATE).getStringSet(categoryId, new HashSet<String>()));
        Collections.sort(keys);
        return keys;
    }
}
