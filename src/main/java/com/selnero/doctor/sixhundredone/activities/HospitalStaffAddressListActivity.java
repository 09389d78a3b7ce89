package com.selnero.doctor.sixhundredone.activities;

public class HospitalStaffAddressListActivity extends PlainActivity {
}
