/*
 * Shows one health tip or emergency item fetched from the server by the ID passed in the intent,
 * and lets the user like it, share it, download its media and play a video inline. onCreate
 * requests the detail through WSInteraction with this activity as listener. onWSResultEvent
 * matches each reply by its action name and passes the detail model to image_video_handle, which
 * fills the views and attaches every click handler to that one DashboardPages object. Whether
 * media counts as downloaded is decided by whether a file named after the item's image name exists
 * under imageStorageFolder, which beginDownload fills through the S3 TransferUtility. The handler
 * and runnable fields are shared by the play, pause and touch listeners, so pause can cancel the
 * pending hide of the controls.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.ChooserArrayAdapter;
import com.selnero.doctor.sixhundredone.datamodels.DashboardPages;
import com.selnero.doctor.sixhundredone.datamodels.Response_healthtip_detail;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMDget_health_tip_detail;
import com.selnero.doctor.sixhundredone.network.cmds.CMDupdate_doc_cms_like;
import com.selnero.doctor.sixhundredone.network.cmds.CMDupdate_doc_cms_share_count;
import com.selnero.doctor.sixhundredone.network.cmds.CMDupdate_doc_cms_view_count;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Heath_tip_detail_activity extends BaseActivity implements WSEventListener {
    private ImageView download, back;
    private String header, category;
    private TextView txtheader, sharecount, liketext, viewtotal;
    RelativeLayout viewcount;
    /**
     * Server ID of the item shown, read from the "ID" extra; it is 0 when the extra is missing,
     * and the request still goes out with that value.
     */
    private int id;
    private ImageView imgProfile;
    ImageView cancel;
    WebView webview;
    TextView description, percentcount;
    /**
     * Download progress dialog, created anew by each beginDownload call. DownloadListener and the
     * cancel button act on whichever instance was created last.
     */
    Dialog dialogs;
    CircleImageView likeicon1;
    protected SeekBar seekbar;
    protected TextView textView, currentduration, totalduration, name;
    protected CircleImageView playicon, pauseicon, speakericon, muteicon;
    private RelativeLayout mainlayout, bottom;
    private LinearLayout lltitle;
    protected RelativeLayout streaming, videolayout;
    protected RelativeLayout likelayout, likelayout1, sharelayout, medialayout;
    private ImageView thnkimg1;
    /**
     * runnables holds the most recently posted hide-controls task. Pause removes only this one, so
     * an earlier task that has since been replaced can still run.
     */
    protected Runnable runnabl, runnables;
    protected String time;
    /**
     * hand drives the seek bar updater during inline playback. handlers is replaced on each
     * buffering event or touch, and always pairs with the current runnables.
     */
    protected Handler hand, handlers;
    public TextView title;
    /**
     * The MediaPlayer behind videoView, captured in onPrepared and again in the play-time info
     * listener. The mute and speaker buttons change its volume only once it is set.
     */
    protected MediaPlayer videoPlayer;
    protected VideoView videoView;
    static final int REQUEST_CODE_MY_PICK = 1;
    /**
     * Root folder for downloaded media. beginDownload rebuilds the same path and creates the
     * folder, so the existence checks elsewhere look where downloads land.
     */
    private File imageStorageFolder;
    int pos;
    protected String username;
    TextView moreshow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helath_tip_detail);
        // An unknown or missing TITLE is still read below. Any value other than HEALTHTIP,
        // compared without case, sets the header to Emergency.
        id = getIntent().getIntExtra("ID", 0);
        header = getIntent().getStringExtra("TITLE");
        // The path is the external storage root, then the folder mBroadcast, then the app name.
        // For an app name "Tips" it gives <external>/mBroadcast/Tips/.
        imageStorageFolder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "m" + "Broadcast" + "/"
                + getResources().getString(R.string.app_name) + "/");
        // The request goes out before the views are looked up, and webview is assigned only at the
        // end of onCreate. The detail reply must therefore arrive after onCreate returns, because
        // image_video_handle writes to all of these views.
        get_detail(id);
        init();
        back = (ImageView) findViewById(R.id.back);
        txtheader = (TextView) findViewById(R.id.header);
        if (header.equalsIgnoreCase("HEALTHTIP")) {
            txtheader.setText("Health Tip");
        } else {
            txtheader.setText("Emergency");
        }
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        bottom.setBackgroundColor(Color.rgb(170, 200, 247));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        lltitle = (LinearLayout) findViewById(R.id.lltitle);
        lltitle.setBackgroundColor(Color.rgb(170, 200, 247));
    }

    /**
     * When this screen is the task root, for example when opened straight from outside the app, it
     * opens DrawerActivity first so that going back still lands inside the app. In both cases the
     * activity then finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isTaskRoot()) {
            startActivity(new Intent(Heath_tip_detail_activity.this, DrawerActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Looks up every view that image_video_handle and the listeners use. It must run before the
     * detail reply is handled.
     */
    private void init() {
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        moreshow = (TextView) findViewById(R.id.moreshow);
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        likeicon1 = (CircleImageView) findViewById(R.id.likeicon1);
        thnkimg1 = (ImageView) findViewById(R.id.thnkimg1);
        download = (ImageView) findViewById(R.id.download);
        title = (TextView) findViewById(R.id.title);
        sharecount = (TextView) findViewById(R.id.sharecount1);
        viewcount = (RelativeLayout) findViewById(R.id.viewcount1);
        liketext = (TextView) findViewById(R.id.liketext1);
        viewtotal = (TextView) findViewById(R.id.viewtotal1);
        description = (TextView) findViewById(R.id.message);
        totalduration = (TextView) findViewById(R.id.totalduration);
        currentduration = (TextView) findViewById(R.id.currentduration);
        videolayout = (RelativeLayout) findViewById(R.id.videolayout);
        likelayout1 = (RelativeLayout) findViewById(R.id.likelayout1);
        sharelayout = (RelativeLayout) findViewById(R.id.sharelayout1);
        medialayout = (RelativeLayout) findViewById(R.id.medialayout);
        playicon = (CircleImageView) findViewById(R.id.play);
        pauseicon = (CircleImageView) findViewById(R.id.pause);
        speakericon = (CircleImageView) findViewById(R.id.speaker);
        muteicon = (CircleImageView) findViewById(R.id.mute);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        streaming = (RelativeLayout) findViewById(R.id.streaming);
        videoView = (VideoView) findViewById(R.id.videoview);
    }

    /**
     * Fills the screen from one detail model and attaches all interaction handlers to it. The
     * likes, share count and liked flag are changed on this same object, so later taps see the
     * updated state. Media type "IMAGE" shows the picture, and "VIDEO" sets up the inline player
     * with its controls.
     */
    private void image_video_handle(final DashboardPages data) {
        // The download icon shows only when the item has a remote media URL and no local copy
        // exists yet. Otherwise it is hidden and only the play icon stays among the player
        // controls.
        if (Util.isNotEmptyString(data.getImage())) {
            File file = new File(imageStorageFolder + "/" + data.getImage_name());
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
        sharecount.setText("" + data.getTotal_share_count());
        title.setText(Html.fromHtml(data.getTitle()));
        Util.loadImage(imgProfile, data.getImage(), R.drawable.splash_bg);
        webview.loadDataWithBaseURL("", data.getDescription(), "text/html", "UTF-8", "");
        // The shown count adds 1 because updateviewcount reports this visit to the server, while
        // the model still holds the count from before it. For example, a stored 41 is displayed as
        // "42 views".
        viewtotal.setText((data.getView_count() + 1) + " views");
        updateviewcount(data.getId());
        likeicon1.setVisibility(View.VISIBLE);
        thnkimg1.setVisibility(View.INVISIBLE);
        // The liked state comes from a "TRUE"/"FALSE" string, compared without case. It decides
        // which of the two icons is visible and whether the label reads "Liked" or "Like".
        if (data.getIs_liked().equalsIgnoreCase("TRUE")) {
            likeicon1.setVisibility(View.INVISIBLE);
            liketext.setText(data.getLike_count() + " Liked");
            thnkimg1.setVisibility(View.VISIBLE);
        } else {
            likeicon1.setVisibility(View.VISIBLE);
            thnkimg1.setVisibility(View.INVISIBLE);
            liketext.setText(data.getLike_count() + " Like");
        }
        // Items with media can be shared only after download, because invokeApplication attaches
        // the local file. Items without a media name or URL share as text straight away.
        sharelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getImage_name() != null && !data.getImage().equals("")) {
                    File file = new File(imageStorageFolder + "/" + data.getImage_name());
                    if (file.exists()) {
                        shareDialog(data.getMedia_type(), data);
                    } else {
                        Toast.makeText(Heath_tip_detail_activity.this, "Please download file!!", Toast.LENGTH_SHORT).show();
                    }
                } else
                    shareDialog(data.getMedia_type(), data);
            }
        });
        // Starts the S3 download of the item's media into imageStorageFolder. DownloadListener
        // hides this icon when the download completes.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginDownload(data.getImage(), data);
            }
        });

        // A like is sent only once per loaded item. The model's flag is flipped to "TRUE" at once,
        // so repeated taps do nothing. The label adds 1 on screen without changing the stored like
        // count, for example 7 becomes "8 Liked".
        likelayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getIs_liked().equalsIgnoreCase("FALSE")) {
                    likeicon1.setVisibility(View.INVISIBLE);
                    thnkimg1.setVisibility(View.VISIBLE);
                    data.setIs_liked("TRUE");
                    updateLikeStatus(data.getId());
                    data.getView_count();
                    liketext.setText((data.getLike_count() + 1) + " Liked");
                    likeicon1.setVisibility(View.INVISIBLE);
                    thnkimg1.setVisibility(View.VISIBLE);
                }
            }
        });
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getMedia_type().equalsIgnoreCase("IMAGE")) {
                    File file = new File(imageStorageFolder, data.getImage_name());
                    if (file.exists()) {
                        Intent intent = new Intent();
                        intent.putExtra("TYPE", "IMAGE");
                        intent.putExtra("Pos", 0);
                        String local_url = "file://" + file.getAbsolutePath();
                        intent.setClass(Heath_tip_detail_activity.this, ZoomActivity.class);
                        intent.putExtra("IMAGE", local_url);
                        startActivity(intent);
                    }
                } else {
                    String url = data.getImage();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }


            }
        });
        // Unlike the checks above, this match is case-sensitive. Types other than exactly "IMAGE"
        // or "VIDEO" keep the layout's default visibility.
        String message_type = data.getMedia_type();
        if (message_type.equals("IMAGE")) {
            imgProfile.setVisibility(View.VISIBLE);
            videolayout.setVisibility(View.GONE);
            String image = data.getImage();
            if (image.equals("")) {
                if (imgProfile == null) {
                }
            } else {
                Util.loadImage(imgProfile, image, R.drawable.splash_bg);
            }
        } else if (message_type.equals("VIDEO")) {
            streaming.setVisibility(View.VISIBLE);
            videolayout.setVisibility(View.VISIBLE);
            medialayout.setVisibility(View.GONE);
            playicon.setImageDrawable(getResources().getDrawable(R.drawable.play));
            muteicon.setImageDrawable(getResources().getDrawable(R.drawable.mute));
            imgProfile.setVisibility(View.GONE);
            String video_url = data.getImage();
            // The remote URL is streamed directly. The streaming indicator stays visible until
            // onPrepared or a rendering-start info event hides it.
            videoView.setVideoPath(video_url);

            hand = new Handler();
            // Keeps the seek bar and the elapsed time in step while the video plays.
            final Runnable progressUpdater = new Runnable() {
                @Override
                public void run() {
                    if (seekbar != null) {
                        seekbar.setProgress(videoView.getCurrentPosition());
                    }
                    if (videoView.isPlaying()) {
                        seekbar.postDelayed(this, 100);

                        // Splits the position into hours, minutes and seconds by subtracting the
                        // larger units. For example, 3725000 ms gives 01:02:05.
                        final long millis = videoView.getCurrentPosition();
                        time = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

                        currentduration.setText(time);
                        String c_duration = currentduration.getText().toString();
                        String t_duration = totalduration.getText().toString();

                        // The end of playback is detected by comparing the formatted texts, so it
                        // matches only at one-second resolution. If the last update comes before
                        // the final second is reached, the controls are not restored here.
                        if (c_duration.equals(t_duration)) {
                            hand.removeCallbacks(this);
                            medialayout.setVisibility(View.VISIBLE);
                            playicon.setVisibility(View.VISIBLE);
                            pauseicon.setVisibility(View.GONE);
                        }
                    }
                }
            };
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                    // Seeks only for drags by the user. Without this check, the updater's
                    // setProgress calls would seek the video back into itself every 100 ms.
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
            // Runs once the stream is ready. It shows the play controls, starts the video silent
            // at volume 0, and sets the seek bar's maximum to the duration in milliseconds, so
            // progress values are positions.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    streaming.setVisibility(View.GONE);
                    medialayout.setVisibility(View.VISIBLE);
                    currentduration.setText("00:00:00");
                    pauseicon.setVisibility(View.GONE);
                    playicon.setVisibility(View.VISIBLE);
                    videoView.seekTo(100);
                    muteicon.setVisibility(View.VISIBLE);
                    // While the video is idle, this listener only toggles the buffering indicator.
                    // The play button replaces it with one that also schedules hiding the
                    // controls.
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
                        seekbar.setMax(videoView.getDuration());
                        seekbar.postDelayed(runnabl, 10000);
                        videoPlayer = mediaPlayer;
                        videoPlayer.setVolume(0, 0);
                        // The duration is truncated to whole seconds and split into parts. For
                        // example, 3725000 ms gives 3725 s, so hours 1, minutes 2, seconds 5,
                        // shown as "01:02:05". Hours are not wrapped, so they can exceed 99.
                        long totalSeconds = mediaPlayer.getDuration() / 1000;
                        int seconds = (int) ((totalSeconds) % 60);
                        int minutes = (int) ((totalSeconds / (60)) % 60);
                        int hours = (int) ((totalSeconds / (60 * 60)));

                        String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                        totalduration.setText(time);
                    }

                    // Repeats the download check from the top of image_video_handle, because
                    // preparing the video shows the mute icon again. A downloaded item then has
                    // its inline controls hidden once more.
                    File file = new File(imageStorageFolder + "/" + data.getImage_name());
                    if (Util.isNotEmptyString(data.getImage())) {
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
            });


            // When a local copy exists, playback goes to an external video player, which still
            // receives the remote URL. Otherwise the video plays inline, the controls hide, and
            // the progress updater is posted.
            playicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = new File(imageStorageFolder + "/" + data.getImage_name());
                    if (file.exists()) {
                        if (data.getMedia_type().equalsIgnoreCase("VIDEO")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getImage()));
                            intent.setDataAndType(Uri.parse(data.getImage()), "video/*");
                            startActivity(intent);
                        }
                    } else {
                        playicon.setVisibility(View.GONE);
                        pauseicon.setVisibility(View.VISIBLE);
                        pauseicon.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                        videoView.start();
                        medialayout.setVisibility(View.GONE);
                        videolayout.setClickable(true);
                        hand.postDelayed(progressUpdater, 100);
                        // On buffering start the controls hide after 1 s, and on buffering end
                        // after 5 s. Each event replaces handlers and runnables so that pause can
                        // cancel the latest one.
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

                                    handlers.postDelayed(runnables, 5000);
                                }
                                return false;
                            }
                        };
                        videoView.setOnInfoListener(onInfoToPlayStateListener);
                    }
                }
            });
            // Cancels any pending hide of the controls before showing them, so a delayed task
            // cannot hide them again while the video is paused. It also disables clicks on the
            // video area.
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
            // Restores full volume on both channels. Before onPrepared has run, only the icons
            // change.
            muteicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    muteicon.setVisibility(View.GONE);
                    speakericon.setVisibility(View.VISIBLE);
                    speakericon.setImageDrawable(getResources().getDrawable(R.drawable.speaker));
                    if (videoPlayer != null) {
                        videoPlayer.setVolume(1, 1);
                    }
                }
            });
            speakericon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    muteicon.setVisibility(View.VISIBLE);
                    speakericon.setVisibility(View.GONE);
                    muteicon.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                    if (videoPlayer != null) {
                        videoPlayer.setVolume(0, 0);
                    }
                }
            });
            // A touch reveals the controls only when both they and the buffering indicator are
            // hidden. After 10 s it hides them again and, if a local copy exists, also opens the
            // external video player. Returning true consumes the touch.
            videolayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (medialayout.getVisibility() == View.GONE && streaming.getVisibility() == View.GONE) {
                        medialayout.setVisibility(View.VISIBLE);
                        handlers = new Handler();
                        runnables = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    medialayout.setVisibility(View.GONE);
                                    File file = new File(imageStorageFolder + "/" + data.getImage_name());
                                    if (file.exists()) {
                                        if (data.getMedia_type().equalsIgnoreCase("VIDEO")) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getImage()));
                                            intent.setDataAndType(Uri.parse(data.getImage()), "video/*");
                                            startActivity(intent);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };

                        handlers.postDelayed(runnables, 10000);
                    }
                    return true;
                }
            });
        }


    }

    /**
     * Like the other update calls, this posts a fire-and-forget request with no response class.
     * The reply still reaches onWSResultEvent, which dismisses the progress dialog opened here.
     */
    public void updateShareStatus(int id) {
        Util.showProDialog2(this);
        Cmd cmd = new CMDupdate_doc_cms_share_count();
        cmd.addData("mobile", AppPreferences.getInstance(this).getMobileNo());
        cmd.addData("page_id", id);
        WSInteraction wsInteraction = WSInteraction.getInstance("post", cmd.getJsonData(),
                cmd.getCmd(), null, Heath_tip_detail_activity.this);
        wsInteraction.execute();
    }

    /**
     * Asks for the full detail of one item. The reply is parsed into Response_healthtip_detail and
     * handled under the action "get_health_tip_detail".
     */
    public void get_detail(int id) {
        Util.showProDialog2(this);
        Cmd cmd = new CMDget_health_tip_detail();
        cmd.addData("mobile", AppPreferences.getInstance(this).getMobileNo());
        cmd.addData("health_tip_id", id);
        WSInteraction wsInteraction = WSInteraction.getInstance("post", cmd.getJsonData(),
                cmd.getCmd(), Response_healthtip_detail.class, Heath_tip_detail_activity.this);
        wsInteraction.execute();
    }

    /**
     * Sent once each time a detail reply is rendered. It shows no progress dialog, so nothing is
     * left open if it fails.
     */
    public void updateviewcount(int id) {
        Cmd cmd = new CMDupdate_doc_cms_view_count();
        cmd.addData("mobile", AppPreferences.getInstance(this).getMobileNo());
        cmd.addData("page_id", id);
        WSInteraction wsInteraction = WSInteraction.getInstance("post", cmd.getJsonData(),
                cmd.getCmd(), null, Heath_tip_detail_activity.this);
        wsInteraction.execute();
    }

    /**
     * The green tint goes on before the request is sent, so it shows even if the server call
     * fails. Only a successful reply reinforces the icon swap.
     */
    public void updateLikeStatus(int id) {
        Util.showProDialog2(this);
        Cmd cmd = new CMDupdate_doc_cms_like();
        cmd.addData("mobile", AppPreferences.getInstance(this).getMobileNo());
        cmd.addData("page_id", id);
        likeicon1.setColorFilter(getResources().getColor(R.color.green_color));
        WSInteraction wsInteraction = WSInteraction.getInstance("post", cmd.getJsonData(),
                cmd.getCmd(), null, Heath_tip_detail_activity.this);
        wsInteraction.execute();
    }

    /**
     * Handles every request sent from this screen. Both progress dialog variants are dismissed
     * first, whatever the result, and only successful replies change the views, chosen by action
     * name.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog2();
        Util.dimissProDialog();
        if (nResponse.isSuccess()) {
            if (nResponse.action.equals("update_doc_cms_like")) {
                likeicon1.setVisibility(View.INVISIBLE);
                thnkimg1.setVisibility(View.VISIBLE);
            }
            if (nResponse.action.equals("get_health_tip_detail")) {
                mainlayout.setVisibility(View.VISIBLE);
                Response_healthtip_detail response = (Response_healthtip_detail) nResponse.data;
                DashboardPages model = response.getHealth_detail();
                image_video_handle(model);
            }
        }
    }

    /**
     * A null URL only shows a message. Otherwise a non-cancelable dialog with a percentage and a
     * cancel cross is shown, and the object named by the item's image name is downloaded from a
     * fixed bucket into a local file of that same name. That name is the one every existence check
     * in this class looks for.
     */
    private void beginDownload(String filePath, DashboardPages data) {
        if (filePath == null) {
            Toast.makeText(this, "Could not find the filepath of the selected file", Toast.LENGTH_LONG).show();
            return;
        } else {
            dialogs = new Dialog(this);
            dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogs.setContentView(R.layout.progress_download);
            dialogs.setCancelable(false);
            dialogs.setTitle("Downloading...");
            percentcount = (TextView) dialogs.findViewById(R.id.percentdd);
            cancel = (ImageView) dialogs.findViewById(R.id.cross);
            cancel.setVisibility(View.VISIBLE);
            dialogs.show();
            String[] filenameArray = filePath.split("selnero.s3.amazonaws.com/");
            String s = filenameArray[filenameArray.length - 1];
            File imageStorageFolder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "m" + "Broadcast" + "/"
                    + getResources().getString(R.string.app_name) + "/");
            // The folder may not exist on first use. Creating it here keeps the TransferUtility
            // download from having no directory to write into.
            if (!imageStorageFolder.exists()) {
                imageStorageFolder.mkdirs();
            }
            File files = new File(imageStorageFolder + "/" + data.getImage_name());
            final TransferUtility transferUtility = Util.getTransferUtility(this);
            final TransferObserver observer = transferUtility.download("selnero", data.getImage_name(), files);
            observer.setTransferListener(new DownloadListener());
            // Cancels this particular transfer by its observer ID and closes the dialog. A partly
            // written file may remain; whether it does is up to TransferUtility.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferUtility.cancel(observer.getId());
                    dialogs.dismiss();
                    percentcount.setText("");
                }
            });
        }
    }

    /**
     * Receives S3 transfer callbacks and reflects them in the most recent download dialog and in
     * the download icon.
     */
    public class DownloadListener implements TransferListener {

        @Override
        public void onError(int id, Exception e) {
            Toast.makeText(Heath_tip_detail_activity.this, "Error while file Downloading!", Toast.LENGTH_SHORT).show();
            dialogs.dismiss();
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // A zero total would divide by zero, so progress is ignored until the size is known.
            // The percentage uses integer division after multiplying by 100, for example 512 of
            // 2048 bytes gives 25%.
            if (bytesTotal != 0) {
                long percentDone = (100 * bytesCurrent / bytesTotal);

                percentcount.setText(String.valueOf(percentDone) + "%");
            }
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            // Only the COMPLETED state is acted on. Cancellation is handled by the cancel button,
            // and failures arrive through onError.
            if (newState.name().equals("COMPLETED")) {
                dialogs.cancel();
                download.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the apps that accept a plain-text ACTION_SEND, leaving out one filtered package. The
     * remaining package names and ResolveInfo entries stay index-aligned, so a chooser position
     * picks the matching entry from both lists.
     */
    public void shareDialog(String mediaType, DashboardPages message) {
        final List<String> packages = new ArrayList<>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        final List<ResolveInfo> resInfosNew = new ArrayList<>();
        final List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        resInfosNew.addAll(resInfos);
        if (!resInfos.isEmpty()) {
            System.out.println("Have package");
            int count = 0;
            // Facebook is left out of the chooser; resInfosNew stays in step with packages.
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                Log.e("====", "+" + packageName);
                if (packageName.contains("com.facebook.katana")) {
                    resInfosNew.remove(count);

                } else {
                    packages.add(packageName);
                    count++;
                }
            }

        }


        // With two or more apps the user picks from a dialog, and only this path reports the share
        // and raises the on-screen count by 1. With exactly one app it is launched directly and
        // nothing is counted. With none, nothing happens.
        if (packages.size() > 1) {


            ArrayAdapter<String> adapter = new ChooserArrayAdapter(this,
                    android.R.layout.select_dialog_item,
                    android.R.id.text1,
                    packages);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Share with").setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // item is the clicked row, which is valid in both lists because they were
                    // built in step.
                    invokeApplication(packages.get(item), resInfosNew.get(item), pos, message);
                    String s = packages.get(item);
                    updateShareStatus(message.getId());
                    message.setTotal_share_count(message.getTotal_share_count() + 1);
                    sharecount.setText("" + message.getTotal_share_count());
                }
            }).show();
        } else if (packages.size() == 1) {
            invokeApplication(packages.get(0), resInfosNew.get(0), pos, message);
        }
    }

    /**
     * Targets the chosen app's exact activity. With a local copy, it sends that file as an
     * image/jpeg stream plus the description text with a store link built from this app's package
     * name. Without one, it sends the same text as text/plain.
     */
    private void invokeApplication(String packageName, ResolveInfo resolveInfo, int pos, final DashboardPages message) {
        File file = new File(imageStorageFolder + "/" + message.getImage_name());
        // Existence of the downloaded file decides the payload. An item without media therefore
        // always shares as text, even from the media branch of the share button.
        if (file.exists()) {
            Uri imageUri = Uri.fromFile(file);
            String url = "http://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/jpeg");
            String str = String.valueOf(Html.fromHtml(message.getDescription()));
            // Lets the receiving app read the attached file URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, str + "\nClick here to download \n" + url);
            intent.setPackage(packageName);
            startActivity(intent);
        } else {
            String url = "http://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String str = String.valueOf(Html.fromHtml(message.getDescription()));
            intent.putExtra(Intent.EXTRA_TEXT, str + "\nClick here to download \n" + url);
            intent.setPackage(packageName);
            startActivity(intent);
        }
    }
}
