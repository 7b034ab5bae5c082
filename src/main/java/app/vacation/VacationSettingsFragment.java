package app.vacation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.progress.ProgressDialogs;
import app.geofence10.BaseLocationFragment;
import app.context.AppContext;
import app.editor.ActionDispatcher;
import app.tormerex.SplitConfirmationFragment;
import app.model3.OnOffState;
import app.thermostat.model.ThermostatMode;
import dates.DateRange;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChooserLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.restclient.common.SystemState;
import devicecache.DeviceRegistry;
import device.api.ServiceSelector;
import logging.Logger2;
import scheduling.model.TemperatureSetPoints;
import support.Preconditions;
import temperaturemodel.SetpointFormatter;
import thermostat.ThermostatDevice;
import app.diy3.JsonUtils;

/**
 * Fragment for editing the vacation period of a device.
 * <code>VacationScheduleFragment</code> is derived from this class.
 */
public class VacationSettingsFragment extends BaseLocationFragment {

    /**
     * The logging tag applicable for this fragment.
     */
    public final String logTag = VacationSettingsFragment.class.getSimpleName();

    /**
     * Settings value bundle key
     */
    protected static final String DEVICE_ID = "Device_Id";

    /**
     * The vacation period
     */
    public DateRange dateRange;

    /**
     * Switch enabling the vacation
     */
    public LyricSwitch vacationSwitch;

    /**
     * A null pendingChange means vacation is off. originalChange is the copy taken at load and
     * compared in onBackPressed.
     */
    public SetpointFormatter pendingChange = null;

    public ThermostatDevice device = null;

    public SetpointFormatter originalChange = null;

    /**
     * flag indicates if the Dhw persistence state is set
     */
    public boolean holdEnabled;

    /**
     * Switch for allowing dhw enable/disable
     */
    public LyricSwitch hotWaterSwitch;

    /**
     * View for the dhw switch UI
     */
    public View hotWaterRow;

    /**
     * Device ID.
     */
    public String deviceId;

    /**
     * Overlay on top of chooser, when disabled
     */
    public View overlay;
    public String deviceName;

    /**
     * Whether the state has already been restored.
     */
    public boolean stateRestored;

    /**
     * Temperate chooser UI.
     */
    public TemperatureChooserLayout temperatureChooser;

    /**
     * Custom layout above upper buttons.
     */
    public FrameLayout customLayoutAbove;

    /**
     * Custom layout below lower buttons.
     */
    public FrameLayout customLayoutBelow;

    /**
     * Static bridge so other classes can reach the superclass onPostData.
     */
    public static void callSuperOnPostData(VacationSettingsFragment fragment, Object data) {
        fragment.superOnPostData(data);
    }

    /**
     * Creates the fragment for a device and a vacation period.
     *
     * @param deviceId - The device id.
     * @param range    - The vacation period.
     * @return The <code>VacationSettingsFragment</code> object
     */
    public static VacationSettingsFragment newInstance(String deviceId, DateRange range) {
        // The range bounds must be CalendarDate. They are stored as millis and rebuilt into a
        // DateRange in onCreateView.
        VacationSettingsFragment fragment = new VacationSettingsFragment();
        Bundle b = JsonUtils.bundleOf(DEVICE_ID, deviceId);
        b.putLong("start_date", range.start.getMillis());
        b.putLong("end_date", range.end.getMillis());
        fragment.setArguments(b);
        return fragment;
    }

    public VacationSettingsFragment() {
        // Mandatory empty constructor
    }

    /**
     * Check flag if a state was restored using onCreate/onCreateView during
     * activity re creation due to the types of app where activity gets re created for
     * every user action. For example change in screen orientation etc.
     *
     * @param savedInstanceState - The saved instance state passed.
     * @return false if the state was already restored or no device is available, true otherwise.
     */
    public final boolean checkAndRestoreState5(Bundle savedInstanceState) {
        // Restores at most once per save cycle, even though both onCreate and onCreateView call
        // this. onSaveInstanceState clears the flag.
        if (stateRestored) {
            Logger2.debug(logTag, "checkAndRestoreState() state already restored");
            return false;
        }
        if (savedInstanceState != null) {
            // "DEVICE_ID" is the saved-state key and differs from the DEVICE_ID argument key,
            // "Device_Id".
            deviceId = savedInstanceState.getString("DEVICE_ID");
            JsonUtils.logAppended(new StringBuilder("checkAndRestoreState() restored - mDeviceId : "), deviceId, logTag);
            device = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
            stateRestored = true;
        } else {
            Logger2.debug(logTag, "checkAndRestoreState() with Bundle value as null");
        }

        // Falls back to the registry's current receiver. If there is neither, the fragment closes
        // and false is returned.
        if (device == null) {
            device = (ThermostatDevice) DeviceRegistry.instance.receiver;
        }

        if (device == null) {
            close();
            return false;
        }

        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(logTag, "onCreate() invoked");

        // Coping with state restoration due to activity recreation.
        checkAndRestoreState5(savedInstanceState);
    }

    /**
     * Returns the cool and heat setpoints currently selected in the temperature chooser.
     *
     * @return <code>TemperatureSetPoints</code> containing cool and heat setpoints
     */
    public TemperatureSetPoints getTemperatureSetpoints() {
        // Reads the chooser, so it is valid only after onCreateView.
        TemperatureSetPoints setPoints = new TemperatureSetPoints();
        setPoints.coolSetPoint = temperatureChooser.getCoolTemp();
        setPoints.heatSetPoint = temperatureChooser.getHeatTemp();
        return setPoints;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_stat_vacation, container, false);
        ((LyricTextView) rootView.findViewById(R.id.list_item_lyric_switch_text)).setText(R.string
                .vacation_update);
        vacationSwitch = rootView.findViewById(R.id.list_item_lyric_switch_view);
        vacationSwitch.setContentDescription(getString(R.string.vacation_update));
        vacationSwitch.setOnCheckedChangeListener(vacationSwitchListener);
        temperatureChooser = rootView.findViewById(R.id.vacation_temp_chooser);
        overlay = rootView.findViewById(R.id.overlay);

        hotWaterRow = rootView.findViewById(R.id.hot_water_vacation_switch);

        customLayoutAbove = rootView.findViewById(R.id.custom_layout_above);
        customLayoutBelow = rootView.findViewById(R.id.custom_layout_below);

        ((LyricTextView) hotWaterRow.findViewById(R.id.list_item_lyric_switch_text)).setText(R.string
                .dhw_vacation_update);
        hotWaterSwitch = hotWaterRow.findViewById(R.id.list_item_lyric_switch_view);
        hotWaterSwitch.setOnCheckedChangeListener(hotWaterSwitchListener);
        hotWaterSwitch.setContentDescription(getString(R.string.dhw_vacation_update));

        // Coping with state restoration due to activity recreation.
        checkAndRestoreState5(savedInstanceState);

        final Bundle args = getArguments();
        // Without arguments, the view is returned with no device, dates or temperatures applied.
        if (args == null) {
            Logger2.info("bundle is null");
            return rootView;
        }

        final String did = args.getString(DEVICE_ID);
        DeviceRegistry registry = DeviceRegistry.instance;
        // The name is read before the null fallback below, so it stays null when the argument id
        // does not resolve to a device.
        ThermostatDevice namedDevice = (ThermostatDevice) registry.getDevice(did);
        deviceName = namedDevice != null ? namedDevice.name : null;
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.review_vacation_text), deviceName);
        long startMillis = args.getLong("start_date");
        CalendarDate start = new CalendarDate(startMillis);
        long endMillis = args.getLong("end_date");
        CalendarDate end = new CalendarDate(endMillis);
        dateRange = new DateRange(start, end, false);

        device = (ThermostatDevice)
                registry.getDevice(did);
        if (device == null) {
            // Try looking up the current device.
            device = (ThermostatDevice) registry.receiver;
        }
        // May still be null.

        if (device != null) {
            // The device shown here becomes the registry's current receiver.
            registry.receiver = device;

            if (device.zoneConfig != null) {
                hotWaterRow.setVisibility(View.VISIBLE);
                // The hold flag starts from the device's active2, so an unchanged switch counts as
                // no change.
                holdEnabled = device.zoneConfig.dhwActive;
                Logger2.info("vacation hold : " + holdEnabled);
                hotWaterSwitch.setChecked(holdEnabled);
            } else {
                hotWaterRow.setVisibility(View.GONE);
            }

            if (device.status != null) {
                // originalChange keeps the same key and flag but wraps model.copy(); onBackPressed
                // compares the two.
                pendingChange = device.status;
                SetpointFormatter copy = new SetpointFormatter(pendingChange.key,
                        pendingChange.model.copy());
                copy.flagged = pendingChange.flagged;
                AppContext.instance.getContext();
                originalChange = copy;
            }

            // defaultCool and defaultHeat will have the actual default temperature set for the device
            // and this will be used only if there is no pending change
            Temperature defaultCool = ProgressDialogs.createTemperature(device.deviceType, device.temperatureUnit,
                    Preconditions.getDefaultCoolSetpoint(device));
            Temperature defaultHeat = ProgressDialogs.createTemperature(device.deviceType, device.temperatureUnit,
                    Preconditions.getDefaultHeatSetpoint(device));
            // Pending setpoints take precedence; device defaults are used only when no vacation is
            // pending. The model must be TemperatureSetPoints.
            Temperature cool = pendingChange != null ? ((TemperatureSetPoints)
                    pendingChange.model).coolSetPoint : defaultCool;
            Temperature heat = pendingChange != null ? ((TemperatureSetPoints)
                    pendingChange.model).heatSetPoint : defaultHeat;

            temperatureChooser.applyTemperatures(heat, cool,
                    device.heatHighSetpoint, device.heatBaseSetpoint, device.coolHighSetpoint,
                    device.coolBaseSetpoint, device.systemMode,
                    device.scheduleList.contains(ThermostatMode.Auto));
            temperatureChooser.setModeDescriptions(R.string.stat_view_heating, R.string
                    .stat_view_cooling);
            // The listener is already attached, so this also sets the overlay to match.
            vacationSwitch.setChecked(pendingChange != null);
        }

        return rootView;
    }

    @Override
    public final boolean onBackPressed() {
        // With the switch on, a new change is built from the current setpoints and hold flag; with
        // it off, the change is dropped.
        final boolean active = vacationSwitch.isChecked();
        boolean changed;

        if (active) {
            pendingChange = new SetpointFormatter(device.deviceId, getTemperatureSetpoints());
            pendingChange.flagged = holdEnabled;
            AppContext.instance.getContext();
        } else {
            pendingChange = null;
        }

        // Save only if the vacation or the hot water hold differs from the original state.
        if (originalChange == null && pendingChange != null ||
                originalChange != null && pendingChange == null) {
            // Vacation was switched on or off compared with the loaded state.
            changed = true;
        } else if (pendingChange != null && //It needs to check for pending change
                !pendingChange.model.equals(originalChange.model)) {
            // originalChange is non-null here, because the first branch covers the mixed cases.
            changed = true;
        } else {
            // With the vacation unchanged, only the hot-water hold can differ; without zoneConfig
            // nothing is sent.
            changed = device.zoneConfig != null && device.zoneConfig.dhwActive != holdEnabled;
        }

        boolean modify;
        if (changed) {
            String message = getString(R.string.progress_save_vacation);
            ProgressDialogs.show(getContext(), message, true);
            // The hold flag is inverted: holdEnabled sends Off and a cleared flag sends On.
            // Without zoneConfig, null is sent.
            final SystemState systemState = device.zoneConfig != null ?
                    new SystemState(holdEnabled ? OnOffState.Off : OnOffState.On) : null;

            ServiceSelector.instance.getServiceFor(device.deviceType).sendSystemState(device.deviceId, dateRange,
                    pendingChange, systemState, vacationCallback);
            modify = true;
        } else {
            modify = false;
        }

        // True when a save was started, and always true for a SplitConfirmationFragment.
        return (modify || (Object) this instanceof SplitConfirmationFragment);
    }

    /**
     * Receives the result of sendSystemState.
     */
    public final ActionDispatcher vacationCallback = new ActionDispatcher(27, this);

    public final SwitchCheckListener vacationSwitchListener = new SwitchCheckListener(this, 0);
    public final SwitchCheckListener hotWaterSwitchListener = new SwitchCheckListener(this, 1);

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // device must be set here. The saved id is read back by checkAndRestoreState5, and
        // resetting the flag lets that restore run.
        deviceId = device.deviceId;
        String message = "onSaveInstanceState() saving mDeviceId : " + deviceId;
        Logger2.debug(logTag, message);
        outState.putString("DEVICE_ID", deviceId);
        stateRestored = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // deviceName is set only when the arguments named a device.
        if (deviceName != null) {
            Preconditions.updateTitle(getActivity(), deviceName);
        }
    }

    private void superOnPostData(Object data) {
        super.onPostData(data);
    }
}
