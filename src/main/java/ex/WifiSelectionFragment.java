package ex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.HeaderTextResources;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import callback.BrameVioListener;
import app.model.DeviceType2;
import devicesetup.CameraErrorType;
import devicesetup.DeviceSetupState;
import diy.wifi.flow.FlowAlertType;
import diy.wifi.flow.WifiDiscoveryLogic;
import app.diy.model.OptionItem2;
import app.editor.ActionDispatcher;
import app.errors.ErrorException;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.OnboardingScreen;
import app.diy7.MultiDialogClickListener;
import logging.Logger2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.widget.ClickHandler;
import app.wifi.model.WifiNetwork;
import zwave3.DialogClickDispatcher;

import java.util.ArrayList;

/**
 * Lists the Wi-Fi networks found by the BLE scan. Picking one stores it in
 * DeviceSetupState.sharedSecret for the cloud connection screen.
 */
public class WifiSelectionFragment extends WifiDiscoveryFragment implements BrameVioListener, NetworkListView {
	public static final int ZERO = 0;
    public boolean listLoaded = false;
    public WifiDiscoveryLogic viewLogic;

	@Override
	public void onRetry() {
		// Unlike a cancel, BLE is torn down without a pairing check and DeviceSetupState is not
		// reset, so cameraError stays set on the way to Install.
		final DeviceSetupState setupState = DeviceSetupState.instance;
		setupState.cameraError = CameraErrorType.DETECTOR_CONNECTION_LOST;
		setupState.bleState = BleStatus2.DisConnected;
		final BleWifiProvisioner ble = viewLogic.bleManager;
		ble.unSetBleListener();
		ble.stopBlePairing();
		ble.clearBleData();
		navigateToInstall();
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onCancel() {
		final WifiDiscoveryLogic logic = (WifiDiscoveryLogic) mViewLogic;
		// The list is rebuilt from foundNetworks on every callback. An empty result keeps the
		// progress bar showing and leaves listLoaded unchanged.
		mWifiList.clear();
		// foundNetworks must hold an ArrayList of WifiNetwork; any other list type makes the cast
		// throw.
		for (final WifiNetwork nw : logic.foundNetworks) {
			mWifiList.add(new OptionItem2(nw.getSSID(), nw));
		}
		if (mWifiList.isEmpty()) {
			Logger2.info("Wifi List" + mWifiList.size());
		} else {
			listLoaded = true;
			updateActivityUI();
			hideProgressbar();
			mWifiSelectionAdapter.setData(mWifiList);
			mWifiSelectionAdapter.notifyDataSetChanged();
			showAddNetworkOption();
		}
	}

	@Override
    public void initUI(View view) {
        super.initUI(view);
        // viewLogic is assigned only here, and the other methods use it without a null check.
        viewLogic = (WifiDiscoveryLogic) mViewLogic;
        mAddNetworkTxtView.setOnClickListener(new ClickHandler(12, this));

        // ui inner class to call back when ble wifi list come back
        viewLogic.view = this;
        // Both references point here; onDIYCanceled clears both, and onDestroyView clears only
        // netWorkListViewInterface.
        viewLogic.presenter = this;
    }

	@Override
	public int radioButtonVisibility() {
		return View.GONE;
	}

	@Override
	public int getNextButtonVisibility() {
		return View.GONE;
	}

	@Override
	public int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public boolean getRefreshButtonVisibility() {
		// Refresh is offered only after a non-empty list arrives; refreshWifiList hides it again.
		return listLoaded;
	}

	@Override
	public boolean adapterDividerVisibility(){
		return true;
	}

    @Override
    public HeaderTextResources wifiPageTextResources(){
        HeaderTextResources headerTextResources = new HeaderTextResources(this);
        headerTextResources.headerText = R.string.video_connect_wifi_network_names;
        headerTextResources.headerSubtitle = R.string.video_connect_wifi_subtitle;
        return headerTextResources;
    }

	// show info dialog.
	public void showErrorDialog(final String title, final String message, final String button) {
		final DialogParams params = new DialogParams();
		params.title = (title);
		params.message = (message);
		params.buttons = (new DialogButton(button, null, null));
		final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
		// Not dismissible; the button click goes through MultiDialogClickListener with this
		// fragment.
		dialog.dialogListener = new MultiDialogClickListener(this, dialog, 1);
		dialog.setCancelable(false);
		dialog.show(getActivity().getSupportFragmentManager(), "INFO", true);
	}

	// show dialog for no bleWifi network.
	@Override
	public void onContinue() {

		// cameraError holds NO_BLEWIFI_NETWORK_AVAILABLE only while the dialog is being shown and
		// is CAMERA_NA on return, so onResume raises no alert for it.
		final DeviceSetupState setupState = DeviceSetupState.instance;
		setupState.cameraError = CameraErrorType.NO_BLEWIFI_NETWORK_AVAILABLE;

		hideProgressbar();
		// show alter message for this error case.
		hideProgressbar();
		showErrorDialog(getString(R.string.str_wifi_error_title), getString(R.string.str_wifi_error_msg), getString(R.string.global_button_retry));

		setupState.cameraError = CameraErrorType.CAMERA_NA;

	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public boolean onPreviousButtonClicked() {
		return onBackPressed();
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public boolean onBackPressed() {
		// Found networks are cleared before cancelling, so they are not shown again on a later
		// visit.
		viewLogic.foundNetworks.clear(); // clean up history
		onCancelButtonClicked();
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The scan is stopped both here and in onPause.
		viewLogic.bleManager.stopScanBleAvailableWifiNetwork();
		((WifiDiscoveryLogic) mViewLogic).view = null;
	}

    @Override
    public void onPause() {
        super.onPause();
        viewLogic.bleManager.stopScanBleAvailableWifiNetwork();
    }

    @Override
    public void onResume() {
        // If super.onResume throws ErrorException, the alert handling is skipped and cameraError
        // keeps its value.
        try {
            super.onResume();
        } catch (ErrorException e) {
            Logger2.error(e.getMessage(), e);
            return;
        }

        final DeviceSetupState setupState = DeviceSetupState.instance;
        CameraErrorType errorType;

        // Each error is shown once, because cameraError is reset to CAMERA_NA after the switch.
        // Values with no case, for example CAMERA_DISCONNECTED, are cleared without an alert.
        if ((errorType = setupState.cameraError) != CameraErrorType.CAMERA_NA) {
            switch (errorType) {
                case CANT_CONNECT_TO_WIFI:
                    viewLogic.postAlert(FlowAlertType.WIFI_FAIL_ALERT);
                    break;
                case POST_CLOUD_DISCONNECTED:
                    setupState.cameraError = CameraErrorType.POST_CLOUD_DISCONNECTED;
                    viewLogic.postAlert(FlowAlertType.CLOUD_FAIL_ALERT);
                    break;
                case POST_CLOUD_CONNECT_STATE_INTERNET_FAILED:
                    setupState.cameraError = CameraErrorType.POST_CLOUD_CONNECT_STATE_INTERNET_FAILED;
                    viewLogic.postAlert(FlowAlertType.INTERNET_FAIL_ALERT);
                    break;
                case POST_CLOUD_CONNECT_STATE_CHECKING_FAILED:
                    setupState.cameraError = CameraErrorType.POST_CLOUD_CONNECT_STATE_CHECKING_FAILED;
                    viewLogic.postAlert(FlowAlertType.SERVER_FAIL_ALERT);
                    break;
                default:
                    break;
            }
            setupState.cameraError = CameraErrorType.CAMERA_NA;
        } else {
            // UPDATE_UI is posted only when no error is pending.
            viewLogic.postAlert(FlowAlertType.UPDATE_UI);
        }
    }

	public void navigateToInstall() {
		final DiySection diySection = new DiySection(null, FlowStep.Install.name(), "Install");
		navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public void onDIYCanceled() {
    	CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.WIFI_CONFIG.toString());
        // Both callbacks are cleared before the BLE teardown and navigation.
        this.viewLogic.view = null;
    	this.viewLogic.presenter = null;  // stop talk with viewLogic.
        // Teardown and the state reset run only while paired.
        if (viewLogic.bleManager.isBlePaired()) {
            final BleWifiProvisioner ble = viewLogic.bleManager;
            ble.unSetBleListener();
            ble.stopBlePairing();
            ble.clearBleData();
            DeviceSetupState.instance.reset();
        }
		navigateToInstall();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Camera device types get this notice on every create; the type match ignores case.
        if (DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
            final DialogParams params = new DialogParams();
            params.title = (getResources().getString(R.string.fragment_camera_diy_show_connect_to_ghz_network_title));
            params.message = (getResources().getString(R.string.fragment_camera_diy_show_connect_to_ghz_network_message));
            params.buttons = (new DialogButton("OK", null, null));
            final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            dialog.dialogListener = new DialogClickDispatcher(this, 26, dialog);
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "INFO", true);
        }
    }

    @Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).setActionBarTitle(((getString(R.string.camera_diy_connect))));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefreshButtonClicked() {
        // A refresh is ignored while the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        showProgressbar();
        refreshWifiList();
    }

  public void refreshWifiList() {
    // Resets the selection and hides refresh until the scan delivers a list. mWifiList is
    // null-checked only here.
    listLoaded = false;
    isWifiNWSelected = false;
    updateActivityUI();
    if (mWifiList != null) {
      mWifiList.clear();
    }

    viewLogic.startBleScan();// start to scan for wifi networks
  }

  @Override
  public void onPrepareOptionsMenu(final Menu menu) {
    final MenuItem refreshIem = menu.findItem(R.id.fragment_diy_refresh);
    refreshIem.setVisible(true);
    super.onPrepareOptionsMenu(menu);
  }

  @SuppressWarnings({ "unchecked" })
  @Override
  public void updateUI() {  // callback by viewLogic

        // Off the network fragment, a full rescan runs. Otherwise the list is rebuilt from
        // foundNetworks and the flag is cleared, so the next call rescans.
        if (!mIsOnNetworkFragment) {
            showProgressbar();
            refreshWifiList();
        } else {
            mWifiList.clear();
            ArrayList<WifiNetwork> networks = viewLogic.foundNetworks;
            for (final WifiNetwork nw : networks) {
                final OptionItem2 item = new OptionItem2(nw.getSSID(), nw);
                mWifiList.add(item);
            }

            hideProgressbar();
            mWifiSelectionAdapter.setData(mWifiList);
            mWifiSelectionAdapter.notifyDataSetChanged();
            mIsOnNetworkFragment = false;
        }
    }

  @Override
  public void showError(final int stringID) {
    hideProgressbar();
    // stringID is a string resource ID; the title is always the server-error title.
    showErrorDialog(getString(R.string.device_alert_title_server_error), getString(stringID), getString(R.string.global_button_retry));
  }

  @Override
  public void showConnectError() {
    hideProgressbar();
    showErrorDialog(getString(R.string.camera_diy_error_connecting), getString(R.string.camera_diy_cloud_connect_error), getString(android.R.string.ok));
  }

    @Override
    public void onItemSelected(final OptionItem2 item) {

        // Rows that do not carry a WifiNetwork are ignored.
        if (item.getRowData() instanceof WifiNetwork) {
            final WifiNetwork ne = (WifiNetwork) item.getRowData();
            final DeviceSetupState setupState = DeviceSetupState.instance;
            // A network picked here sets canceled to false, so failures and success report
            // EXISTING.
            setupState.cancelled = false;
            setupState.sharedSecret = ne;

            // An open network shows a warning dialog that cannot be dismissed instead of
            // navigating here; a secure one goes straight on.
            if (!ne.isSecure()) {
                final DialogParams params = new DialogParams();
                params.title = (getString(R.string.diy_warning_pop_up));
                params.message = (getString(R.string.diy_network_warning_title_message));
                params.buttons = (new DialogButton(getString(R.string.alert_button_ok), null, null));
                final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                dialog.dialogListener = new ActionDispatcher(14, this);
                dialog.setCancelable(false);
                dialog.show(getActivity().getSupportFragmentManager(), "INFO_dialog", true);
            } else {
                navigateToNext();
            }
        }
    }
}
