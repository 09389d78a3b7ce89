/*
 * Runs a checkout screen that reads a price, a purpose (recharge_for) and related values from the
 * launching intent, can take part of the price from the user's wallet, starts an Instamojo payment
 * and then reports the result to the server. For "PAY", it first asks the server for the wallet
 * balance. The reply arrives in onWSResultEvent, which shows the wallet card only when that
 * balance is positive. Checking the wallet box recomputes amount, total_price and balance, and
 * unchecking restores the saved originals. The payment listener picks one of four server commands
 * from recharge_for, and most server replies close the screen.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.datamodels.AppFeatureModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_add_annual_payment;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_add_user_payment;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_buy_app_feature;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_recharge_sms;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_wallet_get_amount;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the WSEventListener on every request, so all server replies come back to
 * onWSResultEvent.
 */
public class AppSettingPaymentActivity extends BaseActivity implements WSEventListener {
    /**
     * amount is the price still to be paid after any wallet use; old_amount keeps the intent price
     * so unchecking the wallet can restore it.
     */
    float amount, old_amount;
    TextView total_Amount, walletbalance;
    /**
     * old_balance is the wallet balance the server reported; balance is what is left of it after
     * the checkbox logic has run.
     */
    float old_balance, balance = 0;
    float total_price, wallet_usage;
    int total_sms;
    /**
     * recharge_for selects the flow: "PAY", "RENEW", "feature", "SMS" or "CLOUD". Any other value
     * follows the recharge_sms path.
     */
    String total_storage, recharge_for, remark, intentName, intentEmail;
    CardView llwallet;
    CheckBox radioWallet;
    InstapayListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting_payment);
        // The numeric extras must be present and parseable, or onCreate throws before the screen
        // is built.
        total_sms = Integer.parseInt(getIntent().getStringExtra("total_sms"));
        total_storage = getIntent().getStringExtra("total_storage");
        amount = Float.parseFloat(getIntent().getStringExtra("price"));
        recharge_for = getIntent().getStringExtra("recharge_for");
        remark = getIntent().getStringExtra("remark");
        intentName=getIntent().getStringExtra("name");
        intentEmail=getIntent().getStringExtra("email");
        // total_price and old_amount both start at the intent price. The wallet checkbox rewrites
        // total_price and resets it from old_amount.
        total_price = amount;
        old_amount = amount;
        CardView button = (CardView) findViewById(R.id.btn_pay);
        total_Amount = (TextView) findViewById(R.id.totalAmount);
        walletbalance = (TextView) findViewById(R.id.walletbalance);
        llwallet = (CardView) findViewById(R.id.llwallet);
        radioWallet = (CheckBox) findViewById(R.id.radioWallet);
        // Both branches hide the wallet card. For "PAY", it becomes visible later only if the
        // balance request returns a positive amount.
        if (recharge_for.equalsIgnoreCase("PAY")) {
            llwallet.setVisibility(View.GONE);
            wallet_get_amount();
        } else {
            llwallet.setVisibility(View.GONE);
        }
        total_Amount.setText(String.valueOf(amount) + "/-");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recharge_for.equalsIgnoreCase("PAY")) {
                    // Records how much wallet money the checkbox consumed. For example, an
                    // old_balance of 50 that has dropped to 0 gives 50.
                    wallet_usage = old_balance - balance;
                    // Anything left to pay goes through the gateway. When the wallet covered the
                    // whole price, the payment is recorded directly, with "wallet" as its
                    // transaction id.
                    if (total_price > 0) {
                        callInstamojoPay(intentEmail, AppPreferences.getInstance(AppSettingPaymentActivity.this).getMobileNo(), total_price + "", "TEST", intentName);
                    } else if (old_balance > 0 && total_price == 0) {
                         add_user_payment("SUCCESS", "wallet", String.valueOf(wallet_usage));
                    }
                } else {
                    // Purposes other than "PAY" always go through the gateway and use the stored
                    // user name as the buyer.
                    callInstamojoPay("payments@clinic.example", AppPreferences.getInstance(AppSettingPaymentActivity.this).getMobileNo(), total_price + "", "TEST", AppPreferences.getInstance(AppSettingPaymentActivity.this).getUserName());
                }
            }
        });
        radioWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    float updated = old_amount;
                    // If the wallet falls short by less than 10, the charge is raised to 10 and
                    // the extra goes back to the wallet. For a price of 100 and a balance of 95,
                    // the gap is 5, so ten = 5, updated = 5 + 5 = 10 and balance = 5. A balance of
                    // 50 gives updated 50 and balance 0.
                    if (updated > balance) {
                        if ((updated - balance) > 0 && (updated - balance) < 10) {
                            float ten = (updated - balance);
                            ten = 10 - ten;
                            updated = updated - (balance);
                            balance = 0;
                            updated = updated + ten;
                            balance = balance + ten;
                        } else {
                            updated = (updated - balance);
                            balance = 0;
                        }
                    } else if (updated <= balance) {
                        balance = (balance - updated);
                        updated = 0;
                    }
                    total_Amount.setText("" + updated);
                    walletbalance.setText("" + balance);
                    amount = updated;
                    total_price = amount;
                } else {
                    // Unchecking puts back the intent price and the server balance, undoing any
                    // earlier computation.
                    total_Amount.setText("" + old_amount);
                    walletbalance.setText("" + old_balance);
                    amount = old_amount;
                    total_price = old_amount;
                    balance = old_balance;
                }
            }
        });
    }

    /**
     * The reply is handled in onWSResultEvent under the action "wallet_get_amount".
     */
    public void wallet_get_amount() {
        Util.showProDialog(this);
        Cmd cmd = new CMD_wallet_get_amount();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    /**
     * Builds the callback for the payment library. Both outcomes report to the server for the
     * current recharge_for and then close the screen.
     */
    private void initListener() {
        listener = new InstapayListener() {
            @Override
            public void onSuccess(String response) {
                // the payment id is the value of the response's "paymentId=" segment
                String[] reponseArray = response.split("paymentId=");
                // Keeps the text after the last "paymentId=" up to its first colon. For
                // "...paymentId=abc:xyz", this yields "abc".
                String payment_id = reponseArray[reponseArray.length - 1].split("\\:")[0];
                if (recharge_for.equalsIgnoreCase("RENEW")) {
                    add_annual_payment("SUCCESS", payment_id);
                } else if (recharge_for.equalsIgnoreCase("PAY")) {
                    add_user_payment("SUCCESS", payment_id, String.valueOf(wallet_usage));
                } else if (recharge_for.equalsIgnoreCase("feature")) {
                    buy_app_feature("SUCCESS", payment_id);
                } else {
                    recharge_sms("SUCCESS", payment_id);
                }
                // The screen closes right after the request is sent, without waiting for the
                // server reply.
                AppSettingPaymentActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String reason) {
                // A failure is still reported to the server, with "FAILED" as the transaction id
                // and, for "PAY", a wallet deduction of zero.
                if (recharge_for.equalsIgnoreCase("RENEW")) {
                    add_annual_payment("FAILURE", "FAILED");
                } else if (recharge_for.equalsIgnoreCase("PAY")) {
                    add_user_payment("FAILURE", "FAILED", "0");
                } else if (recharge_for.equalsIgnoreCase("feature")) {
                    buy_app_feature("FAILURE", "FAILED");
                } else {
                    recharge_sms("FAILURE", "FAILED");
                }
                Toast.makeText(getApplicationContext(), "Payment Failure", Toast.LENGTH_SHORT).show();
                AppSettingPaymentActivity.this.finish();
            }
        };

    }

    /**
     * Sets AppGlobals.razerpaySmsBack by purpose: SMS gives 1, CLOUD 2, RENEW 3, feature 5,
     * anything else 4. It then registers the library's receiver, builds the request JSON and
     * starts the payment.
     */
    private void callInstamojoPay(String email, String phone, String amount, String purpose, String buyername) {
        if (recharge_for.equalsIgnoreCase("SMS")) {
            AppGlobals.razerpaySmsBack = 1;
        } else if (recharge_for.equalsIgnoreCase("CLOUD")) {
            AppGlobals.razerpaySmsBack = 2;
        } else if (recharge_for.equalsIgnoreCase("RENEW")) {
            AppGlobals.razerpaySmsBack = 3;
        } else if (recharge_for.equalsIgnoreCase("feature")) {
            AppGlobals.razerpaySmsBack = 5;
        } else {
            AppGlobals.razerpaySmsBack = 4;
        }
        InstamojoPay instamojoPay = new InstamojoPay();
        IntentFilter filter = new IntentFilter("ai.devsupport.instamojo");
        // Registers the InstamojoPay receiver for the "ai.devsupport.instamojo" broadcast action,
        // so broadcasts with that action reach it.
        registerReceiver(instamojoPay, filter);
        JSONObject pay = new JSONObject();
        String mobile = AppPreferences.getInstance(this).getMobileNo();
        // A 13-character number, "+91" plus ten digits, has the prefix removed. Any other length
        // is replaced by a fixed fallback number.
        if (mobile.length() == 13) {
            mobile = mobile.replace("+91", "");
        } else {
            mobile = "9999999999";
        }
        try {
            pay.put("email", email);
            pay.put("phone", mobile);
            // The purpose string joins this id with a marker for each recharge type. Only the pay
            // flow appends the remark.
            String id = "573";
            if (recharge_for.equalsIgnoreCase("SMS")) {
                pay.put("purpose", id + "XXXsmsbuy");
            } else if (recharge_for.equalsIgnoreCase("CLOUD")) {
                pay.put("purpose", id + "XXXCloud");
            }else if (recharge_for.equalsIgnoreCase("RENEW")) {
                pay.put("purpose", id + "XXXSubscription");
            }else if (recharge_for.equalsIgnoreCase("feature")) {
                pay.put("purpose", id + "XXXFeature");
            }
            else {
                pay.put("purpose", id + "XXXpayDocXXX" + remark);
            }
            // Uses total_price rather than the amount parameter, so the charge reflects any wallet
            // deduction.
            pay.put("amount", total_price);
            pay.put("name", buyername);
            pay.put("env", "prod");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener is created just before the payment starts, and it reads recharge_for and
        // wallet_usage when the callback fires.
        initListener();
        instamojoPay.start(this, pay, listener);
    }

    public void recharge_sms(String status, String transaction_id) {
        Util.showProDialog(getApplicationContext());
        Cmd cmd = new CMD_recharge_sms();
        cmd.addData("total_price", amount);
        cmd.addData("transaction_status", status);
        // SMS recharges send the SMS count with zero storage. Every other purpose sends the
        // storage value with zero SMS.
        if (recharge_for.equalsIgnoreCase("SMS")) {
            cmd.addData("total_sms", total_sms);
            cmd.addData("total_storage", 0);
        } else {
            cmd.addData("total_storage", total_storage);
            cmd.addData("total_sms", 0);
        }
        cmd.addData("support_admin_id", 0);
        cmd.addData("recharge_by", "APP_ADMIN");
        cmd.addData("recharge_for", recharge_for);
        cmd.addData("transaction_id", transaction_id);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    public void add_user_payment(String status, String transaction_id, String wallet_deduct) {
        Util.showProDialog(getApplicationContext());
        Cmd cmd = new CMD_add_user_payment();
        // Sets the same code that callInstamojoPay uses for this flow, which also covers the
        // wallet-only path that skips the gateway.
        AppGlobals.razerpaySmsBack = 4;
        cmd.addData("transaction_status", status);
        // Adds the wallet deduction back to reach the full price. A charge of 10 plus 90 taken
        // from the wallet reports 100.
        cmd.addData("total_price", amount + Float.parseFloat(wallet_deduct));
        cmd.addData("transaction_id", transaction_id);
        cmd.addData("remark", remark);
        cmd.addData("payment_type", "RAZORPAY");
        cmd.addData("wallet_deduct", wallet_deduct);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    public void add_annual_payment(String status, String transaction_id) {
        Util.showProDialog(getApplicationContext());
        Cmd cmd = new CMD_add_annual_payment();
        cmd.addData("total_price", amount);
        cmd.addData("payment_by", "APP_ADMIN");
        cmd.addData("transaction_id", transaction_id);
        cmd.addData("transaction_status", status);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    public void buy_app_feature(String status, String transaction_id) {
        Util.showProDialog(getApplicationContext());
        String feature_id = "";
        ArrayList<AppFeatureModel> temp = new ArrayList<AppFeatureModel>();
        temp = AppGlobals.getFeature_id_list();
        // Joins the selected feature ids with a trailing comma. For example, ids 3 and 7 become
        // "3,7,".
        for (int i = 0; i < temp.size(); i++) {
            feature_id = feature_id + temp.get(i).getId() + ",";
        }
        // Clears the global selection so a later purchase starts with an empty list.
        AppGlobals.feature_id_list.clear();
        Cmd cmd = new CMD_buy_app_feature();
        cmd.addData("price", amount);
        cmd.addData("remark", "");
        cmd.addData("transaction_id", transaction_id);
        cmd.addData("feature_id", feature_id);
        cmd.addData("payment_status", status);
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this).execute();
    }

    /**
     * Dismisses both progress dialogs. Every action except the wallet balance shows the server
     * message and closes the screen, and add_user_payment replies fall through to the last branch.
     */
    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        Util.dimissProDialog1();
        if (nResponse.action.equals("recharge_sms")) {
            Toast.makeText(this, "" + nResponse.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        } else if (nResponse.action.equals("add_annual_payment")) {
            Toast.makeText(this, "" + nResponse.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        } else if (nResponse.action.equals("buy_app_feature")) {
            Toast.makeText(this, "" + nResponse.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        } else if (nResponse.action.equals("wallet_get_amount")) {
            try {
                // Reads the balance from the reply's "data" field. Any parse error is swallowed,
                // which leaves the balance at 0 and the card hidden.
                JSONObject jsonObject = new JSONObject(nResponse.respStr);
                String amount = jsonObject.getString("data");
                balance = Float.parseFloat(amount);
                old_balance = balance;
                walletbalance.setText("" + balance);
                if (balance > 0) {
                    llwallet.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the card but keeps its layout space, unlike the GONE used in
                    // onCreate.
                    llwallet.setVisibility(View.INVISIBLE);
                }
                // Stores the balance globally as the raw string from the server.
                AppGlobals.wallet_balance = amount;
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this, "" + nResponse.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Asks for confirmation before leaving. Choosing "Yes" closes the screen without reporting any
     * payment to the server.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to cancel payment ?");
        builder.setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
