package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The share chooser's rows: one package name each, shown as that app's label and icon.
 */
public class ChooserArrayAdapter extends ArrayAdapter<String> {
    private PackageManager pm;
    private int textViewId;

    public ChooserArrayAdapter(Context context, int resource, int textViewId, List<String> packages) {
        super(context, resource, textViewId, packages);
        this.pm = context.getPackageManager();
        this.textViewId = textViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = (TextView) view.findViewById(textViewId);
        try {
            ApplicationInfo info = pm.getApplicationInfo(getItem(position), 0);
            text.setText(pm.getApplicationLabel(info));
            text.setCompoundDrawablesWithIntrinsicBounds(pm.getApplicationIcon(info), null, null, null);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed as an app: the row keeps the package name
        }
        return view;
    }
}
