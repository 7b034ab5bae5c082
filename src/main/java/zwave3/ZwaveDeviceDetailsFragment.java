/*
 * Shows and edits one Z-Wave device that belongs to a base station, as a step of a DIY flow whose
 * own navigation buttons are hidden. onCreate copies the selected base station, node id and device
 * type from the ZwaveModel singleton into the fragment and into its ZWaveSwitchDomain view logic,
 * and registers that view logic on the EventBus. onCreateView then binds the views, sends a
 * viewed-config analytics event and calls refreshDeviceInfo, which redraws the name, firmware
 * text, on/off switch and the replace and delete buttons from the current device state. A rename,
 * started on back press or by the editor action listener, is validated and then sent through
 * ZwaveApiClient with a CompatHolder callback. Clicks are routed through ZwaveActionClickListener
 * selectors 0 to 3, and onDestroyView resets the view logic.
 */
package zwave3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import api.ZwaveApiClient;

import app.analytics.device.AmplitudeEventBase;
import app.deviceflow.LogUtils;
import app.context.AppContext;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.editor.EditorActionDispatcher;
import app.lyric.util.AppHelper;
import app.sync.PendingRequest;
import app.sync.SyncRecord;
import app.zwave.lock.ZwaveLockConfig;
import app.ui.progress.ProgressDialogs;
import app.widget.CheckedChangeDispatcher;
import app.zwave.lock.ZwaveLockDevice;
import app.zwave.model.ZWaveSecondaryController;
import app.zwave.report.DeviceConfigKey;
import app.zwave.report.ViewedDeviceConfigReport;
import app.zwave.report.ZwaveSettingMode;
import app.zwave3.ZWaveSwitchDomain;
import app.zwave8.ZwaveSwitch;

import com.honeywell.acs.securitycard.zwave.presentation.activity.ZWaveSettingsFlowActivity;
import com.honeywell.acs.securitycard.zwave.presentation.activity.ZwaveOfflineHelpInfoActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.dispatch2.CompatHolder;

import app.device.LockStatus;
import app.status.DeviceStatus;
import app.model.DeviceType2;

import colors.ColorResolver;

import callback.QuiescentCallback;

import events.EventBus;

import zwave.device.ZwaveThermostatDevice;

import zwave.unknown.ZwaveUnknownDevice;

import support.Preconditions;

import app.solratec.StateCallbackDispatcher;

import logging.Logger2;

import zwave.flow.ZwaveModel;

import org.json.JSONException;
import app.devicestate2.DeviceStateChecks;

public class ZwaveDeviceDetailsFragment extends DiyStepFragment implements QuiescentCallback {

    /**
     * Tag used by the Logger2 calls in this class.
     */
    public static final String TAG = "ZWAVE : ".concat(ZwaveDeviceDetailsFragment.class.getSimpleName());

    /**
     * These view fields stay null until onCreateView binds them, so refreshDeviceInfo must not run
     * before then.
     */
    public LyricTextView statusValue, offlineHelpText, firmwareDetails;
    public LyricEditText nameEdit;
    public LyricButton replaceButton;
    public String baseStationId;
    /**
     * The base station's state manager: taken from ZwaveModel in onCreate, then replaced by the
     * registry's current instance on each successful refreshDeviceInfo.
     */
    public DeviceStateManager device;
    public ZWaveSwitchDomain viewLogic;

    /**
     * Node id of the Z-Wave device shown; lookups compare it ignoring case.
     */
    public String zwaveDeviceId;
    public DeviceType2 deviceType;
    public LinearLayout statusLayout;
    public View separator;
    public LyricSwitch settingsSwitch;
    public LyricTextView deleteButton;
    /**
     * Starts the offline help activity for the given fragment.
     */
    public static void onOfflineHelpClicked(ZwaveDeviceDetailsFragment fragment) {
        fragment.startOfflineHelpActivity();
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean onBackPressed() {
        // The typed text is compared untrimmed, so trailing spaces alone count as a change: text
        // "Porch " against the label "Porch" calls renameDevice with "Porch".
        Preconditions.hideKeyboard(getActivity());
        boolean nameChanged = !nameEdit.getText().toString().equals(device.getDeviceLabel(zwaveDeviceId));
        Logger2.info(TAG, "isNameChanged " + nameChanged);
        if (nameChanged) {
            // Returning true holds the screen open while the rename request runs; a rejected name
            // falls through to super, so the screen still closes.
            if(renameDevice(nameEdit.getText().toString().trim(), true))
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Selector 3 handles toggles of the on/off switch; refreshDeviceInfo detaches it and attaches
     * it again around each programmatic setChecked.
     */
    public final CheckedChangeDispatcher settingsSwitchListener = new CheckedChangeDispatcher(3, this);

    private void startOfflineHelpActivity() {
        startActivity(new Intent(getContext(), ZwaveOfflineHelpInfoActivity.class));
    }


    public final void dismissProgress() {
        // The progress dialog is dismissed only while the fragment is added and visible and has an
        // activity.
        boolean visible = getActivity() != null && isVisible();
        if (isAdded() && visible) {
            ProgressDialogs.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZwaveModel model = ZwaveModel.INSTANCE;
        device = model.device;
        baseStationId = model.deviceId;
        zwaveDeviceId = model.zwaveDeviceId;
        deviceType = model.zwaveDeviceType;
        // mViewLogic comes from the base class and must be a ZWaveSwitchDomain, or the cast
        // throws.
        viewLogic = (ZWaveSwitchDomain) mViewLogic;
        viewLogic.deviceId = baseStationId;
        viewLogic.nodeId = zwaveDeviceId;
        viewLogic.uiCallback = this;
        viewLogic.deviceType = deviceType;
        EventBus eventBus = EventBus.INSTANCE;
        eventBus.register(DeviceStateManager.class, viewLogic);
        eventBus.register(PendingRequest.class, viewLogic);
        // The view logic looks up its base station in the registry by id rather than taking the
        // model's cached instance.
        viewLogic.device = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(viewLogic.deviceId);
        viewLogic.currentState = new StateCallbackDispatcher(9, viewLogic);
        viewLogic.apiClient = ZwaveApiClient.INSTANCE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.zwave_device_details_fragment, container, false);
        enableDisableMargin(true);
        settingsSwitch = (LyricSwitch) v.findViewById(R.id.settings_switch);
        nameEdit = (LyricEditText) v.findViewById(R.id.zwave_edit_name);
        statusValue = (LyricTextView) v.findViewById(R.id.zwave_status_value);
        firmwareDetails = (LyricTextView) v.findViewById(R.id.zwave_firmware_details);
        replaceButton = (LyricButton) v.findViewById(R.id.btn_replace_zwave);
        deleteButton = (LyricTextView) v.findViewById(R.id.btn_delete_zwave);
        statusLayout = (LinearLayout) v.findViewById(R.id.rl_status_zwave);
        separator = v.findViewById(R.id.seperator_1);
        // Click selectors: 0 opens offline help, 1 deletes, 2 replaces and 3 handles taps on the
        // name field.
        replaceButton.setOnClickListener(new ZwaveActionClickListener(this, 2));
        nameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameEdit.setFilters(StringUtils.createInputFilters(14));
        // Dimming only shows that the base station is offline; whether the field accepts typing is
        // decided separately below.
        if(device.isOnline()){
            nameEdit.setAlpha(1.0f);
        }else{
            nameEdit.setAlpha(0.6f);
        }
        nameEdit.setOnClickListener(new ZwaveActionClickListener(this, 3));
        // Typing is possible only when DeviceStateChecks.isWritableAndIdle reports the device writable and
        // idle.
        nameEdit.setFocusable(DeviceStateChecks.isWritableAndIdle(device));
        offlineHelpText = (LyricTextView) v.findViewById(R.id.offline_help_text);
        offlineHelpText.setOnClickListener(offlineHelpClickListener);
        AmplitudeEventBase report = ViewedDeviceConfigReport.INSTANCE;
        // The cast assumes the host is ZWaveSettingsFlowActivity, and its zWaveDetailsShown flag
        // picks the SCREEN_TYPE value sent with the event.
        boolean showDeviceConfigFromZwave =((ZWaveSettingsFlowActivity)getActivity()).zWaveDetailsShown;
        ZwaveModel model = ZwaveModel.INSTANCE;
        // The viewed-config event is sent only when both the base station and the device record
        // are found.
        DeviceStateManager baseStation = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(model.deviceId);
        if (baseStation != null) {
            SyncRecord zwaveDevice = baseStation.findDevice(model.zwaveDeviceId, model.zwaveDeviceType);
            if (zwaveDevice != null) {
                report.putDeviceInfo(zwaveDevice.getDeviceName(), zwaveDevice.deviceType.getValue());
                // A JSONException inside this block is logged, and the event is still tracked with
                // the properties already put.
                try {
                    String manufacturerName = zwaveDevice.getConfig().manufacturerName;
                    if (manufacturerName != null) {
                        report.userProperties.put(DeviceConfigKey.MANUFACTURER_NAME.toString(), manufacturerName);
                    }
                    String productType = zwaveDevice.getConfig().productType;
                    if (productType != null) {
                        report.userProperties.put(DeviceConfigKey.PRODUCT_TYPE.toString(), productType);
                    }
                    report.userProperties.put(DeviceConfigKey.SCREEN_TYPE.toString(),
                            showDeviceConfigFromZwave ? ZwaveSettingMode.FROM_ZWAVE.toString() : ZwaveSettingMode.FROM_DAS_SETTING.toString());
                } catch (JSONException e) {
                    LogUtils.logException(e, new StringBuilder("toJson():"), e);
                }
                report.trackEventWithProperties(report.userProperties);
            }
        }
        // Runs last, after every view it writes has been bound.
        refreshDeviceInfo();
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.str_zwave_configuration));
            // The editor listener is attached here, on every resume, not in onCreateView.
            nameEdit.setOnEditorActionListener(editorActionListener);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Selector 1 handles the keyboard action on the name field.
     */
    public final EditorActionDispatcher editorActionListener = new EditorActionDispatcher(this, 1);

    /**
     * Selector 0: a tap on the offline help text opens the help screen.
     */
    public final ZwaveActionClickListener offlineHelpClickListener = new ZwaveActionClickListener(this, 0);

    /**
     * Validates the new name and requests renaming the zwave device.
     */
    public final boolean renameDevice(String label, boolean finish) {
        DeviceType2 dt = deviceType;
        if (dt == DeviceType2.ZController) {
            ToastUtils.showToast(R.string.controller_functionality_not_allowed);
            return false;
        }
        if (isValidLocationName(label)) {
            String progressTitle = getString(R.string.diy_device_naming_message);
            dismissProgress();
            ProgressDialogs.show(getContext(), progressTitle, true);
            String zwaveId = ZwaveModel.INSTANCE.zwaveDeviceId;
            CompatHolder callback = new CompatHolder(this, finish, 4);
            Logger2.debug(ZWaveSwitchDomain.TAG, "requestDeviceName");
            viewLogic.activeHandler = ZwaveApiClient.requestDeviceName(viewLogic.device.category.locationId, viewLogic.deviceId,
                    zwaveId, label, callback);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Exactly one branch runs, so a rejected name shows one message, and only a non-empty name
     * that passes the text check and is free on the base station returns true.
     */
    private boolean isValidLocationName(String name) {
        boolean valid = false;
        // Each rejection shows its own toast: an empty name, text that fails
        // StringUtils.isValidText, or a name another of the panel's devices has.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(R.string.invalid_device_name_error);
        } else if (StringUtils.isValidText(name)) {
            if (ZwaveModel.INSTANCE.device.isNameAvailable(name))
                valid = true;
            else
                ToastUtils.showToast(R.string.invalid_device_duplicate_name_error);
        } else {
            ToastUtils.showToast(R.string.location_validation_desc);
        }
        return valid;
    }



    /**
     * Calls super.onBackPressed directly, which skips this class's name-change check and its
     * rename attempt.
     */
    public final void handleDeviceRemoved() {
        Logger2.info(TAG, "onZwaveDeviceRemoved()");
        dismissProgress();
        super.onBackPressed();
    }




    /**
     * Redraws the screen from the registry. A missing base station ends the whole activity, and a
     * base station without this node only leaves this step. Otherwise the fresh manager is written
     * back to ZwaveModel along with the node's details, which the rest of the method reads.
     */
    public final void refreshDeviceInfo() {
        Logger2.debug(TAG, "refreshDeviceInfo");
        if (DeviceRegistry.getInstance().getByKey(baseStationId) == null) {
            Logger2.info(TAG, "Base station not available");
            dismissProgress();
            finishActivity();
            return;
        }
        if (!device.hasDevice(zwaveDeviceId)) {
            Logger2.info(TAG, "Base device not available");
            dismissProgress();
            super.onBackPressed();
            return;
        }
        this.device = (DeviceStateManager) DeviceRegistry.getInstance().getByKey(baseStationId);
        ZwaveModel.INSTANCE.device = this.device;

        ZwaveModel.INSTANCE.zwaveDeviceState = device.getDeviceDetails(zwaveDeviceId,deviceType);
        // The stored name is not written while the field has focus, so text the user is typing is
        // kept.
        if (!nameEdit.hasFocus()) {
            nameEdit.setText(device.getDeviceLabel(ZwaveModel.INSTANCE.zwaveDeviceId));
        }
        firmwareDetails.setText(getDeviceFirmwareDetails());

        // The switch appears only when the base station is online and the node is connected;
        // otherwise a status text is shown instead.
        if (device.isOnline() && ZwaveModel.INSTANCE.zwaveDeviceState.isConnected) {
            statusValue.setVisibility(View.GONE);
            settingsSwitch.setVisibility(View.VISIBLE);
            // With the listener detached, the programmatic setChecked below does not count as a
            // user toggle.
            settingsSwitch.setOnCheckedChangeListener(null);
            // The switch is checked for a device status of On or a lock status of LOCK, and
            // unchecked for any other status.
            if (ZwaveModel.INSTANCE.zwaveDeviceState.getStatus() == DeviceStatus.On || ZwaveModel.INSTANCE.zwaveDeviceState.getStatus() == LockStatus.LOCK) {
                settingsSwitch.setChecked(true);
            } else {
                settingsSwitch.setChecked(false);
            }
            settingsSwitch.setOnCheckedChangeListener(settingsSwitchListener);
            // Replace stays disabled while the node is connected; it is enabled only for a
            // disconnected node on a base station that is online and standalone.
            replaceButton.setEnabled(false);
            offlineHelpText.setVisibility(View.GONE);
            // Delete is usable only on a standalone base station; otherwise it is greyed out and
            // its listener removed.
            if (ZwaveModel.INSTANCE.device.isStandalone()) {
                deleteButton.setEnabled(true);
                deleteButton.setTextColor(ColorResolver.resolve(getActivity(), R.color.ternary_button_normal_color));
                deleteButton.setOnClickListener(new ZwaveActionClickListener(this, 1));
            } else {
                deleteButton.setEnabled(false);
                deleteButton.setTextColor(ColorResolver.resolve(getActivity(), R.color.disabled_grey));
                deleteButton.setOnClickListener(null);
            }

        } else {
            settingsSwitch.setVisibility(View.GONE);
            statusValue.setVisibility(View.VISIBLE);
            statusValue.setText(getString(R.string.switch_status_offline));
            if (device.isOnline() && ZwaveModel.INSTANCE.device.isStandalone()) {
                replaceButton.setEnabled(true);
            } else {
                replaceButton.setEnabled(false);
            }
            offlineHelpText.setVisibility(View.VISIBLE);
            // In this branch delete gets grey text and no listener.
            deleteButton.setTextColor(ColorResolver.resolve(getActivity(), R.color.disabled_grey));
            deleteButton.setOnClickListener(null);
        }
        // For controllers the status section, its separator and the replace button are hidden
        // whatever the connection state.
        if (ZwaveModel.INSTANCE.zwaveDeviceType == DeviceType2.ZController) {
            separator.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            replaceButton.setVisibility(View.GONE);
        }

    }

    /**
     * Searches the list that matches deviceType for the first entry whose id equals the node id,
     * ignoring case. It returns null when the type is none of the five handled here or when no
     * entry matches. Every type except locks uses its config's describe() text.
     */
    private String getDeviceFirmwareDetails() {
        String deviceConfiguration = null;
        if (deviceType == DeviceType2.ZSwitch) {
             for(ZwaveSwitch switchDevice: device.switches){
                 if(switchDevice.id.equalsIgnoreCase(ZwaveModel.INSTANCE.zwaveDeviceId)){
                     deviceConfiguration = switchDevice.getConfig().describe();
                     break;
                 }
             }
        }else if (deviceType == DeviceType2.ZThermostat) {
            for(ZwaveThermostatDevice thermostatDevice: device.thermostats){
                if(thermostatDevice.id.equalsIgnoreCase(ZwaveModel.INSTANCE.zwaveDeviceId)){
                    deviceConfiguration = thermostatDevice.getConfig().describe();
                    break;
                }
            }

        } else if (deviceType == DeviceType2.ZUnknown) {
            for(ZwaveUnknownDevice unknownDevice: device.unknownDevices){
                if(unknownDevice.id.equalsIgnoreCase(ZwaveModel.INSTANCE.zwaveDeviceId)){
                    deviceConfiguration = unknownDevice.getConfig().describe();
                    break;
                }
            }

        } else if (deviceType == DeviceType2.ZController) {
            for(ZWaveSecondaryController secondaryController: device.controllers){
                if(secondaryController.id.equalsIgnoreCase(ZwaveModel.INSTANCE.zwaveDeviceId)){
                    deviceConfiguration = secondaryController.getConfig().describe();
                    break;
                }
            }

        } else if (deviceType ==DeviceType2.ZLock) {
            // Locks build their text here, substituting the "not available" string for each null
            // field but security, which counts as secured unless it is "false".
            for(ZwaveLockDevice lockDevice: device.locks){
                if(lockDevice.id.equalsIgnoreCase(ZwaveModel.INSTANCE.zwaveDeviceId)){
                    ZwaveLockConfig config = lockDevice.config2;
                    Context context = AppContext.instance.getContext();
                    String version = config.version == null
                            ? context.getString(R.string.zwave_device_detail_not_available) : config.version;
                    // the lock reports its security state as a "true"/"false" string
                    String security = config.deviceSecurity != null && "false".equalsIgnoreCase(config.deviceSecurity)
                            ? context.getString(R.string.controller_unsecured)
                            : context.getString(R.string.controller_secured);
                    // The details string is filled with five values in this order: the lock label,
                    // version, manufacturer, product type and security text.
                    deviceConfiguration = context.getString(R.string.zwave_device_details,
                            context.getString(R.string.zwave_device_lock),
                            version,
                            config.manufacturerName == null
                                    ? context.getString(R.string.zwave_device_detail_not_available) : config.manufacturerName,
                            config.productType == null
                                    ? context.getString(R.string.zwave_device_detail_not_available) : config.productType,
                            security);
                    break;
                }
            }

        }
        return deviceConfiguration;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the view logic's state whenever the view is destroyed, even though the fragment
        // itself may live on.
        viewLogic.resetState();
    }
}
