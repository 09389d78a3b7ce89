package com.selnero.doctor.sixhundredone.activities;

/**
 * A screen that adds nothing to what PlainActivity already provides.
 */
public class Appointment_setting_activity extends PlainActivity {
}
