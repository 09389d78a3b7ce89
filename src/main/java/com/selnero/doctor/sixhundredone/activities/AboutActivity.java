/*
 * Shows contact details that arrive as a JSON string in the "value" intent extra. onCreate binds
 * four text views, parses the extra and fills them. The contact text is rendered as HTML and the
 * phone, address and email as plain text. The header back button and the action bar home item both
 * go through onBackPressed, which only finishes this activity.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView address, maintext, phone, email;
    private ImageButton imgBtnProfileBack;
    Button url;

    String mtext = "", addresstxt, phonetext, emailtxt;
    JSONObject jsonObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutactivity);

        maintext = (TextView) findViewById(R.id.txtProfile);
        address = (TextView) findViewById(R.id.address);
        phone = (TextView) findViewById(R.id.phone);
        imgBtnProfileBack = (ImageButton) findViewById(R.id.imgBtnProfileBack);
        email = (TextView) findViewById(R.id.email);
        imgBtnProfileBack.setOnClickListener(this);


        // The action bar is hidden, so the layout's own header with imgBtnProfileBack is the
        // visible way back.
        getSupportActionBar().hide();
        try {
            // The extra must hold an object with contactus_text, phone, address and email. If a
            // key is missing, a JSONException is logged, and that field and any read after it keep
            // their start values: an empty contact text, and null for the rest.
            jsonObj = new JSONObject(getIntent().getStringExtra("value"));
            mtext = jsonObj.getString("contactus_text");
            phonetext = jsonObj.getString("phone");
            addresstxt = jsonObj.getString("address");
            emailtxt = jsonObj.getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Html.fromHtml turns markup in the contact text into styled text; the other three fields
        // are shown exactly as received.
        maintext.setText(Html.fromHtml(mtext));
        address.setText(addresstxt);
        phone.setText(phonetext);
        email.setText(emailtxt);


    }


    private void setActionBar() {
        SpannableString s = new SpannableString("About");
        // The span covers the whole title, from 0 to its length, and the exclusive flags keep it
        // from growing if text is inserted at either end.
        s.setSpan(new TypefaceSpan("Roboto-Medium.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_color)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(s);
    }

    @Override
    public void onClick(View v) {
        // Only the profile back button is handled here; clicks from any other view fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.imgBtnProfileBack:
                onBackPressed();
                break;

            default:


        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the framework gives the up arrow, which
        // setDisplayHomeAsUpEnabled(true) shows.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // finish() is called without super, so back closes this screen and does nothing else.
        finish();
    }
}
