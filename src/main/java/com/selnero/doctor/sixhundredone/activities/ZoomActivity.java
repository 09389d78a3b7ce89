package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.selnero.doctor.sixhundredone.R;

/**
 * The plain screen; a "VIDEO" TYPE also plays the file its IMAGE extra names.
 */
public class ZoomActivity extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("VIDEO".equals(getIntent().getStringExtra("TYPE"))) {
            VideoView video = new VideoView(this);
            ((ViewGroup) findViewById(R.id.text).getParent()).addView(video);
            video.setVideoPath(getIntent().getStringExtra("IMAGE"));
            video.start();
        }
    }
}
