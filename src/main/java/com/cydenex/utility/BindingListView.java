package com.cydenex.utility;

import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Binding adapter that shows a bound list in a ListView: an ArrayAdapter is given the items
 * (a null list empties it); any other adapter, which reads the list itself, is told the data
 * changed.
 */
public class BindingListView {

    @SuppressWarnings("unchecked")
    public static <T> void setItems(ListView listView, List<T> items) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof ArrayAdapter) {
            ArrayAdapter<T> arrayAdapter = (ArrayAdapter<T>) adapter;
            arrayAdapter.setNotifyOnChange(false);
            arrayAdapter.clear();
            if (items != null) arrayAdapter.addAll(items);
            arrayAdapter.notifyDataSetChanged();
        } else if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
