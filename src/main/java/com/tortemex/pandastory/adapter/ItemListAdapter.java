/*
 * Base for list adapters backed by an ArrayList: it answers count, item and id lookups from the
 * held list and leaves row creation to subclasses through getView, which can use the inflater
 * taken from the constructor's Context.
 */
package com.tortemex.pandastory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected final LayoutInflater inflater;

    private ArrayList<T> items;

    public ItemListAdapter(ArrayList<T> items, Context context) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public abstract View getView(int pos, View item, ViewGroup parent);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be supplied later through setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * Only swaps the reference; the list view shows the new items after notifyDataSetChanged.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
    }
}
