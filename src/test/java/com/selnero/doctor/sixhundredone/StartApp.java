package com.selnero.doctor.sixhundredone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.activities.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The README's start command: the backend stand-in on 127.0.0.1:8080, then the launcher (and,
 * with -Dmobile=..., the home screen after signing in), printed and saved as a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(new File("stubs/server/seed"));
        server.start(8080);
        try {
            Activity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
            String mobile = System.getProperty("mobile");
            if (mobile != null) {
                ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
                screen.findViewById(R.id.sign_in).performClick();
                Intent next = null;
                // Polls every 20 ms for up to 10 seconds, running the main looper each turn so the
                // sign-in reply can be handled and the next activity started. If no activity
                // starts in that time, next is still null here.
                for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(screen).getNextStartedActivity();
                }
                // The next screen is built from the class named in the intent's component, so the
                // capture follows whatever the launcher chose.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Gives the new screen 1.5 seconds of looper turns to load its data before it is
                // printed and drawn.
                for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(root);
            // The bitmap takes the decor view's laid-out size, which comes from the screen set by
            // the Config qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File("target/screenshots").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screenshots/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshots/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and prints each TextView with text, which includes buttons and
     * edit fields since they extend TextView. A view that is not VISIBLE is skipped together with
     * all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
