/*
 * Feeds a spinner from a plain list and shows each element's toString text in both the closed
 * field and the drop-down. The two view methods differ only in the layout and the text view id
 * they use. Each one stores a SpinnerItemHolder in the row's tag when it first inflates the row,
 * then reuses that holder when the row is recycled.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.context.AppContext;

import com.honeywell.android.lyric.R;

import java.util.List;

public class LyricSpinnerAdapter extends ArrayAdapter {

    public final List items;

    /**
     * Resource id 0 is never inflated, because both view methods are overridden and inflate their
     * own layouts.
     */
    public LyricSpinnerAdapter(List objects) {
        super(AppContext.INSTANCE.getContext(), 0, objects);
        this.items = objects;
    }

    public String getItemText(int position) {
        Object object = getItem(position);
        return object != null ? object.toString() : null;
    }

    /**
     * Reads the size of the list passed to the constructor rather than relying on the superclass
     * count.
     */
    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getDropDownView(int position, View convertView,
                                      ViewGroup parent) {
        // A recycled row already carries its holder in the tag, so inflation and lookup happen
        // only for new rows. The unchecked tag cast below requires every convertView to have been
        // built by this same method.
        if (convertView == null) {
            SpinnerItemHolder itemHolder = new SpinnerItemHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout
                            .list_item_lyric_spinner_drop_down, parent, false);
            itemHolder.text = convertView.findViewById(R.id
                    .list_item_lyric_spinner_drop_down_text);
            convertView.setTag(itemHolder);
        }
        SpinnerItemHolder spinnerItemHolder = (SpinnerItemHolder) convertView.getTag();
        spinnerItemHolder.text.setText(getItemText(position));
        return convertView;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            SpinnerItemHolder itemHolder = new SpinnerItemHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout
                            .list_item_lyric_spinner, parent, false);
            itemHolder.text = convertView.findViewById(R.id
                    .list_item_lyric_spinner_text);
            convertView.setTag(itemHolder);
        }
        SpinnerItemHolder spinnerItemHolder = (SpinnerItemHolder) convertView.getTag();
        spinnerItemHolder.text.setText(getItemText(position));
        return convertView;
    }

}
