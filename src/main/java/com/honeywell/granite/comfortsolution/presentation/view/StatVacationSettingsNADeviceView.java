package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.VacationSettingsDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * <code>StatVacationSettingsNADeviceView</code> is the custom device icon to
 * show devices and the status for the settings vacation screen.
 */
public class StatVacationSettingsNADeviceView extends VacationSettingsDeviceView{
    public LinearLayout temperatureParent;

    /**
     * Constructor to initialize the variables needed in the view.
     * @param context  the view context.
     * @param attrs  the XML attributes of the view.
     *
     */
    public StatVacationSettingsNADeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Initializes the member variables.
     *
     */
    @Override
    public final void init() {

        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        // Inflates into this view; the lookups below depend on these ids being in
        // vacation_device_view.
        layoutInflater.inflate(R.layout.vacation_device_view, this);

        ConstraintLayout parent = findViewById(R.id.vacation_device_view_parent);
        LyricTextView lineThroughText = findViewById(R.id.vacation_device_status);
        LyricTextView sensor = findViewById(R.id.sensor_name);
        temperatureParent = findViewById(R.id.vacation_device_temperature_parent);
        // Both temperatures are looked up inside temperatureParent, so that container must exist
        // or this throws NullPointerException.
        LyricTextView tempOne = temperatureParent.findViewById(R.id.temperature_blue);
        LyricTextView tempTwo = temperatureParent.findViewById(R.id.temperature_orange);

    }
}
