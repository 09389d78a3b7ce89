package com.selnero.doctor.sixhundredone.activities;

public class DocumentDetailActivity extends PlainActivity {
}
