/*
 * Stand-in for the Instamojo checkout screen. No payment can be made here: it always answers
 * unpaid and closes.
 */
package instamojo.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CheckoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent("ai.devsupport.instamojo");
        result.putExtra("code", 0);
        result.putExtra("reason", "Payment not completed");
        sendBroadcast(result);
        finish();
    }
}
