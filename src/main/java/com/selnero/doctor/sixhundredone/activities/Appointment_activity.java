package com.selnero.doctor.sixhundredone.activities;

public class Appointment_activity extends PlainActivity {
}
