/*
 * Exercises the payment screen, which starts a checkout for one of several recharge kinds and
 * reports the outcome to the server. open fills the intent with the price, the SMS and storage
 * amounts, the payer and the remark. pay taps the pay button, checks that the library's
 * CheckoutActivity is started, and then answers through the broadcast that the screen listens for,
 * either by creating the real CheckoutActivity, which gives the unpaid answer, or by sending a
 * paid response itself. The wallet tests rely on the balance that the test server holds for the
 * signed-in doctor, 250 before any payment.
 */
package com.selnero.doctor.sixhundredone.activities;

import static com.selnero.doctor.sixhundredone.activities.DoctorsBlogDescriptionTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import instamojo.library.CheckoutActivity;

public class AppSettingPaymentActivityTest extends AppTestBase {

    /**
     * Static so that other test classes can reuse it. recharge_for picks the server action that
     * the outcome goes to, as the case table below shows. The price goes in as a string and is
     * shown back as a decimal, for example 255 as "255.0".
     */
    static AppSettingPaymentActivity open(String rechargeFor, String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettingPaymentActivity.class)
                .putExtra("price", price).putExtra("total_sms", "100").putExtra("total_storage", "5")
                .putExtra("recharge_for", rechargeFor).putExtra("remark", "Consultation").putExtra("name", "Dr. Asha Rao")
                .putExtra("email", "asha@clinic.example");
        return Robolectric.buildActivity(AppSettingPaymentActivity.class, intent).setup().get();
    }

    /** A payment to a doctor, once the wallet balance has come and shows. */
    private AppSettingPaymentActivity openWithWallet(String price) {
        AppSettingPaymentActivity screen = open("PAY", price);
        // Waits for the wallet row to become visible, after which toggling its radio changes the
        // amounts.
        await(() -> screen.findViewById(R.id.llwallet).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Taps pay; the checkout then answers unpaid, unless the test hands in a paid response. */
    static void pay(AppSettingPaymentActivity screen, String paidResponse) {
        // the system drops the receivers of earlier, destroyed payment screens; here they stay alive
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("ai.devsupport.instamojo"))) {
            RuntimeEnvironment.getApplication().unregisterReceiver(r);
        }
        screen.findViewById(R.id.btn_pay).performClick();
        // The started intent is reused below, so the checkout screen gets exactly what the payment
        // screen sent.
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        if (paidResponse == null) {
            // create alone runs the checkout's onCreate, which produces the unpaid answer.
            Robolectric.buildActivity(CheckoutActivity.class, checkout).create();
        } else {
            // A paid answer is a colon-separated list of key=value pairs, and the paid test
            // expects its paymentId to become the transaction id.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ai.devsupport.instamojo").putExtra("response", paidResponse));
        }
        // Runs the queued main-thread work so the broadcast reaches the receiver and the screen
        // reacts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnpaidAnswerIsRecordedAsAFailureForEachKindOfPayment() {
        signIn(DOCTOR);
        // Each row holds recharge_for, the server action it reports to and the name of its status
        // field; only buy_app_feature names that field payment_status.
        String[][] cases = {{"RENEW", "add_annual_payment", "transaction_status"}, {"PAY", "add_user_payment", "transaction_status"},
                {"feature", "buy_app_feature", "payment_status"}, {"SMS", "recharge_sms", "transaction_status"},
                {"CLOUD", "recharge_sms", "transaction_status"}};
        for (String[] c : cases) {
            AppSettingPaymentActivity screen = open(c[0], "300");
            pay(screen, null);
            assertTrue(screen.isFinishing());
            // SMS and CLOUD both report through recharge_sms, and SMS runs first, so the CLOUD
            // case waits for the second such request.
            awaitAction(c[1], c[0].equals("CLOUD") ? 2 : 1);
            JsonObject sent = lastSent(c[1]);
            // The recharge kind is the assertion message, so a failure names its case.
            assertEquals(c[0], "FAILURE", sent.get(c[2]).getAsString());
            assertEquals("FAILED", sent.get("transaction_id").getAsString());
        }
        // the SMS recharge sends the message count, the cloud one the storage
        assertEquals("5", lastSent("recharge_sms").get("total_storage").getAsString());
        assertEquals(0, lastSent("recharge_sms").get("total_sms").getAsInt());
        // One toast is present as soon as the loop ends; the other may appear only later, hence
        // the wait.
        assertTrue(ShadowToast.showedToast("Payment Failure"));
        await(() -> ShadowToast.showedToast("Payment failed"));
    }

    @Test
    public void theWalletPaysUpToAllButTenAndCanPayAlone() {
        signIn(DOCTOR);
        AppSettingPaymentActivity screen = openWithWallet("255");
        // With 255 due and 250 in the wallet, ticking the wallet leaves 10 to pay and 5 in the
        // wallet, so the wallet covers 245. A second tap undoes it.
        screen.findViewById(R.id.radioWallet).performClick();
        assertEquals("10.0", text(screen, R.id.totalAmount));
        assertEquals("5.0", text(screen, R.id.walletbalance));
        screen.findViewById(R.id.radioWallet).performClick();
        assertEquals("255.0", text(screen, R.id.totalAmount));
        assertEquals("250.0", text(screen, R.id.walletbalance));

        // A price of 100 is within the 250 balance, so the wallet pays all of it and no checkout
        // activity is started.
        screen = openWithWallet("100");
        screen.findViewById(R.id.radioWallet).performClick();
        screen.findViewById(R.id.btn_pay).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        awaitAction("add_user_payment", 1);
        JsonObject sent = lastSent("add_user_payment");
        assertEquals("SUCCESS", sent.get("transaction_status").getAsString());
        assertEquals("wallet", sent.get("transaction_id").getAsString());
        assertEquals("100.0", sent.get("wallet_deduct").getAsString());
        // 250 minus the 100 deducted leaves 150 on the server.
        assertEquals("150", server.find("users", "mobile", DOCTOR).get("wallet").getAsString());
        await(() -> "Payment successful".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPaidAnswerRecordsItsPaymentIdAndWalletShare() {
        signIn(DOCTOR);
        AppSettingPaymentActivity screen = openWithWallet("400");
        screen.findViewById(R.id.radioWallet).performClick();
        // With 400 due the whole 250 balance is used and the server wallet drops to 0, while
        // total_price still carries the full 400 and the transaction id comes from paymentId.
        pay(screen, "status=success:orderId=ord9:txnId=None:paymentId=MOJO777:token=tk1");
        awaitAction("add_user_payment", 1);
        JsonObject sent = lastSent("add_user_payment");
        assertEquals("MOJO777", sent.get("transaction_id").getAsString());
        assertEquals(400.0, sent.get("total_price").getAsDouble(), 0.001);
        assertEquals("0", server.find("users", "mobile", DOCTOR).get("wallet").getAsString());
    }

    @Test
    public void backAsksBeforeCancelling() {
        signIn(DOCTOR);
        AppSettingPaymentActivity screen = open("SMS", "99");
        // Back opens a confirm dialog instead of leaving; the negative button keeps the screen and
        // the positive one finishes it.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog clicks post their work, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!screen.isFinishing());
        screen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
