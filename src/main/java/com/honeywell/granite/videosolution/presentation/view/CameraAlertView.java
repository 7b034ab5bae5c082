/*
 * An alert row in the activity log. init inflates the row layout into this view and keeps its
 * title, location/time and icon views. updateView fills them from the base alert model's name,
 * value and type. init must run before updateView, because updateView writes to those three views.
 */
package com.honeywell.granite.videosolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.context.AppContext;

public class CameraAlertView extends AlertsDeviceView {

    public LyricTextView titleText;
    public LyricTextView locationTimeText;
    public ImageView iconView;

    public CameraAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        // The layout is inflated with the context held by AppContext, not this view's own context,
        // and is attached to this view as its child.
        LayoutInflater.from(AppContext.instance.getContext())
            .inflate(R.layout.row_activity_log_alert, this);
        titleText = findViewById(R.id.activity_log_cell_alert_title);
        locationTimeText = findViewById(R.id.activity_log_cell_alert_location_time);
        iconView = findViewById(R.id.cell_activity_log_alert_icon);
    }

    @Override
    public final void updateView() {
        // While there is no alert model, the row keeps its current contents.
        if(getBaseAlertModel() != null) {
            titleText.setText(getBaseAlertModel().name);
            locationTimeText.setText(getBaseAlertModel().value);
            // The icon resource (type) is applied as the icon's background, not as its image.
            iconView.setBackgroundResource(getBaseAlertModel().type);
        }
    }
}
