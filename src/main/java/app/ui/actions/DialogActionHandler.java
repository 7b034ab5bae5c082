/*
 * Routes option-pane selections and dialog button clicks to one of many screens, choosing the
 * branch by the actionType integer fixed at construction. Each callback casts the stored target to
 * the class its branch expects. The same number names different targets in different callbacks: 0
 * is a lock tile for option selection but a sign-in fragment for the positive button. The caller
 * must pair target and actionType to match every callback the dialog can fire. Neutral clicks and
 * dismissal do nothing.
 */
package app.ui.actions;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.deviceflow.SensorDiscoveryFlow2;

import jalrirex.AlexaSignInFragment;

import app.waterleak.WaterLeakStatusViewModel;

import app.diy.sensor.CustomSensorNamingFragment;
import app.diy.sensor.KeyFobInstructionsFragment;
import app.diy.sensor.OutdoorMountSensorFragment;
import app.diy.sensor.SensorDiscoveryFragment;
import app.diy.sensor.SensorDiscoveryFragment2;
import app.diy.sensor.SensorNameFragment;
import app.diy.sensor.SensorNamingFragment;
import app.diy.sensor.SensorNamingFragment2;
import app.diy.sensor.SensorPlacementFragment4;
import app.diy.sensor.SensorSetupBaseFragment;

import app.devicestate.ValvePosition;

import com.honeywell.acs.securitycard.presentation.SystemIssueDetailActivity;
import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveLockDeviceView;
import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveSwitchDeviceView;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.DHWDeviceView;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.custom.OptionPaneItem;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import security.actions.SecuritySettingsAction;

import activitylog.DeviceActionPresenter;

import events.EventSubscriber;

import analytics3.ValveStatusUpdateEvent;

import app.caspian.hero.CaspianFragment;

import app.geofence3.GeofenceRuleHolder;

import zwave2.ZWaveLearnSyncHandler;

import app.event.rebate.CommonResponse;
import app.event.rebate.TileCtaValue;

import app.geofence4.GeofenceModeFragment;

import app.dealer.DealerInfoFragment;

import app.analytics6.TaggedEvent;

import app.diy6.IriConfigureFragment;

import app.ui.progress.ProgressDialogs;

import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;

import app.features.FeatureFlags;

import elletia.DiyZwavePinFragment;

import app.lyric.util2.LyricUtils;

import ui.dialog.DialogListener;

import app.geofence10.GeofenceSettingsFragment;

import app.config2.DeviceStateManager;

import app.diy.whattoexpect.WhatToExpectProFragment;

import diy.setup2.ChoiceStateDurationKey;
import diy.setup2.ConfirmNavigationChoice;
import diy.setup2.OsmvMountState;
import diy.setup2.SensorSetupAnalyticsKey;
import diy.setup2.SensorTypeChoice;
import diy.setup2.SensorLocateState;
import diy.setup2.SensorNameState;

import app.camera.settings4.AlexaSettingsFragment;
import app.camera.settings4.SecuritySettingsFragment;
import app.camera.settings4.SensorIssueDetailFragment;

import ui.optionpane.OptionPaneCallback;

import zwave.diy.SettingsProvisioningFragment;

import app.zwave.diy.ZWaveLearnProgressFragment;

import logging.Logger2;

import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;

import text.StringUtils;

/**
 * DialogActionHandler will be used to handle actions on Dialog/Optionpane.
 */
public final class DialogActionHandler implements OptionPaneCallback, DialogListener {

    /**
     * Selects the branch in each callback. The same value maps to a different target class per
     * callback, for example 3 is GeofenceModeFragment in onOptionSelected but
     * SensorDiscoveryFragment in doPositiveClick.
     */
    private final int actionType;
    /**
     * Cast without checks in every branch, so a target that does not match actionType throws
     * ClassCastException only when the user taps, not when the handler is built.
     */
    private final EventSubscriber target;

    public DialogActionHandler(final EventSubscriber target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onOptionSelected(OptionPaneItem selectedItem) {
        // Only 0 to 3 have their own cases; every other value, including negative ones, falls to
        // the default branch and is cast to CaspianFragment.
        switch (actionType) {
            case 0:
                // The item's tag is turned into a string and parsed into a lock state; a null tag
                // would throw here.
                ZwaveLockDeviceView.onLockOptionSelected((ZwaveLockDeviceView) this.target, selectedItem, LyricUtils.parseLockState(selectedItem.getTag().toString()));
                return;
            case 1:
                ZwaveSwitchDeviceView.onSwitchOptionSelected((ZwaveSwitchDeviceView) this.target, selectedItem, FeatureFlags.parseStatus(selectedItem.getTag().toString()));
                return;
            case 2:
                DHWDeviceView dhwDeviceTileView = (DHWDeviceView) target;
                // The action is logged before the selection check, so tapping the already selected
                // item is still logged.
                Logger2.logDeviceAction(dhwDeviceTileView.device, selectedItem.getTag().toString());
                // Acts only when the item is not yet selected; tapping the current choice changes
                // no state.
                if (!selectedItem.isSelected()) {
                    dhwDeviceTileView.optionPanel.selectItem(selectedItem);
                    // The tag is compared with the switch-on tag ignoring case; any other tag is
                    // treated as off.
                    if (selectedItem.getTag().toString().equalsIgnoreCase(dhwDeviceTileView.getResources().getString(R.string.option_dhw_tag_switch_on))) {
                        DHWDeviceView.setDhwState(dhwDeviceTileView, TileCtaValue.DHW_ON);
                        // On starts heating with a duration of 30, while off passes false and 0.
                        DHWDeviceView.setHeatingWithDuration(dhwDeviceTileView, true, 30);
                        return;
                    }
                    DHWDeviceView.setDhwState(dhwDeviceTileView, TileCtaValue.DHW_OFF);
                    DHWDeviceView.setHeatingWithDuration(dhwDeviceTileView, false, 0);
                    return;
                }
                return;
            case 3:
                GeofenceModeFragment geofenceModeFragment = (GeofenceModeFragment) target;
                // Ignores which item was picked and just flips cameraOn, writing the matching
                // label into the shared GeofenceRuleHolder singleton. For example cameraOn true
                // becomes false with the switch-off string as description.
                if (geofenceModeFragment.cameraOn) {
                    geofenceModeFragment.cameraOn = false;
                    GeofenceRuleHolder.getInstance().description = geofenceModeFragment.getString(R.string.list_item_switch_off);
                    return;
                }
                geofenceModeFragment.cameraOn = true;
                GeofenceRuleHolder.getInstance().description = geofenceModeFragment.getString(R.string.list_item_switch_on);
                return;
            default:
                CaspianFragment caspianFragment = (CaspianFragment) target;
                OptionPanePanel optionPanePanel = caspianFragment.valueStatusSwitch;
                // The panel and text view may be null, so they are guarded, but the valve command
                // below is still sent.
                if (optionPanePanel != null) {
                    optionPanePanel.selectItem(selectedItem);
                }
                Logger2.logDebug("CaspianFragment", "update ing Value Status to " + selectedItem.getTag());
                // Shows the closing word only when the tag equals the close tag ignoring case; any
                // other tag shows the opening word.
                String ingWord = StringUtils.equals(selectedItem.getTag().toString(), caspianFragment.getString(R.string.value_status_tag_close), true) ? caspianFragment.getString(R.string.value_status_closing) : caspianFragment.getString(R.string.value_status_opening);
                TextView textView = caspianFragment.valueStatusText;
                if (textView != null) {
                    textView.setText(caspianFragment.getString(R.string.caspian_valve_status, new Object[]{ingWord}));
                }
                // OPEN only for the open tag; every other tag gives CLOSE.
                ValvePosition nextState = StringUtils.equals(selectedItem.getTag().toString(), caspianFragment.getString(R.string.value_status_tag_open), true) ? ValvePosition.OPEN : ValvePosition.CLOSE;
                WaterLeakStatusViewModel caspianDevice = caspianFragment.device;
                // Analytics are sent only when the device, its valve state and that state's status
                // string are all present, reporting the old status and the requested one.
                if (caspianDevice != null) {
                    ValvePosition currentPosition = caspianDevice.valveState;
                    if (currentPosition != null) {
                        String status = currentPosition.getStatus();
                        if (status != null) {
                            ValveStatusUpdateEvent.INSTANCE.sendStatusUpdate(caspianDevice, status, nextState.getStatus(), true);
                        }
                    }
                }
                // This must follow the analytics step, since it overwrites the current position
                // with the transitional CLOSING or OPENING value the report reads.
                WaterLeakStatusViewModel caspianDevice2 = caspianFragment.device;
                if (caspianDevice2 != null) {
                    caspianDevice2.valveState = StringUtils.equals(selectedItem.getTag().toString(), caspianFragment.getString(R.string.value_status_tag_close), true) ? ValvePosition.CLOSING : ValvePosition.OPENING;
                }
                WaterLeakStatusViewModel caspianDevice3 = caspianFragment.device;
                if (caspianDevice3 != null) {
                    caspianDevice3.useValveState = false;
                }
                // Sent whether or not a device is set.
                caspianFragment.sendValveCommand(nextState);
                return;
        }
    }

    @Override
    public void doPositiveClick() {
        // Values 18, 20 to 24 and 26 do nothing, 27 and 28 only log, and values above 28 or below
        // 0 cancel the DIY flow on an IriConfigureFragment.
        switch (actionType) {
            case 0:
                AlexaSignInFragment alexaFragment = (AlexaSignInFragment) target;

                // The helper dialog is closed when present before the URL is loaded.
                DialogFragment dialog = alexaFragment.helper;
                if (dialog != null) {
                    dialog.dismiss();
                }
                alexaFragment.loadAlexaUrl();
                return;
            case 1:
                DealerInfoFragment fragment = ((DealerInfoFragment) target);

                // presenter is not null-checked, so it must be set before this dialog can be
                // confirmed; the same holds for alertDialog in case 2.
                fragment.presenter.dismiss();
                fragment.onDIYCanceled();
                return;
            case 2:
                WhatToExpectProFragment whatToExpectProFragment = ((WhatToExpectProFragment) target);

                whatToExpectProFragment.alertDialog.dismiss();
                whatToExpectProFragment.onDIYCanceled();
                return;
            case 3:
                SensorDiscoveryFragment sensorDiscoveryFragment = ((SensorDiscoveryFragment) target);

                // The progress dialog is dismissed on both paths below.
                ProgressDialogs.dismiss();
                // In the ADD_DEVICE flow the user is sent back a step. Otherwise discovery is
                // completed, Skip is stored as the shared executor and the flow moves forward.
                if (SetupFlowType.ADD_DEVICE.equals((SetupFlowType) DeviceStateManager.getInstance().deviceType)) {
                    Logger2.logInfo("Navigate to previous step!");
                    sensorDiscoveryFragment.navigateToPrevious();
                    return;
                }
                Logger2.logInfo("Navigate to next step!");
                ((SensorDiscoveryFlow2) sensorDiscoveryFragment.mViewLogic).onComplete();
                DeviceStateManager.getInstance().executor = SensorSetupStep.Skip;
                sensorDiscoveryFragment.navigateToNext();
                return;
            case 4:
                Logger2.logInfo("Navigate to next step!");
                SensorDiscoveryFragment2 sensorDiscoveryFragment2 = (SensorDiscoveryFragment2) target;
                // Discovery completes even when the fragment has been detached; only the dismissal
                // and navigation are skipped then.
                sensorDiscoveryFragment2.mDiscoveryLogic.onComplete();
                if (!sensorDiscoveryFragment2.isAdded() || sensorDiscoveryFragment2.getActivity() == null) {
                    return;
                }
                ProgressDialogs.dismiss();
                sensorDiscoveryFragment2.finishOrNavigate();
                return;
            case 5:
                // Cases 5, 6 and 10 call goBack on the shared name state before leaving the flow;
                // case 9 does not.
                SensorNameState.getInstance().goBack();
                Logger2.logInfo("Navigate out of sensor enrollment!");
                ((DiyBaseActivity) ((SensorNameFragment) target).getActivity()).finishDIY();
                return;
            case 6:
                SensorNameState.getInstance().goBack();
                Logger2.logInfo("Navigate out of sensor enrollment!");
                CustomSensorNamingFragment customSensorNamingFragment = (CustomSensorNamingFragment) target;
                if (customSensorNamingFragment.getActivity() != null) {
                    ((DiyBaseActivity) customSensorNamingFragment.getActivity()).finishDIY();
                    return;
                }
                return;
            case 7:
                // Cases 7, 8, 11 and 12 all set the shared started flag before moving on.
                DeviceStateManager.getInstance().started = true;
                ((SensorSetupBaseFragment) target).navigateToNext();
                return;
            case 8:
                DeviceStateManager.getInstance().started = true;
                ((KeyFobInstructionsFragment) target).navigateToNext();
                return;
            case 9:
                Logger2.logInfo("Navigate out of sensor enrollment!");
                ((DiyBaseActivity) ((SensorNamingFragment) target).requireActivity()).finishDIY();
                return;
            case 10:
                SensorNameState.getInstance().goBack();
                Logger2.logInfo("Navigate out of sensor enrollment!");
                ((DiyBaseActivity) ((SensorNamingFragment2) target).getActivity()).finishDIY();
                return;
            case 11:
                TaggedEvent mountEvent = OsmvMountState.getInstance();
                ConfirmNavigationChoice mountEndState = ConfirmNavigationChoice.CANCEL;
                // The mount event records CANCEL as its end state and the elapsed time before it
                // is tagged.
                mountEvent.tags.put(ChoiceStateDurationKey.END_STATE, mountEndState.toString());
                // elapsed time since the event was started, in seconds
                int durationSeconds = (int) ((System.currentTimeMillis() - mountEvent.timestamp) / 1000L);
                // Integer division truncates: an event started 90,700 ms ago is stored as "90".
                mountEvent.tags.put(ChoiceStateDurationKey.DURATION, String.valueOf(durationSeconds));
                mountEvent.tagEvent();
                DeviceStateManager.getInstance().started = true;
                ((OutdoorMountSensorFragment) target).navigateToNext();
                return;
            case 12:
                SensorLocateState locateState = SensorLocateState.getInstance();
                SensorTypeChoice locateEndState = SensorTypeChoice.CANCEL;
                // Unlike the mount event in case 11, no duration tag is added before tagging.
                locateState.tags.put(SensorSetupAnalyticsKey.END_STATE, locateEndState.toString());
                locateState.tagEvent();
                DeviceStateManager.getInstance().started = true;
                SensorPlacementFragment4 sensorPlacementFragment4 = (SensorPlacementFragment4) target;
                // navigateForward is set and the wait dialog shown before stopLedTest(), so the
                // placement logic finds both already in place.
                sensorPlacementFragment4.navigateForward = true;
                String pleaseWaitMessage = sensorPlacementFragment4.getString(R.string.diy_please_wait_message);
                ProgressDialogs.show(sensorPlacementFragment4.getContext(), pleaseWaitMessage, true);
                sensorPlacementFragment4.placementLogic.stopLedTest();
                return;
            case 13:
                SystemIssueDetailActivity systemIssueDetailActivity = ((SystemIssueDetailActivity) target);

                systemIssueDetailActivity.clearBaseStationTamper();
                return;
            case 14:
                AlexaSettingsFragment alexaSettingsFragment = (AlexaSettingsFragment) target;

                String logoutMessage = alexaSettingsFragment.getString(R.string.alexa_alert_logout);
                // The progress dialog is shown before the request starts; the location id comes
                // from the device's category.
                ProgressDialogs.show(alexaSettingsFragment.getContext(), logoutMessage, true);
                String str = alexaSettingsFragment.device.category.locationId;
                String str2 = alexaSettingsFragment.deviceId;
                // A fresh presenter gets the action, device id, view and a timeout scheduler
                // before it is passed to the logout call as its callback.
                DeviceActionPresenter deviceActionPresenter = new DeviceActionPresenter();
                GraniteRestFacade restClient = new GraniteRestFacade();
                deviceActionPresenter.action = SecuritySettingsAction.LOGOUT_ALEXA;
                deviceActionPresenter.deviceId = str2;
                deviceActionPresenter.view = alexaSettingsFragment;
                // The scheduler is built on the presenter's own timeoutHandler.
                deviceActionPresenter.timer = new DelayedTaskScheduler(deviceActionPresenter.timeoutHandler);
                restClient.logoutAlexa(str, str2, deviceActionPresenter);
                return;
            case 15:
                SecuritySettingsFragment securitySettingsFragment = ((SecuritySettingsFragment) target);

                securitySettingsFragment.refreshSettingsList();
                // The detail pane is replaced only while attached; the activity must be a
                // BaseActivity.
                if (securitySettingsFragment.getActivity() != null) {
                    ((BaseActivity) securitySettingsFragment.getActivity()).updateDetailPane(new GeofenceSettingsFragment());
                    return;
                }
                return;
            case 16:
                SensorIssueDetailFragment sensorIssueDetailFragment = ((SensorIssueDetailFragment) target);

                sensorIssueDetailFragment.close();
                return;
            case 17:
                DiyZwavePinFragment pinFragment = ((DiyZwavePinFragment) target);

                // Dismisses the view model's dialog and resets the shared ZwaveModel singleton
                // before the DIY flow is cancelled.
                pinFragment.viewModel.dismiss();
                ZwaveModel.INSTANCE.reset();
                DiyZwavePinFragment.cancelDiy(pinFragment);
                return;
            case 18:
                break;
            case 19:
                SettingsProvisioningFragment settingsProvisioningFragment = ((SettingsProvisioningFragment) target);

                settingsProvisioningFragment.cancelAndExit();
                return;
            case 20:
                return;
            case 21:
                return;
            case 22:
                return;
            case 23:
                return;
            case 24:
                return;
            case 25:
                ZWaveLearnProgressFragment zWaveLearnProgressFragment = (ZWaveLearnProgressFragment) target;
                // The error is cleared in every case; requestState is reset to Incomplete and the
                // learn-sync wait restarted with the fragment's callback only when view logic
                // exists.
                zWaveLearnProgressFragment.error = null;
                DiyBaseLogic viewLogic = zWaveLearnProgressFragment.mViewLogic;
                // viewLogic must be a ZWaveLearnSyncHandler for the cast below.
                if (viewLogic != null) {
                    zWaveLearnProgressFragment.requestState = OperationResult.Incomplete;
                    ((ZWaveLearnSyncHandler) viewLogic).startLearnSyncWait(zWaveLearnProgressFragment.callback);
                    return;
                }
                return;
            case 26:
                return;
            case 27:
                // The OK label is read through Logger2's context, so no target cast is needed.
                Logger2.logDebug("[DIYREG-Install]", "View Action -> " + Logger2.getContext().getString(R.string.err_dialog_ok));
                return;
            case 28:
                Logger2.logDebug("[DIYREG-Install]", "View Action -> " + Logger2.getContext().getString(R.string.err_dialog_ok));
                return;
            default:
                ((IriConfigureFragment) target).onDIYCanceled();
                return;
        }
    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void doNegativeClick() {
        // Only 0, 15 and 19 react to the negative button; every other value does nothing.
        switch (actionType) {
            case 0:
                AlexaSignInFragment alexaFragment = (AlexaSignInFragment) target;

                DialogFragment dialog = alexaFragment.helper;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The negative button goes back a step, where the positive one loads the URL.
                alexaFragment.navigateToPrevious();
                return;
            case 15:
                ((SecuritySettingsFragment) target).refreshSettingsList();
                return;
            case 19:
                SettingsProvisioningFragment settingsProvisioningFragment = ((SettingsProvisioningFragment) target);

                settingsProvisioningFragment.settingsErrorDialog.dismiss();
                // Sets flagT on the shared ZwaveModel singleton and reports RETRY, then still
                // navigates forward.
                ZwaveModel.INSTANCE.flagT = true;
                settingsProvisioningFragment.reportError(CommonResponse.RETRY.toString());
                settingsProvisioningFragment.navigateToNext();
                return;
            default:
                break;
        }
    }
}
