/*
 * Keeps its own list of suggestions and overrides getCount and getItem to read it, so entries
 * added through ArrayAdapter's own add methods are not shown. setData replaces the list without
 * notifying. The view learns of the change on the next filter pass, whose filter ignores the typed
 * text and returns the list as it stands.
 */
package com.miratix.music.downloader.Suggestions;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown of the search views. The suggestions come filtered from the server, so the filter
 * hands on the data last set as it is.
 */
public class AutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {
    private final List<String> mlistData = new ArrayList<>();

    public AutoSuggestAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not show here.
     */
    public void setData(List<String> list) {
        mlistData.clear();
        mlistData.addAll(list);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                filterResults.values = mlistData;
                filterResults.count = mlistData.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no suggestions the adapter reports itself invalidated instead of changed.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
