/*
 * Lets the user edit one schedule point's set points and fan mode, held as SchedulePointSettings,
 * with no priority controls. onCreateView loads settings from the shared schedule model and shows
 * the fan row only when the thermostat has device info. It also drops the options menu when the
 * HasDeleteMenu argument is true. A click on the fan row goes through ClickDispatcher with code
 * 21. The chosen fan mode returns in onActivityResult under request code 2 and is stored as
 * fanText's tag, which buildScheduleParams reads back.
 */
package app.schedule9;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.SlotInfo;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.schedule12.SchedulePointSettings;
import app.dispatch2.ClickDispatcher;
import app.lyric.util.AppHelper;
import app.thermostat.model.FanMode;
import app.util.fan.CommonUtils;
import logging.Logger2;
import scheduling.model.TemperatureSetPoints;
import thermostat.ThermostatChecks;

public class EditTccScheduleFragment extends ScheduleEditFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Clicks on the fan row are routed through the dispatcher with code 21.
     */
    public final ClickDispatcher fanClickListener = new ClickDispatcher(21, this);
    /**
     * Loaded in onCreateView and used by buildScheduleParams as the fallback for set points the
     * chooser leaves null.
     */
    public SchedulePointSettings settings;
    /**
     * The tag holds the selected FanMode; the label is only for display.
     */
    public LyricTextView fanText;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires timeSlots to hold a SchedulePointSettings.
        settings = (SchedulePointSettings) scheduleModel.source.timeSlots;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        showCustomLayout(layoutInflater.inflate(
                R.layout.schedule_edit_tcc, null));
        view.findViewById(R.id.fan_layout).setVisibility(ThermostatChecks.hasDeviceInfo(thermostat) ? View.VISIBLE : View.GONE);
        fanText = (LyricTextView) view.findViewById(R.id.fan_text);
        // The tag is only set when the row is shown, and buildScheduleParams reads it under the
        // same condition.
        if (ThermostatChecks.hasDeviceInfo(thermostat)) {
            fanText.setText(CommonUtils.getFanModeLabel(settings.fanMode));
            fanText.setTag(settings.fanMode);
            view.findViewById(R.id.fan_layout).setOnClickListener(fanClickListener);
        }

        if (getArguments() != null) {
            boolean hideDelete = getArguments().getBoolean(
                    "HasDeleteMenu");
            // A true HasDeleteMenu value turns off the whole options menu; missing arguments or a
            // missing key leave the menu on.
            if (hideDelete) {
                setHasOptionsMenu(false);
            }
        }


        return view;
    }

    @Override
    public final TemperatureSetPoints buildScheduleParams() {
        SchedulePointSettings scheduleParams = new SchedulePointSettings();

        // A hidden chooser leaves both set points at the new object's defaults, and a null chooser
        // value falls back to the loaded one.
        if (temperatureChooser.getVisibility() == View.VISIBLE) {
            scheduleParams.coolSetPoint = temperatureChooser.getCoolTemp() != null ? temperatureChooser.getCoolTemp() : settings.coolSetPoint;
            scheduleParams.heatSetPoint = temperatureChooser.getHeatTemp() != null ? temperatureChooser.getHeatTemp() : settings.heatSetPoint;
        }

        if (ThermostatChecks.hasDeviceInfo(thermostat)) {
            // The tag's string must match a FanMode constant name, or valueOf throws.
            scheduleParams.fanMode = FanMode.valueOf(fanText.getTag().toString());
        }

        return scheduleParams;
    }


    @Override
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Fan mode picker result: the SlotInfo key names the chosen FanMode, and each missing
            // step is only logged.
            case 2: {
                if (data != null) {
                    //Get the bundle
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        final SlotInfo currentSelectedItem = (SlotInfo) bundle.getSerializable("KEY_RESULT");

                        if (currentSelectedItem != null) {
                            FanMode fanMode = FanMode.valueOf(currentSelectedItem.key);
                            Logger2.info("Fan mode for scheduling is " + fanMode.name());
                            // The tag and the label change together, so the saved mode matches
                            // what the user sees.
                            fanText.setTag(fanMode);
                            fanText.setText(CommonUtils.getFanModeLabel(fanMode));

                        } else {
                            Logger2.error("Something went wrong - current selected item seem to be null");
                        }
                    } else {
                        Logger2.error("Something went wrong - bundle seems to be null");
                    }
                } else {
                    Logger2.error("Something went wrong - data is null");
                }
                break;
            }
            // Any other request code is ignored.
            default:
                break;
        }
    }
}
