package com.selnero.doctor.sixhundredone.activities;

public class TextConference extends PlainActivity {
}
