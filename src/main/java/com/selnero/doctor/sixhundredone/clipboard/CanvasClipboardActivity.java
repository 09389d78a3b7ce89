package com.selnero.doctor.sixhundredone.clipboard;

/**
 * Live mode on the phone's own canvas: the same patient and tiles as LiveModeActivity.
 */
public class CanvasClipboardActivity extends LiveModeActivity {
}
