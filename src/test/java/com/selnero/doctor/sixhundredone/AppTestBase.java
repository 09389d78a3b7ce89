package com.selnero.doctor.sixhundredone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.edmodo.cropper.CropActivity;
import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.activities.SignUpActivity;
import com.selnero.doctor.sixhundredone.database.ChatDao;
import com.selnero.doctor.sixhundredone.database.DatabaseMgr;
import com.selnero.doctor.sixhundredone.database.NotificationChatDao;
import com.selnero.doctor.sixhundredone.database.NotificationDao;
import com.selnero.doctor.sixhundredone.database.OfflineMessages;
import com.selnero.doctor.sixhundredone.database.SubscriberDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in for each test, points the app at it and forgets the singletons
 * that hold the previous test's database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seeded users: a doctor (role 5) and a patient (role 1). */
    protected static final String DOCTOR = "9876543210", PATIENT = "9123456780";
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        Field db = DatabaseMgr.class.getDeclaredField("dbObj");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((DatabaseMgr) db.get(null)).sqLiteDb.close();
        }
        for (Class<?> type : new Class<?>[]{DatabaseMgr.class, ChatDao.class, NotificationDao.class, NotificationChatDao.class,
                OfflineMessages.class, SubscriberDAO.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        server = new BackendServer(new File("stubs/server/seed"));
        System.setProperty("server_url", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        // requests still queued are answered first: one cut off by the stop would hold the queue
        flushRequests();
        server.stop();
        System.clearProperty("server_url");
    }

    /**
     * Runs the main looper, its clock moving on 10 ms a turn, until the condition holds (replies
     * arrive from other threads).
     */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the server has had this many requests of the action and the app has handled
     * the replies: requests go out one at a time, so a task queued after them runs once they are done.
     */
    protected void awaitAction(final String action, final int count) {
        await(() -> sent(action) >= count);
        flushRequests();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void flushRequests() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected int sent(String action) {
        synchronized (server) {
            int n = 0;
            for (JsonObject request : server.received) {
                n += request.get("action").getAsString().equals(action) ? 1 : 0;
            }
            return n;
        }
    }

    /** The body of the last request of the action. */
    protected JsonObject lastSent(String action) {
        synchronized (server) {
            for (int i = server.received.size() - 1; i >= 0; i--) {
                if (server.received.get(i).get("action").getAsString().equals(action)) {
                    return server.received.get(i).getAsJsonObject("body");
                }
            }
        }
        throw new AssertionError("not sent: " + action);
    }

    /** Signs in through the launcher, as a user would. */
    protected void signIn(String mobile) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.mobile)).setText(mobile);
        signUp.findViewById(R.id.sign_in).performClick();
        await(() -> shadowOf(signUp).getNextStartedActivity() != null || signUp.isFinishing());
        assertNotNull(com.selnero.doctor.sixhundredone.utilities.AppPreferences.getInstance(signUp).getMobileNo());
    }

    /**
     * With 22 more subscribers of the doctor (25 in all), opens the share dialog's subscriber list,
     * lays out its first page and scrolls down until the next page has come in. Returns the start
     * and count of the rows that the list was told are inserted.
     */
    protected int[] subscribersNextPage(Supplier<RecyclerView> open) {
        for (int i = 10; i < 32; i++) {
            JsonObject subscriber = new JsonObject();
            subscriber.addProperty("username", "");
            subscriber.addProperty("mobile", "90000000" + i);
            subscriber.addProperty("doctor_mobile", DOCTOR);
            server.insert("subscribers", subscriber);
        }
        RecyclerView list = open.get();
        await(() -> list.getAdapter() != null);
        int[] inserted = {-1, 0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        assertEquals(20, list.getAdapter().getItemCount());
        for (int i = 0; i < 200 && sent("get_subscriber_list_for_dropdown") < 2; i++) {
            list.scrollBy(0, 10);
        }
        awaitAction("get_subscriber_list_for_dropdown", 2);
        assertEquals(1, lastSent("get_subscriber_list_for_dropdown").get("offset").getAsInt());
        assertEquals(25, list.getAdapter().getItemCount());
        return inserted;
    }

    /**
     * Answers the gallery pick that the activity has just started with a small PNG, saves the crop
     * that follows and hands it back, then runs the upload that starts. Returns the crop request.
     */
    protected Intent pickCropAndUpload(Activity activity) throws IOException {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Robolectric.buildService(TransferService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        return crop;
    }
}
