/*
 * A stepper widget for a ventilation timer. The up and down buttons pass the current value through
 * the ThermostatCallbacks valueUpdater. applyTimerValue stores the result in timerValue and
 * updates the texts and the buttons' enabled states. Labels come from the ItemCounter
 * resourceProvider: its getSelectedIndex and getCount are used as string resource ids, with -1
 * meaning "leave unchanged". widgetMode decides whether the buttons are shown and how values are
 * applied. setWidgetMode only stores the mode, so it has to come before setResourceProvider and
 * applyTimerValue for them to follow it.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import renmevex.DismissListener;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import comfort.ThermostatCallbacks;
import comfort.ControlsMode;
import comfort.ItemCounter;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.geofence9.ScreenEventHandler;

public class VentilationTimerWidget extends LinearLayout implements View.OnClickListener {

    public LyricTextView titleText;
    public LyricTextView valueText;
    public LyricTextView valueDescText;
    public AppCompatImageButton downButton;
    public AppCompatImageButton upButton;
    public ControlsMode widgetMode;
    public ItemCounter resourceProvider;
    public ThermostatCallbacks valueUpdater;
    /**
     * Stays 0 until applyTimerValue first runs, so a click before any data arrives steps from 0.
     */
    public int timerValue;

    public VentilationTimerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VentilationTimerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        widgetMode = ControlsMode.WithControls;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, root is this widget itself, so the lookups search the
        // inflated children.
        View root = layoutInflater.inflate(R.layout.ventilation_timer_widget_layout, this, true);

        downButton = root.findViewById(R.id.btn_down);
        upButton = root.findViewById(R.id.btn_up);
        titleText = root.findViewById(R.id.ventilation_timer_widget_title);
        valueText = root.findViewById(R.id.ventilation_timer_value_text);
        valueDescText = root.findViewById(R.id.ventilation_timer_value_desc);

        downButton.setOnClickListener(this);
        upButton.setOnClickListener(this);

        // Default collaborators, so updateLabels just below and any early click have non-null
        // objects. The setters can replace both.
        valueUpdater = new ScreenEventHandler(7,this);
        resourceProvider = new DismissListener(0,this);

        updateLabels();
    }

    public final void applyTimerValue(int value) {
        String valueString = Integer.toString(value);

        switch (widgetMode) {
            case WithControls:
                // getCount serves as the lower limit and 180 as the upper, and reset runs on every
                // apply in this mode. Example: with a limit of 15, a value of 15 disables down,
                // 180 disables up, and 60 enables both. The limit branches leave the other
                // button's state as it was.
                int oV = valueUpdater.getCount();
                valueUpdater.reset();
                if(value == oV) {
                    timerValue = oV;
                    valueText.setText(oV + "");
                    downButton.setEnabled(false);
                } else if(value == 180) {
                    timerValue = 180;
                    valueText.setText(180 + "");
                    upButton.setEnabled(false);
                } else {
                    timerValue = value;
                    downButton.setEnabled(true);
                    upButton.setEnabled(true);
                    valueText.setText(valueString);
                }
                // The plural form and the number in the text both come from the stored timerValue.
                valueDescText.setText(getResources().getQuantityString(R.plurals.ventilation_timer_value_desc_text, timerValue,timerValue));
                break;
            case NoControls:
                // In this mode the buttons are untouched, and updateLabels puts back the
                // provider's description text.
                timerValue = value;
                valueText.setText(valueString);
                updateLabels();
                break;
            default:
                break;
        }
    }

    public final void updateLabels() {
        // Both ids are read from the current provider, so this must run again after the provider
        // changes.
        int titleResID = resourceProvider.getSelectedIndex();
        if (titleResID != -1)
            titleText.setText(titleResID);

        int descResID = resourceProvider.getCount();
        if (descResID != -1)
            valueDescText.setText(descResID);
    }

    public int getCurrentTimerValue() {
        return timerValue;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == upButton.getId()) {
            // Up passes timerValue through getItemState and down through getItemColor. The result
            // goes through applyTimerValue, which applies the limits.
            applyTimerValue(valueUpdater.getItemState(timerValue));
        } else if (id == downButton.getId()) {
            applyTimerValue(valueUpdater.getItemColor(timerValue));
        }
    }

    public void setResourceProvider(ItemCounter itemCounter) {
        // Button visibility and listeners are set here from widgetMode, not in setWidgetMode.
        resourceProvider = itemCounter;

        switch (widgetMode) {
            case WithControls:
                upButton.setVisibility(View.VISIBLE);
                upButton.setOnClickListener(this);
                downButton.setVisibility(View.VISIBLE);
                downButton.setOnClickListener(this);
                break;
            case NoControls:
                upButton.setVisibility(View.GONE);
                upButton.setOnClickListener(null);
                downButton.setVisibility(View.GONE);
                downButton.setOnClickListener(null);
                break;
            default:
                break;
        }

        updateLabels();
    }

    public void setValueUpdater(ThermostatCallbacks ventilationTimerUpdater) {
        // A null updater is ignored and the previous one stays in use.
        if(ventilationTimerUpdater == null)
            return;

        valueUpdater = ventilationTimerUpdater;
    }

    public void setVentilationDataBundle(app.state.Override ventilationTimer) {
        // The raw count is mapped through getItemValue before being applied. ventilationTimer must
        // not be null.
        applyTimerValue(valueUpdater.getItemValue(ventilationTimer.count));
    }

    public void setWidgetMode(ControlsMode mode) {
        widgetMode = mode;
    }
}
