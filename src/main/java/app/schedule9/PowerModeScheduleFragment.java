package app.schedule9;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.ControlValue;
import app.analytics5.PeriodKey;
import app.analytics5.SchedulePeriodEdit;
import app.deviceflow.LogUtils;
import app.isu.CheckChangeDispatcher;
import app.schedule.period.PowerModeSetting;
import devicecache.DeviceCache;
import app.card.SortableCard;
import scheduling.model.TemperatureSetPoints;

import org.json.JSONException;

/**
 * fragment for the ductless power mode
 */
public class PowerModeScheduleFragment extends ScheduleEditFragment {
    public static final int DEFAULT_INDEX;
    /** All views created */
    public LinearLayout powerModeLayout;
    /** Power Mode switch */
    public LyricSwitch powerModeSwitch;
    /** Power Mode label */
    public LyricTextView powerModeLabel;

    /** listener for power mode switch */
    public final CheckChangeDispatcher powerModeCheckListener = new CheckChangeDispatcher(5, this);

    static {
        DEFAULT_INDEX = 0;
    }


    /**
     * build the schedule parameters from the controls and update the views accordingly
     *
     * @return the schedule params
     */
    @Override
    public final TemperatureSetPoints buildScheduleParams() {

        // A fresh setting is built, so the model's current setting is only read and never changed
        // here.
        PowerModeSetting setting = new PowerModeSetting();

        // current values, these are overwritten with new values below based on selection and chooser
        PowerModeSetting modeSetting = (PowerModeSetting)scheduleModel.source.timeSlots;
        setting.coolSetPoint = modeSetting.coolSetPoint;
        setting.heatSetPoint = modeSetting.heatSetPoint;

        // user selected value through chooser
        if( temperatureChooser.getVisibility() == View.VISIBLE ) {
            // A null chooser value falls back to the stored set point. When the chooser is hidden
            // (power off), the stored set points are kept unchanged.
            setting.coolSetPoint = temperatureChooser.getCoolTemp() != null ? temperatureChooser.getCoolTemp() : ((PowerModeSetting) scheduleModel.source.timeSlots).coolSetPoint;
            setting.heatSetPoint = temperatureChooser.getHeatTemp() != null ? temperatureChooser.getHeatTemp() : ((PowerModeSetting) scheduleModel.source.timeSlots).heatSetPoint;

        }

        // The switch alone decides the mode: checked gives "On" and unchecked gives "Off".
        setting.powerMode = powerModeSwitch.isChecked() ? "On":"Off";

        return setting;
    }


    /**
     * helper for logging analytics
     */
    @Override
    public final void logEditAction(ControlValue actionValue) {
        // The current cached card must be a DeviceCard. Only Blackbeard adds the ductless status
        // property; every type still reaches super.
        DeviceType2 type = ((SortableCard) DeviceCache.registry.receiver).deviceType;

        if( type == DeviceType2.Blackbeard ) {
            // analytics event
            AmplitudeEventBase event = SchedulePeriodEdit.INSTANCE;
            boolean checked = powerModeSwitch.isChecked();
            try {
                event.userProperties.put(PeriodKey.DUCTLESS_STATUS.toString(), checked ? ControlValue.MODE_ON.toString() : ControlValue.MODE_OFF.toString());
            } catch (JSONException e) {
                // A failed put is only logged, and the edit action is still passed to super.
                LogUtils.logError(e, new StringBuilder("toJson():"), e);
            }
        }
        super.logEditAction(actionValue);
    }



    /**
     * apply the power mode to the view model and the switch
     *
     * @param powerMode the new power mode on or off
     */
    public final void applyPowerMode(String powerMode) {

        // Has no effect for device types other than Blackbeard.
        DeviceType2 type = ((SortableCard) DeviceCache.registry.receiver).deviceType;

        if( type == DeviceType2.Blackbeard ) {
            // set the power mode
            powerModeSwitch.setChecked("On".equalsIgnoreCase(powerMode));
            powerModeLabel.setText(getString(R.string.power_mode, "On".equalsIgnoreCase(powerMode) ? getString(R.string.power_mode_on) : getString(R.string.power_mode_off)));

            // hide the temperature settings when the power is off
            if( "Off".equalsIgnoreCase(powerMode) ) {
                temperatureChooser.setVisibility(View.GONE);
                scheduleContainerLayout.setVisibility(View.GONE);
            } else {
                temperatureChooser.setVisibility(View.VISIBLE);
                scheduleContainerLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**{@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        View layout = LayoutInflater.from(getContext()).inflate(R.layout.schedule_edit_bb, null);
        showCustomLayout(layout);

        // These lookups search the fragment view, so the ids must be reachable there once
        // showCustomLayout has run.
        powerModeLayout = (LinearLayout) view.findViewById(R.id.power_mode_layout);
        powerModeLabel = (LyricTextView)view.findViewById(R.id.power_mode_label);
        powerModeSwitch = (LyricSwitch)view.findViewById(R.id.power_mode_chooser_switch);

        DeviceType2 type = ((SortableCard) DeviceCache.registry.receiver).deviceType;

        // power mode controls are only shown for ductless devices
        if( type == DeviceType2.Blackbeard ) {
            powerModeLayout.setVisibility(View.VISIBLE);
            powerModeLabel.setVisibility(View.VISIBLE);
            powerModeSwitch.setVisibility(View.VISIBLE);
            // The check listener is attached only for Blackbeard; other types never dispatch power
            // mode changes.
            powerModeSwitch.setOnCheckedChangeListener(powerModeCheckListener);
        } else {
            powerModeLayout.setVisibility(View.GONE);
            powerModeLabel.setVisibility(View.GONE);
            powerModeSwitch.setVisibility(View.GONE);
        }

        // Runs after the listener is attached, so the switch state reflects the stored mode on
        // every create.
        applyPowerMode(((PowerModeSetting) scheduleModel.source.timeSlots).getPowerMode());
        return view;

    }

}
