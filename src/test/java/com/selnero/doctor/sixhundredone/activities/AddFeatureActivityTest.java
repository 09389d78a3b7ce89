/*
 * Follows a signed-in doctor from the home screen into the feature store and through payment. It
 * checks that the shown totals follow the ticked features, and that the paid feature ids and
 * transaction id reach the server. After the return, the bought features must be gone and nothing
 * chosen. Payment goes through AppSettingPaymentActivityTest.pay with a success response string.
 * The ActivityController is kept so the same screen can be paused and resumed afterwards.
 */
package com.selnero.doctor.sixhundredone.activities;

import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AddFeatureActivityTest extends AppTestBase {

    /**
     * Clicks the select control of the grid row at that adapter position. The row must already be
     * laid out, since findViewHolderForAdapterPosition returns null for a row with no view.
     */
    private static void tick(AddFeatureActivity screen, int position) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recFeatures);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select).performClick();
    }

    @Test
    public void chosenFeaturesAreSummedPaidForAndLeaveTheList() {
        signIn(DOCTOR);
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        home.findViewById(R.id.handwrite2).performClick();
        ActivityController<AddFeatureActivity> controller =
                Robolectric.buildActivity(AddFeatureActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        AddFeatureActivity screen = controller.get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recFeatures);
        await(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());

        // SMS reminders 200, Online consultation 150, Cloud backup 300, Lab reports 100
        tick(screen, 0);
        tick(screen, 1);
        // With rows 0 and 1 ticked the total is 200 + 150 = 350, and the pay bar appears.
        assertEquals("350", text(screen, R.id.txtprice));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlpay).getVisibility());
        // A second tick on row 0 clears it, so after ticking row 2 the chosen pair is 150 + 300 =
        // 450, listed as two add-ons.
        tick(screen, 0);
        tick(screen, 2);
        assertEquals("450", text(screen, R.id.txtprice2));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recaddon)).getAdapter().getItemCount());

        screen.findViewById(R.id.txtpay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pay 450 rupees for adding 2 features", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals("450", payment.getStringExtra("price"));
        assertEquals("feature", payment.getStringExtra("recharge_for"));

        AppSettingPaymentActivity pay = Robolectric.buildActivity(AppSettingPaymentActivity.class, payment).setup().get();
        AppSettingPaymentActivityTest.pay(pay, "status=success:orderId=ord1:txnId=None:paymentId=MOJO4242:token=tk9");
        awaitAction("buy_app_feature", 1);
        assertEquals("MOJO4242", lastSent("buy_app_feature").get("transaction_id").getAsString());
        // The ids of the two chosen features are sent as 2 and 3, each followed by a comma.
        assertEquals("2,3,", lastSent("buy_app_feature").get("feature_id").getAsString());
        assertEquals("SUCCESS", lastSent("buy_app_feature").get("payment_status").getAsString());

        // back on the list: the bought features are gone and nothing is chosen
        controller.pause().resume();
        await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("0", text(screen, R.id.txtprice));
        assertEquals(View.GONE, screen.findViewById(R.id.rlpay).getVisibility());
        // Of the features left, row 1 is now the lab reports at 100.
        tick(screen, 1);
        assertEquals("100", text(screen, R.id.txtprice2));
    }
}
