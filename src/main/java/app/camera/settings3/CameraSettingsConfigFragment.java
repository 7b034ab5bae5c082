/*
 * Configuration screen for one camera: an editable name, read-only model, serial, MAC and firmware
 * details, and a delete button. onCreateView reads the device from ClipBinder by the "Device_Id"
 * argument and fills the views; onBackPressed checks a changed name and renames it through
 * CameraClipApi with this fragment as listener. Deletion runs through dialogs: onListLoaded either
 * asks for confirmation through ResultDialogListener before showDeleteDialog, or calls
 * showDeleteDialog directly, and the delete dialog's answer goes to DialogClickListener. After a
 * delete succeeds, onDeleteSuccess posts a TokenHolder, and onPostData finishes the activity once
 * ClipBinder no longer knows the device; onDestroyView unregisters.
 */
package app.camera.settings3;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.geofence10.BaseLocationFragment;
import app.lyric.callback.BaseLyricListener;
import app.listeners2.ResultListener;
import app.lyric.util.AppHelper;
import app.model.LocationCollection;
import app.model.TokenHolder;
import app.event.rebate.CommonResponse;
import app.integration.LocalyticsTracker;
import app.camera.settings.FirmwareVersionSettings;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.discovery.DialogClickListener;
import app.caspian.util.CaspianUtilsKt;
import app.tormerex.SplitConfirmationFragment;
import app.ui.progress.ProgressDialogs;
import analytics2.DeletedDeviceEvent;
import analytics2.DeviceRenameEvent;
import clip.ClipBinder;
import clip.ClipCollection;
import app.camera.api.CameraClipApi;
import alerts.AlertsDataSource;
import dialog.DialogParams;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import events.EventBus;
import analytics.AnalyticsManager;
import support.Preconditions;
import logging.Logger2;

import java.util.ArrayList;

public class CameraSettingsConfigFragment extends BaseLocationFragment implements BaseLyricListener, ResultListener
{
    public static final int requestCode = 0;
    /**
     * Reset in onDestroyView when it has been set.
     */
    public AppHelper resettable;
    public LyricButton deleteButton;
    public LyricEditText deviceNameEdit;
    public LyricTextView firmwareUpdatedTextView;
    public LyricTextView firmwareVersionTextView;
    public LyricTextView macIdTextView;
    public LyricTextView modelNameTextView;
    public LyricTextView serialNumberTextView;
    public String deviceId;
    public ClipCollection device;
    /**
     * name holds the last text read from the name field; originalName holds
     * device.category.locationId, set in onCreateView, and is the first argument of the rename
     * call.
     */
    public String name;
    public String originalName;

    /**
     * Closes the progress dialog, shows the toast only while the fragment is attached to an
     * activity, and records the failed deletion for this deviceId with an ERROR result.
     */
    public final void showDeleteFailure() {
        ProgressDialogs.dismiss();

        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.progress_try_again), Toast.LENGTH_SHORT).show();
        }

        AnalyticsManager.getInstance().setDeletedDevice(deviceId, CommonResponse.ERROR.toString(), "Camera Device Delete Failed");
    }

    /**
     * The deletion is announced as a TokenHolder with the device id, the event the cards close on.
     * Registering for TokenHolder before posting lets it, and any sent in response, reach
     * onPostData. That handler closes the screen once the device is gone.
     */
    public final void onDeleteSuccess() {
        ProgressDialogs.dismiss();

        TokenHolder data = new TokenHolder(deviceId);
        EventBus.INSTANCE.register(TokenHolder.class, this);
        EventBus.INSTANCE.post(data);

        // Records a successful deletion for this deviceId with a reason of NOT_APPLICABLE.
        DeletedDeviceEvent.getInstance().setDeletedDevice(deviceId, CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
    }

    /**
     * Same as showDeleteFailure but without recording any analytics.
     */
    public final void showTryAgainToast() {
        ProgressDialogs.dismiss();

        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.progress_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    public final String getTitle() {
        return getString(R.string.camera_general_settings_configuration_title);
    }

    @Override
    public final boolean onBackPressed() {
        Preconditions.hideKeyboard(getActivity());
        // The field's text is read into name first, because renameDevice sends name.
        name = deviceNameEdit.getText().toString();

        boolean handled = false;
        // An exact match with the stored name sends nothing, and back is not consumed. An empty
        // field only shows a toast and also leaves back unconsumed. Any other non-empty value
        // consumes back, whether it renames or shows an error, so the screen stays open.
        if (!device.name.equals(name)) {
            if (!TextUtils.isEmpty(name)) {
                if (!StringUtils.isValidText(name)) {
                    showErrorDialog(getString(R.string.location_validation_desc));
                } else if (!StringUtils.stripQuotesAndSpaces(device.name).isEmpty() && !StringUtils.stripQuotesAndSpaces(name).isEmpty() && StringUtils.stripQuotesAndSpaces(device.name).equalsIgnoreCase(StringUtils.stripQuotesAndSpaces(name))) {
                    renameDevice();
                } else if (StringUtils.isSameNameInList(name, device.category.locationId)) {
                    showErrorDialog(getString(R.string.diy_naming_dup_name_error_msg));
                } else {
                    renameDevice();
                }
                handled = true;
            } else {
                ToastUtils.showToast(R.string.camera_settings_config_name_empty);
            }
        }

        if (handled) {
            return true;
        }
        return (Object) this instanceof SplitConfirmationFragment;
    }
    
    /**
     * A single OK button; ResultDialogListener kind 0 only dismisses the dialog.
     */
    public final void showErrorDialog(final String message) {
        final DialogParams dialogParams = new DialogParams();
        dialogParams.message = message;
        dialogParams.title = this.getString(R.string.location_validation_title);
        dialogParams.buttons = new DialogButton(this.getString(R.string.err_dialog_ok), null, null);
        final MessageDialogFragment fragment = MessageDialogFragment.newInstance(dialogParams);
        fragment.setCancelable(false);
        fragment.dialogListener = new ResultDialogListener(this, fragment, 0);
        fragment.show(this.getActivity().getSupportFragmentManager(), "quick_start", true);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            this.deviceId = arguments.getString("Device_Id");
            this.device = (ClipCollection)ClipBinder.INSTANCE.getByKey(this.deviceId);
            // originalName takes the location id, not the device name.
            this.originalName = this.device.category.locationId;
            this.name = this.device.name;
        }
        final View inflate = layoutInflater.inflate(R.layout.camera_settings_config_layout, viewGroup, false);
        this.deviceNameEdit = (LyricEditText)inflate.findViewById(R.id.device_name_edittext);
        this.modelNameTextView = (LyricTextView)inflate.findViewById(R.id.camera_config_model_modelname_textview);
        this.serialNumberTextView = (LyricTextView)inflate.findViewById(R.id.camera_config_model_serialnumber_textview);
        this.macIdTextView = (LyricTextView)inflate.findViewById(R.id.camera_config_model_macid_textview);
        this.firmwareVersionTextView = (LyricTextView)inflate.findViewById(R.id.camera_config_firmware_version_textview);
        this.firmwareUpdatedTextView = (LyricTextView)inflate.findViewById(R.id.camera_config_firmware_updated_textview);
        this.deleteButton = (LyricButton)inflate.findViewById(R.id.btn_delete_device);
        this.deviceNameEdit.setFilters(StringUtils.defaultInputFilters());
        this.deviceNameEdit.setText(this.name);
        // Taps on delete are routed through a DispatchingClickListener built with 20 and this
        // fragment.
        this.deleteButton.setOnClickListener(new DispatchingClickListener(20, this));
        // Each detail line shows its label alone when the value is empty, otherwise the label, a
        // space and the value.
        if (!TextUtils.isEmpty(this.device.deviceType.getDeviceTypeValue())) {
            this.modelNameTextView.setText(this.getString(R.string.camera_settings_config_model_name_text) + " " + this.device.deviceType.getDeviceTypeValue());
        }
        else {
            this.modelNameTextView.setText(this.getText(R.string.camera_settings_config_model_name_text));
        }
        if (!TextUtils.isEmpty(this.device.serialNumber)) {
            this.serialNumberTextView.setText(this.getString(R.string.camera_settings_config_model_serial_text) + " " + this.device.serialNumber);
        }
        else {
            this.serialNumberTextView.setText(this.getText(R.string.camera_settings_config_model_serial_text));
        }
        if (!TextUtils.isEmpty(this.device.macId)) {
            this.macIdTextView.setText(this.getString(R.string.camera_settings_config_model_mac_id_text) + " " + this.device.macId);
        }
        else {
            this.macIdTextView.setText(this.getText(R.string.camera_settings_config_model_mac_id_text));
        }
        try {
            // The firmware string holds the version and the build date, separated by "_"
            final String s = this.device.mClipDirectory;
            // Takes the text before the first "_"; for "v1_x" the version shown is "v1". With no
            // "_", indexOf gives -1 and substring throws StringIndexOutOfBoundsException, an
            // IndexOutOfBoundsException caught below.
            final String substring = s.substring(0, s.indexOf("_"));
            final StringBuilder sb = new StringBuilder();
            sb.append(this.getString(R.string.camera_settings_config_firmware_version_text));
            sb.append(" ");
            sb.append(substring);
            this.firmwareVersionTextView.setText(sb.toString());
            FirmwareVersionSettings.instance.putFirmwareVersion(this.device);
            CalendarDate date;
            // When mClipPath is set it is parsed as a full "yyyy-MM-dd HH:mm:ss" timestamp;
            // otherwise the text after the first "_" of mClipDirectory is parsed as "yyyyMMdd".
            if (this.device.mClipPath != null) {
                date = AlertsDataSource.parseDate(this.device.mClipPath, "yyyy-MM-dd HH:mm:ss");
            }
            else {
                final ClipCollection device = this.device;
                final String firmwareVersion = device.mClipDirectory;
                date = AlertsDataSource.parseDate(firmwareVersion.substring(firmwareVersion.indexOf("_") + 1, this.device.mClipDirectory.length()), "yyyyMMdd");
            }
            // When parsing yields null, the updated line keeps the text from the layout.
            if (date != null) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(this.getString(R.string.camera_settings_config_firmware_updated_text));
                sb2.append(" ");
                sb2.append(date.format("MM-dd-yyyy"));
                this.firmwareUpdatedTextView.setText(sb2.toString());
            }
        }
        catch (IndexOutOfBoundsException ex) {
            // After logging, both firmware lines fall back to their labels with no value.
            Logger2.error(new StringBuilder("populateViews(): ").append(ex.getMessage()).toString(), ex);
            this.firmwareVersionTextView.setText(this.getText(R.string.camera_settings_config_firmware_version_text));
            this.firmwareUpdatedTextView.setText(this.getText(R.string.camera_settings_config_firmware_updated_text));
        }
        // Device name and card value are put into the deleted-device event here, before any
        // deletion result is recorded on it.
        DeletedDeviceEvent.getInstance().putDeviceInfo(this.device.getDeviceName(), this.device.card.getValue());
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.resettable != null) {
            this.resettable.reset();
        }
        if (this.resettable != null) {
            this.resettable.reset();
        }
        // Balances the registration made in onDeleteSuccess.
        EventBus.INSTANCE.unregister(TokenHolder.class, this);
    }

    @Override
    public final void onError(final String s) {
        // The message from the callback is shown in the same validation dialog used for name
        // errors.
        ProgressDialogs.dismiss();
        this.showErrorDialog(s);
    }

    @Override
    public final void onListLoaded(final ArrayList list) {
        ProgressDialogs.dismiss();
        if (!list.isEmpty()) {
            final DialogParams dialogParams = new DialogParams();
            dialogParams.message = this.getString(R.string.connected_service_delete_dialog_description, this.device.name);
            dialogParams.title = this.getString(R.string.connected_service_delete_dialog_heading, this.device.name);
            dialogParams.buttons = new DialogButton(this.getString(R.string.dialog_yes_button), this.getString(R.string.dialog_no_button), null);
            final MessageDialogFragment fragment = MessageDialogFragment.newInstance(dialogParams);
            fragment.setCancelable(false);
            fragment.dialogListener = new ResultDialogListener(this, fragment, 1);
            fragment.show(this.getActivity().getSupportFragmentManager(), "ACL_DELETE", true);
        }
        else {
            this.showDeleteDialog(false);
        }
    }

    @Override
    public final void onPostData(final Object o) {
        // TokenHolder events are handled here only; all other objects go to the superclass.
        if (o instanceof TokenHolder) {
            // Leave the screen once the device is no longer known
            if (ClipBinder.INSTANCE.getByKey(this.deviceId) == null && !this.isActivityDestroyed()) {
                ProgressDialogs.dismiss();
                this.getActivity().finish();
            }
        }
        else {
            super.onPostData(o);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        LocalyticsTracker.INSTANCE.trackEvent("Camera Configuration");
        ((BaseActivity)this.getActivity()).updateActionBar(this.getTitle(), null);
        Preconditions.announceTitle(this.getContext(), this.getTitle());
    }

    public final void renameDevice() {
        // Sends originalName, deviceId and the new name with this fragment as listener, so onError
        // closes the progress dialog and reports a failure. The rename is recorded for analytics
        // when the request is made, before its result is known.
        ProgressDialogs.show(this.getContext(), this.getString(R.string.please_wait), true);
        CameraClipApi.instance.updateCameraDeviceName(this.originalName, this.deviceId, this.name, this);
        DeviceRenameEvent.INSTANCE.addRename(this.device, this.name);
    }

    public final void showDeleteDialog(final boolean b) {
        final DialogParams dialogParams = new DialogParams();
        dialogParams.title = this.getString(R.string.camera_settings_config_delete_dialog_title);
        dialogParams.buttons = new DialogButton(this.getString(R.string.dialog_delete_button), this.getString(R.string.dialog_cancel_button), null);
        // Title, buttons and listener are the same on both paths; only the message differs. For a
        // category with billing support and a non-null plan value other than "day" (ignoring
        // case), the cancel-subscription message is shown; in every other case the standard
        // message naming the device is shown.
        if (CaspianUtilsKt.isBillingSupported(this.device.category)) {
            final String m = this.device.eventHandler.firmwareVersion;
            // Any plan other than "day" has to be cancelled before the device is deleted
            if (m != null && !m.equalsIgnoreCase("day")) {
                dialogParams.message = this.getString(R.string.camera_cancel_subscription);
                final MessageDialogFragment fragment = MessageDialogFragment.newInstance(dialogParams);
                fragment.dialogListener = new DialogClickListener(this, b, 14);
                fragment.setCancelable(false);
                fragment.show(this.getActivity().getSupportFragmentManager(), "DELETE_DEVICE", true);
                return;
            }
        }
        dialogParams.message = this.getString(R.string.camera_settings_config_delete_dialog_msg, this.device.name);
        final MessageDialogFragment fragment2 = MessageDialogFragment.newInstance(dialogParams);
        fragment2.dialogListener = new DialogClickListener(this, b, 14);
        fragment2.setCancelable(false);
        fragment2.show(this.getActivity().getSupportFragmentManager(), "DELETE_DEVICE", true);
    }
}
