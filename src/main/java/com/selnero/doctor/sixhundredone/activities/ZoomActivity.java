package com.selnero.doctor.sixhundredone.activities;

public class ZoomActivity extends PlainActivity {
}
