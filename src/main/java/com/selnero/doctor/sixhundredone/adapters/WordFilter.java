/*
 * Subclasses supply words, the text searched for each row, and show, which receives the matching
 * rows on the main thread.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Keeps the rows with a word of their text starting with the filter text (all rows for none).
 */
abstract class WordFilter<T> extends Filter {
    private final ArrayList<T> all;

    WordFilter(ArrayList<T> all) {
        this.all = all;
    }

    abstract String words(T row);

    abstract void show(ArrayList<T> rows);

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        ArrayList<T> found = new ArrayList<>();
        for (T row : all) {
            // A space goes before both sides, so a match must start a word. "Anna Cardiology"
            // becomes " anna cardiology", which contains " card" but not " ology". Empty text
            // becomes " " and matches every row.
            if ((" " + words(row)).toLowerCase().contains(" " + text.toString().toLowerCase())) {
                found.add(row);
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence text, FilterResults results) {
        show((ArrayList<T>) results.values);
    }
}
