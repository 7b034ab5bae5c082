/*
 * Runs the setup step that scans for Bluetooth LE devices and lets the user pick one. The scanning
 * itself lives in a BleDiscoveryBase taken from mViewLogic. This fragment registers itself as that
 * object's discovery listener in initUI and clears the listener in onDestroyView. Each onResume
 * checks permissions before starting discovery: Bluetooth scan and connect on API 31 and up, or
 * fine location plus location services below that. onPause stops discovery. Results replace the
 * progress spinner with a WifiListAdapter list, a found device moves to the next step, and a
 * no-device report goes back.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.BleDeviceInfo;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.model.OptionItem2;
import app.ui.widget.DividerItemDecoration;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiListAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiSelectionListener;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import dial.PermissionUtils;

import events.EventBus;

import compat.ColorResources;

import toast.ToastHolder;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Objects;

public class BleDiscoveryFragment extends DiyStepFragment implements WifiSelectionListener, BleDiscoveryListener {
	private WifiListAdapter mAdapter;

	/**
	 * Same object as mViewLogic, cast in initUI; null means initUI returned early, and onResume,
	 * onPause and onDestroyView check for that.
	 */
	private BleDiscoveryBase mDiyBleDiscoveryViewLogic;

	protected HeaderLayout mHeaderLayout;

	private LyricTextView mListHeaderTxtView;

	/**
	 * Kept so that a new location prompt can dismiss the previous one before it is shown.
	 */
	private MessageDialogFragment mLocDialog;

	private FrameLayout mNoDeviceViewContainer;

	protected LyricProgressBar mProgressBarLoading;

	protected LyricTextView mProgressbarTxtView;

	protected RecyclerView mRecyclerView;

	public void setHeaderText(String str) {
		mHeaderLayout.setHeaderText(str);
	}

	public void setHeaderText(int resId) {
		mHeaderLayout.setHeaderText(resId);
	}

	private boolean checkAndRequestBluetoothScanPermission() {
		Logger2.logTagged("[DIYREG-BleModeCheck]", "Check BLE scan permission");
		// Request code 16 is matched in onRequestPermissionsResult; a false result leaves
		// discovery unstarted until a later check passes.
		return checkAndRequestPermission(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 16);
	}

	/**
	 * Request code 3. The return value is whether the permission is granted. With permission
	 * granted and services off, the dialog is shown.
	 */
	private boolean checkAndRequestLocationPermission() {
		if (checkAndRequestPermission("android.permission.ACCESS_FINE_LOCATION", 3)) {
			if (!PermissionUtils.isLocationServiceEnabled()) {
				checkLocationForBluetooth();
			}
			return true;
		}
		return false;
	}

	/**
	 * Reacts to adapter state reports. Off stops the scan and posts the view logic's restart
	 * runnable after 500 ms, and on starts a scan. The two turning states only change the progress
	 * text, and other values are ignored.
	 */
	private void handleBleStateChange(int state) {
		switch (state) {
			case BluetoothAdapter.STATE_OFF:
				setProgressbarTxtView(getProgressText(BleStatus.turning_off));
				mDiyBleDiscoveryViewLogic.stopBleDiscovery();
				Handler restartHandler = mDiyBleDiscoveryViewLogic.getBleRestartHandler();
				Runnable restartRunnable = mDiyBleDiscoveryViewLogic.getRestartRunnableCall();
				Objects.requireNonNull(mDiyBleDiscoveryViewLogic);
				restartHandler.postDelayed(restartRunnable, 500L);
				return;
			default:
				return;
			case BluetoothAdapter.STATE_TURNING_ON:
				setProgressbarTxtView(getProgressText(BleStatus.turning_on));
				return;
			case BluetoothAdapter.STATE_ON:
				startBleDiscovery();
				return;
			case BluetoothAdapter.STATE_TURNING_OFF:
				setProgressbarTxtView(getProgressText(BleStatus.turning_off));
		}
	}

	/**
	 * Scans only when there is no error yet (NA) or the last error was NoDevice; any other error
	 * type goes to checkForErrors instead of a new scan.
	 */
	private void initiateBleDiscovery() {
		Logger2.logTagged("[DIYREG-BleModeCheck]", "initiateBleDiscovery");
		if (mDiyBleDiscoveryViewLogic.getBleErrorType() == BleErrorType.NA || mDiyBleDiscoveryViewLogic.getBleErrorType() == BleErrorType.NoDevice) {
			startBleDiscovery();
		} else if (mViewLogic != null) {
			mDiyBleDiscoveryViewLogic.checkForErrors();
		}
	}

	public boolean adapterDividerVisibility() {
		return false;
	}

	/**
	 * Shows a location-services prompt that cannot be cancelled, so the user must press a button,
	 * which LocationDialogListener handles.
	 */
	public void checkLocationForBluetooth() {
		DialogParams dialogParams = new DialogParams();
		dialogParams.message = getString(R.string.location_services_unavailable_dialog_message);
		dialogParams.buttons = new DialogButton(getString(R.string.location_services_dialog_positive_button), getString(R.string.fragment_alert_dialog_cancel_button), null);
		DialogFragment msgDialog = mLocDialog;
		// Dismissing the earlier prompt keeps repeated calls from onResume and permission results
		// from stacking two dialogs.
		if (msgDialog != null) {
			msgDialog.dismiss();
		}
		mLocDialog = MessageDialogFragment.newInstance(dialogParams);
		mLocDialog.dialogListener = new LocationDialogListener(this);
		mLocDialog.setCancelable(false);
		mLocDialog.show(requireActivity().getSupportFragmentManager(), "LOC_MODE", true);
	}

	@Override
	public int getNextButtonVisibility() {
		return View.VISIBLE;
	}

	public FrameLayout getNoDeviceViewContainer() {
		return mNoDeviceViewContainer;
	}

	@Override
	public int getPreviousButtonVisibility() {
		return View.GONE;
	}

	public LyricTextView getProgressBarTextView() {
		return mProgressbarTxtView;
	}

	/**
	 * Any status not listed gives an empty string, which setProgressbarTxtView ignores, so the old
	 * text stays.
	 */
	public String getProgressText(BleStatus status) {
		switch (status) {
			case looking:
				return getString(R.string.camera_diy_looking);
			case turning_on:
				return getString(R.string.bluetooth_turning_on);
			case turning_off:
				return getString(R.string.bluetooth_turning_off);
			default:
				return "";
		}
	}

	/**
	 * Swaps the spinner for the header and list; showProgressBar does the reverse.
	 */
	public void hideProgressBar() {
		mHeaderLayout.setVisibility(View.VISIBLE);
		mRecyclerView.setVisibility(View.VISIBLE);
		mProgressbarTxtView.setVisibility(View.GONE);
		mProgressBarLoading.setVisibility(View.GONE);
	}

	public void initUI(View view) {
		// mViewLogic is inherited from the step base class. Without a BleDiscoveryBase the step
		// cannot run, so it returns to the previous step and leaves the view fields unset.
		mDiyBleDiscoveryViewLogic = (BleDiscoveryBase) mViewLogic;
		if (mDiyBleDiscoveryViewLogic == null) {
			Logger2.warn("initUI() exiting and navigation to previous step!!");
			navigateToPrevious();
			return;
		}
		// Clears any device chosen on an earlier visit and disables both navigation buttons until
		// results reach updateRecyclerView.
		mDiyBleDiscoveryViewLogic.setBleDevice(null);
		((DiyBaseActivity) requireActivity()).enableButtons(false, false);
		mHeaderLayout = view.findViewById(R.id.header_layout);
		mListHeaderTxtView = view.findViewById(R.id.diy_wld_list_header);
		mProgressBarLoading = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);
		mProgressbarTxtView = view.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);
		mNoDeviceViewContainer = view.findViewById(R.id.no_device_view_container);
		mNoDeviceViewContainer.setVisibility(View.GONE);
		mHeaderLayout.enableHeaderView(true, true, false);
		mRecyclerView = view.findViewById(R.id.diy_wld_list);
		getActivity();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// adapterDividerVisibility returns false here, so dividers are added only by a subclass
		// that overrides it.
		if (adapterDividerVisibility()) {
			mRecyclerView.setHasFixedSize(true);
			int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.divider_height);
			Context requireContext = requireContext();
			Object obj = ColorResources.LOCK;
			mRecyclerView.addItemDecoration(new DividerItemDecoration(ColorResources.getDrawable(requireContext, R.drawable.recyclerview_horizontal_divider), dimensionPixelSize));
		}
		// The spinner stays visible until updateRecyclerView hides it on the first results.
		showProgressBar();
		mDiyBleDiscoveryViewLogic.setBluetoothStateReceiverRegistered(false);
		mDiyBleDiscoveryViewLogic.setDiscoveryListener(this);
		// Builds the adapter from any list the view logic already holds; a null list leaves
		// mAdapter null until updateRecyclerView creates it.
		setmRecyclerViewAdapter(mDiyBleDiscoveryViewLogic.getDeviceList());
		// Registered for LyricError events; the matching unregister is in onDestroyView.
		EventBus.instance.register(LyricError.class, this);
	}

	@Override
	public void onBleDeviceDiscoverySuccess(ArrayList<OptionItem2> arrayList) {
		updateRecyclerView(arrayList);
	}

	@Override
	public void onBleDeviceFound(OptionItem2 device) {
		// The device is stored only when its row data is a BleDeviceInfo, but the step moves on
		// either way.
		if (device.getRowData() instanceof BleDeviceInfo) {
			mDiyBleDiscoveryViewLogic.setBleDevice((BleDeviceInfo) device.getRowData());
		}
		navigateToNext();
	}

	@Override
	public void onBleStateChange(int state) {
		handleBleStateChange(state);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		super.onCreateView(layoutInflater, viewGroup, bundle);
		((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.wld_diy_connect));
		View inflate = layoutInflater.inflate(R.layout.ble_discovery_layout, viewGroup, false);
		initUI(inflate);
		return inflate;
	}

	@Override
	public void onDIYCanceled() {
		Logger2.debug("onDIYCanceled() called...");
		// Lets the view logic wind down before the base class handles the cancel.
		mDiyBleDiscoveryViewLogic.onDiyCanceled();
		super.onDIYCanceled();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the listener so the view logic no longer calls back into a fragment whose views
		// are gone.
		EventBus.instance.unregister(LyricError.class, this);
		if (mDiyBleDiscoveryViewLogic != null) {
			mDiyBleDiscoveryViewLogic.setDiscoveryListener(null);
			mDiyBleDiscoveryViewLogic.onDestroy();
		}
	}

	@Override
	public void onItemSelected(OptionItem2 optionItem2) {
		if (optionItem2.getRowData() instanceof BleDeviceInfo) {
			mDiyBleDiscoveryViewLogic.setBleDevice((BleDeviceInfo) optionItem2.getRowData());
		}
	}

	@Override
	public void onNoDevice() {
		navigateToPrevious();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mDiyBleDiscoveryViewLogic != null) {
			mDiyBleDiscoveryViewLogic.stopBleDiscovery();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Logger2.logTagged("[DIYREG-BleModeCheck]", "onRequestPermissionsResult");
		if (requestCode == 3 || requestCode == 16) {
			if (!PermissionUtils.verifyPermissions(permissions, grantResults)) {
				if (requestCode == 16) {
					ToastHolder toastHolder = ToastUtils.toastHolder;
					ToastUtils.showLongToast(getString(R.string.bluetooth_scan_not_allowed));
				} else {
					ToastHolder toastHolder = ToastUtils.toastHolder;
					ToastUtils.showLongToast(getString(R.string.location_not_allowed));
				}
				navigateToPrevious();
			} else if (requestCode == 3 && !PermissionUtils.isLocationServiceEnabled()) {
				checkLocationForBluetooth();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mDiyBleDiscoveryViewLogic == null) {
			return;
		}
		// On API 31 and up, BLUETOOTH_SCAN and BLUETOOTH_CONNECT take the place of the location
		// requirement for scanning.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (checkAndRequestBluetoothScanPermission()) {
				initiateBleDiscovery();
			}
			return;
		}
		if (!checkAndRequestLocationPermission()) {
			ToastHolder toastHolder = ToastUtils.toastHolder;
			ToastUtils.showLongToast(getString(R.string.location_not_allowed));
		} else if (PermissionUtils.isLocationServiceEnabled()) {
			// Below API 31 the scan also needs location services on.
			initiateBleDiscovery();
		}
	}

	/**
	 * Passed to WifiListAdapter when it is built and can be overridden, like
	 * adapterDividerVisibility.
	 */
	public int radioButtonVisibility() {
		return View.VISIBLE;
	}

	public void setHeaderLayoutVisibility(boolean showHeader, boolean showSubHeader, boolean showExtra) {
		mHeaderLayout.enableHeaderView(showHeader, showSubHeader, showExtra);
	}

	public void setListHeader(String str) {
		mListHeaderTxtView.setText(str);
	}

	public void setProgressbarTxtView(String str) {
		if (!TextUtils.isEmpty(str)) {
			mProgressbarTxtView.setText(str);
		}
	}

	public void setSubHeaderText(String str) {
		mHeaderLayout.setSubHeaderText(str);
	}

	/**
	 * A null list is ignored. Otherwise a new WifiListAdapter replaces any existing one, with this
	 * fragment as the selection listener, so taps reach onItemSelected.
	 */
	public void setmRecyclerViewAdapter(ArrayList<OptionItem2> arrayList) {
		if (arrayList != null) {
			mAdapter = new WifiListAdapter(arrayList, this, radioButtonVisibility());
			mRecyclerView.setAdapter(mAdapter);
		}
	}

	public void showProgressBar() {
		mHeaderLayout.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.GONE);
		mProgressbarTxtView.setVisibility(View.VISIBLE);
		mProgressBarLoading.setVisibility(View.VISIBLE);
	}

	public void startBleDiscovery() {
		setProgressbarTxtView(getProgressText(BleStatus.looking));
		mDiyBleDiscoveryViewLogic.startBleDiscovery();
	}

	/**
	 * Runs on each discovery result: the first result builds the adapter, later ones reuse it
	 * through setData, and both navigation buttons are enabled again.
	 */
	public void updateRecyclerView(ArrayList<OptionItem2> arrayList) {
		hideProgressBar();
		if (mAdapter == null) {
			setmRecyclerViewAdapter(arrayList);
		} else {
			mAdapter.setData(arrayList);
			mAdapter.notifyDataSetChanged();
		}
		((DiyBaseActivity) requireActivity()).enableButtons(true, true);
		if (mProgressBarLoading != null) {
			mProgressBarLoading.setVisibility(View.GONE);
			mProgressbarTxtView.setVisibility(View.GONE);
		}
	}
}
