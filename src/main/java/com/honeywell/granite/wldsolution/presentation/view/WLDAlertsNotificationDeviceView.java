/*
 * Builds a notification list row by inflating the horizontal text item layout into this view and
 * hiding its sub-text line, so only the primary and secondary texts are laid out.
 */
package com.honeywell.granite.wldsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.ListItemDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class WLDAlertsNotificationDeviceView extends ListItemDeviceView {

    public WLDAlertsNotificationDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        // The layout is attached directly to this view, so the lookups below find its children on
        // this view by id.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_lyric_horizontal_text_view, this);
        LyricTextView primaryTextView = (LyricTextView) findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        LyricTextView secondaryTextView = (LyricTextView) findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        LyricTextView subTextView = (LyricTextView) findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        // GONE rather than INVISIBLE removes the sub-text from layout entirely, so it takes no
        // space in the row.
        subTextView.setVisibility(GONE);
    }

}
