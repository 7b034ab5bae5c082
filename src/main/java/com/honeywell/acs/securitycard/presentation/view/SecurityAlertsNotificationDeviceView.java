/*
 * Inflates a horizontal list-item layout with primary, secondary and sub text views into this view
 * and hides the sub text line. The primary and secondary text stay as the layout defines them.
 */
package com.honeywell.acs.securitycard.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.ListItemDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class SecurityAlertsNotificationDeviceView extends ListItemDeviceView {
    public SecurityAlertsNotificationDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_lyric_horizontal_text_view, this);
        LyricTextView textView = findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        LyricTextView secondaryTextView = findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        LyricTextView subTextView = findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        // GONE rather than INVISIBLE, so the sub text takes no space in the row.
        subTextView.setVisibility(GONE);
    }
}
