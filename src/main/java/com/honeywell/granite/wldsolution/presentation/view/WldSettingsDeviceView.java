/*
 * Settings list row that inflates an icon-and-text item layout into this view and looks up its
 * text and icon children; updateView reads the base settings model and leaves the row as inflated.
 */
package com.honeywell.granite.wldsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.SettingsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class WldSettingsDeviceView extends SettingsDeviceView {

    public WldSettingsDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        // The layout is attached directly to this view, so its children are found by id on this
        // view.
        LayoutInflater.from(getContext()).inflate(R.layout.setting_list_item_icon_view, this);
        LyricTextView textView = (LyricTextView) findViewById(R.id.list_item_lyric_icon_text);
        ImageView imageView = (ImageView) findViewById(R.id.list_item_lyric_icon);
    }

    @Override
    public final void updateView() {
        // The returned model is not stored or applied, so the row's text and icon stay as the
        // layout defines them.
        getBaseSettingsModel();
    }
}
