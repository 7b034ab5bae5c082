/*
 * A list row for camera alert notifications. init inflates the horizontal text layout into this
 * view, looks up its three text views and hides the subtext line. The other two text views are
 * left unchanged here.
 */
package com.honeywell.granite.videosolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.ListItemDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class CameraAlertsNotificationDeviceView extends ListItemDeviceView {

    public CameraAlertsNotificationDeviceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_lyric_horizontal_text_view, this);
        LyricTextView titleText = findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        LyricTextView primaryText = findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        LyricTextView secondaryText = findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        // Only the subtext view changes here. Its text does not appear in the row, because its
        // visibility is GONE.
        secondaryText.setVisibility(View.GONE);
    }
}
