/*
 * Holds payment_list, the PaymentListModel entries; the setter keeps the caller's list rather than
 * a copy, and nothing checks for null.
 */
package com.selnero.doctor.sixhundredone.datamodels;

import java.util.ArrayList;

public class ResponsePaymentList {
    private ArrayList<PaymentListModel> payment_list;

    public ArrayList<PaymentListModel> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(ArrayList<PaymentListModel> payment_list) {
        this.payment_list = payment_list;
    }
}
