package com.selnero.doctor.sixhundredone.clipboard;

import com.selnero.doctor.sixhundredone.activities.PlainActivity;

public class LiveModeActivity extends PlainActivity {
}
