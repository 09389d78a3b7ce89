/*
 * Checks the sign-in screen, SignUpActivity. Signing in as DOCTOR stores the mobile and role in
 * AppPreferences, fills AppGlobals and writes a CHILD_MILESTONE flag to the "MyPrefs" shared
 * preferences. Once signed in, building the screen again forwards straight to DrawerActivity and
 * passes on the MESSAGE extra. The second test covers the two refusals: an empty field, refused
 * before any request, and an unknown number, refused after the user_login call.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

    @Test
    public void signInStoresTheProfileAndOpensTheHomeScreen() {
        // The assertions below read state that sign-in leaves in preferences and static globals,
        // not anything shown on screen.
        signIn(DOCTOR);
        AppPreferences prefs = AppPreferences.getInstance(AppGlobals.appContext);
        assertEquals(DOCTOR, prefs.getMobileNo());
        assertEquals(5, prefs.getRoleId());
        assertEquals("DOCTOR", AppGlobals.App_category);
        assertEquals("https://clinic.example", AppGlobals.drawer_website);
        assertEquals("YES", AppGlobals.appContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("CHILD_MILESTONE", null));

        // signed in, the launcher goes on at once and hands on the alarm message
        SignUpActivity again = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("MESSAGE", "Take your medicine")).setup().get();
        // No click is made: setup alone starts DrawerActivity when a user is already signed in.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Take your medicine", next.getStringExtra("MESSAGE"));
    }

    @Test
    public void anEmptyOrUnknownNumberIsRefused() {
        // There is no signIn call here, so the screen stays open and its button can be pressed.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.sign_in).performClick();
        assertEquals(signUp.getString(R.string.enter_mobile), ShadowToast.getTextOfLatestToast());
        // No request was recorded, so the empty-number check runs locally before anything is sent.
        assertEquals(0, server.received.size());

        ((EditText) signUp.findViewById(R.id.mobile)).setText("9000000009");
        signUp.findViewById(R.id.sign_in).performClick();
        // Waits for the first user_login request, so the toast checked next is the one shown after
        // that call.
        awaitAction("user_login", 1);
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        // A refused number starts no other screen.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }
}
