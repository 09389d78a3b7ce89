package com.selnero.doctor.sixhundredone.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * A list adapter; AddConsentFragment only declares a field of this type.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
