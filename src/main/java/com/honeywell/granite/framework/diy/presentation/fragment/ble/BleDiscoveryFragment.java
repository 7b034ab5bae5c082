/*
 * Runs the Bluetooth LE discovery step: it checks permissions, starts a scan through a
 * BleDiscoveryBase view logic and lists the devices found. onCreateView inflates the layout, and
 * initUI shows a full-screen progress state, disables the navigation buttons and registers the
 * fragment as the discovery listener. On each resume, Android 12 (S) and later need the Bluetooth
 * scan and connect permissions (request code 16). Older versions need fine location (code 3) and
 * enabled location services before discovery starts. The view logic calls back with device lists,
 * a single found device, Bluetooth state changes or no device, and the fragment updates the UI or
 * navigates to match. Discovery stops on pause, and the listener is cleared when the view is
 * destroyed.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.BleDeviceAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.BleSelectionListener;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.bluetooth.BleDeviceInfo;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.model.OptionItem2;

import dial.PermissionUtils;

import java.util.ArrayList;

import dialog.DialogParams;

import logging.Logger2;

public class BleDiscoveryFragment extends DiyStepFragment implements BleDiscoveryListener,BleSelectionListener {

    private FrameLayout mCustomView;
    private LyricTextView mProgressbarTxtView;
    private RecyclerView mRecyclerView;
    private LyricProgressBar mProgressBarLoading;
    private BleDeviceAdapter mAdapter;
    private BleDiscoveryBase mDiyBleDiscoveryViewLogic;
    private MessageDialogFragment mLocDialog;

    /**
     * Appends the view to the container and makes the container visible. Nothing in this class
     * hides it again.
     */
    public void addCustomView(View mView) {
        mCustomView.addView(mView);
        mCustomView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a dialog offering to open the location settings.
     */
    public void checkLocationForBluetooth() {
        DialogParams params = new DialogParams();
        params.message = getString(R.string.location_services_unavailable_dialog_message);
        params.buttons = new DialogButton(getString(R.string.location_services_dialog_positive_button), getString(R.string.fragment_alert_dialog_cancel_button), null);
        // Dismisses any earlier dialog first, so repeated calls leave only one on screen.
        if (null != mLocDialog) {
            mLocDialog.dismiss();
        }
        mLocDialog = MessageDialogFragment.newInstance(params);
        // Handle response from the location dialog Options
        mLocDialog.dialogListener = new LocationSettingsDialogListener(this);
        // The dialog is not cancelable, so the user must choose settings or cancel. Cancel goes
        // back to the previous step through the listener.
        mLocDialog.setCancelable(false);
        mLocDialog.show(requireActivity().getSupportFragmentManager(), "LOC_MODE", true);
    }

    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    public String getProgressText(BleStatus mBleStatus) {
        // Any status other than the three mapped ones returns "". setProgressbarTxtView ignores an
        // empty string, so the current text stays in place.
        switch (mBleStatus) {
            case looking:
                return getString(R.string.camera_diy_looking);
            case turning_off:
                return getString(R.string.bluetooth_turning_off);
            case turning_on:
                return getString(R.string.bluetooth_turning_on);
        }
        return "";
    }

    /**
     * Reverses showProgressBar: the list and toolbar become visible, and the spinner and its text
     * are hidden.
     */
    public void hideProgressBar() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mProgressbarTxtView.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.GONE);
        ((DiyBaseActivity) requireActivity()).getToolbar().setVisibility(View.VISIBLE);
    }

    public void initUI(View view) {
        mDiyBleDiscoveryViewLogic = (BleDiscoveryBase) mViewLogic;
        ((DiyBaseActivity) requireActivity()).enableButtons(false, false);
        mProgressBarLoading = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);
        mProgressbarTxtView = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);
        mCustomView = view.findViewById(R.id.custom_layout);
        mRecyclerView = view.findViewById(R.id.diy_wld_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts in the loading state, so the list stays hidden until a discovery result comes
        // back.
        showProgressBar();
        mDiyBleDiscoveryViewLogic.setBluetoothStateReceiverRegistered(false);
        mDiyBleDiscoveryViewLogic.setDiscoveryListener(this);
        // An adapter is built only when the view logic returns a non-null list.
        setRecyclerViewAdapter(mDiyBleDiscoveryViewLogic.getDeviceList());
    }

    @Override
    public void onBleDeviceDiscoverySuccess(ArrayList<OptionItem2> deviceList) {
        updateRecyclerView(deviceList);
    }

    @Override
    public void onBleDeviceFound(OptionItem2 mRowData) {
        // The device is stored only when the row holds a BleDeviceInfo, but the step advances
        // either way.
        if(mRowData.getRowData() instanceof BleDeviceInfo) {
            mDiyBleDiscoveryViewLogic.setBleDevice((BleDeviceInfo)mRowData.getRowData());
        }
        navigateToNext();
    }

    private void handleBleStateChange(int blueoothStates) {
        // Only STATE_ON starts scanning. STATE_OFF shows the turning-off text and posts the view
        // logic's restart runnable on its handler 500 ms later; values not listed are ignored.
        // Example: the user switches Bluetooth off mid-scan, the text shows turning off for
        // TURNING_OFF and again for OFF, and half a second later the restart runnable runs.
        switch (blueoothStates) {
            case BluetoothAdapter.STATE_TURNING_ON:
                setProgressbarTxtView(getProgressText(BleStatus.turning_on));
                break;
            case BluetoothAdapter.STATE_ON:
                startBleDiscovery();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                setProgressbarTxtView(getProgressText(BleStatus.turning_off));
                break;
            case BluetoothAdapter.STATE_OFF:
                setProgressbarTxtView(getProgressText(BleStatus.turning_off));
                Handler bleHandler = mDiyBleDiscoveryViewLogic.getBleRestartHandler();
                Runnable runnable = mDiyBleDiscoveryViewLogic.getRestartRunnableCall();
                bleHandler.postDelayed(runnable, 500L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBleStateChange(int blueoothStates) {
        handleBleStateChange(blueoothStates);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((BaseActivity) requireActivity()).setActionBarTitle(getString(R.string.wld_diy_connect));
        View view = inflater.inflate(R.layout.diy_ble_discovery_layout, container, false);
        initUI(view);
        return view;
    }

    @Override
    public void onDIYCanceled() {
        Logger2.logMessage("onDIYCanceled() called...");
        super.onDIYCanceled();
        // The base cancel handling runs before the view logic is told about the cancel.
        mDiyBleDiscoveryViewLogic.onDiyCanceled();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener before onDestroy so later callbacks from the view logic no longer
        // reach this fragment once its views are gone.
        mDiyBleDiscoveryViewLogic.setDiscoveryListener(null);
        mDiyBleDiscoveryViewLogic.onDestroy();
    }

    @Override
    public void onItemSelected( OptionItem2 item) {
        // Selecting an item only records the device; unlike onBleDeviceFound, it does not
        // navigate.
        if(item.getRowData() instanceof BleDeviceInfo) {
            mDiyBleDiscoveryViewLogic.setBleDevice((BleDeviceInfo)item.getRowData());
        }
    }

    @Override
    public void onNoDevice() {
        navigateToPrevious();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which starts discovery again when permissions allow it.
        mDiyBleDiscoveryViewLogic.stopBleDiscovery();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3: location permission request, 16: BLE scan permission request
        if(requestCode == 3 || requestCode == 16) {
            // If location (code 3) is granted but location services are off, the settings dialog
            // opens; other granted results do nothing further here. If the request is denied, a
            // toast matching the request code is shown and the flow goes back to the previous
            // step.
            if (PermissionUtils.verifyPermissions(permissions, grantResults)) {
                if (requestCode == 3) {
                    if (!PermissionUtils.isLocationServiceEnabled()) {
                        checkLocationForBluetooth();
                        return;
                    }
                }
            }else {
                if(requestCode == 16) {
                    ToastUtils.showLongToast(getString(R.string.bluetooth_scan_not_allowed));
                } else {
                    ToastUtils.showLongToast(getString(R.string.location_not_allowed));
                }
                navigateToPrevious();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // From Android 12 (S) on, scanning is gated on the Bluetooth scan and connect permissions
        // instead of location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if(checkAndRequestBluetoothScanPermission()) {
                initiateBleDiscovery();
            }
        }else {
            // checkAndRequestLocationPermission returns whether the location permission is granted.
            // The toast follows that, and the start also needs location services on.
            if(!checkAndRequestLocationPermission()) {
                ToastUtils.showLongToast(getString(R.string.location_not_allowed));
            } else if(PermissionUtils.isLocationServiceEnabled()) {
                initiateBleDiscovery();
            }
        }
    }

    private void startBleDiscovery() {
        // The "looking" text is set before the view logic begins scanning.
        setProgressbarTxtView(getProgressText(BleStatus.looking));
        mDiyBleDiscoveryViewLogic.startBleDiscovery();
    }

    public void setProgressbarTxtView(String mStatus) {
        if(!TextUtils.isEmpty(mStatus)) {
            mProgressbarTxtView.setText(mStatus);
        }
    }

    /**
     * A null list leaves the current adapter in place.
     */
    public void setRecyclerViewAdapter(ArrayList<OptionItem2> listOptionItem) {
        if(listOptionItem != null) {
            mAdapter = new BleDeviceAdapter(listOptionItem, this);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    public void showProgressBar() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressbarTxtView.setVisibility(View.VISIBLE);
        mProgressBarLoading.setVisibility(View.VISIBLE);
        ((DiyBaseActivity) requireActivity()).getToolbar().setVisibility(View.GONE);
    }

    public void updateRecyclerView(ArrayList<OptionItem2> optionItem) {
        hideProgressBar();
        // Reuses the adapter built in initUI: the new data replaces the old list and the whole
        // list is redrawn.
        mAdapter.setData(optionItem);
        mAdapter.notifyDataSetChanged();
        ((DiyBaseActivity) requireActivity()).enableButtons(true, true);
        if(mProgressBarLoading != null) {
            mProgressBarLoading.setVisibility(View.GONE);
            mProgressbarTxtView.setVisibility(View.GONE);
        }
    }

    private boolean checkAndRequestLocationPermission() {
        // Request code 3 matches the location branch in onRequestPermissionsResult. If the
        // permission is granted but services are off, the settings dialog opens and true is still
        // returned; onResume checks services again before it starts discovery.
        if(checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION,3)) {
            if (!PermissionUtils.isLocationServiceEnabled()) {
                checkLocationForBluetooth();
            }
            return true;
        }
        // This returns whether the permission was granted.
        return false;
    }

    private void initiateBleDiscovery() {
        Logger2.logEvent("[DIYREG-BleModeCheck]","initiateBleDiscovery");
        // The scan starts only when no error is recorded. Otherwise the view logic's
        // checkForErrors handles it, and only when mViewLogic is non-null.
        if(mDiyBleDiscoveryViewLogic.getBleErrorType() == BleErrorType.NA) {
            startBleDiscovery();
        } else {
            if(mViewLogic != null) {
                mDiyBleDiscoveryViewLogic.checkForErrors();
            }
        }
    }

    private boolean checkAndRequestBluetoothScanPermission() {
        Logger2.logEvent("[DIYREG-BleModeCheck]","check BLE scan permission");
        // Both permissions go in one request under code 16, which onRequestPermissionsResult
        // treats as the scan request.
        String[] permissions = {Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT};
        return checkAndRequestPermission(permissions,16);
    }
}
