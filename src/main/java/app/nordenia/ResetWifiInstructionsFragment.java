package app.nordenia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import app.geofence10.BaseLocationFragment;
import app.ui.widget.ClickHandler;
import devicesetup.DeviceSetupState;
import diy2.DialogClickListener;
import dialog.DialogParams;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.messaging.AnalyticsHolder;
import app.model.DeviceType2;
import dial.PermissionUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;

/**
 * Each resume re-checks Bluetooth and location, shows a pending reset-failure dialog once, and
 * clears the shared provisioning state.
 */
public class ResetWifiInstructionsFragment extends BaseLocationFragment {
    public static final int DEFAULT_STATE = 0;
    public final ClickHandler resetClickListener = new ClickHandler(16, this);
    public LyricButton resetButton;
    public AnalyticsHolder controller;
    public MessageDialogFragment errorDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reset_wifi_instructions_camera, container, false);
        // Kept in both a local variable and the field. The local is used for the device-type check
        // below.
        AnalyticsHolder controller = AnalyticsHolder.getInstance();
        this.controller = controller;
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.reset_wifi_toolbar_instruction_video), null);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        HeaderLayout headerLayout = (HeaderLayout) view.findViewById(R.id.reset_wifi_instr_header_video);
        headerLayout.setHeaderText(getString(R.string.reset_wifi_instruction_heading_video));
        headerLayout.setSubHeaderText(getString(R.string.reset_wifi_instruction_heading_subtext_video));
        headerLayout.enableHeaderView(true, true, false);
        ImageView headerImageView = (ImageView) view.findViewById(R.id.header_image_v1);
        // Any device type other than CameraC2 gets the C1 illustration. A null deviceType throws
        // NullPointerException.
        if (controller.deviceType.equalsIgnoreCase(DeviceType2.CameraC2.getDeviceTypeValue())) {
            headerImageView.setImageResource(R.drawable.camera_install_illustration_c2);
        } else {
            headerImageView.setImageResource(R.drawable.camera_install_illustration_c1);
        }
        // Assumes the header sits in a RelativeLayout. Margins are truncated to whole pixels and
        // reapplied with setLayoutParams.
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerLayoutParams.setMarginStart((int) getResources().getDimension(R.dimen.global_padding_left));
        headerLayoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.global_padding_Right));
        headerLayout.setLayoutParams(headerLayoutParams);
        resetButton = (LyricButton) view.findViewById(R.id.reset_wifi_btn);
        resetButton.setOnClickListener(resetClickListener);
        return view;
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 matches the checkAndRequestPermission call in onResume.
        if (requestCode == 3) {
            if (!PermissionUtils.verifyPermissions(permissions, grantResults)) {
                // After a denial, no rationale means the user chose not to be asked again, so the
                // denied alert is shown instead of the toast.
                if (!shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                    permissionDeniedAlert("android.permission.ACCESS_FINE_LOCATION");
                } else {
                    ToastUtils.showLongToast(getString(R.string.location_not_allowed));
                }
            } else if (!PermissionUtils.isLocationServiceEnabled()) {
                checkLocationForBluetooth();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (DeviceSetupState.instance.getBleDeviceInfo().isBluetoothOn()) {
            // The settings prompt appears only when this call returns true and location services
            // are off.
            if (checkAndRequestPermission("android.permission.ACCESS_FINE_LOCATION", 3) && !PermissionUtils.isLocationServiceEnabled()) {
                checkLocationForBluetooth();
            }
            // This toast shows whenever location is off, even together with the settings prompt
            // above.
            if (!PermissionUtils.isLocationServiceEnabled()) {
                ToastUtils.showLongToast(getString(R.string.location_not_allowed));
            }
            // Nothing in this class hides the reset button again once it is shown.
            if (PermissionUtils.isLocationServiceEnabled()) {
                resetButton.setVisibility(View.VISIBLE);
            }
        } else {
            // With Bluetooth off, only this dialog is shown and the button is left as it is.
            showBluetoothOffDialog();
        }
        // cancelled is a one-shot flag here: it is cleared right after the dialog is shown.
        if (controller.cancelled) {
            DialogParams params = new DialogParams();
            params.title = getString(R.string.reset_wifi_failed_title);
            params.message = getString(R.string.reset_wifi_failed_message);
            params.buttons = new DialogButton("Ok", null, null);
            // Any earlier error dialog goes through U3 before the field is replaced.
            // LocationSettingsClickHandler acts on whatever errorDialog holds when it is clicked.
            DialogFragment previousDialog = errorDialog;
            if (previousDialog != null) {
                previousDialog.dismiss();
            }
            errorDialog = MessageDialogFragment.newInstance(params);
            errorDialog.dialogListener = new LocationSettingsClickHandler(this, 1);
            errorDialog.setCancelable(false);
            if (!errorDialog.isVisible()) {
                errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
            }
            controller.cancelled = false;
        }
        // Runs on every resume, after the dialogs. Coming back to this screen therefore starts
        // provisioning again with no network or Wi-Fi name chosen.
        controller.getProvisionManager().clearAll();
        AnalyticsHolder holder = controller;
        holder.wifiNetworks = null;
        holder.selectedNetwork = null;
        holder.wifiName = null;
    }

    /**
     * Uses listener type 3. It shares the "ERROR" tag with the reset-failure dialog.
     */
    public final void showBluetoothOffDialog() {
        DialogParams params = new DialogParams();
        params.title = getString(R.string.bluetooth_off_dialog_title);
        params.message = getString(R.string.bluetooth_off_dialog_desc);
        params.buttons = new DialogButton(getString(R.string.ble_off_dialog_positive_button), getString(R.string.err_dialog_ok), null);
        MessageDialogFragment newInstance = MessageDialogFragment.newInstance(params);
        newInstance.dialogListener = new DialogClickListener(this, newInstance, 3);
        newInstance.setCancelable(false);
        newInstance.show(getActivity().getSupportFragmentManager(), "ERROR", true);
    }

    /**
     * Type 0 handler: the positive button opens location settings, and cancel does nothing.
     */
    public final void checkLocationForBluetooth() {
        DialogParams params = new DialogParams();
        params.message = getString(R.string.location_services_unavailable_dialog_message);
        params.buttons = new DialogButton(getString(R.string.location_services_dialog_positive_button), getString(R.string.fragment_alert_dialog_cancel_button), null);
        MessageDialogFragment newInstance = MessageDialogFragment.newInstance(params);
        newInstance.dialogListener = new LocationSettingsClickHandler(this, 0);
        newInstance.setCancelable(false);
        newInstance.show(getActivity().getSupportFragmentManager(), "LOC_MODE", true);
    }
}
