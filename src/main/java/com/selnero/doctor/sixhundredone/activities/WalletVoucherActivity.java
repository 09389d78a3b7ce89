package com.selnero.doctor.sixhundredone.activities;

/**
 * Behaves exactly as PlainActivity, showing the title and the extras it is handed.
 */
public class WalletVoucherActivity extends PlainActivity {
}
