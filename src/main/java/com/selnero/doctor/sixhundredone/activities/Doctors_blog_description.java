/*
 * Shows one doctor blog message whose ID and channel ID arrive as intent extras. It asks the
 * server for the message details, and onWSResultEvent passes the reply to image_video_handle,
 * which fills the views and wires the like, share, download and playback handlers. Opening a
 * message also reports a view and requests its statistics. Attached files are saved under a folder
 * on external storage, and whether a local copy exists decides between streaming and opening the
 * copy, and between sharing the file or only text. Like and share requests each send one
 * CMDLikeStatus command with a single flag set to "Y".
 */
package com.selnero.doctor.sixhundredone.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.ChooserArrayAdapter;
import com.selnero.doctor.sixhundredone.adapters.CustomPagerAdapter;
import com.selnero.doctor.sixhundredone.datamodels.ChannelMessage;
import com.selnero.doctor.sixhundredone.datamodels.ResponseDoctorBlogDescription;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDLikeStatus;
import com.selnero.doctor.sixhundredone.network.cmds.CMDget_doctor_blog_message_detail;
import com.selnero.doctor.sixhundredone.network.cmds.CMDupdate_doc_cms_share_count;
import com.selnero.doctor.sixhundredone.network.cmds.CMSGetMessageStaticsData;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Doctors_blog_description extends BaseActivity implements WSEventListener {
    /**
     * Message ID read from the "ID" extra; it is 0 when the extra is missing and is sent as
     * message_id in get_detail.
     */
    long id;
    /**
     * Channel ID read from the "CHANNEL_ID" extra; it also defaults to 0 when absent.
     */
    private int channel_id;
    private LinearLayout lltitle;
    private RelativeLayout rlviewpager;
    private RelativeLayout rlmain;
    private TextView title;
    private TextView likecount;
    private TextView sharecount;
    protected TextView viewtotal;
    TextView moreshow;
    protected ImageView imageicon;
    protected ImageView likeicon;
    protected PopupMenu popup;
    protected MenuItem items;
    protected VideoView videoView;
    protected TextView name;
    protected TextView totalduration;
    protected RelativeLayout streaming;
    protected String user_id;
    protected TextView currentduration;
    /**
     * MediaPlayer behind the VideoView, stored in onPrepared and again by the in-place playback
     * info listener; the mute and speaker buttons change its volume.
     */
    protected MediaPlayer videoPlayer;
    protected SeekBar seekbar;
    protected RelativeLayout medialayout;
    protected RelativeLayout videolayout;
    protected RelativeLayout commentlayout;
    protected RelativeLayout likelayout;
    protected RelativeLayout sharelayout;
    CircleImageView shareicon;
    protected CircleImageView playicon;
    protected CircleImageView muteicon;
    protected CircleImageView pauseicon;
    protected CircleImageView speakericon;
    protected JSONObject post;
    protected TextView likedtext;
    /**
     * Handler that posts the seek bar updater; a new one is created each time a VIDEO message is
     * shown.
     */
    protected Handler hand;
    protected Runnable runnables;
    protected Runnable runnabl;
    /**
     * Handler and runnable for hiding the playback controls after a delay. The touch and buffering
     * handlers replace both, so the pause button can cancel only the latest pending hide.
     */
    protected Handler handlers;

    /**
     * Download progress dialog; beginDownload creates it and DownloadListener closes it.
     */
    Dialog dialogs;

    private CardView showfilecard;
    protected ImageView showfileicon;
    protected TextView showfilename;
    protected ImageView download;
    /**
     * Percentage label inside the current download dialog, updated by
     * DownloadListener.onProgressChanged.
     */
    private TextView percentcount;
    private ImageView back;
    protected ImageView imageView;
    protected TextView textView;
    private ViewPager pager;
    static final int REQUEST_CODE_MY_PICK = 1;
    /**
     * Local folder for downloaded attachments. The existence checks, the share path and the
     * download target all build their paths from it plus the message's file name.
     */
    private File imageStorageFolder;
    private RelativeLayout bottom;
    protected JSONObject json = null;
    /**
     * Last elapsed playback time as "HH:MM:SS", written by the seek bar updater.
     */
    String time;

    /**
     * Reads the extras, binds the views and requests the message. The views must be bound before
     * get_detail, because image_video_handle later writes to them when the reply arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctors_blog_description);
        id = getIntent().getLongExtra("ID", 0);
        channel_id = getIntent().getIntExtra("CHANNEL_ID", 0);
        // The folder path is only built here; beginDownload creates it if it does not exist yet.
        imageStorageFolder = new File(android.os.Environment.getExternalStorageDirectory().toString() +
                File.separator + "mBroadcast/" + getResources().getString(R.string.app_name) + "/");
        init();
        // Only sends the request. The screen is filled once the matching reply reaches
        // onWSResultEvent.
        get_detail(id, channel_id);
        back = findViewById(R.id.back);
        bottom = findViewById(R.id.bottom);
        bottom.setBackgroundColor(Color.rgb(170, 200, 247));
        lltitle = findViewById(R.id.lltitle);
        lltitle.setBackgroundColor(Color.rgb(170, 200, 247));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
    }

    /**
     * Falls back to DrawerActivity when this screen was the only activity in its task, for example
     * when it was opened straight from outside the app, so the user does not leave the app on
     * back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isTaskRoot()) {
            startActivity(new Intent(this, DrawerActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Binds the fields to views in the doctors_blog_description layout. It runs before any handler
     * uses them.
     */
    private void init() {
        likeicon = findViewById(R.id.likeicon);
        imageView = findViewById(R.id.imgProfile);
        download = findViewById(R.id.download);
        textView = findViewById(R.id.message);
        viewtotal = findViewById(R.id.viewtotal);
        sharecount = findViewById(R.id.sharecount);
        title = findViewById(R.id.title);
        likecount = findViewById(R.id.likecount);
        moreshow = findViewById(R.id.moreshow);
        imageicon = findViewById(R.id.postitem);
        videoView = findViewById(R.id.videoview);
        showfileicon = findViewById(R.id.showfileicon);
        showfilename = findViewById(R.id.showfilename);
        showfilecard = findViewById(R.id.showfilecard);
        name = findViewById(R.id.name);
        totalduration = findViewById(R.id.totalduration);
        currentduration = findViewById(R.id.currentduration);
        videolayout = findViewById(R.id.videolayout);
        medialayout = findViewById(R.id.medialayout);
        playicon = findViewById(R.id.play);
        shareicon = findViewById(R.id.shareicon);
        pauseicon = findViewById(R.id.pause);
        speakericon = findViewById(R.id.speaker);
        muteicon = findViewById(R.id.mute);
        seekbar = findViewById(R.id.seekbar);
        streaming = findViewById(R.id.streaming);
        likelayout = findViewById(R.id.likelayout);
        likedtext = findViewById(R.id.likedtext);
        sharelayout = findViewById(R.id.sharelayout);
        rlviewpager = findViewById(R.id.rlviewpager);
        rlmain = findViewById(R.id.rlmain);
        pager = findViewById(R.id.pager);
    }

    /**
     * Fills the screen from one message and wires every handler. The list type (POST, BROADCAST,
     * POLL, EVENT, CONFERENCE) picks the layout. For POST and BROADCAST the db message type
     * (IMAGE, VIDEO, FILE, multi_image) picks the media view. The anonymous listeners keep
     * feedItem, so later taps act on this same message.
     */
    private void image_video_handle(final ChannelMessage data) {
        rlmain.setVisibility(View.VISIBLE);
        final ChannelMessage feedItem = data;
        if (Util.isNotEmptyString(feedItem.getTitle())) {
            title.setText(feedItem.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns the numeric share total into text for the
        // label.
        sharecount.setText(feedItem.getTotal_share() + "");
        String text = feedItem.getMessage();
        if (Util.isNotEmptyString(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(feedItem.getMessage());
        } else {
            textView.setVisibility(View.GONE);
        }
        // Each time the details are shown, the view is reported to the server as a "VIEW" action,
        // and the message statistics are requested.
        shareOnOther(data, "VIEW");
        getMessageStatics(feedItem);
        // The view counter is increased only locally: a message with 41 views shows "42 views".
        // Nothing here reads the count back from the server.
        feedItem.setTotal_views(feedItem.getTotal_views() + 1);
        viewtotal.setText(feedItem.getTotal_views() + " views");
        String databaseType = feedItem.getList_message_type();


        // For posts and broadcasts with a file URL that are not TEXT, the download button shows
        // only while no local copy exists. With a local copy, or with no file, the controls reset
        // to a lone play button.
        if (feedItem.getList_message_type().equals("POST") || feedItem.getList_message_type().equals("BROADCAST")) {
            if (Util.isNotEmptyString(feedItem.getMessage_file_url()) && !feedItem.getMessage_type().equalsIgnoreCase("TEXT")) {
                File file = new File(imageStorageFolder + "/" + feedItem.getFile_name());
                if (!file.exists()) {
                    download.setVisibility(View.VISIBLE);
                } else {
                    download.setVisibility(View.GONE);
                    playicon.setVisibility(View.VISIBLE);
                    pauseicon.setVisibility(View.GONE);
                    muteicon.setVisibility(View.GONE);
                    seekbar.setVisibility(View.GONE);
                    currentduration.setVisibility(View.GONE);
                    totalduration.setVisibility(View.GONE);
                }
            } else {
                download.setVisibility(View.GONE);
                playicon.setVisibility(View.VISIBLE);
                pauseicon.setVisibility(View.GONE);
                muteicon.setVisibility(View.GONE);
                seekbar.setVisibility(View.GONE);
                currentduration.setVisibility(View.GONE);
                totalduration.setVisibility(View.GONE);
            }
        }

        // Starts the bucket download for this message. The button is hidden again in
        // DownloadListener when the transfer completes.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                beginDownload(feedItem.getMessage_file_url(), feedItem);
            }
        });

        // A message with a file can be shared only after its local copy exists, so that
        // invokeApplication can attach the file. A message without a URL shares text at once.
        sharelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both null and empty URLs count as "no file".
                if ((feedItem.getMessage_file_url() == null) || (feedItem.getMessage_file_url().equals(""))) {
                    shareDialog(feedItem, feedItem.getList_message_type());
                } else {
                    File file1 = new File(imageStorageFolder + "/" + feedItem.getFile_name());
                    if (file1.exists()) {
                        shareDialog(feedItem, feedItem.getList_message_type());
                    } else {
                        Toast.makeText(Doctors_blog_description.this, "Please download file!!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // A like is sent only while the label reads "like" in any letter case. After a tap it
        // becomes "Liked", so later taps on this screen send nothing.
        likelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likedtext.getText().toString().equalsIgnoreCase("like")) {
                    sendLikeStatus(feedItem, "LIKE");
                    // The displayed count is the stored total rounded, plus one; the total inside
                    // feedItem is not changed.
                    int dvalue = Math.round(feedItem.getTotal_likes());
                    likecount.setText(dvalue + 1 + "");
                    likedtext.setText("Liked");
                    likedtext.setTextColor(Color.BLUE);
                    likecount.setTextColor(Color.BLUE);
                    likeicon.setImageDrawable(getResources().getDrawable(R.drawable.icon_thanks));
                }
            }
        });

        // Like state and media layout apply only to POST and BROADCAST. Any of the five like types
        // marks the message as liked in blue; anything else shows the plain black "Like" state.
        if (databaseType.equals("POST") || databaseType.equals("BROADCAST")) {
            String message_type = feedItem.getDb_message_type();
            String message_like_status = feedItem.getLike_type();
            likecount.setText(feedItem.getTotal_likes() + "");
            likecount.setTextColor(Color.BLUE);
            if (message_like_status.equals("LIKE") ||
                    message_like_status.equals("SUPERLIKE") ||
                    message_like_status.equals("EXCELLENT") ||
                    message_like_status.equals("MINDBLOWING") ||
                    message_like_status.equals("WOW")) {
                likeicon.setImageDrawable(getResources().getDrawable(R.drawable.icon_thanks));
                likedtext.setText("Liked");
                likedtext.setTextColor(Color.BLUE);
                likecount.setTextColor(Color.BLUE);
            } else {
                likedtext.setTextColor(Color.BLACK);
                likecount.setTextColor(Color.BLACK);
                likedtext.setText("Like");
                likeicon.setImageDrawable(getResources().getDrawable(R.drawable.like_icon));
            }
            // IMAGE shows the remote image with a placeholder and hides the video and file views.
            if (message_type.equals("IMAGE")) {
                imageView.setVisibility(View.VISIBLE);
                videolayout.setVisibility(View.GONE);
                showfilecard.setVisibility(View.GONE);
                feedItem.getCreated();
                String image = feedItem.getMessage_file_url();
                Util.loadImage(imageView, image, R.drawable.placeholder);
            } else if (message_type.equals("VIDEO")) {
                // VIDEO points the VideoView at the remote URL and shows the streaming indicator
                // until the player is prepared.
                feedItem.getCreated();
                streaming.setVisibility(View.VISIBLE);
                videolayout.setVisibility(View.VISIBLE);
                medialayout.setVisibility(View.GONE);
                playicon.setImageDrawable(getResources().getDrawable(R.drawable.play));
                muteicon.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                imageView.setVisibility(View.GONE);
                showfilecard.setVisibility(View.GONE);
                String video_url = feedItem.getMessage_file_url();
                videoView.setVideoPath(video_url);
                // A fresh handler is created for each message. It runs progressUpdater on the main
                // thread, where the views can be touched.
                hand = new Handler();
                // Keeps the seek bar and the elapsed time in step with playback
                final Runnable progressUpdater = new Runnable() {

                    // Copies the playback position in milliseconds into the seek bar and
                    // reschedules itself every 100 ms while playing. Once the elapsed text equals
                    // the total text, it stops rescheduling and shows the play controls again.
                    @Override
                    public void run() {
                        if (seekbar != null) {
                            seekbar.setProgress(videoView.getCurrentPosition());
                        }
                        if (videoView.isPlaying()) {
                            seekbar.postDelayed(this, 100);
                            long millis = videoView.getCurrentPosition();

                            // Splits milliseconds into hours, minutes and seconds by subtracting
                            // the larger units. For 3725000 ms: hours 1, minutes 62 − 60 = 2,
                            // seconds 3725 − 3720 = 5, giving "01:02:05".
                            time = String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millis),
                                    TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.
                                            toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES
                                            .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                            currentduration.setText(time);

                            String c_duration = currentduration.getText().toString();
                            String t_duration = totalduration.getText().toString();
                            // The end is found by comparing the formatted strings, so it is
                            // matched to the second shown, not to the exact millisecond.
                            if (c_duration.equals(t_duration)) {
                                seekbar.removeCallbacks(this);
                                medialayout.setVisibility(View.VISIBLE);
                                playicon.setVisibility(View.VISIBLE);
                                pauseicon.setVisibility(View.GONE);
                            }

                        }
                    }
                };


                // Only user drags seek the video. Progress set by progressUpdater also fires
                // onProgressChanged, but fromuser is false then, so it does not seek back.
                seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                        if (fromuser) {
                            videoView.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // Once the stream is prepared, the spinner is hidden, the play and mute controls
                // are shown, and the player is tracked for buffering changes.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        streaming.setVisibility(View.GONE);
                        medialayout.setVisibility(View.VISIBLE);
                        pauseicon.setVisibility(View.GONE);
                        playicon.setVisibility(View.VISIBLE);
                        // Moves the player 100 ms into the video before playback starts.
                        videoView.seekTo(100);
                        muteicon.setVisibility(View.VISIBLE);
                        MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {

                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                                    streaming.setVisibility(View.GONE);
                                }
                                if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {

                                    streaming.setVisibility(View.VISIBLE);
                                }
                                if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                                    streaming.setVisibility(View.GONE);
                                }

                                return false;
                            }
                        };
                        if (mediaPlayer != null) {
                            videoView.setOnInfoListener(onInfoToPlayStateListener);
                            // The seek bar range is the duration in milliseconds, which matches
                            // the millisecond positions progressUpdater writes.
                            seekbar.setMax(videoView.getDuration());


                            seekbar.postDelayed(runnabl, 1000);
                            videoPlayer = mediaPlayer;
                            // Playback starts muted. The mute button calls setVolume(1, 1) and the
                            // speaker button returns to (0, 0).
                            mediaPlayer.setVolume(0, 0);
                            // Whole seconds split into parts. For 3725 s: hour 1, minute 62 − 60 =
                            // 2, second 3725 − 3600 − 120 = 5, giving "01:02:05".
                            int duration = mediaPlayer.getDuration() / 1000;
                            int hour = duration / 3600;
                            int minute = duration / 60 - hour * 60;
                            int second = duration - hour * 3600 - minute * 60;
                            totalduration.setText(String.format("%02d:%02d:%02d", hour, minute, second));
                        }

                        // Repeats the download and control visibility rules from the top of
                        // image_video_handle. Preparation has just shown the mute and play
                        // controls, so for a message with a local copy or no file this hides the
                        // mute icon, seek bar and times again.
                        if (feedItem.getList_message_type().equals("POST") || feedItem.getList_message_type().equals("BROADCAST")) {

                            if (Util.isNotEmptyString(feedItem.getMessage_file_url()) && !feedItem.getMessage_type().equalsIgnoreCase("TEXT")) {
                                File file = new File(imageStorageFolder + "/" + feedItem.getFile_name());
                                if (!file.exists()) {
                                    download.setVisibility(View.VISIBLE);
                                } else {
                                    download.setVisibility(View.GONE);
                                    playicon.setVisibility(View.VISIBLE);
                                    pauseicon.setVisibility(View.GONE);
                                    muteicon.setVisibility(View.GONE);
                                    seekbar.setVisibility(View.GONE);
                                    currentduration.setVisibility(View.GONE);
                                    totalduration.setVisibility(View.GONE);
                                }
                            } else {
                                download.setVisibility(View.GONE);
                                playicon.setVisibility(View.VISIBLE);
                                pauseicon.setVisibility(View.GONE);
                                muteicon.setVisibility(View.GONE);
                                seekbar.setVisibility(View.GONE);
                                currentduration.setVisibility(View.GONE);
                                totalduration.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                // With a local copy the video opens in ZoomActivity (request code 87) using the
                // file path. Without one it plays in place from the stream.
                playicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same folder plus file name check is used by the download button, the
                        // share button and the other tap handlers.
                        File file = new File(imageStorageFolder + "/" + feedItem.getFile_name());
                        if (file.exists()) {
                            Intent intent = new Intent();
                            intent.putExtra("TYPE", "VIDEO");
                            intent.setClass(Doctors_blog_description.this, ZoomActivity.class);
                            intent.putExtra("IMAGE", imageStorageFolder + "/" + feedItem.getFile_name());
                            startActivityForResult(intent, 87);
                        } else {
                            // Stream the video in place
                            streaming.setVisibility(View.GONE);
                            playicon.setVisibility(View.GONE);
                            pauseicon.setVisibility(View.VISIBLE);
                            pauseicon.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                            // Starts playback and, 100 ms later, the seek bar updater, which keeps
                            // rescheduling itself while the video plays.
                            videoView.start();
                            videolayout.setClickable(true);
                            medialayout.setVisibility(View.GONE);
                            hand.postDelayed(progressUpdater, 100);
                            // Replaces the listener set in onPrepared. On buffering start or end
                            // it also posts a 1 s hide of the controls. A new handler and runnable
                            // are created each time, so the earlier pending hide stays queued.
                            MediaPlayer.OnInfoListener onInfoToPlayStateListener = new MediaPlayer.OnInfoListener() {

                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                    videoPlayer = mp;
                                    if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                                        streaming.setVisibility(View.GONE);
                                    }
                                    if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {

                                        streaming.setVisibility(View.VISIBLE);
                                        handlers = new Handler();
                                        runnables = new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    medialayout.setVisibility(View.GONE);
                                                } catch (Exception e) {
                                                }
                                            }
                                        };
                                        handlers.postDelayed(runnables, 1000);
                                    }
                                    if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                                        streaming.setVisibility(View.GONE);
                                        handlers = new Handler();
                                        runnables = new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    medialayout.setVisibility(View.GONE);
                                                } catch (Exception e) {
                                                }
                                            }
                                        };
                                        handlers.postDelayed(runnables, 1000);
                                    }
                                    return false;
                                }
                            };
                            videoView.setOnInfoListener(onInfoToPlayStateListener);

                        }


                    }
                });
                // Pausing cancels the latest pending hide, so the controls stay visible, and makes
                // the video area non-clickable again.
                pauseicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (handlers != null) {
                            handlers.removeCallbacks(runnables);
                        }
                        playicon.setVisibility(View.VISIBLE);
                        pauseicon.setVisibility(View.GONE);
                        streaming.setVisibility(View.GONE);
                        videoView.pause();
                        medialayout.setVisibility(View.VISIBLE);
                        videolayout.setClickable(false);

                    }
                });
                // Unmutes. It relies on videoPlayer, which is set once the video has been
                // prepared.
                muteicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        muteicon.setVisibility(View.GONE);
                        speakericon.setVisibility(View.VISIBLE);
                        speakericon.setImageDrawable(getResources().getDrawable(R.drawable.speaker));
                        // MediaPlayer volumes run from 0.0 to 1.0 per channel, so 1, 1 is full
                        // volume on both channels.
                        videoPlayer.setVolume(1, 1);
                    }
                });
                // Mutes again and swaps the icons back.
                speakericon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        muteicon.setVisibility(View.VISIBLE);
                        speakericon.setVisibility(View.GONE);
                        muteicon.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                        videoPlayer.setVolume(0, 0);

                    }
                });
                // Touches that arrive while the controls and spinner are hidden show the controls
                // for one second. Returning true consumes each touch, whether or not it was acted
                // on.
                videolayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (medialayout.getVisibility() == View.GONE && streaming.getVisibility() == View.GONE) {
                            // Show the controls briefly, then hide them again
                            medialayout.setVisibility(View.VISIBLE);
                            handlers = new Handler();
                            runnables = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        medialayout.setVisibility(View.GONE);
                                        File file = new File(imageStorageFolder + "/" + data.getFile_name());
                                        if (file.exists()) {
                                            if (data.getDb_message_type().equalsIgnoreCase("VIDEO")) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getMessage_file_url()));
                                                intent.setDataAndType(Uri.parse(data.getMessage_file_url()), "video/*");
                                                startActivity(intent);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            };
                            handlers.postDelayed(runnables, 1000);
                        }
                        return true;
                    }
                });
            } else if (message_type.equals("FILE")) {
                feedItem.getCreated();
                // FILE shows a card whose icon depends on the extension in the URL. Unknown
                // extensions keep the card's current icon and name.
                showfilecard.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                videolayout.setVisibility(View.GONE);
                // A File is used only to take the last path segment of the URL; no local file is
                // involved.
                File file = new File(feedItem.getMessage_file_url());
                // The text after the last dot is the extension: "report.final.pdf" splits into
                // three parts and gives "pdf". A name with no dot gives the whole name, which
                // matches none of the checks below.
                String filenameArray[] = file.getName().split("\\.");
                String extension = filenameArray[filenameArray.length - 1];
                // The checks are case-sensitive, so "PDF" matches none of them.
                if (extension.equals("doc") || extension.equals("docx")) {
                    String filename = file.getName();
                    showfileicon.setImageDrawable(getResources().getDrawable(R.drawable.docsfileformat));
                    showfilename.setText(filename);
                }
                if (extension.equals("odt")) {
                    String filename = file.getName();
                    showfileicon.setImageDrawable(getResources().getDrawable(R.drawable.odtfileformat));
                    showfilename.setText(filename);
                }
                if (extension.equals("pdf")) {
                    String filename = file.getName();
                    showfileicon.setImageDrawable(getResources().getDrawable(R.drawable.pdffileformat));
                    showfilename.setText(filename);
                }
                if (extension.equals("rtf")) {
                    String filename = file.getName();
                    showfileicon.setImageDrawable(getResources().getDrawable(R.drawable.rtffileformat));
                    showfilename.setText(filename);
                }
                if (extension.equals("tex")) {
                    String filename = file.getName();
                    showfileicon.setImageDrawable(getResources().getDrawable(R.drawable.texfileformat));
                    showfilename.setText(filename);
                }
                if (extension.equals("txt")) {
                    String filename = file.getName();
                    showfileicon.setImageDrawable(getResources().getDrawable(R.drawable.txtfileformat));
                    showfilename.setText(filename);
                }
                if (extension.equals("wks") || extension.equals("wps")) {
                    String filename = file.getName();
                    showfileicon.setImageDrawable(getResources().getDrawable(R.drawable.wpsfileformat));
                    showfilename.setText(filename);
                }
                if (extension.equals("wpd")) {
                    String filename = file.getName();
                    showfileicon.setImageDrawable(getResources().getDrawable(R.drawable.wpdfileformat));
                    showfilename.setText(filename);
                }


            } else if (message_type.equalsIgnoreCase("multi_image")) {
                // multi_image shows a ViewPager over the message's file array, built with
                // CustomPagerAdapter, and hides the single image and the video.
                rlviewpager.setVisibility(View.VISIBLE);
                CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this, data.getMessage_file_array());
                pager.setAdapter(mCustomPagerAdapter);
                imageView.setVisibility(View.GONE);
                videolayout.setVisibility(View.GONE);

            } else {

                feedItem.getCreated();
                imageView.setVisibility(View.GONE);
                videolayout.setVisibility(View.GONE);
            }
        } else if (databaseType.equals("POLL")) {
            feedItem.getCreated();
            // Poll, event and conference messages show the message image, each with its own banner
            // drawable as the placeholder.
            String channelImage = feedItem.getMessage_file_url();
            imageView.setVisibility(View.VISIBLE);
            Util.loadImage(imageView, channelImage, R.drawable.channel_poll_banner);

        } else if (databaseType.equals("EVENT")) {
            // For events, the message text area shows the title instead of the message body.
            String channelImage = feedItem.getMessage_file_url();
            imageView.setVisibility(View.VISIBLE);
            Util.loadImage(imageView, channelImage, R.drawable.channel_event_banner);
            String mydate = feedItem.getEvent_date();
            mydate.split("##");
            textView.setText(feedItem.getTitle());
        } else if (databaseType.equals("CONFERENCE")) {
            feedItem.getCreated();
            String channelImage = feedItem.getMessage_file_url();
            imageView.setVisibility(View.VISIBLE);
            Util.loadImage(imageView, channelImage, R.drawable.channel_conference_banner);
        }

        // Tapping the video area opens the local copy in ZoomActivity. Without a local copy the
        // tap does nothing.
        videolayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(imageStorageFolder + "/" + feedItem.getFile_name());
                if (file.exists()) {
                    Intent intent = new Intent();
                    intent.putExtra("TYPE", "VIDEO");
                    intent.setClass(Doctors_blog_description.this, ZoomActivity.class);
                    intent.putExtra("IMAGE", imageStorageFolder + "/" + feedItem.getFile_name());
                    startActivityForResult(intent, 87);
                }

            }
        });
        // Routes taps on the main image by list type, then by message type and whether a local
        // copy exists. POLL opens the poll response screen, CONFERENCE opens the conference
        // screen, and other list types do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (feedItem.getList_message_type().equalsIgnoreCase("POST") || feedItem.getList_message_type().equalsIgnoreCase("BROADCAST")) {

                    if (feedItem.getMessage_type() != null) {
                        // The File(parent, child) form resolves to the same path as the folder +
                        // "/" + name strings used elsewhere.
                        File file = new File(imageStorageFolder, feedItem.getFile_name());
                        if (file.exists()) {
                            if (feedItem.getMessage_type().equals("IMAGE")) {
                                Intent intent = new Intent();
                                intent.setClass(Doctors_blog_description.this, ZoomActivity.class);
                                intent.putExtra("TYPE", "IMAGE");
                                intent.putExtra("Pos", 0);
                                String local_url = "file://" + file.getAbsolutePath();
                                intent.putExtra("IMAGE", local_url);
                                startActivityForResult(intent, 87);
                            } else if (feedItem.getMessage_type().equals("VIDEO")) {
                                Intent intent = new Intent();
                                intent.putExtra("TYPE", "VIDEO");
                                intent.putExtra("Pos", 0);
                                intent.setClass(Doctors_blog_description.this, ZoomActivity.class);
                                intent.putExtra("IMAGE", imageStorageFolder + "/" + feedItem.getFile_name());
                                startActivityForResult(intent, 87);
                            }

                            else if (feedItem.getMessage_type().equals("AUDIO")) {
                                // Audio and document types open the remote URL with ACTION_VIEW
                                // even when a local copy exists.
                                String url = feedItem.getMessage_file_url();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            } else if (feedItem.getMessage_type().equals("PDF") || feedItem.getMessage_type().equals("DOC") || feedItem.getMessage_type().equals("DOCX") || feedItem.getMessage_type().equals("TXT") || feedItem.getMessage_type().equals("TEXT") || feedItem.getMessage_type().equals("XLS") || feedItem.getMessage_type().equals("XLSX")) {
                                String url = feedItem.getMessage_file_url();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            } else if (feedItem.getMessage_type().equals("VIDEO")) {
                                String url = feedItem.getMessage_file_url();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }


                        } else {
                            // Without a local copy, document types load their URL in
                            // BrowserActivity; every other type goes to ACTION_VIEW on the remote
                            // URL.
                            if (feedItem.getMessage_type().equals("PDF") || feedItem.getMessage_type().equals("DOC") || feedItem.getMessage_type().equals("DOCX") || feedItem.getMessage_type().equals("TXT") || feedItem.getMessage_type().equals("TEXT") || feedItem.getMessage_type().equals("XLS") || feedItem.getMessage_type().equals("XLSX")) {
                                Intent intent = new Intent(Doctors_blog_description.this, BrowserActivity.class);
                                intent.putExtra("URL", feedItem.getMessage_file_url());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(feedItem.getMessage_file_url()));
                                startActivity(intent);
                            }
                        }
                    }
                } else if (feedItem.getList_message_type().equalsIgnoreCase("POLL")) {
                    // The poll screen receives the message type ID as the question ID, along with
                    // the channel.
                    Intent intent = new Intent(Doctors_blog_description.this, PollResponseActivity.class);
                    intent.putExtra("QUESTION_ID", feedItem.getMessage_type_id());
                    intent.putExtra("CHANNEL_ID", feedItem.getChannel_id());
                    startActivity(intent);

                } else if (feedItem.getList_message_type().equalsIgnoreCase("CONFERENCE")) {
                    Intent intent = new Intent(Doctors_blog_description.this, TextConference.class);
                    intent.putExtra("ID", feedItem.getMessage_type_id());
                    startActivity(intent);
                }
            }
        });

    }




    /**
     * Sends the mobile number and page ID with CMDupdate_doc_cms_share_count. A null response
     * class means onWSResultEvent gets no typed data for this action.
     */
    public void updateShareStatus(int page_id) {

        // This uses the second progress dialog helper; onWSResultEvent calls dimissProDialog on
        // every reply.
        Util.showProDialog2(this);
        Cmd cmd = new CMDupdate_doc_cms_share_count();
        cmd.addData("mobile", AppPreferences.getInstance(this).getMobileNo());
        cmd.addData("page_id", page_id);
        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    /**
     * Requests one message by message and channel ID. Passing ResponseDoctorBlogDescription lets
     * onWSResultEvent cast nResponse.data for the "get_doctor_blog_message_detail" action.
     */
    public void get_detail(long id, int channel_id) {

        Util.showProDialog(this);
        Cmd cmd = new CMDget_doctor_blog_message_detail();
        cmd.addData("message_id", id);
        cmd.addData("channel_id", channel_id);
        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), ResponseDoctorBlogDescription.class, this);
        interaction.execute();
    }

    /**
     * Requests view and like statistics for a message, identified by its message ID and list type,
     * and shows the progress dialog until a reply arrives.
     */
    public void getMessageStatics(ChannelMessage message) {
        Util.showProDialog(this);
        Cmd cmd = new CMSGetMessageStaticsData();
        cmd.addData("message_id", message.getMsg_id());
        cmd.addData("list_message_type", message.getList_message_type());
        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    /**
     * Reports an action on a message with share_others set to "Y" and every other flag empty.
     * image_video_handle uses it with "VIEW" each time a message is displayed.
     */
    public void shareOnOther(ChannelMessage data, String action_type) {

        Cmd cmd = new CMDLikeStatus();
        cmd.addData("message_id", data.getMsg_id());
        cmd.addData("user_id", AppPreferences.getInstance(this).getUserId());
        cmd.addData("like", "");
        cmd.addData("share_fb", "");
        cmd.addData("share_twitter", "");
        cmd.addData("share_gplus", "");
        cmd.addData("share_whatsaap", "");
        cmd.addData("share_others", "Y");
        cmd.addData("like_type", "");
        cmd.addData("action_type", action_type);
        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    /**
     * Handles every reply sent by this screen. The progress dialog is dismissed first, even for
     * failures, and the action name picks the handling. Only the detail reply changes the screen,
     * by passing the message to image_video_handle.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {

            // The detail reply is the only one whose data is typed; it is cast to the class given
            // in get_detail.
            if (nResponse.action.equals("get_doctor_blog_message_detail")) {
                ResponseDoctorBlogDescription response = (ResponseDoctorBlogDescription) nResponse.data;
                ChannelMessage model = response.getMessage();
                image_video_handle(model);
            } else if (nResponse.action.equals("add_message_action")) {
                // The raw reply is parsed as JSON; a body that is not valid JSON is only logged.
                try {
                    JSONObject jsonObject = new JSONObject(nResponse.respStr);
                    jsonObject.getInt("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (nResponse.action.equals("broadcast_message")) {
                // Broadcast replies only show the server message in a centred toast.
                Util.showCenteredToast(this, nResponse.getMessage());
            } else if (nResponse.action.equals("get_messages_static_data")) {
                // Reads data.message.total_likes from the raw reply; a parse failure is only
                // logged.
                try {
                    JSONObject jsonObject = new JSONObject(nResponse.respStr);

                    JSONObject object = jsonObject.getJSONObject("data").getJSONObject("message");
                    object.getInt("total_likes");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (nResponse.action.equals("delete_message")) {

            }
        }
    }

    /**
     * Lists every activity that accepts a plain-text ACTION_SEND. With more than one, the user
     * picks from a dialog. With exactly one, it is launched directly, with no server report and no
     * share count change. With none, nothing happens.
     */
    public void shareDialog(final ChannelMessage message, final String list_message_type) {

        final List<String> packages = new ArrayList<String>();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resInfosNew = new ArrayList<>();
        // packages and resInfosNew are filled from resInfos in the same order, so the dialog's
        // item index selects the matching name and ResolveInfo.
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(share, 0);
        resInfosNew.addAll(resInfos);
        if (!resInfos.isEmpty()) {
            System.out.println("Have package");
            int count = 0;
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                Log.e("====", "+" + packageName);
                packages.add(packageName);
                count++;
            }
        }
        // ChooserArrayAdapter draws the package names using the platform's select_dialog_item
        // layout.
        if (packages.size() > 1) {
            ArrayAdapter<String> adapter = new ChooserArrayAdapter(this, android.R.layout.select_dialog_item, android.R.id.text1, packages);
            new AlertDialog.Builder(this).setTitle("Share with").setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // The chosen app is launched first, then the share is reported by package
                    // name. Each of four package names has its own share flag; every other app
                    // counts as "others".
                    invokeApplication(packages.get(item), resInfosNew.get(item), message);
                    String packagename = packages.get(item);
                    if ((packagename.equalsIgnoreCase("com.google.android.gm"))) {
                        shareOnGP(message, list_message_type, "SHARE");
                    } else if ((packagename.equalsIgnoreCase("com.whatsapp"))) {
                        shareOnWHATsAPP(message, list_message_type, "SHARE");
                    } else if ((packagename.equalsIgnoreCase("com.facebook.katana"))) {
                        shareOnFB(message, list_message_type, "SHARE");
                    } else if (packagename.equalsIgnoreCase("com.twitter.android")) {
                        shareOnTW(message, list_message_type, "SHARE");
                    } else {
                        shareOnOther(message, list_message_type, "SHARE");
                    }
                    // The share total is increased locally and shown at once, without waiting for
                    // a server reply.
                    message.setTotal_share(message.getTotal_share() + 1);

                    sharecount.setText(message.getTotal_share() + "");

                }
            }).show();
        } else if (packages.size() == 1) {
            invokeApplication(packages.get(0), resInfos.get(0), message);
        }
    }

    /**
     * Sends the message to one chosen activity by setting both its component and its package. A
     * local copy inside the storage folder is attached as a stream, with text and a store link;
     * otherwise only the text and link are sent.
     */
    private void invokeApplication(String packageName, ResolveInfo resolveInfo, ChannelMessage message) {
        File file = new File(imageStorageFolder + "/" + message.getFile_name());
        // The copy is attached only if its canonical path lies inside the storage folder and the
        // file exists.
        if (isInsideFolder(imageStorageFolder, file) && file.exists()) {
            // The link points to this app's store listing, built from its own package name.
            String url = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
            Intent shareIntent = new Intent();
            shareIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
            shareIntent.setType(message.getDb_message_type().equalsIgnoreCase("IMAGE") ? "image/*" : message.getDb_message_type().equalsIgnoreCase("VIDEO") ? "video/*" : "*/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, message.getMessage() + "\nClick here to download \n" + url);
            shareIntent.setPackage(packageName);
            startActivity(shareIntent);
        } else {
            // Text-only path: same target and text, but typed text/plain and with no stream.
            String url = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
            Intent shareIntent = new Intent();
            shareIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message.getMessage() + "\nClick here to download \n" + url);
            shareIntent.setPackage(packageName);
            startActivity(shareIntent);
        }

    }

    /**
     * Draws a view into a new bitmap of the view's current size. The background is painted first,
     * or white if there is none, then the view on top. A view with zero width or height makes
     * createBitmap throw an IllegalArgumentException.
     */
    public Bitmap takeScreenshot(View v, Bitmap.Config bitmapConfig) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), bitmapConfig);
        Canvas canvas = new Canvas(bitmap);

        Drawable background = v.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        v.draw(canvas);
        return bitmap;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then downloads the object keyed by
     * getFile_name() from the "sample-media" bucket to the same local name. A null URL only shows
     * a toast. DownloadListener closes the dialog on error or completion.
     */
    private void beginDownload(String filePath, ChannelMessage feeditem) {
        if (filePath == null) {
            Toast.makeText(this, "Could not find the filepath of the selected file", Toast.LENGTH_LONG).show();

        } else {


            // The dialog's content comes from the progress_download layout, and the title is
            // removed from the window.
            dialogs = new Dialog(this);
            dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogs.setContentView(R.layout.progress_download);
            dialogs.setCancelable(false);
            dialogs.setTitle("Downloading...");

            // The percentage label is taken from this dialog and stored in a field, so the
            // listener updates the dialog that is currently showing.
            percentcount = (TextView) dialogs.findViewById(R.id.percentdd);

            dialogs.show();
            String filenameArray[] = filePath.split("sample-media.storage.example/");
            String filename = filenameArray[filenameArray.length - 1];
            File imageStorageFolder = new File(android.os.Environment.getExternalStorageDirectory().toString() +
                    File.separator + "mBroadcast/" + getResources().getString(R.string.app_name) + "/");
            // mkdirs also creates missing parent folders. Its result is not checked, so a failure
            // here shows up later as a transfer error.
            if (!imageStorageFolder.exists())
                imageStorageFolder.mkdirs();//Creating original folder

            // The target path is the folder plus the message's file name, the same path the
            // existence checks use.
            File file = new File(imageStorageFolder + "/" + feeditem.getFile_name());
            // A file name containing segments such as "../" could resolve outside the folder. In
            // that case the dialog closes, a toast is shown, and no transfer starts.
            if (!isInsideFolder(imageStorageFolder, file)) {
                dialogs.dismiss();
                Toast.makeText(this, "Error while file Downloading!", Toast.LENGTH_SHORT).show();
                return;
            }


            // The S3 transfer utility reports progress and state to a new DownloadListener on this
            // activity.
            Util.getTransferUtility(this).download("sample-media", feeditem.getFile_name(), file).setTransferListener(new DownloadListener());
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved before the check. The
     * separator is appended so that a folder "/a/b" does not match a file under "/a/bc". Any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Inner class, so it can reach the activity's dialog, percentage label and download button. It
     * reacts to transfer errors, progress and completion.
     */
    public class DownloadListener implements TransferListener {

        /**
         * Any transfer error shows a toast and closes the dialog without hiding the download
         * button, so the user can try again.
         */
        @Override
        public void onError(int id, Exception e) {
            Toast.makeText(Doctors_blog_description.this, "Error while file Downloading!", Toast.LENGTH_SHORT).show();
            dialogs.dismiss();

        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            // A zero total is skipped, which avoids division by zero before the size is known.
            if (bytesTotal != 0) {
                // Multiplying before dividing keeps integer precision: 1500 of 4000 bytes gives
                // 150000 / 4000 = 37, shown as "37%".
                long percentDone = ((100 * bytesCurrent) / bytesTotal);
                percentcount.setText(String.valueOf(percentDone) + "%");

            }
        }


        /**
         * Only the COMPLETED state is handled; the dialog closes and the download button is
         * hidden.
         */
        @Override
        public void onStateChanged(int id, TransferState newState) {
            // Compares the enum's name string with "COMPLETED".
            if ((newState.name()).equals("COMPLETED")) {
                dialogs.cancel();
                download.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a like with like "Y" and like_type "LIKE". Unlike the share requests, this one also
     * sends the message's list type.
     */
    public void sendLikeStatus(final ChannelMessage feeditem, final String action_type) {


        Cmd cmd = new CMDLikeStatus();
        cmd.addData("message_id", feeditem.getMsg_id());
        cmd.addData("user_id", AppPreferences.getInstance(this).getUserId());
        cmd.addData("like", "Y");
        cmd.addData("share_fb", "");
        cmd.addData("share_twitter", "");
        cmd.addData("share_gplus", "");
        cmd.addData("share_whatsaap", "");
        cmd.addData("share_others", "");
        cmd.addData("like_type", "LIKE");
        cmd.addData("action_type", action_type);
        // The list type is read from the message itself, not from a caller argument.
        cmd.addData("list_message_type", feeditem.getList_message_type());
        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    /**
     * Reports a share with share_fb set to "Y"; the list_message_type argument is not sent.
     */
    public void shareOnFB(final ChannelMessage feeditem, final String list_message_type, final String action_type) {

        Cmd cmd = new CMDLikeStatus();
        cmd.addData("message_id", feeditem.getMsg_id());
        cmd.addData("user_id", AppPreferences.getInstance(this).getUserId());
        cmd.addData("like", "");
        cmd.addData("share_fb", "Y");
        cmd.addData("share_twitter", "");
        cmd.addData("share_gplus", "");
        cmd.addData("share_whatsaap", "");
        cmd.addData("share_others", "");
        cmd.addData("like_type", "");
        cmd.addData("action_type", action_type);
        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    /**
     * Reports a share with share_gplus set to "Y". shareDialog uses it for one specific package
     * name.
     */
    public void shareOnGP(final ChannelMessage feeditem, final String list_message_type, final String action_type) {

        Cmd cmd = new CMDLikeStatus();
        cmd.addData("message_id", feeditem.getMsg_id());
        cmd.addData("user_id", AppPreferences.getInstance(this).getUserId());
        cmd.addData("like", "");
        cmd.addData("share_fb", "");
        cmd.addData("share_twitter", "");
        cmd.addData("share_gplus", "Y");
        cmd.addData("share_whatsaap", "");
        cmd.addData("share_others", "");
        cmd.addData("like_type", "");
        cmd.addData("action_type", action_type);
        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    /**
     * Reports a share with share_twitter set to "Y"; the key order differs from the other methods
     * but the fields are the same.
     */
    public void shareOnTW(final ChannelMessage feeditem, final String list_message_type, final String action_type) {

        Cmd cmd = new CMDLikeStatus();
        cmd.addData("message_id", feeditem.getMsg_id());
        cmd.addData("like_type", "");
        cmd.addData("user_id", AppPreferences.getInstance(this).getUserId());
        cmd.addData("like", "");
        cmd.addData("share_fb", "");
        cmd.addData("share_twitter", "Y");
        cmd.addData("share_gplus", "");
        cmd.addData("share_whatsaap", "");
        cmd.addData("share_others", "");
        cmd.addData("action_type", action_type);

        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    /**
     * Reports a share with share_whatsaap set to "Y", spelled as the key appears in the request.
     */
    public void shareOnWHATsAPP(final ChannelMessage feeditem, final String list_message_type, final String action_type) {


        Cmd cmd = new CMDLikeStatus();
        cmd.addData("message_id", feeditem.getMsg_id());
        cmd.addData("user_id", AppPreferences.getInstance(this).getUserId());
        cmd.addData("like", "");
        cmd.addData("share_fb", "");
        cmd.addData("share_twitter", "");
        cmd.addData("share_gplus", "");
        cmd.addData("share_whatsaap", "Y");
        cmd.addData("share_others", "");
        cmd.addData("like_type", "");
        cmd.addData("action_type", action_type);
        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();
    }

    /**
     * Reports a share with share_others set to "Y" for any app not matched by name. It sends the
     * same fields as the two-argument overload used for views.
     */
    public void shareOnOther(final ChannelMessage feeditem, final String list_message_type, final String action_type) {


        Cmd cmd = new CMDLikeStatus();
        cmd.addData("message_id", feeditem.getMsg_id());
        cmd.addData("user_id", AppPreferences.getInstance(this).getUserId());
        cmd.addData("like", "");
        cmd.addData("share_fb", "");
        cmd.addData("share_twitter", "");
        cmd.addData("share_gplus", "");
        cmd.addData("share_whatsaap", "");
        cmd.addData("share_others", "Y");
        cmd.addData("like_type", "");
        cmd.addData("action_type", action_type);
        WSInteraction interaction = WSInteraction.getInstance("post",
                cmd.getJsonData(), cmd.getCmd(), null, this);
        interaction.execute();

    }


}
