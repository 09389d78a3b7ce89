/*
 * Stand-in for the country picker library (not served): a dialog listing the countries that
 * java.util.Locale knows, each with its dialling code from libphonenumber, filtered as the user
 * types. A pick goes to the listener; there are no flag images, so a map icon stands for each.
 */
package com.mukesh.countrypicker.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mukesh.countrypicker.interfaces.CountryPickerListener;

import java.util.ArrayList;
import java.util.Locale;

public class CountryPicker extends DialogFragment {
    private CountryPickerListener listener;
    private final ArrayList<String[]> countries = new ArrayList<>();

    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("title", title);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    /** name, ISO code and dialling code ("+91") of each country, by name. */
    private static ArrayList<String[]> allCountries() {
        ArrayList<String[]> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            int dial = PhoneNumberUtil.getInstance().getCountryCodeForRegion(code);
            if (dial > 0) {
                list.add(new String[]{new Locale("", code).getDisplayCountry(Locale.ENGLISH), code, "+" + dial});
            }
        }
        list.sort((a, b) -> a[0].compareTo(b[0]));
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getArguments().getString("title"));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText search = new EditText(getActivity());
        search.setHint("Search");
        ListView list = new ListView(getActivity());
        layout.addView(search);
        layout.addView(list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        final ArrayList<String[]> all = allCountries();
        TextWatcher filter = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countries.clear();
                adapter.clear();
                for (String[] country : all) {
                    if (country[0].toLowerCase().startsWith(s.toString().toLowerCase())) {
                        countries.add(country);
                        adapter.add(country[0] + " (" + country[2] + ")");
                    }
                }
            }
        };
        search.addTextChangedListener(filter);
        filter.afterTextChanged(search.getText());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] country = countries.get(position);
                if (listener != null) {
                    listener.onSelectCountry(country[0], country[1], country[2], android.R.drawable.ic_dialog_map);
                }
            }
        });
        return layout;
    }
}
