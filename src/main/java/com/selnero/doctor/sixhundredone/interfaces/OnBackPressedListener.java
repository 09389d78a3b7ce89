/*
 * Declares a single no-argument callback, onBackPressed, for implementers to handle.
 */
package com.selnero.doctor.sixhundredone.interfaces;

public interface OnBackPressedListener {
    void onBackPressed();
}
