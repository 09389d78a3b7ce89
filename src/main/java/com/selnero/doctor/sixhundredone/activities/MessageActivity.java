package com.selnero.doctor.sixhundredone.activities;

public class MessageActivity extends PlainActivity {
}
