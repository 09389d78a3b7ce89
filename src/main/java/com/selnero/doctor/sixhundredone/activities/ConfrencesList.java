package com.selnero.doctor.sixhundredone.activities;

public class ConfrencesList extends PlainActivity {
}
