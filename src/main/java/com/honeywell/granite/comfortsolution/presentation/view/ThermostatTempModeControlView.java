/*
 * Keeps a mode toggle and a fan button in step with a ThermostatDevice. The constructor inflates
 * the layout, wires the listeners and calls updateView. setThermostat and setVisibility call
 * updateView again later. updateView does nothing until a thermostat is set. After that it picks
 * the fan button's visibility, enabled state and listener from the device type and list contents,
 * and the toggle's state, background, animation and spoken text from heatCoolMode. The animation
 * field keeps the running frame animation between calls, so the next update can stop it.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import comfort.ModeTileClickListener;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import thermostat.ThermostatDevice;

import app.thermostat.model.ThermostatMode;

/**
 * This class updates the UI for the mode toggle and the fan button of the thermostat.
 */
public class ThermostatTempModeControlView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    public LyricButton fanButton;
    public ToggleButton modeToggleButton;
    public AnimationDrawable animation;
    public ThermostatDevice thermostat;
    public final ModeTileClickListener fanClickListener;
    public final ModeTileClickListener fanHoldListener;

    /**
     * Creates the view, inflating its layout and setting up listeners.
     */
    public ThermostatTempModeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Three listeners are built with codes 0, 1 and 2. Only the toggle listener is attached
        // here. The two fan listeners are kept in final fields so updateView can attach whichever
        // one the device type calls for.
        ModeTileClickListener toggleClickListener = new ModeTileClickListener(this, 0);
        fanClickListener = new ModeTileClickListener(this, 1);
        fanHoldListener = new ModeTileClickListener(this, 2);

        // Inflation must come first, or the findViewById calls below would find nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.view_thermostat_mode_change, this);

        modeToggleButton = (ToggleButton) findViewById(R.id.view_thermostat_mode_change_toggle_button);
        fanButton = (LyricButton) findViewById(R.id.fragment_thermostat_fan_button);
        modeToggleButton.setOnClickListener(toggleClickListener);

        // thermostat is still null at this point, so this call returns at once and leaves the
        // inflated views as they are.
        updateView();
    }

    public final void updateView() {
        if (thermostat == null) {
            return;
        }
        // Blackbeard devices get the hold listener once zoneList has entries, and are enabled
        // unless the mode is Off. Other devices get the plain click listener once programList has
        // entries. In this class the fan button is only ever made visible, never hidden again.
        if (thermostat.deviceType == DeviceType2.Blackbeard) {
            if (!thermostat.zoneList.isEmpty()) {
                fanButton.setVisibility(View.VISIBLE);
                fanButton.setOnClickListener(fanHoldListener);
            }
            if (thermostat.heatCoolMode == ThermostatMode.Off) {
                fanButton.setEnabled(false);
            } else {
                fanButton.setEnabled(true);
            }
        } else if (!thermostat.programList.isEmpty()) {
            fanButton.setVisibility(View.VISIBLE);
            fanButton.setOnClickListener(fanClickListener);
        }
        // This runs after the checks above, so it disables the fan even where the Blackbeard
        // branch enabled it.
        // scheduleList holds the modes the device allows (StatDeviceLogic fills it from allowedModes).
        if (thermostat.scheduleList.isEmpty()) {
            // Hiding the toggle also disables the fan, and the return skips the background and
            // content description updates.
            modeToggleButton.setVisibility(View.INVISIBLE);
            modeToggleButton.setChecked(false);
            fanButton.setEnabled(false);
            return;
        } else {
            modeToggleButton.setVisibility(View.VISIBLE);
            modeToggleButton.setChecked(true);
        }

        // Stops the animation left from an earlier update before the background is swapped. Modes
        // with no case below, such as Auto, keep the previous background as a stopped frame.
        if(animation != null)
            animation.stop();
        switch (thermostat.heatCoolMode) {
            case Cool_Trans:
            case AutoCool_Trans:
                modeToggleButton.setBackgroundResource(R.drawable.cooling_animation);
                // getBackground returns the AnimationDrawable built from the resource just set. It
                // is kept in the field so the next update can stop it.
                animation = (AnimationDrawable) modeToggleButton.getBackground();
                animation.start();
                break;
            case AutoCool:
            case Cool:
                modeToggleButton.setBackgroundResource(R.drawable.ic_stat_cool_on);
                break;
            case Off:
            modeToggleButton.setBackgroundResource(R.drawable.ic_stat_off);
                break;
            case Heat_Trans:
            case AutoHeat_Trans:
                modeToggleButton.setBackgroundResource(R.drawable.heating_animation);
                animation = (AnimationDrawable) modeToggleButton.getBackground();
                animation.start();
                break;
            case AutoHeat:
            case Heat:
            case EmergencyHeat:
                modeToggleButton.setBackgroundResource(R.drawable.ic_stat_heat_on);
                break;
        }

        // Auto sub-modes are announced as Auto
modeToggleButton.setContentDescription("" + (((thermostat.heatCoolMode == ThermostatMode.AutoCool ||
                    thermostat.heatCoolMode == ThermostatMode.AutoHeat) ? ThermostatMode.Auto :
                    thermostat.heatCoolMode)));
    }

    /**
     * A null device is accepted, and updateView then returns without touching the views.
     */
    public void setThermostat(ThermostatDevice deviceInfo) {
        thermostat = deviceInfo;
        updateView();
    }

    @Override
    public void setVisibility(int visibility) {
        // super is not called, so the layout itself keeps its own visibility and only the toggle
        // changes. Showing it reruns updateView, which can hide the toggle again if scheduleList
        // is empty.
        modeToggleButton.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            updateView();
        }
    }
}
