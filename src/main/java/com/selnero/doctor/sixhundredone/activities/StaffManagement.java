package com.selnero.doctor.sixhundredone.activities;

public class StaffManagement extends PlainActivity {
}
