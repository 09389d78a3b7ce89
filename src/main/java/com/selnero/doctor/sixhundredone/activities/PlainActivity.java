package com.selnero.doctor.sixhundredone.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;

/**
 * The plain form of a screen the app only opens: its title and what its caller hands it. A "URL"
 * loads in the web view, an "IMAGE" shows, every other extra shows as a line of text.
 */
public class PlainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_activity);
        ((TextView) findViewById(R.id.title)).setText(getTitle());
        TextView text = (TextView) findViewById(R.id.text);
        WebView webView = (WebView) findViewById(R.id.webview);
        ImageView image = (ImageView) findViewById(R.id.image);
        StringBuilder lines = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (key.equals("URL") && value != null) {
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(value.toString());
                } else if (key.equals("IMAGE") && value != null) {
                    image.setImageURI(Uri.parse(value.toString()));
                } else {
                    lines.append(key).append(": ").append(value).append('\n');
                }
            }
        }
        text.setText(lines.toString().trim());
        webView.setVisibility(webView.getUrl() == null ? View.GONE : View.VISIBLE);
        image.setVisibility(image.getDrawable() == null ? View.GONE : View.VISIBLE);
    }
}
