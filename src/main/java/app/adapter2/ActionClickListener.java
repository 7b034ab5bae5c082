/*
 * Routes a click from list rows, menu items and buttons to one of 29 numbered handlers, or to a
 * default handler for any other code. Each instance is built with an action code, a target and an
 * argument. onClick casts the target and argument to the types its case expects, then does one
 * thing: opens a screen, writes flow state into the shared ZwaveModel, sends a settings request,
 * logs an analytics event or forwards to a listener. If the code and the object types don't match,
 * the cast throws ClassCastException when the view is clicked, not when the listener is built.
 */
package app.adapter2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import activitylog.DeviceActionPresenter;
import activitylog.DialogActionCallback;
import app.alert.ui.DeviceViewHolder;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.events2.EntryExitDelayKey;
import app.analytics.events2.EntryExitDelayState;
import app.analytics4.AnalyticsEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings4.CommandControlFragment;
import app.camera.settings4.DeviceSettingsFragment;
import app.card.Card;
import app.caspian.leak.LeakProtectionFragment;
import connecteddevices.ConnectedDevicesFragment;
import connecteddevices.DeviceData;
import connecteddevices.WaterLeakSetupFragment;
import app.settings2.DataConsentFragment;
import app.dashboard.panic.PanicListener;
import app.dashboard.panic.PanicOptionsDialog;
import app.devicelist.holders.BrightnessSliderHolder;
import app.devicelist.holders.DeviceChangeListener;
import app.devicelist.holders.SettingsListener;
import app.devicelist.holders.StepsAdapter;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.KeyValue;
import app.devicestate2.ListItemModel;
import app.devicestate2.MenuItem2;
import app.devicestate2.DeviceAlert;
import dialog.DialogParams;
import app.diy.country.GeofenceMonitor;
import diy.device.session.DeviceDescriptor;
import app.diy.fragment.DeviceListAdapter;
import app.diy.fragment.DiscoveryFragment;
import app.diy.pairing2.EvrilixReconnectFragment;
import app.diy.pairing2.DiscoveryState;
import app.diy.sensor.MultiTypeListAdapter;
import app.diy.steps.HelpStep;
import app.editor.ActionDispatcher;
import app.editor.ZWaveWhatToExpectFragment;
import app.errors.ReconnectException;
import events.EventBus;
import app.feature.FeatureAdapter;
import app.geometry.IntPair;
import app.issues.IssueListener;
import app.list2.OnItemSelectedListener;
import app.obvovik.ConsentHost;
import logging.Logger2;
import app.lyric.LyricHelper;
import app.model.DeviceType2;
import app.model.SlotInfo;
import app.runtime.ComfortRoomPresenter;
import app.sensor.ui.SensitivityFragment;
import app.sensor.ui.SensorSettingsFragment;
import app.sensors.ui.TestHistoryFragment;
import app.sync.OperationRecord;
import app.tasks2.PriorityFragment;
import app.testhistory.TestHistoryCallback;
import caspian.models.TroubleshootInstruction;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.progress.ProgressDialogs;
import app.ui.text.TextRowAdapter;
import app.waterleak.LeakProtectionUiModel;
import listeners.ItemClickListener;
import analytics.events.CampaignEvent;
import analytics.events.CampaignKey;
import analytics.events.CloseClickAction;
import analytics.events.ConnectChoice;
import analytics.events.OneClickAuthScreenViewedEvent;
import analytics.events.OneClickDeviceSelectionEvent;
import analytics.events.PermissionResponse;
import com.honeywell.acs.securitycard.presentation.AlarmSignalTestActivity;
import com.honeywell.acs.securitycard.presentation.SystemIssueDetailActivity;
import com.honeywell.acs.securitycard.presentation.SystemIssueListActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorSettingsActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.InstructionAdapter;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ResultListener;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.security.request.ExitDelaySettingsModel;
import com.honeywell.granite.videosolution.presentation.activity.AlertsDetailActivity;
import com.solnetro.granite.graniteui.presentation.activity.dashboard.PrimaryCardActivity;
import com.solnetro.granite.graniteui.presentation.activity.oneclickdrenrolment.OneClickRenreVanActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import support.Preconditions;
import app.deviceflow.LogUtils;
import velvevel.DrPageState;
import statsettings.SensitivityHolder;
import device2.SensorInfo;
import device2.CardAction;
import alarm.AlarmVerificationState;
import clip.ClipCollection;
import clip.ClipItem;
import pro.consent.FileInfo;
import pro.consent.ProRecord;
import test.TextHolder;
import thermostat.ThermostatDevice;
import humidity.ui.HumidityFragmentBase;
import zwave3.ZWaveDevicesFragment;
import app.devicetype.DeviceType3;
import zwave.flow.ZwaveModel;
import zwave.navigation.NavigationTarget;

/**
 * Click listener shared by many screens; {@code action} selects which handler runs
 * with the given target and argument.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick. Values 0 to 28 each have their own case, and every other value,
     * negative ones included, runs the default connected-device handler.
     */
    public final int action;
    /**
     * The object the chosen case acts on, usually the adapter, fragment or activity that made the
     * listener. In case 24 it is a contractor record and in case 25 a view holder.
     */
    public final Object target;
    /**
     * Per-click data for the case, such as the clicked item, row model or holder. In cases 24 and
     * 25 it is the adapter instead.
     */
    public final Object argument;

    /**
     * Takes the target before the action, unlike the field order, so callers pass the object first
     * and the code second.
     */
    public ActionClickListener(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Reads the three fields once and runs exactly one case. Every case ends in a return or a
     * throw, so no case falls into the next.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int unusedValue;
        int selectedAction = this.action;
        Object ref = this.argument;
        Object ref2 = this.target;
        switch (selectedAction) {
            case 0:
                app.adapter2.MultiTypeAdapter bleDeviceManager = (app.adapter2.MultiTypeAdapter) ref2;
                KeyValue keyValue = (KeyValue) ref;
                // The adapter's listener must be a PanicOptionsDialog here. In the default case
                // the same field must be a ConnectedDevicesFragment.
                PanicOptionsDialog panicOptionsDialog = (PanicOptionsDialog) bleDeviceManager.listener;
                // The sheet closes before the listener is checked, so it also closes when no
                // listener is set.
                panicOptionsDialog.closeSheet();
                PanicListener panicListener = panicOptionsDialog.listener;
                if (panicListener != null) {
                    panicListener.onOptionSelected(keyValue);
                    panicOptionsDialog.closeSheet();
                    return;
                }
                return;
            case 1:
                ActivityListAdapter diySocketDeviceConfigurationMessageParser = (ActivityListAdapter) ref2;
                ClipItem clipItem = (ClipItem) ref;
                diySocketDeviceConfigurationMessageParser.getClass();
                // A clip without an id opens nothing.
                String clipId = clipItem.clipId;
                if (clipId != null) {
                    ClipCollection clipCollection = (ClipCollection) diySocketDeviceConfigurationMessageParser.model;
                    CircularList items = clipCollection.cameraClips.getItems();
                    int index = 0;
                    while (index < items.size() && !clipId.equals(((ClipItem) items.get(index)).clipId)) {
                        index++;
                    }
                    // The detail screen gets the collection's device id as the camera id and the
                    // clicked clip's id as extras.
                    Intent intent = new Intent(diySocketDeviceConfigurationMessageParser.context, AlertsDetailActivity.class);
                    intent.putExtra("AlertsDetailFragment.cameraId", clipCollection.deviceId);
                    intent.putExtra("AlertsDetailFragment.clipId", clipId);
                    diySocketDeviceConfigurationMessageParser.context.startActivity(intent);
                    return;
                }
                return;
            case 2:
                CheckableListAdapter delayListAdapter = (CheckableListAdapter) ref2;
                ListItemModel listItemModel = (ListItemModel) ref;
                delayListAdapter.getClass();
                // The clicked row's value becomes the new delay.
                int delay = listItemModel.value;
                DeviceSettingsFragment deviceSettingsFragment = (DeviceSettingsFragment) delayListAdapter.listener;
                deviceSettingsFragment.getClass();
                // For a DASPRO device only one delay changes: the fragment's type is compared with
                // the entry-delay label, ignoring case. Any other device type gets the same value
                // for both, so picking 30 sets entry and exit to 30.
                if (DeviceType2.DASPRO == deviceSettingsFragment.device.deviceType) {
                    if (deviceSettingsFragment.type.equalsIgnoreCase(deviceSettingsFragment.getString(R.string.settings_entry_delay))) {
                        deviceSettingsFragment.entryDelay = delay;
                    } else {
                        deviceSettingsFragment.exitDelay = delay;
                    }
                } else {
                    deviceSettingsFragment.entryDelay = delay;
                    deviceSettingsFragment.exitDelay = delay;
                }
                // The analytics event is built and tracked before the request is sent, so it is
                // recorded before the request's result is known.
                AmplitudeEventBase entryExitDelayState = EntryExitDelayState.INSTANCE;
                String type = deviceSettingsFragment.device.getDeviceType();
                String name = deviceSettingsFragment.device.card.getValue();
                entryExitDelayState.getClass();
                Preconditions.checkNotNullParameter(type, "deviceType");
                Preconditions.checkNotNullParameter(name, "deviceClass");
                entryExitDelayState.putDeviceInfo(type, name);
                // A JSON failure while adding the delay is only logged, and the event is still
                // tracked with the properties already set.
                try {
                    entryExitDelayState.userProperties.put(EntryExitDelayKey.ENTRY_EXIT_DELAY.toString(), delay);
                } catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                entryExitDelayState.trackEventWithProperties(entryExitDelayState.userProperties);
                // The request body always carries both delays, so the one that was not changed is
                // sent as the fragment currently holds it.
                ExitDelaySettingsModel exitDelaySettingsModel = new ExitDelaySettingsModel(deviceSettingsFragment.entryDelay, deviceSettingsFragment.exitDelay);
                String deviceId = deviceSettingsFragment.deviceId;
                String locationId = deviceSettingsFragment.device.category.locationId;
                String deviceName = deviceSettingsFragment.name;
                DeviceActionPresenter deviceActionPresenter = new DeviceActionPresenter();
                GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                // The presenter gets the device id and the fragment as its view before it is
                // passed to postExitDelaySetting as the response handler. The fragment also keeps
                // it in request.
                deviceActionPresenter.deviceId = deviceId;
                deviceActionPresenter.view = deviceSettingsFragment;
                graniteRestFacade.postExitDelaySetting(deviceId, locationId, deviceName, deviceActionPresenter, exitDelaySettingsModel);
                deviceSettingsFragment.request = deviceActionPresenter;
                String progressMessage = deviceSettingsFragment.getString(R.string.settings_alert_progress_updating);
                // A progress dialog shows while the update is pending. After that, the fragment is
                // posted on the default event bus under the DeviceStateManager class.
                ProgressDialogs.show(deviceSettingsFragment.getContext(), progressMessage, true);
                EventBus.DEFAULT.post(DeviceStateManager.class, deviceSettingsFragment);
                return;
            case 3:
                SettingsAdapter diyStepFragment = (SettingsAdapter) ref2;
                RecyclerView.ViewHolder recyclerViewHolder = (RecyclerView.ViewHolder) ref;
                diyStepFragment.getClass();
                // The holder must be a SensorSwitchViewHolder. The switch's current checked state
                // goes straight to the people-detection callback.
                boolean checked = ((SensorSwitchViewHolder) recyclerViewHolder).sensorSwitch.isChecked();
                diyStepFragment.mCallback.onPeopleDetectionChanged(checked);
                return;
            case 4:
                ((SettingsAdapter) ref2).onItemClick2((MenuItem2) ref);
                return;
            case 5:
                MultiTypeListAdapter multiTypeListAdapter = (MultiTypeListAdapter) ref2;
                DeviceAlert systemIssue = (DeviceAlert) ref;
                // A null listener makes the click a no-op. A non-null one must be a
                // SystemIssueListActivity.
                IssueListener issueListener = (IssueListener) multiTypeListAdapter.listener;
                if (issueListener != null) {
                    SystemIssueListActivity systemIssueListActivity = (SystemIssueListActivity) issueListener;
                    Intent issueIntent = new Intent(systemIssueListActivity, SystemIssueDetailActivity.class);
                    // Cases 5 and 7 both pass the issue under this key to the same detail
                    // activity.
                    issueIntent.putExtra("system_issue_text_key", systemIssue);
                    systemIssueListActivity.startActivity(issueIntent);
                    return;
                }
                return;
            case 6:
                CommandControlFragment commandControlFragment = (CommandControlFragment) ref2;
                String title = (String) ref;
                // The device's verification state picks the action. NOT_COMPLETED opens the signal
                // test at once, PARTIALLY_COMPLETED asks first in a dialog, and any other state
                // does nothing.
                AlarmVerificationState alarmVerificationState = commandControlFragment.securityDevice.statusInfo.securityLevel;
                if (AlarmVerificationState.NOT_COMPLETED.equals(alarmVerificationState)) {
                    commandControlFragment.startActivity(new Intent(commandControlFragment.getActivity(), AlarmSignalTestActivity.class));
                    return;
                } else if (AlarmVerificationState.PARTIALLY_COMPLETED.equals(alarmVerificationState)) {
                    String description = commandControlFragment.getString(R.string.alarm_signal_issue_dialog_desc);
                    DialogParams dialogParams = new DialogParams();
                    // The dialog model is stored on the fragment before the dialog is built from
                    // it, and the click argument becomes its title.
                    commandControlFragment.dialogModel = dialogParams;
                    dialogParams.title = title;
                    dialogParams.message = description;
                    // The dialog has a start-test button and an OK button, and no third button.
                    dialogParams.buttons = new DialogButton(commandControlFragment.getString(R.string.start_test_label), commandControlFragment.getString(R.string.alert_button_ok), null);
                    MessageDialogFragment newInstance = MessageDialogFragment.newInstance(commandControlFragment.dialogModel);
                    // The dialog cannot be dismissed by back or an outside touch, so the user must
                    // pick a button. DialogActionCallback handles that choice with code 19 and the
                    // fragment.
                    newInstance.setCancelable(false);
                    newInstance.dialogListener = new DialogActionCallback(commandControlFragment, 19, newInstance);
                    newInstance.show(commandControlFragment.getActivity().getSupportFragmentManager(), "SHOW_PENDING_ALARM_DIALOG", true);
                    return;
                } else {
                    return;
                }
            case 7:
                CommandControlFragment issueFragment = (CommandControlFragment) ref2;
                DeviceAlert issueToShow = (DeviceAlert) ref;
                unusedValue = CommandControlFragment.INITIAL_INDEX;
                issueFragment.getClass();
                Intent detailIntent = new Intent(issueFragment.getContext(), SystemIssueDetailActivity.class);
                detailIntent.putExtra("system_issue_text_key", issueToShow);
                issueFragment.startActivity(detailIntent);
                return;
            case 8:
                MultiTypeListAdapter historyAdapter = (MultiTypeListAdapter) ref2;
                TextHolder textHolder = (TextHolder) ref;
                // With no listener nothing happens. Otherwise the row's text goes to the next
                // screen as the TestHistoryDate bundle entry.
                TestHistoryCallback testHistoryCallback = (TestHistoryCallback) historyAdapter.listener;
                if (testHistoryCallback != null) {
                    String date = textHolder.text;
                    TestHistoryFragment testHistoryFragment = (TestHistoryFragment) testHistoryCallback;
                    Bundle bundle = new Bundle();
                    bundle.putString("TestHistoryDate", date);
                    testHistoryFragment.navigateToNext(bundle);
                    return;
                }
                return;
            case 9:
                MultiTypeListAdapter expectAdapter = (MultiTypeListAdapter) ref2;
                IntPair intPair = (IntPair) ref;
                ItemClickListener itemClickListener = (ItemClickListener) expectAdapter.listener;
                ((ZWaveWhatToExpectFragment) itemClickListener).getClass();
                // The pair's first value is a string resource id, matched against the lightings
                // and locks labels. Any other id selects OTHERS.
                int textId = intPair.first;
                if (R.string.zwave_lightings == textId) {
                    ZwaveModel.INSTANCE.flowFlagR = DeviceType3.LIGHTINGS;
                } else if (R.string.zwave_locks == textId) {
                    ZwaveModel.INSTANCE.flowFlagR = DeviceType3.LOCKS;
                } else {
                    ZwaveModel.INSTANCE.flowFlagR = DeviceType3.OTHERS;
                }
                ((ZWaveWhatToExpectFragment) itemClickListener).navigateToNext();
                return;
            case 10:
                MultiTypeListAdapter devicesAdapter = (MultiTypeListAdapter) ref2;
                RecyclerView.ViewHolder deviceHolder = (RecyclerView.ViewHolder) ref;
                devicesAdapter.getClass();
                // The position is read at click time, so it reflects inserts and removals made
                // since the row was bound.
                int adapterPosition = deviceHolder.getAdapterPosition();
                OperationRecord operationRecord = (OperationRecord) devicesAdapter.items.get(adapterPosition);
                NavigationTarget navigationTarget = (NavigationTarget) devicesAdapter.listener;
                // Only with a listener are the record's type, id, sync state and record copied
                // into the ZwaveModel singleton and deviceDetailFlow set before navigating. With
                // no listener the model is left unchanged.
                if (navigationTarget != null) {
                    ZWaveDevicesFragment zWaveDevicesFragment = (ZWaveDevicesFragment) navigationTarget;
                    operationRecord.deviceType.ordinal();
                    ZwaveModel zwaveModel = ZwaveModel.INSTANCE;
                    zwaveModel.deviceDetailFlow = true;
                    zwaveModel.zwaveDeviceType = operationRecord.deviceType;
                    zwaveModel.zwaveDeviceId = operationRecord.operationId;
                    zwaveModel.zwaveDeviceState = operationRecord.syncState;
                    zwaveModel.zwaveDevice = operationRecord.syncRecord;
                    zWaveDevicesFragment.navigateToNext();
                    return;
                }
                return;
            case 11:
                DeviceListAdapter deviceListAdapter = (DeviceListAdapter) ref2;
                DeviceDescriptor deviceDescriptor = (DeviceDescriptor) ref;
                // The dispatcher's target must be the DiscoveryFragment. The chosen device is
                // stored on it before proceedWithSingleDevice runs.
                ActionDispatcher actionDispatcher = deviceListAdapter.listener;
                actionDispatcher.getClass();
                Logger2.debug("[DIYREG-Discovery]", "Device selected, device:" + deviceDescriptor.getAddress());
                DiscoveryFragment discoveryFragment = (DiscoveryFragment) actionDispatcher.target;
                discoveryFragment.statDevice = deviceDescriptor;
                discoveryFragment.proceedWithSingleDevice();
                return;
            case 12:
                ActivityListAdapter groupParser = (ActivityListAdapter) ref2;
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) ref;
                groupParser.getClass();
                // The name view's tag holds the expanded flag and must already be a Boolean. An
                // expanded row hides its group list and shows the expand icon, and a collapsed row
                // does the reverse, so each click flips the state.
                if (((Boolean) deviceViewHolder.deviceName.getTag()).booleanValue()) {
                    deviceViewHolder.groupDevices.setVisibility(View.GONE);
                    deviceViewHolder.deviceName.setTag(Boolean.FALSE);
                    deviceViewHolder.expandIcon.setImageDrawable(groupParser.context.getDrawable(R.drawable.ic_expand));
                    // The icon's tag records the string id of the action the icon now offers,
                    // expand here and collapse below.
                    deviceViewHolder.expandIcon.setTag(Integer.valueOf(R.string.devices_expand));
                    return;
                }
                deviceViewHolder.groupDevices.setVisibility(View.VISIBLE);
                deviceViewHolder.deviceName.setTag(Boolean.TRUE);
                deviceViewHolder.expandIcon.setImageDrawable(groupParser.context.getDrawable(R.drawable.ic_hide));
                deviceViewHolder.expandIcon.setTag(Integer.valueOf(R.string.devices_collapse));
                return;
            case 13:
                PriorityFragment priorityFragment = (PriorityFragment) ref2;
                unusedValue = PriorityFragment.ACTION_CODE;
                // Cases 13 and 14 forward the menu item to the fragment as if it came from its own
                // options menu.
                priorityFragment.onOptionsItemSelected((MenuItem) ref);
                return;
            case 14:
                unusedValue = HumidityFragmentBase.NO_OP_CODE;
                ((HumidityFragmentBase) ref2).onOptionsItemSelected((MenuItem) ref);
                return;
            case 15:
                SensitivityFragment sensitivityFragment = (SensitivityFragment) ref2;
                ThermostatDevice thermostatDevice = (ThermostatDevice) ref;
                // Nothing is sent unless the selection differs from the starting value ignoring
                // case, so changing High to high sends no request and shows no progress.
                if (!sensitivityFragment.initialSensitivity.equalsIgnoreCase(sensitivityFragment.selectedSensitivity)) {
                    String progressText = sensitivityFragment.getString(R.string.progress_geo_boost);
                    ProgressDialogs.show(sensitivityFragment.getContext(), progressText, true);
                    SensorInfo sensorInfo = sensitivityFragment.sensor;
                    int roomId = sensorInfo.roomId;
                    // The presenter gets the fragment and the thermostat before it is passed as
                    // the response handler.
                    ComfortRoomPresenter comfortRoomPresenter = new ComfortRoomPresenter(null);
                    GraniteRestFacade restFacade = new GraniteRestFacade();
                    comfortRoomPresenter.sensitivityHost = sensitivityFragment;
                    comfortRoomPresenter.roomStore = thermostatDevice;
                    // The request combines the thermostat's primary schedule value, the sensor's
                    // room id and device id, and the new sensitivity. It is sent for the
                    // thermostat's own location and device id.
                    SensitivityHolder sensitivityRequest = new SensitivityHolder(thermostatDevice.getPrimarySchedule().value, roomId, sensorInfo.deviceId, sensitivityFragment.selectedSensitivity);
                    restFacade.updateStatSensitivity(thermostatDevice.category.locationId, thermostatDevice.deviceId, sensitivityRequest, comfortRoomPresenter);
                    return;
                }
                return;
            case 16:
                SensorSettingsFragment sensorSettingsFragment = (SensorSettingsFragment) ref2;
                SensorInfo selectedSensor = (SensorInfo) ref;
                // The click does nothing when the sensor data status is NotAvailable, in any
                // letter case, or when the clicked sensor is disabled.
                if ("NotAvailable".equalsIgnoreCase(sensorSettingsFragment.sensorData.status) || !selectedSensor.enabled) {
                    return;
                }
                // The settings screen opens on the sensitivity option for the fragment's sensor
                // id.
                sensorSettingsFragment.startActivity(new Intent(sensorSettingsFragment.getContext(), SensorSettingsActivity.class).putExtra("SENSOR_OPTION", CardAction.SENSITIVITY).putExtra("EXTRA_SENSOR_ID", sensorSettingsFragment.sensorId));
                return;
            case 17:
                ((InstructionAdapter) ref2).handleInstructionClick((String) ref, view);
                return;
            case 18:
                MultiTypeListAdapter slotAdapter = (MultiTypeListAdapter) ref2;
                SlotInfo slotInfo = (SlotInfo) ref;
                // A null listener drops the slot. Otherwise the slot is handed on as the result.
                ResultListener resultListener = (ResultListener) slotAdapter.listener;
                if (resultListener != null) {
                    resultListener.onResult(slotInfo);
                    return;
                }
                return;
            case 19:
                DashboardFragment dashboardFragment = (DashboardFragment) ref2;
                FileInfo fileInfo = (FileInfo) ref;
                unusedValue = DashboardFragment.DEFAULT_PAGE;
                // The pro popup opens with the flag true here, and with false from the activity in
                // case 22.
                LyricHelper.showProPopup(dashboardFragment.getActivity(), fileInfo, true);
                return;
            case 20:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) ref2;
                Card card = (Card) ref;
                ((OnItemSelectedListener) multiTypeAdapter.dataSource).onItemSelected(card);
                return;
            case 21:
                DiscoveryState pairingParent = (DiscoveryState) ref2;
                HelpStep stepRow = (HelpStep) ref;
                Preconditions.checkNotNullParameter(pairingParent, "this$0");
                Preconditions.checkNotNullParameter(stepRow, "$stepRow");
                ((EvrilixReconnectFragment) pairingParent.host).getClass();
                throw new ReconnectException(0);
            case 22:
                PrimaryCardActivity primaryCardActivity = (PrimaryCardActivity) ref2;
                ProRecord proRecord = (ProRecord) ref;
                unusedValue = PrimaryCardActivity.CODE;
                Preconditions.checkNotNullParameter(primaryCardActivity, "this$0");
                Preconditions.checkNotNullParameter(proRecord, "$proService");
                // The pro record must carry a file. A null file fails the check before the popup
                // opens.
                FileInfo proDetail = proRecord.file;
                Preconditions.checkNotNullExpressionValue(proDetail, "proService.proDetail");
                LyricHelper.showProPopup(primaryCardActivity, proDetail, false);
                return;
            case 23:
                OneClickRenreVanActivity oneClickRenreVanActivity = (OneClickRenreVanActivity) ref2;
                DrPageState drPageState = (DrPageState) ref;
                String unusedTag = OneClickRenreVanActivity.sourceTag;
                Preconditions.checkNotNullParameter(oneClickRenreVanActivity, "this$0");
                Preconditions.checkNotNullParameter(drPageState, "$pageState");
                // Each of the three known pages tags its own analytics event with a close action,
                // and any other page state tags nothing. Every path then finishes the activity.
                switch (drPageState) {
                    case DEVICE_SELECTION:
                        OneClickDeviceSelectionEvent.getInstance().tags.put(CampaignKey.ACTION, ConnectChoice.CLOSE.toString());
                        OneClickDeviceSelectionEvent.getInstance().tagEvent();
                        break;
                    case USER_AGREEMENT:
                        OneClickAuthScreenViewedEvent.getInstance().tags.put(CampaignKey.ACTION, PermissionResponse.CLOSE.toString());
                        OneClickAuthScreenViewedEvent.getInstance().tagEvent();
                        break;
                    case INFO_PAGE:
                        CampaignEvent.getInstance().tags.put(CampaignKey.ACTION, CloseClickAction.CLOSE.toString());
                        // Only the info page also tags the campaign name and sets the event name
                        // before tagging.
                        CampaignEvent.getInstance().tags.put(CampaignKey.CAMPAIGN_NAME, OneClickRenreVanActivity.sourceTag);
                        CampaignEvent campaignEvent = CampaignEvent.getInstance();
                        campaignEvent.getClass();
                        campaignEvent.eventName = AnalyticsEvent.ONE_CLICK_IN_APP_PARTNER_PAGE_VIEWED_1;
                        CampaignEvent.getInstance().tagEvent();
                        break;
                    default:
                        break;
                }
                oneClickRenreVanActivity.finishActivity();
                return;
            case 24:
                GeofenceMonitor geofenceMonitor = (GeofenceMonitor) ref2;
                FeatureAdapter featureAdapter = (FeatureAdapter) ref;
                Preconditions.checkNotNullParameter(geofenceMonitor, "$lContractor");
                Preconditions.checkNotNullParameter(featureAdapter, "this$0");
                String url = geofenceMonitor.website;
                if (url != null && url.length() > 0) {
                    featureAdapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://" + geofenceMonitor.website)));
                    return;
                }
                return;
            case 25:
                // Here the holder is the target and the adapter the argument, the reverse of most
                // cases.
                RecyclerView.ViewHolder cardHolder = (RecyclerView.ViewHolder) ref2;
                MultiTypeAdapter cardAdapter = (MultiTypeAdapter) ref;
                Preconditions.checkNotNullParameter(cardHolder, "$holder");
                Preconditions.checkNotNullParameter(cardAdapter, "this$0");
                int bindingAdapterPosition = cardHolder.getBindingAdapterPosition();
                Card selectedCard = null;
                Card consentCard = null;
                // With no item list, no card is marked visible and handleConsentEvent receives
                // null.
                if (((List) cardAdapter.items) != null) {
                    selectedCard = (Card) ((List) cardAdapter.items).get(bindingAdapterPosition);
                }
                if (selectedCard != null) {
                    selectedCard.visible = true;
                }
                // The whole list is refreshed so the newly visible card is redrawn.
                cardAdapter.notifyDataSetChanged();
                // A null callback stops after the refresh. Otherwise the card at the same position
                // is looked up again and handed to the consent fragment.
                ConsentHost consentHost = (ConsentHost) cardAdapter.callback;
                if (consentHost != null) {
                    if (((List) cardAdapter.items) != null) {
                        consentCard = (Card) ((List) cardAdapter.items).get(bindingAdapterPosition);
                    }
                    ((DataConsentFragment) consentHost).handleConsentEvent(consentCard);
                    return;
                }
                return;
            case 26:
                TextRowAdapter textWatcherHost = (TextRowAdapter) ref2;
                Card settingsCard = (Card) ref;
                Preconditions.checkNotNullParameter(textWatcherHost, "this$0");
                Preconditions.checkNotNullParameter(settingsCard, "$settingsUIData");
                textWatcherHost.listener.onCardClicked(settingsCard);
                return;
            case 27:
                MultiTypeAdapter leakAdapter = (MultiTypeAdapter) ref2;
                BrightnessSliderHolder brightnessSliderHolder = (BrightnessSliderHolder) ref;
                Preconditions.checkNotNullParameter(leakAdapter, "this$0");
                Preconditions.checkNotNullParameter(brightnessSliderHolder, "$viewHolder");
                // The item is read from dataSource at the holder's current position. In this case
                // the adapter's items field holds the change listener.
                Object item = ((ArrayList) leakAdapter.dataSource).get(brightnessSliderHolder.getAdapterPosition());
                Preconditions.checkNotNullExpressionValue(item, "mDataSet[viewHolder.adapterPosition]");
                LeakProtectionUiModel leakProtectionUiModel = (LeakProtectionUiModel) item;
                ((LeakProtectionFragment) ((DeviceChangeListener) leakAdapter.items)).onDeviceChanged(leakProtectionUiModel);
                return;
            case 28:
                StepsAdapter stepsAdapter = (StepsAdapter) ref2;
                TroubleshootInstruction troubleshootInstruction = (TroubleshootInstruction) ref;
                Preconditions.checkNotNullParameter(stepsAdapter, "this$0");
                Preconditions.checkNotNullParameter(troubleshootInstruction, "$stepRow");
                stepsAdapter.listener.onRowClicked(troubleshootInstruction);
                return;
            default:
                app.adapter2.MultiTypeAdapter deviceManager = (app.adapter2.MultiTypeAdapter) ref2;
                DeviceData deviceData = (DeviceData) ref;
                Preconditions.checkNotNullParameter(deviceManager, "this$0");
                Preconditions.checkNotNullParameter(deviceData, "$device");
                ConnectedDevicesFragment connectedDevicesFragment = (ConnectedDevicesFragment) deviceManager.listener;
                connectedDevicesFragment.getClass();
                // The device id must be non-null.
                String selectedDeviceId = deviceData.deviceId;
                Preconditions.checkNotNullParameter(selectedDeviceId, "deviceID");
                // When the fragment is not attached, getActivity returns null and nothing opens.
                BaseActivity baseActivity = (BaseActivity) connectedDevicesFragment.getActivity();
                if (baseActivity != null) {
                    // The water-leak setup screen for the chosen device replaces the activity's
                    // detail pane.
                    baseActivity.updateDetailPane(new WaterLeakSetupFragment(selectedDeviceId));
                    return;
                }
                return;
        }
    }
}
