/*
 * Settings screen for one key fob of a security device: it lists the fob name, a firmware row and
 * a delete row, and sends a rename when the user goes back. The device id and serial id from the
 * arguments find both the device and the fob entry in the device registry. An edited name is kept
 * in SessionState.EMPTY.address so it survives view recreation, and it is cleared on back press.
 * Results arrive through onActionComplete, onError, device-state updates (onDeviceUpdated,
 * onPostData) or a timeout refresh. The deleting flag and whether the fob entry still exists
 * decide success or failure, after which progress is dismissed and, in most paths, the screen
 * closes.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.security.request.UpdateKeyfob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import activitylog.DeviceActionPresenter;
import activitylog.DialogActionCallback;
import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.events2.AccessoryDeletedAnalytic;
import app.analytics.events2.AccessoryStatusAttribute;
import app.analytics.events2.KeyFobKey;
import app.analytics.events2.KeyFobSettingsState;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.Card;
import app.crash.report.DeviceHelper;
import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.devicestate2.SessionState;
import callbacks.CoverTamperCallback;
import callbacks.DeviceActionView;
import app.error.PlatformErrorCode;
import app.event.rebate.CommonResponse;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import logging.Logger2;
import app.deviceflow.LogUtils;
import app.lyric.util.AppHelper;
import app.zallator.MegaGetController;
import app.tormerex.SplitConfirmationFragment;
import app.request2.PendingRequest;
import app.security2.BaseStationInfoKey;
import app.security2.DeviceInfoField;
import app.security2.KeyFobDeletedAction;
import app.security2.KeyFobDetailsAnalytics;
import sensor.SensorType;
import app.config2.SecurityContext;
import dialog.DialogParams;
import app.ui.progress.ProgressDialogs;
import app.devicestate2.DeviceStateChecks;

public class KeyfobSettingsFragment extends BaseLocationFragment implements ActivityActionCallback, DeviceActionView, CoverTamperCallback {

    public RecyclerView sensorList;
    public LinearLayout emptyLayout;
    public SettingsAdapter adapter;
    /**
     * Fob entry found in the registry by deviceId and serialId; it is looked up again on each
     * update, and null is read as the fob having been deleted.
     */
    public PendingRequest sensor;
    public String deviceId;
    public String serialId;
    public String keyfobName;
    public DeviceStateManager device;
    /**
     * Set when the user edits the name or a saved session name is restored; together with a
     * non-empty keyfobName it triggers the rename in onBackPressed.
     */
    public boolean nameChanged;
    /**
     * Makes the settings-state analytics event go out once per fragment instance, not on every
     * view recreation.
     */
    public boolean analyticsSent;
    /**
     * True while a delete is in flight; it decides whether an update is read as a delete result or
     * a rename result, and onBackPressed clears it before renaming.
     */
    public boolean deleting = false;

    public KeyfobSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDeviceUpdated(DeviceStateManager device) {
        // The parameter shadows the field: the field and the fob entry are refreshed from the
        // registry before the attached check, so they stay current even when the view is gone.
        this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);

        sensor = DeviceRegistry.getInstance().findEntryInGroup(deviceId, serialId);
        if (!isAdded() || getActivity() == null) return;

        // A missing fob means the delete went through; a fob still present while deleting means it
        // failed; any branch taken closes the screen.
        if (sensor == null) {
            AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.SUCCESS.toString(), null);
            ProgressDialogs.dismiss();
            close();
            KeyFobDeletedAction.getInstance().tagEvent();
        } else if (deleting) {
            AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.ERROR.toString(), Logger2.getAppContext().getString(R.string.unable_to_delete));
            ToastUtils.showLongToast(getString(R.string.unable_to_delete));
            ProgressDialogs.dismiss();
            close();
        } else if (device.deviceId.equalsIgnoreCase(deviceId)) {
            if (!sensor.toolbar.title.equals(keyfobName)) {
                ToastUtils.showLongToast(getString(R.string.update_sensor_error));
            }
            ProgressDialogs.dismiss();
            close();
        }

    }

    @Override
    public boolean onBackPressed() {
        // Clears the stored session name on every back press, so a later visit starts from the
        // fob's own title.
        SessionState.EMPTY.reset();
        // For example, if the user typed "Front door", nameChanged is true and the request goes
        // out with that name; true is returned, and a callback closes the screen later.
        if (nameChanged && !TextUtils.isEmpty(keyfobName)) {
            deleting = false;
            UpdateKeyfob updateKeyfob = new UpdateKeyfob(keyfobName, null);
            String locationId = device.category.locationId;
            String deviceId = this.deviceId;
            PendingRequest pendingRequest = this.sensor;
            String sensorId = pendingRequest.userId;
            String zoneId = pendingRequest.requestedLocId;
            DeviceActionPresenter presenter = new DeviceActionPresenter();
            GraniteRestFacade facade = new GraniteRestFacade();
            presenter.deviceId = deviceId;
            presenter.view = this;
            facade.updateKeyfob(locationId, deviceId, sensorId, zoneId, updateKeyfob, presenter);
            ProgressDialogs.show(getContext(), getString(R.string.settings_alert_progress_updating), true);
            // Polling is paused and the fragment registered for device-state updates only after
            // the request is sent; onActionComplete, onError and onDestroyView undo the
            // registration.
            MegaGetController.stop();
            EventBus.INSTANCE.register(DeviceStateManager.class, this);
            return true;

        } else if (TextUtils.isEmpty(keyfobName)) {
            ToastUtils.showToast(R.string.keyfob_name_empty);
            return true;
        }
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
            serialId = getArguments().getString("com.honeywell.acs.securitycard.serialID");
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
            sensor = DeviceRegistry.getInstance().findEntryInGroup(deviceId, serialId);
        }


        keyfobName = sensor != null ? (String) sensor.toolbar.title : null;
        // A name saved by onDeviceSelected earlier in the session beats the registry title and
        // marks the name as changed, so coming back to this screen keeps an edit that was not yet
        // sent.
        String name = SessionState.EMPTY.address;
        if (name == null) {
            keyfobName = sensor != null ? (String) sensor.toolbar.title : null;
        } else {
            nameChanged = true;
            keyfobName = name;
        }
        View rootView = inflater.inflate(R.layout.security_settings_sensor_list_fragment, container, false);
        sensorList = (RecyclerView) rootView.findViewById(R.id.settings_sensor_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_content_layout);
        // With no fob entry the list is not built; a toast is shown and the screen closes.
        if (sensor != null) {
            // The fob entry is published to SecurityContext before the rows are built.
            SecurityContext.getInstance().setState(sensor);
            sensorList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            ArrayList<Card> items = buildItems();
            adapter = new SettingsAdapter(items, this);
            sensorList.setLayoutManager(new LinearLayoutManager(getActivity()));
            sensorList.setHasFixedSize(true);
            sensorList.setAdapter(adapter);
            if (!analyticsSent) {
                analyticsSent = true;
                // The settings-state event carries device type and card value plus the fob
                // firmware version; a JSON failure is logged and the event is still tracked.
                AmplitudeEventBase event = KeyFobSettingsState.INSTANCE;
                String str = (String) sensor.toolbar.firmwareVersion;
                String deviceType = this.device.getDeviceType();
                String value = this.device.card.getValue();
                event.putDeviceInfo(deviceType, value);
                try {
                    event.userProperties.put(KeyFobKey.FW_VERSION.toString(), str);
                } catch (JSONException e2) {
                    LogUtils.logJsonError(e2, new StringBuilder("toJson():"), e2);
                }
                event.trackEventWithProperties(event.userProperties);
            }
            // The delete analytic is set up on each view creation with device info and accessory
            // type "Key Fob"; its status and error are filled in later, when a delete result
            // arrives.
            AmplitudeEventBase event2 = AccessoryDeletedAnalytic.INSTANCE;
            String deviceType2 = this.device.getDeviceType();
            String value2 = this.device.card.getValue();
            event2.putDeviceInfo(deviceType2, value2);
            try {
                event2.userProperties.put(AccessoryStatusAttribute.ACC_TYPE.toString(), "Key Fob");
            } catch (JSONException e3) {
                LogUtils.logJsonError(e3, new StringBuilder("toJson():"), e3);
            }
        } else {
            ToastUtils.showLongToast(getString(R.string.something_went_wrong));
            close();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restarts the polling paused in onBackPressed, drops any event-bus registration, and tags
        // the details event whose tags buildItems filled.
        MegaGetController.start();
        EventBus.INSTANCE.unregister(DeviceStateManager.class,this);
        KeyFobDetailsAnalytics.getInstance().tagEvent();
    }

    @Override
    public void onPostData(Object data) {
        // As in onDeviceUpdated, a fob missing from the registry counts as a successful delete;
        // data for this device while not deleting closes the screen. super.onPostData runs only
        // after these checks.
        this.sensor = DeviceRegistry.getInstance().findEntryInGroup(deviceId,serialId);
        if (isAdded() && getActivity() != null) {
            if (this.sensor == null) {
                ProgressDialogs.dismiss();
                close();
                AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.SUCCESS.toString(), null);
                KeyFobDeletedAction.getInstance().tagEvent();
            } else if ((data instanceof DeviceStateManager) && ((DeviceStateManager) data).deviceId.equalsIgnoreCase(this.deviceId) && !deleting) {
                ProgressDialogs.dismiss();
                close();
            }
        }
        super.onPostData(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalyticsTracker.INSTANCE.trackEvent("Key Fob");
        // The action bar subtitle is the fob model, shown only when the fob entry exists.
        if (getActivity() != null && sensor != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.sensor_keyfob_title), (String) sensor.toolbar.model);
        }
    }

    @Override
    public void onActionProgress() {

    }

    /**
     * Refreshes the firmware and model tags of both analytics events when the fob exists, then
     * builds three rows: the fob name, firmware, and delete. The name and delete rows take whether
     * the device is active, and the case values 11 and 2 in onActionSelected match the first
     * arguments of the firmware and delete rows.
     */
    public ArrayList<Card> buildItems() {
        ArrayList<Card> buildItems = new ArrayList<>();

        if (sensor != null) {

            KeyFobDetailsAnalytics.getInstance().tags.put(DeviceInfoField.FW_VERSION, (String) sensor.toolbar.firmwareVersion);
            KeyFobDetailsAnalytics.getInstance().tags.put(DeviceInfoField.MODEL_VERSION, (String) sensor.toolbar.model);
            KeyFobDeletedAction.getInstance().tags.put(BaseStationInfoKey.FW_VERSION, (String) sensor.toolbar.firmwareVersion);
            KeyFobDeletedAction.getInstance().tags.put(DeviceInfoField.MODEL_VERSION, (String) sensor.toolbar.model);
        }
        buildItems.add(new DeviceItem(1, SensorType.KEYFOB.getServerValue(), false, SensorType.KEYFOB, keyfobName, DeviceStateChecks.isDeviceActive(device)));
        buildItems.add(new Card(11, 3, getString(R.string.security_base_station_firmware_settings), "", "", true));
        buildItems.add(new MenuItem2(2, 5, getString(R.string.security_keyfob_delete), "", "", DeviceStateChecks.isDeviceActive(device), false));

        return buildItems;
    }

    @Override
    public void onActionSelected(Card item) {
        // Disabled rows take no action: they show an upgrade message for the device, or only log
        // when the device is missing.
        if (item.enabled) {

            switch (item.sortOrder) {
                case 11:
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).updateDetailPane(SecurityModelFirmwareFragment.newInstance(deviceId, serialId, "KEYFOB"));
                    }
                    break;
                case 2:
                    // Delete asks first, with a non-cancelable dialog whose body names the fob;
                    // the answer goes to DialogActionCallback with code 18.
                    String title = getString(R.string.delete_keyfob_dialog_title);
                    String body = getString(R.string.delete_keyfob_dialog_desc, keyfobName);
                    if (getActivity() != null) {
                        DialogParams params = new DialogParams();
                        params.message = body;
                        params.title = title;
                        params.buttons = new DialogButton(getString(R.string.err_dialog_ok), getString(R.string.alert_button_cancel), null);
                        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                        dialog.setCancelable(false);
                        dialog.dialogListener = new DialogActionCallback(this, 18, dialog);
                        dialog.show(getActivity().getSupportFragmentManager(), "Delete_Keyfob", true);
                    }

                    break;

            }
        } else if (device != null) {
            ToastUtils.showLongToast(getString(DeviceStateChecks.getUpgradeMessageRes(device)));
        } else {
            Logger2.warn("Security Device null");
        }
    }

    @Override
    public void onPeopleDetectionChanged(boolean isEnabled) {

    }

    @Override
    public void onDeviceSelected(String newName) {
        // The new name is stored in the session and the field and marks a pending rename, which is
        // sent only from onBackPressed; the adapter's list is replaced with rebuilt rows.
        SessionState.EMPTY.address = newName;
        keyfobName = newName;
        nameChanged = true;
        adapter.mList = buildItems();
    }

    @Override
    public void onActionComplete() {
        Logger2.info("SignalR success");
        // Once detached nothing happens, including the unregister below, which onDestroyView also
        // performs.
        if (!isAdded() || getActivity() == null) return;
        ProgressDialogs.dismiss();
        // A successful delete removes the fob from the registry at once and records success; in
        // either case only progress is dismissed and the screen is not closed here.
        if (deleting) {
            DeviceRegistry.getInstance().removeEntry(deviceId, serialId);
            AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.SUCCESS.toString(), null);
            KeyFobDeletedAction.getInstance().tagEvent();
        }
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
    }

    @Override
    public void onError(LyricError message) {
        Logger2.warn("SignalR failure");
        if (!isAdded() || getActivity() == null) return;

        // A delete failure gets the fixed delete message; otherwise the error code picks the
        // message. For example, a code equal, ignoring case, to PLATFORM_VALIDATION_ERROR's code
        // shows the naming-validation text, the sensor-not-found code shows the fob-not-found
        // text, and anything else shows the error's own message.
        if (deleting) {
            AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.ERROR.toString(), message.mMessage);
            ToastUtils.showLongToast(getString(R.string.unable_to_delete));
        } else if (message.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode())){
            ToastUtils.showLongToast(getString(R.string.sensor_naming_validation_error));
        } else if (PlatformErrorCode.SECURITY_SENSOR_DOES_NOT_EXIST.getCode().equalsIgnoreCase(message.mCode)){
            ToastUtils.showLongToast(getString(R.string.unable_to_find_keyfob));
        }else {
            ToastUtils.showLongToast(message.mMessage);
        }
        ProgressDialogs.dismiss();
        close();
        EventBus.INSTANCE.unregister(DeviceStateManager.class,this);
    }

    @Override
    public void onActionError(LyricError error) {
        // Any action error while attached ends the screen with a generic message.
        if (!isAdded() || getActivity() == null) return;
        ProgressDialogs.dismiss();
        ToastUtils.showLongToast(getString(R.string.something_went_wrong));
        close();
    }

    @Override
    public void onTimeout() {
        // On timeout, the device is re-fetched with this fragment as the callback, so the next
        // update decides the outcome.
        if (!isAdded() || getActivity() == null) return;
        DeviceHelper.refreshDevice(deviceId, this);
    }
}
