/*
 * A screen that adds nothing to what PlainActivity already provides.
 */
package com.selnero.doctor.sixhundredone.activities;

public class AppSetting extends PlainActivity {
}
