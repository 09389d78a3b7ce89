/*
 * Shows its title and intent extras exactly as PlainActivity lays them out.
 */
package com.selnero.doctor.sixhundredone.activities;

public class LabPrescriptionList extends PlainActivity {
}
