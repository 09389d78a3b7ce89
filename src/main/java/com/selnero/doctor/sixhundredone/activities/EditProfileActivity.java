/*
 * Shows only its title and its caller's extras, through PlainActivity's onCreate.
 */
package com.selnero.doctor.sixhundredone.activities;

public class EditProfileActivity extends PlainActivity {
}
