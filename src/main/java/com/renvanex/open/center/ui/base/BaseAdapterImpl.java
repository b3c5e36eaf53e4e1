/*
 * Base list adapter over a caller-owned List. getView inflates the subclass's item layout only
 * when no recycled view is given, then always calls onBindView, so subclasses must set every field
 * on each bind. The list is kept by reference, so changes to it show once the adapter is told its
 * data changed.
 */
package com.renvanex.open.center.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类：子类给出条目布局，并在onBindView中填充条目
 */
public abstract class BaseAdapterImpl<T> extends BaseAdapter {

    protected List<T> data;

    public BaseAdapterImpl(List<T> data) {
        this.data = data;
    }

    public abstract int getItemLayout();

    public abstract void onBindView(int position, View convertView);

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the item the parent's
            // layout params without adding it to the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
        }
        onBindView(position, convertView);
        return convertView;
    }
}
