package com.selnero.doctor.sixhundredone.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.selnero.doctor.sixhundredone.activities.PaymentFactoryActivity;
import com.selnero.doctor.sixhundredone.datamodels.PaymentListModel;

import java.util.ArrayList;

/**
 * All payment items, in the same rows as the dues list. Showing the last row of a full page asks
 * the activity for the next page (offsets count pages), once per list shown.
 */
public class PaymentFactoryListAdapter extends PaymentFactoryActivity.PaymentMyDuesListAdapter {
    private static final int PAGE = 10;
    private PaymentFactoryActivity activity;
    private boolean asked;

    public PaymentFactoryListAdapter(PaymentFactoryActivity activity, ArrayList<PaymentListModel> data) {
        activity.super(activity, data);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (!asked && position == getCount() - 1 && getCount() % PAGE == 0) {
            asked = true;
            activity.factoryListPosition = position;
            activity.offsetCounter = getCount() / PAGE;
            activity.get_list_all_payment_item(activity.offsetCounter);
        }
        return super.getView(position, view, parent);
    }
}
