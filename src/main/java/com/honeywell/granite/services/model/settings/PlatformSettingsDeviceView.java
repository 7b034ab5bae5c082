/*
 * A settings row view that inflates the icon-and-text list item layout into itself when init runs;
 * updateView only calls getBaseSettingsModel.
 */
package com.honeywell.granite.services.model.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.SettingsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Platform Specific Settings View
 */
public class PlatformSettingsDeviceView extends SettingsDeviceView {

    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public PlatformSettingsDeviceView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public final void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated children directly to this view.
        inflater.inflate(R.layout.setting_list_item_icon_view, this);

        LyricTextView listItemLyricIconText = findViewById(R.id.list_item_lyric_icon_text);
        ImageView listItemLyricIcon = findViewById(R.id.list_item_lyric_icon);
    }

    @Override
    public final void updateView() {
        // The returned model is not used, so this call changes nothing on screen here.
        getBaseSettingsModel();
    }

}
