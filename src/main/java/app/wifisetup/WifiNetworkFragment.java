/*
 * Drives the Wi-Fi selection screen of device setup. It scans over BLE for the networks the device
 * can see, shows them, stores the chosen network in the shared SetupState and reports setup
 * analytics. The WifiListPresenter cached in initUI owns the BLE provisioner and the network
 * lists; the fragment registers itself there as the view and clears that in onDestroyView.
 * Scanning starts on resume or refresh and stops on pause, view destruction or cancel. Errors left
 * in SetupState by other steps become presenter events when the screen resumes.
 */
package app.wifisetup;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.biometric.PositiveButtonListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;

import app.analytics9.AnalyticsEvent;
import app.analytics10.EventKey;
import app.analytics10.FlowActionLabel;
import app.analytics10.SetupFlowTracker;
import app.diy.model.OptionItem2;
import app.diy.setup.PairingError;
import app.diy.setup.SetupState;
import app.errors.ErrorException;
import app.event.rebate.CommonResponse;
import app.event.rebate.WifiSelectedEvent;
import app.setup.ConnectionEvent;
import app.setup.WifiListPresenter;
import app.ui.widget.ClickHandler;
import app.wifi.model.WifiNetwork;
import diy.ble.BleProtocolConfig;
import diy.ble.SetupView;
import logging.Logger2;
import alnomex.TaskRunnable;

import java.util.ArrayList;
import java.util.HashMap;

public class WifiNetworkFragment extends WifiDiscoveryFragment implements SetupView {
    public static final int DEFAULT_CODE;
    public WifiListPresenter logic;
    /**
     * Retry action for the server error dialog built in showServerError.
     */
    public final PositiveButtonListener retryListener = new PositiveButtonListener(this, 3);

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public final void onResume() {
        // Closes the previous screen's timing as SUCCESS, then sends any pending tags before
        // starting this screen's event.
        SetupFlowTracker.getInstance().finishNavigation(FlowActionLabel.SUCCESS.toString());
        SetupFlowTracker instance = SetupFlowTracker.getInstance();
        if (!instance.tags.isEmpty()) {
            instance.tagEvent();
        }
        instance.markTimestamp();
        instance.event = AnalyticsEvent.WLD_INSTALL_CONNECT_TO_HOME_WIFI;
        // The new event starts with duration "0", and end state and refresh flag are set to NA
        // until the user acts.
        instance.tags.put(EventKey.DURATION, String.valueOf(0));
        HashMap params = instance.tags;
        EventKey endState = EventKey.END_STATE;
        EventKey notAvailable = EventKey.NA;
        params.put(endState, notAvailable.toString());
        instance.tags.put(EventKey.REFRESH_CLICKED, notAvailable.toString());
        try {
            super.onResume();
        } catch (ErrorException errorException) {
            Logger2.logException(errorException.getMessage(), errorException);
            return;
        }
        WifiListPresenter wifiListPresenter = this.logic;
        wifiListPresenter.getClass();
        SetupState setupState = SetupState.instance;
        PairingError errorType = setupState.errorType;
        PairingError noError = PairingError.NA;
        // Report an error left over from a previous setup step, then clear it
        if (errorType != noError) {
            // Only these four errors produce an event; any other value, such as PairingFailed, is
            // cleared without one.
            switch (errorType) {
                case WifiConnectionFailure:
                    wifiListPresenter.postEvent(ConnectionEvent.onConnectToWifiFailAlert);
                    break;
                case PostCloudDisconnected:
                    wifiListPresenter.postEvent(ConnectionEvent.onCloudDisconnected);
                    break;
                case PostCloudConnectStateInternetFailed:
                    wifiListPresenter.postEvent(ConnectionEvent.onInternetFailed);
                    break;
                case PostCloudConnectStateCheckingFailed:
                    wifiListPresenter.postEvent(ConnectionEvent.onCloudServerFailed);
                    break;
                default:
                    break;
            }
            // Cleared so the same error is reported once, not on every resume.
            setupState.errorType = noError;
        }
        // Scans afresh unless the user is returning from the network screen. In that case the
        // presenter's saved list is shown again and the flag is reset, so the next resume scans.
        if (!mIsOnNetworkFragment) {
            showProgressbar();
            Logger2.mLog("onResume()", "startScanAvailableWifiBleDevice");
            startWifiScan();
        } else {
            mWifiList = this.logic.wifiList;
            hideProgressbar();
            mWifiSelectionAdapter.setData(mWifiList);
            mWifiSelectionAdapter.notifyDataSetChanged();
            mIsOnNetworkFragment = false;
        }
    }

    @Override
    public final boolean getRefreshButtonVisibility() {
        return true;
    }

    @Override
    public final void initUI(View view) {
        super.initUI(view);
        // Cached right after super.initUI; the other methods read this.logic, so this must run
        // first.
        this.logic = (WifiListPresenter) this.mViewLogic;
        this.mAddNetworkTxtView.setOnClickListener(new ClickHandler(21, this));
        // The presenter can call back into this view until onDestroyView clears it.
        this.logic.uiView = this;
    }

    @Override
    public final boolean onBackPressed() {
        SetupFlowTracker.getInstance().finishRefresh(FlowActionLabel.BACK.toString());
        WifiListPresenter wifiListPresenter = this.logic;
        ArrayList arrayList = wifiListPresenter.wifiList;
        // Either list may be null; clearing them makes a later visit start empty.
        if (arrayList != null) {
            arrayList.clear();
        }
        ArrayList arrayList2 = wifiListPresenter.pendingList;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
        DiyBaseLogic baseLogic = this.logic;
        baseLogic.getClass();
        DiySection diySection = new DiySection(null, FlowStep.ObreTor.name(), "ObreTor");
        // Moves to the ObreTor flow section; returning true marks the back press as handled.
        navigateToNext(baseLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onDIYCanceled() {
        SetupFlowTracker.getInstance().finishRefresh(FlowActionLabel.CANCEL.toString());
        super.onDIYCanceled();
        BleWifiProvisioner bleWifiProvisioner = this.logic.bleDetector;
        // Pairing is stopped only if it is active, but BLE data and the shared setup state are
        // always cleared.
        if (bleWifiProvisioner.isBlePaired()) {
            bleWifiProvisioner.stopBlePairing();
        }
        bleWifiProvisioner.clearBleData();
        SetupState.instance.reset();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops the BLE scan and detaches the view so the presenter no longer calls into a
        // destroyed view.
        this.logic.bleDetector.stopScanBleAvailableWifiNetwork();
        this.logic.uiView = null;
    }

    @Override
    public final void onItemSelected(OptionItem2 optionItem2) {
        if (optionItem2.getRowData() instanceof WifiNetwork) {
            SetupState setupState = SetupState.instance;
            // Rows that are not WifiNetwork are ignored. A picked network is recorded as not yet
            // connected before the base class handles the selection.
            setupState.connected = false;
            setupState.network = (WifiNetwork) optionItem2.getRowData();
            super.onItemSelected(optionItem2);
            updateActivityUI();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Scanning stops whenever the screen pauses; onResume starts it again.
        this.logic.bleDetector.stopScanBleAvailableWifiNetwork();
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        // Previous behaves exactly like back.
        return onBackPressed();
    }

    @Override
    public final void onRefreshButtonClicked() {
        // Logs the refresh as YES before rescanning.
        SetupFlowTracker.getInstance().finishRefresh(FlowActionLabel.YES.toString());
        showProgressbar();
        startWifiScan();
    }

    public final void startWifiScan() {
        // Clears the selection flag and refreshes the activity UI before the list is reloaded.
        isWifiNWSelected = false;
        updateActivityUI();
        WifiListPresenter wifiListPresenter = this.logic;
        wifiListPresenter.getClass();
        Handler handler = new Handler(Looper.getMainLooper());
        // Marks the presenter as scanning and posts a TaskRunnable for it on the main thread 5000
        // ms (5 s) later.
        wifiListPresenter.scanning = true;
        handler.postDelayed(new TaskRunnable(2, wifiListPresenter), 5000L);
        BleWifiProvisioner bleWifiProvisioner = wifiListPresenter.bleDetector;
        // Old BLE data is cleared and the presenter's handler is set as listener before the scan
        // starts, so scan results reach the presenter.
        bleWifiProvisioner.clearBleData();
        bleWifiProvisioner.setBleListener(wifiListPresenter.wifiHandler);
        bleWifiProvisioner.scanBleAvailableWifiNetwork(true, new BleProtocolConfig());
    }

    /**
     * Reports a Wi-Fi selection failure with the given description; it is static, so no fragment
     * instance is needed.
     */
    public static void showError(String str) {
        WifiSelectedEvent.getInstance().setStatus(CommonResponse.ERROR.toString());
        WifiSelectedEvent.getInstance().setErrorDescription(str);
        WifiSelectedEvent.getInstance().send();
    }

    public final void navigateToInstall() {
        DiySection diySection = new DiySection(null, FlowStep.Install.name(), "Install");
        navigateToNext(this.logic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
    }

    public final void showServerError(int i) {
        hideProgressbar();
        // The dialog is built only while the fragment is attached to an activity; otherwise only
        // the progress bar is hidden. i is the message string resource id.
        if (getActivity() != null) {
            AlertDialog.Builder message = new AlertDialog.Builder(getActivity()).setTitle(R.string.device_alert_title_server_error).setMessage(i);
            message.setPositiveButton(R.string.global_button_retry, this.retryListener).show();
        }
    }
}
