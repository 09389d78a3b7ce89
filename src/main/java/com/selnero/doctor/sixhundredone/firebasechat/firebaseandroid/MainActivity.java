package com.selnero.doctor.sixhundredone.firebasechat.firebaseandroid;

import com.selnero.doctor.sixhundredone.activities.PlainActivity;

public class MainActivity extends PlainActivity {
}
