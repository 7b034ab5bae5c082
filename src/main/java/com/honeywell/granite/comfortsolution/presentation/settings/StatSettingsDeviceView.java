/*
 * A device row for a settings list: init inflates an icon-and-text list item layout into this view
 * and looks up its text and image children, and updateView reads the base settings model from the
 * superclass.
 */
package com.honeywell.granite.comfortsolution.presentation.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.SettingsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class StatSettingsDeviceView extends SettingsDeviceView {

    public StatSettingsDeviceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // calls below search its new children.
        LayoutInflater.from(getContext()).inflate(R.layout.setting_list_item_icon_view, this);

        LyricTextView textView = (LyricTextView) findViewById(R.id.list_item_lyric_icon_text);
        ImageView imageView = (ImageView) findViewById(R.id.list_item_lyric_icon);
    }

    @Override
    public final void updateView() {
        getBaseSettingsModel();
    }
}
