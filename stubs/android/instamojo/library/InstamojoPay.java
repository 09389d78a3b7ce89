/*
 * Stand-in for the Instamojo payment library (a payment service that can't be had here). start()
 * opens the checkout screen; the result comes back as an "ai.devsupport.instamojo" broadcast to
 * this receiver, which hands it to the listener: a "response" extra is a payment, anything else
 * is a failure with "code" and "reason".
 */
package instamojo.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class InstamojoPay extends BroadcastReceiver {
    private InstapayListener listener;

    public void start(Activity activity, JSONObject pay, InstapayListener listener) {
        this.listener = listener;
        Intent checkout = new Intent(activity, CheckoutActivity.class);
        checkout.putExtra("order", pay.toString());
        activity.startActivity(checkout);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        if (intent.hasExtra("response")) {
            listener.onSuccess(intent.getStringExtra("response"));
        } else {
            listener.onFailure(intent.getIntExtra("code", 0), intent.getStringExtra("reason"));
        }
    }
}
