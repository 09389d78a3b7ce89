/*
 * Renders as PlainActivity does: a URL extra loads, an IMAGE extra shows, other extras become text
 * lines.
 */
package com.selnero.doctor.sixhundredone.activities;

public class LabParmacyActivity extends PlainActivity {
}
