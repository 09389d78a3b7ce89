/*
 * Overrides nothing, so its screen is PlainActivity's view of the title and extras.
 */
package com.selnero.doctor.sixhundredone.activities;

public class LabPharmaDetailActivity extends PlainActivity {
}
