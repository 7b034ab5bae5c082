/*
 * Shows the Wi-Fi networks that a BLE-connected device reports and lets the user pick one to
 * provision. initUI takes the screen's BleWifiDiscoveryLogic as flowLogic and registers this
 * fragment as its listener. Its results come back through onDevicesFound, onScanStarted and
 * onScanStopped, which fill mWifiList and the adapter, tear down the BLE session, or offer a
 * retry. The chosen network is kept in the shared BleSensorSession.instance.pin.
 * SelectWifiNetworkState is timestamped when the view is created and closed with an END_STATE tag
 * on refresh, cancel or selection. flowLogic must be set by initUI before resume, pause or
 * destroy, which use it without a null check.
 */
package app.diy7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.ble.event.DeviceEventListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import app.diy.model.OptionItem2;
import app.dispatch2.ClickDispatcher;
import app.errors.ErrorException;
import app.event.rebate.ConnectionResultValue;
import app.event.rebate.WifiSelectedEvent;
import logging.Logger2;
import app.setup4.SelectWifiKey;
import app.setup4.SelectWifiNetworkState;
import app.setup4.SelectWifiResult;
import app.wifi.model.WifiNetwork;
import activitylog.DialogActionCallback;
import ble.wifi.BleWifiDiscoveryLogic;
import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.HeaderTextResources;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

public class WifiNetworkFragment extends WifiDiscoveryFragment implements DeviceEventListener  {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned in initUI by casting mViewLogic; null until then.
     */
    public BleWifiDiscoveryLogic flowLogic;
    /**
     * Cleared when a scan starts and set once a non-empty list arrives; read by
     * onPrepareOptionsMenu and getRefreshButtonVisibility.
     */
    public boolean refreshVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize options menu
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Starts the timing that onOptionsItemSelected, onDIYCanceled and onItemSelected close
        // with an END_STATE tag.
        SelectWifiNetworkState.getInstance().markTimestamp();
        ((BaseActivity) getActivity()).setActionBarTitle("");
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        enableHeaders(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
        // Stops the scan and detaches the listener, so flowLogic no longer calls back into a
        // fragment without a view.
        flowLogic.bleManager.stopScanBleAvailableWifiNetwork();
        flowLogic.listener = null;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        // The screen's view logic must be a BleWifiDiscoveryLogic, or this cast throws
        // ClassCastException.
        flowLogic = ((BleWifiDiscoveryLogic) mViewLogic);

        mAddNetworkTxtView.setOnClickListener(new ClickDispatcher(9, this));
        // From here on, flowLogic's events reach this fragment's DeviceEventListener callbacks,
        // until onDestroyView or onDIYCanceled sets the listener back to null.
        flowLogic.listener = this;

    }

    /**
     * Reset the wifi screen state and perform a new search for available wifi networks
     */
    public void resetWifiScan() {
        ((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.GONE);
        // Hides refresh until the next non-empty result; the toolbar hidden above is shown again
        // by onDevicesFound.
        refreshVisible = false;
        isWifiNWSelected = false;
        updateActivityUI();
        if(mWifiList != null) {
            mWifiList.clear();
        }
        // Drops any earlier choice; onItemSelected sets pin again when a network is picked.
        BleSensorSession.instance.pin = null;
        flowLogic.scanEncryptedNetworks();
    }

    @Override
    public void onDevicesFound(ArrayList wifiNetworks) {
        ((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.das_str_wifi_discovery_title));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The list is rebuilt from scratch each time: every element must be a WifiNetwork, and
        // each is wrapped in an OptionItem2 labelled with its SSID.
        mWifiList.clear();
        for (Object wifiNw  : wifiNetworks) {
            WifiNetwork wifiNetwork = (WifiNetwork) wifiNw;
            OptionItem2 item = new OptionItem2(wifiNetwork.getSSID(), wifiNetwork);
            mWifiList.add(item);
        }
        // the refresh option is only enabled once networks were found
        if (mWifiList.isEmpty()) {
            // In the empty case the progress bar stays up, refresh stays hidden and the
            // add-network option isn't shown; only the adapter is cleared.
            Logger2.debug("Wifi List"+mWifiList.size());
            mWifiSelectionAdapter.setData(mWifiList);
            mWifiSelectionAdapter.notifyDataSetChanged();
        }else{
            refreshVisible = true;
            updateActivityUI();
            hideProgressbar();
            mWifiSelectionAdapter.setData(mWifiList);
            mWifiSelectionAdapter.notifyDataSetChanged();
            showAddNetworkOption();
        }
    }

    /**
     * Handled as a lost BLE connection: the session is marked disconnected, the provisioner is
     * torn down, a "BLE connection lost" event is sent and the flow jumps to the Install section.
     */
    @Override
    public void onScanStarted() {
        BleSensorSession session = BleSensorSession.instance;
        session.errorType = DasErrorType.DAS_Disconnected;
        BleWifiProvisioner bleManager = flowLogic.bleManager;
        session.state = BleStatus2.DisConnected;
        // The listener is removed before pairing is stopped and data cleared, so the teardown
        // raises no further callbacks here.
        bleManager.unSetBleListener();
        bleManager.stopBlePairing();
        bleManager.clearBleData();
        // Reports that the BLE connection was lost
        WifiSelectedEvent.getInstance().setErrorDescription("BLE connection lost");
        WifiSelectedEvent.getInstance().send();
        // The Install step name is used to look up the next view logic in the parent flow, which
        // navigateToNext then opens.
        DiySection section = new DiySection(null, FlowStep.Install.name(), "Install");
        navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(section));
    }

    @Override
    public void onScanStopped() {
        // Empties the list and shows a non-cancelable dialog whose single button is the retry
        // text; MultiDialogClickListener gets this fragment, the dialog and case 0.
        hideProgressbar();

        if (mWifiList != null)
            mWifiList.clear();
        mWifiSelectionAdapter.setData(mWifiList);
        mWifiSelectionAdapter.notifyDataSetChanged();
        this.hideProgressbar();
        MultiDialogClickListener dialogClickListener;
        String title = getString(R.string.str_wifi_error_title);
        String message = getString(R.string.str_wifi_error_msg);
        String positiveText = getString(R.string.global_button_retry);

        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        params.buttons = new DialogButton(positiveText, null, null);
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(params);
        dialogClickListener = new MultiDialogClickListener(this, dialogFragment, 0);
        dialogFragment.dialogListener = dialogClickListener;
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "INFO", true);
    }


    @Override
    public HeaderTextResources wifiPageTextResources() {
        HeaderTextResources resources = new HeaderTextResources(this);
        resources.headerText = R.string.fragment_video_connect_wifi_network_names;
        resources.headerSubtitle = R.string.fragment_video_connect_wifi_subtitle;
        return resources;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always stops the BLE Wi-Fi scan; onResume either replays the networks already
        // found or starts a new scan.
        flowLogic.bleManager.stopScanBleAvailableWifiNetwork();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        }
        catch(ErrorException e){
            Logger2.error(e.getMessage(), e);
            return;
        }
        // Networks already found are shown again with no new scan; with none found, a new scan
        // starts unless mIsOnNetworkFragment is set.
        if (!(flowLogic.discoveredNetworks.isEmpty())) {
            onDevicesFound(flowLogic.discoveredNetworks);
        } else if (!mIsOnNetworkFragment) {
            showProgressbar();
            resetWifiScan();
        } else {
            // Reached only when discoveredNetworks is empty and mIsOnNetworkFragment is true; the
            // list is shown without scanning and the flag is cleared, so the next such resume
            // scans.
            mWifiList.clear();

            for (Object wifiNw  : flowLogic.discoveredNetworks) {
                WifiNetwork wifiNetwork = (WifiNetwork) wifiNw;
                OptionItem2 item = new OptionItem2(wifiNetwork.getSSID(), wifiNetwork);
                mWifiList.add(item);
            }
            hideProgressbar();
            mWifiSelectionAdapter.setData(mWifiList);
            mWifiSelectionAdapter.notifyDataSetChanged();
            mIsOnNetworkFragment = false;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Cancel is always hidden; refresh is shown only after a non-empty result, and only that
        // branch calls the base method.
        if (refreshVisible) {
            menu.findItem(R.id.fragment_diy_cancel).setVisible(false);
            menu.findItem(R.id.fragment_diy_refresh).setVisible(true);
            super.onPrepareOptionsMenu(menu);
        }
        else {
            menu.findItem(R.id.fragment_diy_cancel).setVisible(false);
            menu.findItem(R.id.fragment_diy_refresh).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.fragment_diy_refresh) {
            SelectWifiNetworkState state = SelectWifiNetworkState.getInstance();
            // Closes the timing started in onCreateView with REFRESH, then rescans with the
            // progress bar showing.
            state.tags.put(SelectWifiKey.END_STATE, SelectWifiResult.REFRESH.name);
            state.finish();
            showProgressbar();
            resetWifiScan();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDIYCanceled() {
        // Closes the timing with BACK, then tears down BLE: pairing is stopped only if paired, the
        // listener is removed, and the data and shared session are cleared.
        SelectWifiNetworkState state = SelectWifiNetworkState.getInstance();
        state.tags.put(SelectWifiKey.END_STATE, SelectWifiResult.BACK.name);
        state.finish();
        flowLogic.listener = null;
        BleWifiProvisioner bleManager = flowLogic.bleManager;
        if (bleManager.isBlePaired()) {
            bleManager.stopBlePairing();
        }
        bleManager.unSetBleListener();
        bleManager.clearBleData();
        BleSensorSession.instance.reset();
        // Clearing the cache makes a later onResume scan again instead of replaying these
        // networks.
        flowLogic.discoveredNetworks.clear();
        super.onDIYCanceled();
    }

    @Override
    public boolean onPreviousButtonClicked() {
        // Previous and back both lead to onCancelButtonClicked, and back always reports the press
        // as handled.
        return onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        onCancelButtonClicked();
        return true;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public boolean adapterDividerVisibility() {
        return true;
    }

    @Override
    public int radioButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean getRefreshButtonVisibility() {
        return refreshVisible;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public void onItemSelected(OptionItem2 item) {
        // Rows whose data isn't a WifiNetwork are ignored here.
        if (item.getRowData() instanceof WifiNetwork) {
            SelectWifiNetworkState state = SelectWifiNetworkState.getInstance();
            state.tags.put(SelectWifiKey.END_STATE, SelectWifiResult.NETWORK_SELECTED.name);
            state.finish();
            String type = ConnectionResultValue.EXISTING.toString();
            WifiSelectedEvent.getInstance().setType(type);
            BleSensorSession session = BleSensorSession.instance;
            // The chosen network goes into the shared session; secure networks move on at once,
            // while open ones first need OK in a non-cancelable warning dialog.
            session.pin = (WifiNetwork) item.getRowData();
            if (session.pin.isSecure()) {
                navigateToNext();
            } else {
                String title = getString(R.string.das_warning_open_connection_title);
                String message = getString(R.string.das_warning_open_connection_msg);
                String yes = getString(R.string.alert_button_ok);
                String no = getString(R.string.alert_button_cancel);
                DialogParams params = new DialogParams();
                params.title = title;
                params.message = message;
                params.buttons = new DialogButton(yes, no, null);
                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(params);
                // DialogActionCallback gets this fragment, case 3 and the dialog, and handles the
                // OK and Cancel buttons.
                DialogActionCallback dialogClickListener = new DialogActionCallback(this, 3, dialogFragment);
                dialogFragment.dialogListener = dialogClickListener;
                dialogFragment.setCancelable(false);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "INFO", true);
            }
        }
    }
}
