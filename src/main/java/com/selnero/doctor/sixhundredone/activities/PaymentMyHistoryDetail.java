/*
 * Behaves exactly as PlainActivity, showing the title and the extras it is handed.
 */
package com.selnero.doctor.sixhundredone.activities;

public class PaymentMyHistoryDetail extends PlainActivity {
}
