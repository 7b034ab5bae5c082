/*
 * A camera settings row. init inflates an icon list-item layout into this view and looks up its
 * title text and trailing icon. updateView fetches the base settings model but leaves the views as
 * they are.
 */
package com.honeywell.granite.videosolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.SettingsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class CameraSettingsDeviceView extends SettingsDeviceView {

    public CameraSettingsDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        // The layout is attached to this view as its child, so the lookups that follow search
        // inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.setting_list_item_icon_view, this);
        LyricTextView titleText = findViewById(R.id.list_item_lyric_icon_text);
        ImageView trailingIconImage = findViewById(R.id.list_item_lyric_icon);
    }

    @Override
    public final void updateView() {
        getBaseSettingsModel();
    }
}
