/*
 * A settings row: both constructors inflate view_settings_comfort_adjustment into this
 * LinearLayout and put the comfort adjustments string into its info text view.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Comfort adjustments view.
 */

public class ComfortAdjustmentsView extends LinearLayout {

    public ComfortAdjustmentsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.inflateAdjustmentsView();
    }

    public ComfortAdjustmentsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.inflateAdjustmentsView();
    }

    public final void inflateAdjustmentsView() {
        // With this as root the layout is attached and inflate returns this, so the LinearLayout
        // cast holds.
        LinearLayout v = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.view_settings_comfort_adjustment, this);
        View adjustmentView = v.findViewById(R.id.comfort_adjustment_view);
        // The text view is looked up inside the comfort_adjustment_view child, not across the
        // whole layout.
        LyricTextView settingsValueTextView = (LyricTextView) adjustmentView.findViewById(R.id.fragment_notification_setting_group_info_text);
        settingsValueTextView.setText(this.getResources().getString(R.string.fragment_advanced_settings_comfort_adjustments));
    }
}
