/*
 * Settings row view for the security card. init inflates the icon list-item layout into this view
 * and looks up its text and icon children. updateView reads the base settings model from the
 * parent class.
 */
package com.honeywell.acs.securitycard.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.SettingsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class SecuritySettingsDeviceView extends SettingsDeviceView {
    public SecuritySettingsDeviceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void init() {
        // Passing this as the root attaches the inflated layout's children directly to this view,
        // so the findViewById calls below search inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.setting_list_item_icon_view, this);
        LyricTextView lyricTextView = (LyricTextView) findViewById(R.id.list_item_lyric_icon_text);
        ImageView imageView = (ImageView) findViewById(R.id.list_item_lyric_icon);
    }

    @Override
    public final void updateView() {
        getBaseSettingsModel();
    }
}
