package app.tasks2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.AutoChangeOverview;
import com.honeywell.granite.comfortsolution.presentation.view.FitTemperatureView;
import com.honeywell.granite.comfortsolution.presentation.view.StatMenuCollage;

import app.camera.overlay.CoachMarkFragment;
import app.features.FeatureFlags;
import app.model.CoachMarkType;
import comfort.TemperatureStepperView;
import comfort.ThermostatItem;
import devicecache.DeviceRegistry;
import logging.Logger2;
import thermostat.ThermostatDevice;

/**
 * A thermostat's control screen in its menu-collage form: the current temperature, the set point
 * stepper (or, in the auto-changeover modes, the two-set-point control) and the collage of the
 * device's options. The first time a device kind shows it, the coach-mark tour (TaskRunnable kind 0)
 * walks over these views once they are laid out.
 */
public class KnownDevicesHolder extends Fragment {

    public static final String ARG_DEVICE_ID = "DEVICE_ID";

    public ThermostatDevice device;
    public FitTemperatureView currentTempView;
    public AutoChangeOverview autoChangeOverTarget;
    public TemperatureStepperView stepperTarget;
    public StatMenuCollage menuView;
    /** The tour's dialog while it is shown (set by TaskRunnable kind 0). */
    public CoachMarkFragment coachMarkDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_known_devices_holder, container, false);
        Bundle args = getArguments();
        String deviceId = args == null ? null : args.getString(ARG_DEVICE_ID);
        if (deviceId != null && DeviceRegistry.instance.getDevice(deviceId) instanceof ThermostatDevice) {
            device = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
        }
        currentTempView = view.findViewById(R.id.known_devices_current_temperature);
        autoChangeOverTarget = view.findViewById(R.id.known_devices_auto_changeover);
        menuView = view.findViewById(R.id.known_devices_menu);
        stepperTarget = new TemperatureStepperView(requireContext());
        ((ViewGroup) view.findViewById(R.id.known_devices_stepper_container)).addView(stepperTarget);
        if (device != null) {
            currentTempView.setOnline(device.visible);
            currentTempView.setMode(device.heatCoolMode);
            currentTempView.setTemperature(device.heatSetpoint);
            // Auto-changeover modes set both set points on their own control; the others use the
            // single stepper.
            if (FeatureFlags.isAutoSupported(device.heatCoolMode)) {
                autoChangeOverTarget.setThermostat(device, device.heatCoolMode);
                autoChangeOverTarget.setVisibility(View.VISIBLE);
                stepperTarget.setVisibility(View.GONE);
            } else {
                stepperTarget.setDevice(device);
            }
            for (ThermostatItem item : FeatureFlags.getOptionItems(device)) {
                menuView.setMenuItem(item);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (device == null) {
            return;
        }
        CoachMarkType type = CoachMarkType.getCoachMarkDeviceType(device.deviceType);
        // Posted so that the tour reads the views' positions after the first layout pass.
        if (type != null && !Logger2.isCoachMarkShown(type)) {
            Logger2.markSeen(type);
            view.post(new TaskRunnable(0, this));
        }
    }
}
