/*
 * Renders one alert row. init inflates the row layout and keeps its title, location/time and icon
 * views. updateView then copies the base alert model's name, value and type into those views.
 */
package com.honeywell.acs.securitycard.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;

public class SecurityAlertDeviceView extends AlertsDeviceView {
    public TextView titleView;
    public TextView locationTimeView;
    public ImageView iconView;

    public SecurityAlertDeviceView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.row_activity_log_alert, this);
        titleView = (TextView) findViewById(R.id.activity_log_cell_alert_title);
        locationTimeView = (TextView) findViewById(R.id.activity_log_cell_alert_location_time);
        iconView = (ImageView) findViewById(R.id.cell_activity_log_alert_icon);
    }

    @Override
    public void updateView() {
        // While no alert model is set, nothing changes and the row keeps its previous content. The
        // model's type is used as a drawable resource id for the icon background.
        if (getBaseAlertModel() != null) {
            titleView.setText(getBaseAlertModel().name);
            locationTimeView.setText(getBaseAlertModel().value);
            iconView.setBackgroundResource(getBaseAlertModel().type);
        }
    }
}
