/*
 * Lets the user choose paid app features and pay for them. Features are fetched with
 * get_app_features_list into list and shown in a two-column grid through FeatureAdapter in mode 1.
 * setprice adds or removes one feature: it keeps the running total baseprice and the selection
 * list2, shows the selection in a horizontal row through FeatureAdapter in mode 2, and shows the
 * pay bar only while list2 has entries. The pay button, when the total is above zero, asks for
 * confirmation. It then hands list2 to AppGlobals and the total to AppSettingPaymentActivity
 * through intent extras. onResume can reset the whole selection and reload the features.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.FeatureAdapter;
import com.selnero.doctor.sixhundredone.datamodels.AppFeatureModel;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_get_app_features_list;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.network.cmds.ResponseAppFeature;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

public class AddFeatureActivity extends BaseActivity implements WSEventListener {
    int baseprice=0;
    ImageView back;
    TextView header;
    TextView txthead,txtprice,txtprice2,txtaddon;
    ImageView txtpay;
    RecyclerView recFeatures;
    RecyclerView recaddon;
    ArrayList<AppFeatureModel> list2 =new ArrayList<>();
    ArrayList<AppFeatureModel> list =new ArrayList<>();
    FeatureAdapter adapter;
    LinearLayoutManager manager;
    GridLayoutManager mLayoutManager4;
    RelativeLayout rlpay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_features);

        recFeatures = (RecyclerView) findViewById(R.id.recFeatures);
        recaddon = (RecyclerView) findViewById(R.id.recaddon);
        back = (ImageView) findViewById(R.id.back);
        header = (TextView) findViewById(R.id.header);
        txthead = (TextView) findViewById(R.id.txtheader);
        txtprice = (TextView) findViewById(R.id.txtprice);
        txtprice2 = (TextView) findViewById(R.id.txtprice2);
        txtaddon = (TextView) findViewById(R.id.txtaddon);
        txtpay = (ImageView) findViewById(R.id.txtpay);
        rlpay = (RelativeLayout) findViewById(R.id.rlpay);
        // Two columns in vertical orientation lay out the available features as a grid.
        mLayoutManager4 = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Concatenating with "" turns the int into text; both price labels start at 0.
        txtprice.setText(""+baseprice);
        txtprice2.setText(""+baseprice);


        recFeatures.setLayoutManager(mLayoutManager4);
        recaddon.setLayoutManager(manager);

        txtpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A total of zero or less shows no dialog, so tapping pay with nothing selected
                // does nothing.
                if(baseprice>0)
                {
                    AlertDialog.Builder builder;
                    // The Material alert theme is only used from API 21 up; older devices get the
                    // default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(AddFeatureActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(AddFeatureActivity.this);
                    }
                    builder.setTitle("Make Payment")
                            .setMessage("Pay "+baseprice+" rupees for adding "+list2.size()+" features")
                            .setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // The selected features go through AppGlobals, not the intent;
                                    // only the totals and labels travel as extras.
                                    AppGlobals.setFeature_id_list(list2);
                                    Intent intent = new Intent(AddFeatureActivity.this,AppSettingPaymentActivity.class);
                                    // Every extra is passed as a string; for example, a total of
                                    // 150 is sent as "150", and the SMS and storage counts are
                                    // fixed at "0" for a feature purchase.
                                    intent.putExtra("price", "" + baseprice);
                                    intent.putExtra("total_sms", "0");
                                    intent.putExtra("total_storage", "0");
                                    intent.putExtra("recharge_for","feature");
                                    intent.putExtra("remark","");
                                    intent.putExtra("name", getString(R.string.app_name));
                                    intent.putExtra("email", "info@company.example");
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setIcon(R.drawable.buy)
                            .show();
                }
            }
        });
        get_app_features_list();

    }

    @Override
    protected void onResume() {
        // A value of 5 is reset to 0 first, so this refresh runs only once per return. Features
        // are reloaded, and the selection list, its total and the pay bar are cleared.
        if(AppGlobals.razerpaySmsBack==5)
        {
            AppGlobals.razerpaySmsBack=0;
            baseprice=0;
            txtprice.setText(""+baseprice);
            txtprice2.setText(""+baseprice);
            get_app_features_list();
            rlpay.setVisibility(View.GONE);
            list2.clear();
        }
        super.onResume();
    }
    public void setprice(AppFeatureModel model,int flag)
    {
        // flag 1 means select and any other value means deselect. For example, selecting features
        // priced "100" and "50" gives 150, and then deselecting the "50" one gives 100.
        if(flag==1)
        {
            // A price that is not a plain integer string makes parseInt throw
            // NumberFormatException, and the total is not changed.
            baseprice+=Integer.parseInt(model.getPrice());
            txtprice.setText(""+baseprice);
            txtprice2.setText(""+baseprice);
            list2.add(model);

        }
        else {
            baseprice-=Integer.parseInt(model.getPrice());
            txtprice.setText(""+baseprice);
            txtprice2.setText(""+baseprice);
            // remove(Object) drops the first entry equal to model. If none matches, the price has
            // already been subtracted while list2 stays the same.
            list2.remove(model);
        }
        if(list2.size()>0)
        {
            // The shared adapter field now points to the selection adapter; the grid keeps the
            // adapter it was given.
            adapter = new FeatureAdapter(this, list2,2);
            recaddon.setAdapter(adapter);
            rlpay.setVisibility(View.VISIBLE);
        }
        else {  rlpay.setVisibility(View.GONE);
            }
    }
    public void get_app_features_list() {
        Cmd cmd = new CMD_get_app_features_list();
        WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), ResponseAppFeature.class, this).execute();
    }

    @Override
    public void onWSResultEvent(NetworkResponse nResponse) {
        Util.dimissProDialog();
        Util.dimissProDialog2();
        if (nResponse.isSuccess()) {
            if (nResponse.action.equals("get_app_features_list")) {
                // list is cleared before refilling so a reload does not duplicate features.
                list.clear();
                try {
                    ResponseAppFeature response = (ResponseAppFeature) nResponse.data;
                    // An empty reply sets no new adapter on recFeatures. Any exception while
                    // reading the reply is swallowed in the same way.
                    if (response.getList().size() > 0) {
                        for (AppFeatureModel transactions : response.getList()) {
                            list.add(transactions);
                        }
                        adapter = new FeatureAdapter(this, list, 1);
                        recFeatures.setAdapter(adapter);

                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
