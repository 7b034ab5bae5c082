/*
 * Row view for an alert in the activity log. init inflates row_activity_log_alert into this view
 * and binds its title, location-time and icon views. updateView then fills those views from the
 * base alert model.
 */
package com.honeywell.granite.services.model.alerts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

// Имя: PlatformAlertDeviceView

public class PlatformAlertDeviceView extends AlertsDeviceView {

  public LyricTextView locationView;
  public ImageView iconView;
  public LyricTextView titleView;

  @Override
  // com.honeywell.granite.basecard.presentation.AlertsDeviceView
  public final void init() {
    LayoutInflater from = LayoutInflater.from(getContext());
    from.inflate(R.layout.row_activity_log_alert, this);
    titleView = (LyricTextView) findViewById(R.id.activity_log_cell_alert_title);
    locationView = (LyricTextView) findViewById(R.id.activity_log_cell_alert_location_time);
    iconView = (ImageView) findViewById(R.id.cell_activity_log_alert_icon);
  }

  @Override
  public final void updateView() {
    // Nothing changes when no alert model is set. init must already have run, because the three
    // views are looked up there.
    if (getBaseAlertModel() != null) {
      titleView.setText(getBaseAlertModel().name);
      locationView.setText(getBaseAlertModel().value);
      // The model's type is used as a drawable resource id for the icon background.
      iconView.setBackgroundResource(getBaseAlertModel().type);
    }
  }

  public PlatformAlertDeviceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
