/*
 * Runs the leak detector settings screen: onCreateView loads the device from DeviceRegistry by
 * deviceId, fills the name field and the firmware and id rows, and tracks view analytics. A back
 * press checks the edited name and, if it is acceptable, sends a rename through HomeApiFacade
 * after registering on EventBus; the result arrives in onPostData, which updates device.name or
 * shows an error, and then closes the screen. Deletion starts in onListLoaded, may ask about
 * connected services first, then shows the confirmation dialog; deleteDevice sends the request.
 * onPostData finishes the activity once a LocationCollection arrives and the registry no longer
 * holds the device.
 */
package app.devicesettings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;

import alerts4.AlertsView;
import analytics.AnalyticsManager;
import analytics2.DeviceRenameEvent;
import app.analytics.device.AmplitudeEventBase;
import app.api.HomeApiFacade;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.device.json.FirmwareVersionKey;
import app.device.json.ViewedDeviceConfig;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.listeners2.ResultListener;
import app.tormerex.SplitConfirmationFragment;
import app.model.LocationCollection;
import app.ui.progress.ProgressDialogs;
import alerts3.WldAlertsPresenter;
import app.wld.WldAssociationViewModel;
import dialog.DialogParams;
import events.EventBus;
import wld.DeviceRegistry;
import wld.DeviceUpdatedEvent;
import wld.WldDevice;
import androidx.lifecycle.ViewModelProvider;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.titan.device.request.UpdateDeviceRequest;

import support.Preconditions;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Leak detector configuration screen: edits the device name, shows firmware version and id,
 * and deletes the device.
 */
public class DeviceConfigFragment extends BaseLocationFragment implements AlertsView,
        ResultListener {


    public static final int DEFAULT_ZERO = 0;
    /**
     * Activity-scoped view model, assigned in onViewCreated and null before then.
     */
    public WldAssociationViewModel viewModel;

    /**
     * deviceId is the key used to look the device up in DeviceRegistry in onCreateView.
     */
    public DeviceConfigFragment(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceConfigFragment() {
    }

    /**
     * The detector being edited, looked up in onCreateView; its name is overwritten only after the
     * server confirms a rename in onPostData.
     */
    public WldDevice device;
    public LyricEditText nameEdit;
    /**
     * Working copy of the name: it starts as device.name, is replaced by the edit text on each
     * back press, and is used in the rename request and in dialog messages.
     */
    public String deviceName;
    public LyricButton deleteButton;
    public String deviceId;
    /**
     * Only its emptiness is read, through hasConnectedServices, to pick the wording of the delete
     * confirmation dialog.
     */
    public final CircularList connectedServices = new CircularList();
    public DeviceConfigFragment fragmentRef;

    public final Boolean hasConnectedServices() {
        return !connectedServices.isEmpty();
    }

    /**
     * Shows a progress dialog and asks the home API to delete the device by its response id;
     * deleteConfirmed is passed on unchanged.
     */
    public final void deleteDevice(boolean deleteConfirmed) {
        String operation = getString(R.string.delete_wld_progress);
        ProgressDialogs.show(getContext(), operation, true);
        WldAlertsPresenter wldAlertsPresenter = new WldAlertsPresenter();
        // Links the presenter to this fragment so the outcome of the delete can reach it.
        wldAlertsPresenter.view = this;
        new HomeApiFacade().deleteDevice(device.responseDeviceId, wldAlertsPresenter, true,
                deleteConfirmed);
    }

    /**
     * The title and message switch to the connected-service wording when connectedServices is
     * non-empty; otherwise the message names deviceName. The dialog cannot be cancelled, so the
     * user has to press a button, and deleteConfirmed is handed to its listener.
     */
    public final void showDeleteConfirmDialog(boolean deleteConfirmed) {
        DialogParams params = new DialogParams();
        params.title = getString(R.string.fragment_device_edit_delete_confirm_title);
        params.title = hasConnectedServices() ? getString(R.string.fragment_wld_delete_confirm_title) :
                getString(R.string.fragment_device_edit_delete_confirm_title);
        params.message = getString(R.string.fragment_device_edit_delete_confirm_message, deviceName);
        params.message = hasConnectedServices() ? getString(R.string.fragment_wld_delete_confirm_message) :
                getString(R.string.fragment_device_edit_delete_confirm_message, deviceName);
        params.buttons = new DialogButton(getString(R.string.dialog_delete_button),
                getString(R.string.dialog_cancel_button), null);

        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(params);
        dialogFragment.dialogListener = new app.diy.discovery.DialogClickListener(this, deleteConfirmed, 15);

        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "DELETE_DEVICE", true);
    }

    /**
     * Single OK-button dialog used both for name validation failures and for API errors from
     * onError; its kind 0 listener only dismisses it on the positive click.
     */
    public final void showLocationValidationDialog(String error) {
        DialogParams params = new DialogParams();
        params.message = error;
        params.title = getString(R.string.location_validation_title);
        params.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        dialog.dialogListener = new DialogClickListener(this, dialog, 0);
        dialog.show(getActivity().getSupportFragmentManager(), "quick_start",
                true);
    }

    /**
     * Writes the device info and the old and new names onto the shared deleted-device analytics
     * event; the name comes from the device parameter and the id from the deviceId field.
     */
    public final void logDeviceUpdate(
            WldDevice device, String oldName, String newName
    ) {
        AnalyticsManager.getDeletedDeviceEvent().putDeviceInfo(device.getDeviceName(),
                CardType.LeakDetector.getValue());
        AnalyticsManager.getDeletedDeviceEvent().setDeletedDevice(deviceId, oldName, newName);
    }

    /**
     * Updates action bar Title
     */
    public void updateActionBarTitle() {
        ((BaseActivity) requireActivity()).updateActionBar(
                getString(R.string.settings_detector_config), null);
    }

    /**
     * Saves the edited device name through the home API.
     */
    public final void saveDeviceName() {
        DeviceRenameEvent.INSTANCE.addRename(device, deviceName);
        EventBus eventBus = EventBus.INSTANCE;
        // Registration happens before the request is sent, so a quick DeviceUpdatedEvent or
        // LyricError is not lost; both arrive in onPostData and are unregistered in onDestroyView.
        eventBus.register(DeviceUpdatedEvent.class, this);
        eventBus.register(LyricError.class, this);
        final String operation = getString(R.string.progress_please_wait);
        ProgressDialogs.show(getContext(), operation, true);
        final WldAlertsPresenter wldAlertsPresenter = new WldAlertsPresenter();
        // deviceName was already read from the edit text in onBackPressed; device.name itself
        // changes only when DeviceUpdatedEvent arrives.
        new HomeApiFacade().updateDeviceName(device.responseDeviceId,
                new UpdateDeviceRequest(deviceName), wldAlertsPresenter, true);
    }

    /**
     * Validates edited configuration and updates home-api about the changes.
     */
    @Override
    public final boolean onBackPressed() {
        // A return of true means the back press was consumed here. False lets the caller go on.
        boolean isBackpressHandled = false;
        Activity activity = getActivity();
        Preconditions.hideKeyboard(activity);
        // Re-read on every back press so that the checks use what is on screen.
        deviceName = nameEdit.getText().toString();
        // If the name is unchanged, nothing is saved and the method falls through to return false.
        if (!device.name.equals(deviceName)) {
            if (!TextUtils.isEmpty(deviceName)) {
                if (StringUtils.isValidText(deviceName)) {
                    // Names that still match after stripQuotesAndSpaces when compared ignoring
                    // case are saved without the duplicate check. For example, 'Basement' renamed
                    // to 'basement' is saved directly.
                    if (!StringUtils.stripQuotesAndSpaces(device.name).isEmpty()
                            && !StringUtils.stripQuotesAndSpaces(deviceName).isEmpty()
                            && StringUtils.stripQuotesAndSpaces(device.name)
                            .equalsIgnoreCase(StringUtils.stripQuotesAndSpaces(deviceName))) {
                        saveDeviceName();
                    } else {
                        // save. if there is no duplicate.
                        if (StringUtils.isSameNameInList(deviceName, device.category.locationId)) {
                            showLocationValidationDialog(
                                    getString(R.string.diy_naming_dup_name_error_msg));
                        } else {
                            saveDeviceName();
                        }
                    }
                } else {
                    showLocationValidationDialog(getString(R.string.location_validation_desc));
                }
                // Any non-empty changed name consumes the back press, whether it was saved or
                // rejected. The screen stays open until onPostData closes it or the user corrects
                // the name.
                isBackpressHandled = true;
            } else {
                // An empty name only shows a toast; the flag stays false.
                ToastUtils.showToast(R.string.fragment_device_edit_empty_name);
            }
        }
        // The instanceof test holds only when this object is also a SplitConfirmationFragment.
        return isBackpressHandled || (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // The device must already be registered under deviceId, because its fields are read below.
        device = (WldDevice) DeviceRegistry.instance.getDevice(deviceId);

        View view = inflater.inflate(R.layout.device_config_fragment, container, false);

        // Starting equal to device.name lets onBackPressed detect an untouched field.
        deviceName = device.name;

        nameEdit = view.findViewById(R.id.device_name_edittext);
        LyricTextView firmware = view.findViewById(R.id.security_config_firmware_version_textview);
        LyricTextView uniqueId = view.findViewById(R.id.mac_id_view);
        deleteButton = view.findViewById(R.id.btn_delete_device);

        nameEdit.setFilters(StringUtils.defaultInputFilters());
        nameEdit.setText(deviceName);
        firmware.setText(device.firmwareVersion);
        SortableCard baseDevice = device;
        // The id row shows titleKey when the card has one, else the raw deviceId.
        if (baseDevice.titleKey == null) {
            uniqueId.setText(baseDevice.deviceId);
        } else {
            uniqueId.setText(baseDevice.titleKey);
        }
        deleteButton.setOnClickListener(new DispatchingClickListener(21, this));
        // Creates the shared ViewedDeviceConfig event on first use and reuses it afterwards.
        if (ViewedDeviceConfig.INSTANCE == null) {
            ViewedDeviceConfig.INSTANCE = new ViewedDeviceConfig();
        }
        AmplitudeEventBase configEvent = ViewedDeviceConfig.INSTANCE;
        WldDevice configuredDevice = device;
        if (configuredDevice != null) {
            // If putting the firmware version throws JSONException, the error is logged and the
            // event is still tracked without that property.
            try {
                configEvent.userProperties.put(FirmwareVersionKey.FW_VERSION.toString(),
                        configuredDevice.firmwareVersion);
            } catch (JSONException e) {
                LogUtils.logException(e, new StringBuilder("toJson():"), e);
            }
            configEvent.putDeviceInfo(configuredDevice.getDeviceName(), CardType.LeakDetector.getValue());
            configEvent.trackEventWithProperties(configEvent.userProperties);
        }
        updateActionBarTitle();
        fragmentRef = this;
        LocalyticsTracker.INSTANCE.trackEvent("Leak Detector Configuration");
        return view;
    }

    /**
     * Remove listener and destroy.
     */
    @Override
    public final void onDestroyView() {
        // Drops all three registrations, including the two made in saveDeviceName, before the
        // superclass tears down the view.
        EventBus eventBus = EventBus.INSTANCE;
        eventBus.unregister(LocationCollection.class, this);
        eventBus.unregister(DeviceUpdatedEvent.class, this);
        eventBus.unregister(LyricError.class, this);
        super.onDestroyView();
    }

    @Override
    public final void onError(String errorMessage) {
        // Closes whatever progress dialog is showing, then reports the message in the validation
        // dialog.
        ProgressDialogs.dismiss();
        showLocationValidationDialog(errorMessage);
    }

    @Override
    public final void onListLoaded(ArrayList data) {
        ProgressDialogs.dismiss();
        if (!data.isEmpty()) {
            DialogParams params = new DialogParams();
            params.message = getString(R.string.connected_service_delete_dialog_description, deviceName);
            params.title = getString(R.string.connected_service_delete_dialog_heading, deviceName);
            params.buttons = new DialogButton(getString(R.string.dialog_yes_button),
                    getString(R.string.dialog_no_button), null);
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(params);
            dialogFragment.setCancelable(false);
            dialogFragment.dialogListener = new DialogClickListener(this, dialogFragment, 1);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "ACL_DELETE", true);
        } else {
            showDeleteConfirmDialog(false);
        }
    }

    @Override
    public final void onPostData(Object data) {
        // On a LocationCollection the activity finishes only if deviceId no longer resolves in
        // DeviceRegistry and the activity is still alive.
        if (data instanceof LocationCollection) {
            if (DeviceRegistry.instance.getDevice(deviceId) == null && !isActivityDestroyed()) {
                ProgressDialogs.dismiss();
                requireActivity().finish();
            }
        } else if (data instanceof DeviceUpdatedEvent) {
            if (!isActivityDestroyed()) {
                device.name = deviceName;
                ProgressDialogs.dismiss();
                DeviceConfigFragment.this.close();
            }
        } else if (data instanceof LyricError) {
            ProgressDialogs.dismiss();
            ToastUtils.showLongToast(getString(R.string.caspian_device_status_error));
            DeviceConfigFragment.this.close();
        } else {
            // Any other type is left to BaseLocationFragment.
            super.onPostData(data);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is the owner, so fragments in the same activity share this instance.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) requireActivity())
                .get(WldAssociationViewModel.class);
    }
}
