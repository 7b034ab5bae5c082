/*
 * Shows one alert history row: init inflates the row layout into this view and caches its title,
 * location/time and icon children, and updateView copies the current alert model into them. The
 * cached fields stay null until init runs, so init must come before updateView.
 */
package com.honeywell.granite.wldsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import app.context.AppContext;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * View Object of Alert History/Log Items.
 */
public class WLDAlertDeviceView extends AlertsDeviceView {

    public LyricTextView mTitleText;
    public LyricTextView mLocationTimeText;
    public ImageView mIconView;

    public WLDAlertDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        // The layout is inflated with the application-wide context from AppContext rather than
        // this view's own context, and is attached directly to this view.
        LayoutInflater.from(AppContext.instance.getContext()).inflate(R.layout.row_activity_log_alert, this);
        mTitleText = findViewById(R.id.activity_log_cell_alert_title);
        mLocationTimeText = findViewById(R.id.activity_log_cell_alert_location_time);
        mIconView = findViewById(R.id.cell_activity_log_alert_icon);
    }

    @Override
    public final void updateView() {
        // With no model set, the row is left as it was and keeps whatever it showed before.
        if (getBaseAlertModel() != null) {
            mTitleText.setText(getBaseAlertModel().name);
            mLocationTimeText.setText(getBaseAlertModel().value);
            // The model's type is used as a drawable resource id for the icon background.
            mIconView.setBackgroundResource(getBaseAlertModel().type);
        }
    }
}
