/*
 * Shows the Wi-Fi reset instructions and lets the reset button appear only when Bluetooth is on
 * and location services are enabled. onCreateView sets up the toolbar and header, picks a device
 * image from the selected device type and the location's country, wires the reset button to
 * ClickDispatcher code 13, and stamps the reset analytics timestamp. onResume runs the Bluetooth
 * and location checks, and shows a failure dialog when session.a is set. It then clears the
 * ProvisionController from session.d() and sets session.e, d and c to null.
 * onRequestPermissionsResult finishes the permission branch. Dialog buttons go to
 * DialogActionCallback code 22 or to LocationDialogListener modes 0 and 1.
 */
package app.solratec;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.emoji2.text.WifiResetSession;

import dialog.DialogParams;

import app.model.DeviceType2;
import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import activitylog.DialogActionCallback;

import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.SortableCard;
import app.context.AppContext;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import androidx.appcompat.app.ActionBar;
import app.dispatch2.ClickDispatcher;
import app.geofence10.BaseLocationFragment;
import app.security2.ResetWifiAnalytics;
import app.util.fan.CommonUtils;

import device.switchmap.BleSensorSession;

import dial.PermissionUtils;

public class InstructionsFragment extends BaseLocationFragment {

    public final ClickDispatcher resetClickListener = new ClickDispatcher(
            13, this);
    public static final int DEFAULT_CODE = 0;

    public LyricButton resetButton;
    public WifiResetSession session;
    /**
     * Kept so that an earlier failure dialog can be closed before a new one replaces it, and so
     * LocationDialogListener mode 1 can close it.
     */
    public MessageDialogFragment errorDialog;

    /**
     * It returns early without an activity, because the dialog needs the activity's fragment
     * manager. Button presses go to DialogActionCallback code 22 along with the dialog.
     */
    public final void showBluetoothOffDialog() {
        if(getActivity()==null) {
            return;
        }

        DialogParams params = new DialogParams();
        params.title = getString(R.string.bluetooth_off_dialog_title);
        params.message = getString(R.string.bluetooth_off_dialog_desc);
        params.buttons = new DialogButton(getString(R.string.ble_off_dialog_positive_button), getString(R.string.err_dialog_ok), null);
        MessageDialogFragment alert = MessageDialogFragment.newInstance(params);
        alert.dialogListener = new DialogActionCallback(this, 22, alert);
        alert.setCancelable(false);
        alert.show(getActivity().getSupportFragmentManager(), "ERROR", true);
    }

    /**
     * Called when location services are off, either after the permission is granted or when
     * checkAndRequestPermission returns true. Its positive button, through LocationDialogListener
     * mode 0, opens the system location settings.
     */
    public final void checkLocationForBluetooth() {
        DialogParams params = new DialogParams();
        params.message = getString(R.string.location_services_unavailable_dialog_message);
        params.buttons = new  DialogButton(getString(R.string.location_services_dialog_positive_button), getString(R.string.fragment_alert_dialog_cancel_button), null);
        MessageDialogFragment alert = MessageDialogFragment.newInstance(params);
        alert.dialogListener = new LocationDialogListener(this, 0);
        alert.setCancelable(false);
        alert.show(getActivity().getSupportFragmentManager(), "LOC_MODE", true);
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.reset_wifi_instructions, container, false);

        session = WifiResetSession.c();
        if(getActivity()!=null) {
            ActionBar toolbar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (toolbar != null) {
                toolbar.setDisplayHomeAsUpEnabled(true);
            }
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.reset_wifi_toolbar_instruction),null);
        }

        HeaderLayout headerLay = (HeaderLayout) view.findViewById(R.id.reset_wifi_instr_header);
        headerLay.setHeaderText(getString(R.string.reset_wifi_instruction_heading));
        headerLay.setSubHeaderText(getString(R.string.reset_wifi_instruction_heading_subtext));
        headerLay.enableHeaderView(true, true, false);

        int paddingLeft = (int) getResources().getDimension(
                R.dimen.global_padding_left);
        int paddingRight = (int) getResources().getDimension(
                R.dimen.global_padding_Right);
        // As in AddNetworkFragment, the header's parent in reset_wifi_instructions must be a
        // RelativeLayout or the cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLay.getLayoutParams();
        layoutParams.setMarginStart(paddingLeft);
        layoutParams.setMarginEnd(paddingRight);
        headerLay.setLayoutParams(layoutParams);

        View image = view.findViewById(R.id.reset_wifi_img);

        // The selected location must be non-null here. The flag is worked out before the device
        // check even though only non-DASPRO devices use it.
        boolean isFaqSupported = CommonUtils.isFaqSupportCountry(AppContext.instance.getContext(),
                LocationManager2.INSTANCE.getSelectedLocation().countryCode);

        // The registry's receiver is cast to DeviceStateManager, so it must be one, and its
        // deviceType must be non-null for the comparison below.
        SortableCard selectedDevice = (DeviceStateManager) DeviceRegistry.getInstance().receiver;
        DeviceType2 currType = selectedDevice.deviceType;
        // Order of choice: a DASPRO device, matched by type value ignoring case, gets
        // nordenia_katana whatever the country. Otherwise a country where isFaqSupportCountry is
        // true gets nordenia_emea, and any other country gets nordenia. For example, a non-DASPRO
        // device in a non-FAQ country shows nordenia.
        image.setBackgroundResource(DeviceType2
                .DASPRO.getDeviceTypeValue().equalsIgnoreCase(
                         currType.getDeviceTypeValue()) ?
                        R.drawable.nordenia_katana
                 : (isFaqSupported) ? R.drawable.nordenia_emea : R.drawable.nordenia
        );

        resetButton = (LyricButton) view.findViewById(R.id.reset_wifi_btn);
        resetButton.setOnClickListener(resetClickListener);

        TaggedEvent event;
        // The shared ResetWifiAnalytics instance is created on first use under a lock on its
        // class, so two view creations at the same moment cannot build two instances. The
        // timestamp is marked outside the lock.
        synchronized(ResetWifiAnalytics.class){
            if (ResetWifiAnalytics.instance == null) {
                    ResetWifiAnalytics.instance = new ResetWifiAnalytics();
            }
            event = ResetWifiAnalytics.instance;
        }
        // Marked each time the view is created, not only the first time.
        event.markTimestamp();

        return view;
    }

    /**
     * Only request code 3 is handled, and other codes go to the superclass alone. If the
     * permission is denied and no rationale should be shown, the permission-denied alert opens. If
     * it is denied otherwise, a toast appears. If it is granted but location services are off, the
     * location services dialog opens.
     */
    @Override
    public final void onRequestPermissionsResult(int requstCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requstCode, permissions, grantResults);

        // 3 is the request code used for the fine location permission in onResume
        if (requstCode == 3) {

            if (!PermissionUtils.verifyPermissions(permissions, grantResults)) {
                if(!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    permissionDeniedAlert(Manifest.permission.ACCESS_FINE_LOCATION);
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

        session.d();
        // When Bluetooth is off, all location checks are skipped, so the reset button is not made
        // visible on this resume.
        boolean bluetoothOff = !BleSensorSession.instance.getBleDevice().isBluetoothOn();
        if(bluetoothOff) {
            showBluetoothOffDialog();
        } else {
            // Request code 3 is the one matched in onRequestPermissionsResult. The location
            // services check here runs only when the call returns true.
            if(checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 3)) {
                if (!PermissionUtils.isLocationServiceEnabled()) {
                    checkLocationForBluetooth();
                }
            }

            // These two checks run whatever the permission result, so with location services off
            // the toast can show next to the location dialog. The button is only ever made visible
            // here, never hidden.
            if(!PermissionUtils.isLocationServiceEnabled()) {
                ToastUtils.showLongToast(getString(R.string.location_not_allowed));
            }

            if(PermissionUtils.isLocationServiceEnabled()) {
                resetButton.setVisibility(View.VISIBLE);
            }
        }

        // Show the failure dialog once after a failed reset
        if (session.a) {
            if(getActivity()!=null) {
                DialogParams params = new DialogParams();
                params.title = getString(R.string.reset_wifi_failed_title);
                params.message = getString(R.string.reset_wifi_error_message);
                params.buttons = new DialogButton("Ok", null, null);

                // Any earlier failure dialog is closed before errorDialog is replaced, so only one
                // is kept.
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
                errorDialog = MessageDialogFragment.newInstance(params);

                errorDialog.dialogListener = new LocationDialogListener(this, 1);
                errorDialog.setCancelable(false);
                if (!errorDialog.isVisible()) {
                    errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
                }
            }

            // The flag is cleared even when getActivity() was null, and in that case no dialog
            // ever shows for that failure.
            session.a = false;
        }

        // This runs on every resume after the flag check, so session.c, which WifiNameFragment
        // fills with the network name, is null again whenever this screen comes back.
        session.d().clearAll();
        session.e = null;
        session.d = null;
        session.c = null;

        if(getActivity()!=null) {
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
