/*
 * Has no code of its own, so PlainActivity's onCreate lays out its title and extras.
 */
package com.selnero.doctor.sixhundredone.activities;

public class GrowthActivity extends PlainActivity {
}
