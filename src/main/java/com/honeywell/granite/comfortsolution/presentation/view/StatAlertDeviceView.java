/*
 * An alert row whose init inflates the layout and stores the title, location-time and icon views.
 * updateView copies the base alert model's name, value and type into them. updateView needs init
 * to have run first, since it dereferences the fields init assigns.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.AlertsDeviceView;

public class StatAlertDeviceView extends AlertsDeviceView {

    public TextView titleText;

    public TextView locationTimeText;

    public ImageView iconImage;

    public StatAlertDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // resolve among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.row_activity_log_alert, this);

        titleText = findViewById(R.id.activity_log_cell_alert_title);
        locationTimeText = findViewById(R.id.activity_log_cell_alert_location_time);
        iconImage = findViewById(R.id.cell_activity_log_alert_icon);
        Button undoButton = findViewById(R.id.undo_button);

    }

    @Override
    public final void updateView() {

        // With no alert model the row keeps whatever it showed before.
        if (getBaseAlertModel() != null) {

            titleText.setText(getBaseAlertModel().name);
            locationTimeText.setText(getBaseAlertModel().value);

            // The model's type is used directly as a drawable resource id for the icon background.
            iconImage.setBackgroundResource(getBaseAlertModel().type);

        }
    }
}
