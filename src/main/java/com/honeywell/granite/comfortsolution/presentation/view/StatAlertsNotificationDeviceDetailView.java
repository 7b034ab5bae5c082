/*
 * A list row that inflates a horizontal text item into itself and hides its subtext line, so only
 * the primary and secondary texts can show. The constructor calls init itself once the superclass
 * constructor returns.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.ListItemDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class StatAlertsNotificationDeviceDetailView extends ListItemDeviceView {

    public StatAlertsNotificationDeviceDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public final void init() {
        // Passing this as the root attaches the layout to this view, so the ids looked up below
        // resolve among its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_lyric_horizontal_text_view, this);
        LyricTextView primaryText = findViewById(
                R.id.list_item_lyric_horizontal_text_view_primary_text);
        LyricTextView secondaryText = findViewById(
                R.id.list_item_lyric_horizontal_text_view_secondary_text);
        LyricTextView subText = findViewById(
                R.id.list_item_lyric_horizontal_text_view_subtext);
        subText.setVisibility(GONE);
    }

}
