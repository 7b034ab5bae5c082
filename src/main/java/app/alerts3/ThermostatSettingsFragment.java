/*
 * Shows a thermostat's configuration screen for the device whose id arrives in the fragment
 * arguments: a name field, a list of info and setup cards, and a delete or remove button.
 * onCreateView resolves the device and subscribes to the event bus. onResume fills the views and
 * then either builds the cards at once or first requests the configuration. Replies come through
 * onPostData, which finishes a rename, rebuilds cards or runs the delete flow; after a delete
 * succeeds it also subscribes to LocationCollection and finishes the activity once the device has
 * left the registry. onBackPressed saves an edited name, and onListLoaded decides whether a
 * connected-service warning comes before the delete confirmation.
 */
package app.alerts3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alerts.AlertsDataSource;

import dialog.DialogParams;

import app.model.DeviceType2;
import app.model.LocationCollection;
import app.model.TokenHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.diy.storm.selectroom.presentation.DIYStormRoomSelectFlowActivity;
import com.honeywell.granite.framework.diy.model.Brand;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.solnetro.granite.comfortsolution.presentation.activity.StatAdvanceSettingsFlowActivity;

import analytics2.DeviceRenameEvent;

import app.analytics5.SystemAttribute;
import app.analytics5.DeviceConfigViewedEvent;

import app.alert.ui.AlertUpdateListener;
import app.alert.ui.AlertSettingsAdapter;

import app.thermostat.events.EventResultValue;
import app.thermostat.events.DeleteTccEvent;

import app.card.Card;
import app.card.SortableCard;

import app.thermostat.model.ApiOperation;

import app.geofence10.BaseLocationFragment;

import app.listeners2.ResultListener;

import app.ui.progress.ProgressDialogs;

import app.camera.overlay.MessageDialogFragment;
import app.camera.overlay.DialogButton;

import app.diy.discovery.DialogClickListener;

import app.diy.flow2.ClickDispatcher;

import app.context.AppContext;

import app.provisioning.CommandRequest;

import app.event.rebate.CommonResponse;

import app.logic.ResponseCallback;

import app.tasks2.TaskRunnable;

import app.tormerex.SplitConfirmationFragment;

import app.deviceflow.LogUtils;

import device.api.ServiceSelector;

import device.settings.DeviceConfig;

import devicecache.DeviceRegistry;

import events.EventBus;

import analytics.AnalyticsManager;

import logging.Logger;

import support.Preconditions;

import thermostat.ThermostatDevice;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

import zones.ZoneReference;

public class ThermostatSettingsFragment extends BaseLocationFragment implements AlertUpdateListener, ResultListener {
    /** The value a setting holds while none has been chosen. */
    public static final int NO_VALUE = -1;
    public RecyclerView configList;
    public ThermostatDevice device;
    public String deviceId;
    public LyricEditText nameEditText;
    public LinearLayout nameLayout;
    public String deviceName;
    public View dividerLine;
    public LyricButton deleteButton;
    /**
     * Filled by showDeleteDialog for TCC devices only, and read only by the TCC part of the
     * delete-success branch in onPostData; for other device types it stays null.
     */
    public ArrayList sharedTypeDevices;

    /**
     * True only when onCreateView found the device in the registry; onResume checks it before
     * touching any view field, because those fields are bound only in that case.
     */
    public boolean hasDevice;
    /**
     * Holds only the delete confirmation, so onPause can dismiss it; the error and
     * connected-service dialogs are never stored here.
     */
    public MessageDialogFragment dialog;

    /**
     * Attached to the delete button in onResume whenever a device is present.
     */
    public final ClickDispatcher deleteClickListener = new ClickDispatcher(23, this);

    /**
     * Builds the delete confirmation for one of three cases: a TCC device, a device whose zone
     * reference is present and enabled, or any other device. It then shows it as a dialog tagged
     * DELETE_DEVICE that cannot be cancelled. fromAcl is passed unchanged to the dialog listener;
     * onListLoaded always passes false.
     */
    public final void showDeleteDialog(boolean fromAcl) {
        String title;
        String msg;
        String posBtn;
        String negBtn;

        if (DeviceType2.isTCCDevice(this.device.deviceType.getDeviceTypeValue())) {
            this.sharedTypeDevices = new ArrayList();
            // Collects every device in this device's location group whose id equals this device's
            // id, so the delete-success branch of onPostData can report each one to analytics.
            Iterator it = DeviceRegistry.instance.findByGroup(this.device.category.locationId).iterator();
            while (it.hasNext()) {
                ThermostatDevice sharedDevice = (ThermostatDevice) it.next();
                if (sharedDevice.deviceId.equals(this.device.deviceId)) {
                    this.sharedTypeDevices.add(sharedDevice);
                }
            }
            // All four strings use the same RedLink test. RedLink units get the RedLink title and
            // message with the generic delete and cancel buttons; other TCC units get yes/no
            // buttons and a message naming the device.
            if (DeviceType2.isTCCRedLinkDevice(this.device.deviceType.getDeviceTypeValue())) {
                title = getString(R.string.tcc_redlink_remove_device);
            } else {
                title = getString(R.string.tcc_remove_device);
            }
            if (DeviceType2.isTCCRedLinkDevice(this.device.deviceType.getDeviceTypeValue())) {
                msg = getString(R.string.tcc_redlink_device_edit_remove_confirm_message);
            } else {
                msg = getString(R.string.tcc_device_edit_remove_confirm_message, new Object[]{this.deviceName});
            }
            if (DeviceType2.isTCCRedLinkDevice(this.device.deviceType.getDeviceTypeValue())) {
                posBtn = getString(R.string.dialog_delete_button);
            } else {
                posBtn = getString(R.string.tcc_dialog_yes_button);
            }
            if (DeviceType2.isTCCRedLinkDevice(this.device.deviceType.getDeviceTypeValue())) {
                negBtn = getString(R.string.dialog_cancel_button);
            } else {
                negBtn = getString(R.string.tcc_dialog_no_button);
            }
        } else {
            // A present and enabled zone reference selects the remove wording. Its id is also the
            // registry key for the other thermostat named in both D6 messages.
            ZoneReference zone = this.device.obbeDorState;
            if (zone != null && zone.enabled) {
                title = getString(R.string.dialog_title_remove_stat, new Object[]{this.deviceName});
                // A linked Jasper or FlyCatcher gets the T6 message. A linked Blackbeard with at
                // most two zoneMap entries gets the last-D6 message. Every other zoned device gets
                // the general D6 message.
                if ((this.device.deviceType == DeviceType2.Jasper || this.device.deviceType == DeviceType2.FlyCatcher) && AlertsDataSource.isLinkedStat(this.device)) {
                    msg = getString(R.string.dialog_message_remove_t6_stat, new Object[]{this.deviceName});
                } else if (this.device.deviceType == DeviceType2.Blackbeard && AlertsDataSource.isLinkedStat(this.device) && this.device.zoneMap.size() <= 2) {
                    // The device keyed by zone.id must be in the registry, because its
                    // name is read without a null check.
                    msg = getString(R.string.dialog_message_remove_last_d6_stat, new Object[]{((ThermostatDevice) DeviceRegistry.instance.getByKey(this.device.obbeDorState.id)).name, this.deviceName});
                } else {
                    msg = getString(R.string.dialog_message_remove_d6_stat, new Object[]{((ThermostatDevice) DeviceRegistry.instance.getByKey(this.device.obbeDorState.id)).name, this.deviceName});
                }
                posBtn = getString(R.string.dialog_remove_button);
                negBtn = getString(R.string.dialog_cancel_button);
            } else {
                // Without an enabled zone reference, the plain delete wording is used, with the
                // device name in both the title and the message.
                title = getString(R.string.fragment_device_edit_delete_button, new Object[]{this.deviceName});
                msg = getString(R.string.fragment_device_edit_delete_confirm_message, new Object[]{this.deviceName});
                posBtn = getString(R.string.dialog_delete_button);
                negBtn = getString(R.string.dialog_cancel_button);
            }
        }
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = title;
        dialogParams.message = msg;
        dialogParams.buttons = new DialogButton(posBtn, negBtn, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        this.dialog = dialog;
        // The listener is set after newInstance and before show, so the first click already
        // reaches this fragment.
        dialog.dialogListener = new DialogClickListener(this, fromAcl, 11);
        dialog.setCancelable(false);
        this.dialog.show(getActivity().getSupportFragmentManager(), "DELETE_DEVICE", true);
    }

    /**
     * Shows mErrorMsg under the validation title with a single OK button. The dialog is not stored
     * in this.dialog, so onPause does not dismiss it.
     */
    public final void showErrorDialog(String mErrorMsg) {
        DialogParams dialogParams = new DialogParams();
        dialogParams.message = mErrorMsg;
        dialogParams.title = getString(R.string.location_validation_title);
        dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        MessageDialogFragment errorDialog = MessageDialogFragment.newInstance(dialogParams);
        errorDialog.setCancelable(false);
        // The handler gets 0 here, while onListLoaded builds the same handler type with 1.
        errorDialog.dialogListener = new DialogClickHandler(this, errorDialog, 0);
        errorDialog.show(requireActivity().getSupportFragmentManager(), "quick_start", true);
    }

    /**
     * Records the rename for analytics, shows a progress dialog and sends the location id, device
     * id and new name through the service selected for the device type. The UpdateDeviceName
     * branch of onPostData dismisses that dialog and copies deviceName onto the device.
     */
    public final void renameDevice() {
        DeviceRenameEvent.INSTANCE.addRename(this.device, this.deviceName);

        ProgressDialogs.show(getContext(), getString(R.string.progress_geo_boost), true);
        ServiceSelector.instance.getServiceForDevice(this.device.deviceType).sendReminder(this.device.category.locationId, this.device.getDeviceId(), this.deviceName);
    }

    @Override
    public final void onAlertUpdate(Card card) {
        int cardSortOrder = card.sortOrder;
        if (27 == cardSortOrder) {
            Intent intent = new Intent(getActivity(), DIYStormRoomSelectFlowActivity.class);
            intent.setAction("com.honeywell.granite.graniteui.diy.LAUNCH_DIY");
            startActivity(intent);
        } else if (28 == cardSortOrder || 29 == cardSortOrder) {
            startActivity(new Intent(getActivity(), StatAdvanceSettingsFlowActivity.class));
        }
    }

    @Override
    public final void onListLoaded(ArrayList accessUids) {
        ProgressDialogs.dismiss();
        if (accessUids.isEmpty()) {
            showDeleteDialog(false);
            return;
        }
        DialogParams dialogParams = new DialogParams();
        dialogParams.message = requireActivity().getString(R.string.connected_service_delete_dialog_description, new Object[]{this.deviceName});
        dialogParams.title = requireActivity().getString(R.string.connected_service_delete_dialog_heading, new Object[]{this.deviceName});
        dialogParams.buttons = new DialogButton(getString(android.R.string.ok), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
        dialog.setCancelable(false);
        dialog.dialogListener = new DialogClickHandler(this, dialog, 1);
        dialog.show(requireActivity().getSupportFragmentManager(), "ACL_DELETE", true);
    }

    @Override
    public final boolean onBackPressed() {
        // STORM devices skip name saving entirely and return the instanceof result without reading
        // the name field.
        if (DeviceType2.STORM == this.device.deviceType) {
            return (Object) this instanceof SplitConfirmationFragment;
        }
        Preconditions.hideKeyboard(getActivity());
        // The edit text is copied into deviceName before any check, so renameDevice and onPostData
        // later use this edited value.
        this.deviceName = this.nameEditText.getText().toString();
        String str = this.device.name;
        String mSelectedName = this.deviceName;
        // An unchanged name returns false. Every changed name returns true except a blank one,
        // which shows a toast and returns false.
        if (!str.equals(mSelectedName)) {
            String newName = this.deviceName;
            if (newName == null || "".equalsIgnoreCase(newName.trim())) {
                ToastUtils.showToast(R.string.fragment_device_edit_empty_name);
                return false;
            } else if (StringUtils.isValidText(this.deviceName)) {
                String oldName = StringUtils.stripQuotesAndSpaces(this.device.name);
                // The duplicate-name lookup runs only when the stripped old and new names differ
                // ignoring case, or when either stripped form is empty. For example, if "Hall"
                // becomes "hall", the stripped forms match, so the code calls renameDevice
                // directly without calling isSameNameInList.
                if (oldName.isEmpty() || StringUtils.stripQuotesAndSpaces(this.deviceName).isEmpty() || !oldName.equalsIgnoreCase(StringUtils.stripQuotesAndSpaces(this.deviceName))) {
                    if (StringUtils.isSameNameInList(this.deviceName, this.device.category.locationId)) {
                        showErrorDialog(getString(R.string.diy_naming_dup_name_error_msg));
                    } else {
                        renameDevice();
                    }
                } else {
                    renameDevice();
                }
                return true;
            } else {
                showErrorDialog(getString(R.string.location_validation_desc));
                return true;
            }
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        this.hasDevice = false;
        if (bundle != null) {
            this.deviceId = bundle.getString("Device_Id");
            this.device = (ThermostatDevice) DeviceRegistry.instance.getByKey(this.deviceId);
            if (this.device != null) {
                this.hasDevice = true;
                this.deviceName = this.device.name;
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.str_thermostat_configuration), null);
            }
        }
        View view = inflater.inflate(R.layout.fragment_stat_configration, container, false);
        if (!this.hasDevice) {
            finishActivity();
        } else {
            // Subscribes to three event types here. LocationCollection is added only in the
            // delete-success branch, but onDestroyView removes all four.
            EventBus eventBus = EventBus.EventBus;
            eventBus.register(ThermostatDevice.class, this);
            eventBus.register(ApiOperation.class, this);
            eventBus.register(LyricError.class, this);
            this.nameEditText = (LyricEditText) view.findViewById(R.id.view_thermostat_name_text);
            this.nameLayout = (LinearLayout) view.findViewById(R.id.thermostat_name_view);
            this.dividerLine = view.findViewById(R.id.divider_line);
            this.configList = (RecyclerView) view.findViewById(R.id.thermostat_config_list);
            this.deleteButton = (LyricButton) view.findViewById(R.id.btn_stat_delete);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus eventBus = EventBus.EventBus;
        eventBus.unregister(ThermostatDevice.class, this);
        eventBus.unregister(ApiOperation.class, this);
        eventBus.unregister(LyricError.class, this);
        // LocationCollection is unregistered here even when no delete ever registered it.
        eventBus.unregister(LocationCollection.class, this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.dialog != null) {
            this.dialog.dismiss();
            // The reference is cleared so a later pause does not dismiss the same dialog again.
            this.dialog = null;
        }
    }

    @Override
    public final void onPostData(Object data) {
        if (data instanceof LocationCollection) {
            Logger.debug("vl.i", "onPostData : LocationList response");
            Logger.debug("vl.i", this.device.deviceId + " is " + DeviceRegistry.instance.getByKey(this.device.deviceId));
            // This branch acts only once the device has dropped out of the registry and the
            // activity is still alive; otherwise the reply is ignored.
            if (DeviceRegistry.instance.getByKey(this.device.deviceId) == null && !isActivityDestroyed()) {
                Logger.debug("vl.i", "onPostData : LocationList : device is null ");
                ProgressDialogs.dismiss();
                if (DeviceType2.isTCCDevice(this.device.deviceType.getDeviceTypeValue())) {
                    // Only TCC devices complete the timed delete event that onResume started with
                    // markTimestamp.
                    DeleteTccEvent.getInstance().completeEvent(EventResultValue.SUCCESS.toString());
                }
                requireActivity().finish();
            }
        } else if (data instanceof ApiOperation) {
            Logger.debug("vl.i", "onPostDataStatSettingsMessageType: Stat config response");
            ApiOperation eventType = (ApiOperation) data;
            if (eventType == ApiOperation.GetStatConfiguration) {
                ProgressDialogs.dismiss();
                // After GetStatConfiguration, progress is dismissed and TaskRunnable with code 2
                // is posted to the UI thread.
                requireActivity().runOnUiThread(new TaskRunnable(2, this));
            } else if (eventType == ApiOperation.UpdateDeviceName) {
                ProgressDialogs.dismiss();
                // The local device keeps its old name until UpdateDeviceName arrives; then
                // deviceName from onBackPressed is copied onto it and the screen closes.
                this.device.name = this.deviceName;
                close();
            } else if (eventType == ApiOperation.DeleteDeviceSuccess) {
                Logger.debug("vl.i", "Delete api success");

                // TCC deletes report one analytics entry for each device gathered in
                // sharedTypeDevices; other devices report a single entry under deviceId.
                if (DeviceType2.isTCCDevice(this.device.deviceType.getDeviceTypeValue())) {
                    for ( int i = 0; i < this.sharedTypeDevices.size(); i++) {
                        SortableCard card = (SortableCard) this.sharedTypeDevices.get(i);
                        AnalyticsManager.getInstance().putDeviceInfo(card.getDeviceName(), card.card.getValue());
                        AnalyticsManager.getInstance().setDeletedDevice(card.deviceId, CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
                    }
                } else {
                    AnalyticsManager.getInstance().setDeletedDevice(this.deviceId, CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
                }

                TokenHolder tokenHolder = new TokenHolder(this.deviceId);
                EventBus eventBus = EventBus.EventBus;
                // Subscribes before posting the token, so the LocationCollection reply reaches the
                // first branch of this method, which finishes the activity once the device is
                // gone.
                eventBus.register(LocationCollection.class, this);
                eventBus.post(tokenHolder);
                String itemKey = this.deviceId;
                Logger.info("vl.i", "Resetting Hero feature settings(Geofence configuration)");
                // Three per-device preference flags, keyed by the fixed prefix plus the device id,
                // are reset to false, so a device later added again under the same id starts with
                // all three cleared.
                SharedPrefManager.getInstance().preferences.edit().putBoolean("comfort.herofeature.notnow" + itemKey, false).apply();
                SharedPrefManager.getInstance().preferences.edit().putBoolean("comfort.herofeature.dont_ask" + itemKey, false).apply();
                SharedPrefManager.getInstance().preferences.edit().putBoolean("comfort.herofeature.complete" + itemKey, false).apply();
            } else if (eventType == ApiOperation.DeleteDeviceFailure) {
                Logger.debug("vl.i", "onPostDataStatSettingsMessageType: Delete device failure");
                // On failure, TCC devices close their timed delete event as FAIL; other devices
                // log an analytics error with a fixed reason.
                if (DeviceType2.isTCCDevice(this.device.deviceType.getDeviceTypeValue())) {
                    DeleteTccEvent.getInstance().completeEvent(EventResultValue.FAIL.toString());
                } else {
                    String responseText = CommonResponse.ERROR.toString();
                    AnalyticsManager.getInstance().setDeletedDevice(this.deviceId, responseText, "Unable to delete device");
                }
            }
        } else {
            super.onPostData(data);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.hasDevice) {
            this.deleteButton.setOnClickListener(this.deleteClickListener);
            // TCC path: the card list and divider are hidden, and the delete event's start time is
            // marked here for the completeEvent calls in onPostData.
            if (DeviceType2.isTCCDevice(this.device.deviceType.getDeviceTypeValue())) {
                this.deleteButton.setText(getString(R.string.tcc_remove_device));
                this.dividerLine.setVisibility(View.GONE);
                this.nameLayout.setVisibility(View.VISIBLE);
                this.nameEditText.setText(this.deviceName);
                this.configList.setVisibility(View.GONE);
                DeleteTccEvent.getInstance().markTimestamp();
            } else {
                this.deleteButton.setText(getString(R.string.delete_thermostat));
                this.dividerLine.setVisibility(View.VISIBLE);
                this.nameLayout.setVisibility(View.VISIBLE);
                this.nameEditText.setText(this.deviceName);
                if (DeviceType2.FlyCatcher == this.device.deviceType) {
                    // FlyCatcher names get the input filters built from 24, and other types get
                    // the filters built from 30.
                    this.nameEditText.setFilters(StringUtils.createInputFilters(24));
                } else {
                    this.nameEditText.setFilters(StringUtils.createInputFilters(30));
                }
                RecyclerView recyclerView = this.configList;
                recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.instance.getContext()));
                // With cached configuration the cards are built at once, without a request.
                if (this.device.biometricAuth != null) {
                    // updateUI reads DeviceConfig.instance, so this device's fields are copied
                    // before it runs, whichever thermostat the singleton held before.
                    DeviceConfig.instance.maxValue = (Integer) this.device.biometricAuth.o;
                    DeviceConfig.instance.minValue = (Integer) this.device.biometricAuth.e;
                    DeviceConfig.instance.description = (String) this.device.biometricAuth.s;
                    DeviceConfig.instance.name = (String) this.device.biometricAuth.d;
                    updateUI();
                } else {
                    // Without cached configuration, a loading dialog is shown and the
                    // configuration is requested by location id and device id through the REST
                    // facade; the card list is not built here.
                    String mLoginProcessingMessage = getString(R.string.str_loading);
                    ProgressDialogs.show(getContext(), mLoginProcessingMessage, true);
                    ThermostatDevice thermostatDevice = this.device;
                    String str = thermostatDevice.category.locationId;
                    String str2 = thermostatDevice.deviceId;
                    CommandRequest params = CommandRequest.getInstance();
                    new GraniteRestFacade().getThermostatConfiguration(str, str2, new ResponseCallback(4, str2, params));
                }
            }
            AnalyticsManager.getInstance().putDeviceInfo(this.device.getDeviceName(), this.device.deviceType.getValue());
            // STORM devices hide the name row after the rest of the layout is set; both returns
            // end the method the same way.
            if (DeviceType2.STORM == this.device.deviceType) {
                this.nameLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Reached only when onCreateView found no device, so no view field is read on this path.
        finishActivity();
        close();
    }

    /**
     * Rebuilds the card list from the device and the DeviceConfig singleton, adding each shown
     * value to the analytics event's properties as it goes. Cards are added in a fixed order:
     * room, device info header, firmware, MAC id, PKI, configuration header, heating system,
     * heating stages, cooling stages, then the STORM setup entry. The event is tracked once after
     * every property has been set.
     */
    public final void updateUI() {
        FragmentActivity context = getActivity();
        androidx.biometric.u_2 statSettingsUpdater = new androidx.biometric.u_2(getContext(), this.device);
        ThermostatDevice stat = this.device;
        DeviceConfigViewedEvent.INSTANCE.updateSuperProperties();
        ArrayList<Card> cardCollection = new ArrayList();
        // The room card comes first and only for STORM devices, with the device name as its value.
        if (DeviceType2.STORM == ((ThermostatDevice) statSettingsUpdater.f).deviceType) {
            boolean showArrow;
            String label = ((Context) statSettingsUpdater.d).getString(R.string.room_label);
            String statRoomName = ((ThermostatDevice) statSettingsUpdater.f).name;
            if (statSettingsUpdater.m()) {
                showArrow = true;
            } else {
                showArrow = false;
            }
            cardCollection.add(new Card(27, 2, label, "", statRoomName, showArrow));
        }
        String lblFwVersion;
        // The firmware version is shown only for these device types
        switch (stat.deviceType.ordinal()) {
            case 11:
            case 10:
            case 9:
            case 12:
            case 13:
            case 14:
                lblFwVersion = DeviceConfig.instance.name;
                break;
            default:
                lblFwVersion = null;
                break;
        }
        String statMacId = stat.deviceId;
        // The device info header appears when either the firmware version or the MAC id is
        // non-empty, so it is never left without at least one card beneath it.
        if (!TextUtils.isEmpty(lblFwVersion) || !TextUtils.isEmpty(statMacId)) {
            String label2 = ((Context) statSettingsUpdater.d).getString(R.string.sensor_device_info);
            Card statCard = new Card(21, 6, label2, "", "", true);
            cardCollection.add(statCard);
        }
        if (!TextUtils.isEmpty(lblFwVersion)) {
            String label3 = ((Context) statSettingsUpdater.d).getString(R.string.settings_firmware_version);
            Card firmwareVersion = new Card(25, 2, label3, "", lblFwVersion, true);
            cardCollection.add(firmwareVersion);
            if (lblFwVersion != null) {
                try {
                    DeviceConfigViewedEvent.INSTANCE.userProperties.put(SystemAttribute.FW_VERSION.toString(), lblFwVersion);
                } catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
            }
        }
        if (!TextUtils.isEmpty(statMacId)) {
            String label4 = ((Context) statSettingsUpdater.d).getString(R.string.device_mac_id_title);
            Card macId = new Card(30, 2, label4, "", statMacId, true);
            cardCollection.add(macId);
        }
        // The PKI card is always added, with "--" when the brand is UNKNOWN, so the list holds at
        // least one card at this point.
        String pki = stat.diyType == Brand.UNKNOWN ? "--" : stat.diyType.getServerValue();
        String label5 = ((Context) statSettingsUpdater.d).getString(R.string.device_pki_version_title);
        Card pkiCard = new Card(31, 2, label5, "", pki, true);
        cardCollection.add(pkiCard);
        DeviceConfig config = DeviceConfig.instance;
        // The configuration header appears when any one of the three config fields is set; each of
        // those fields then adds its own card below.
        if (config.description != null || config.maxValue != null || config.minValue != null) {
            String label6 = ((Context) statSettingsUpdater.d).getString(R.string.str_configuration);
            Card configCard = new Card(21, 6, label6, "", "", true);
            cardCollection.add(configCard);
        }
        if (config.description != null) {
            String label7 = ((Context) statSettingsUpdater.d).getString(R.string.fragment_device_edit_heating_system);
            Card heatingSystemCard = new Card(22, 2, label7, "", config.description, true);
            cardCollection.add(heatingSystemCard);
            if (config.description != null) {
                try {
                    DeviceConfigViewedEvent.INSTANCE.userProperties.put(SystemAttribute.HEATING_SYSTEM.toString(), config.description);
                } catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
            }
        }
        if (config.maxValue != null) {
            String label8 = ((Context) statSettingsUpdater.d).getString(R.string.fragment_device_edit_heating_stages);
            Card heatingStageCard = new Card(23, 2, label8, "", config.maxValue.toString(), true);
            cardCollection.add(heatingStageCard);
            DeviceConfigViewedEvent instance = DeviceConfigViewedEvent.INSTANCE;
            // The null test above guards this unboxing of maxValue, and likewise minValue below.
            int heatingSystem = config.maxValue;
            try {
                instance.userProperties.put(SystemAttribute.HEATING_STAGE.toString(), String.valueOf(heatingSystem));
            } catch (JSONException e) {
                LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
            }
        }
        if (config.minValue != null) {
            String label9 = ((Context) statSettingsUpdater.d).getString(R.string.fragment_device_edit_cooling_stages);
            Card coolingStageCard = new Card(24, 2, label9, "", config.minValue.toString(), true);
            cardCollection.add(coolingStageCard);
            DeviceConfigViewedEvent instance5 = DeviceConfigViewedEvent.INSTANCE;
            int coolingSystem = config.minValue;
            try {
                instance5.userProperties.put(SystemAttribute.COOLING_STAGE.toString(), String.valueOf(coolingSystem));
            } catch (JSONException e2) {
                LogUtils.logJsonError(e2, new StringBuilder("toJson():"), e2);
            }
        }
        ThermostatDevice updaterDevice = (ThermostatDevice) statSettingsUpdater.f;
        // Only STORM devices get a setup entry, by the firmware version the cloud gives (kept as the
        // card's description). The advanced-setup prefix is tested first, so a firmware string
        // matching both prefixes gets only the advanced card.
        if (DeviceType2.STORM == updaterDevice.deviceType) {
            String statFirmwareVersion = TextUtils.isEmpty(updaterDevice.description) ? "" : updaterDevice.description;
            if (statFirmwareVersion != null) {
                if ((TextUtils.isEmpty(updaterDevice.description) ? "" : updaterDevice.description).startsWith((String) statSettingsUpdater.o)) {
                    String label10 = ((Context) statSettingsUpdater.d).getString(R.string.settings_advance_setup);
                    cardCollection.add(new Card(28, 2, label10, "", "", true));
                } else {
                    if (TextUtils.isEmpty(updaterDevice.description)) {
                        statFirmwareVersion = "";
                    } else {
                        statFirmwareVersion = updaterDevice.description;
                    }
                    if (statFirmwareVersion.startsWith((String) statSettingsUpdater.s)) {
                        String label11 = ((Context) statSettingsUpdater.d).getString(R.string.settings_installer_setup);
                        cardCollection.add(new Card(29, 2, label11, "", "", true));
                    }
                }
            }
        }
        // A single remaining card means only the PKI card was built. For example, a non-STORM
        // device outside the firmware types, with an empty id and no configuration, gives a list
        // of size 1, which is cleared so the list shows nothing.
        if (cardCollection.size() == 1) {
            cardCollection.clear();
        }
        // Device info is added last, so the tracked event carries it together with every property
        // set above.
        DeviceConfigViewedEvent.INSTANCE.putDeviceInfo(((ThermostatDevice) statSettingsUpdater.f).getDeviceName(), ((ThermostatDevice) statSettingsUpdater.f).deviceType.getValue());
        DeviceConfigViewedEvent.INSTANCE.trackEventWithProperties(DeviceConfigViewedEvent.INSTANCE.userProperties);
        AlertSettingsAdapter adapter = new AlertSettingsAdapter(context, cardCollection, this);
        configList.setHasFixedSize(true);
        configList.setAdapter(adapter);
    }

    @Override
    public final void onError(String productDetails) {
        ProgressDialogs.dismiss();
        showErrorDialog(productDetails);
    }
}
