/*
 * Drives the phone's Wi-Fi through a setup flow: scanning for device access points, moving onto a
 * device network and returning to the home network. It turns the facade's WifiEvent callbacks into
 * WifiStateEvent calls on the current WifiNetworkListener. Shared state lives in the DiySetupState
 * singleton (saved home, user-selected and device networks plus the connected network mode) and in
 * the listener field, which each entry point taking a listener replaces. scanWifiNetwork starts
 * one scan whose results arrive in onWifiScanComplete and are filtered by SSID substring and
 * frequency. startPollingDevices instead rescans on a timer and reports matching SSIDs through
 * ScanResultsReceiver.
 */
package com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.context.AppContext;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import support.Preconditions;
import logging.Logger;
import app.dispatch2.EventReceiver;
import wifi.WifiNetworkMode;
import wifi.WifiStateEvent;
import app.wifi.WifiFacade;
import app.wifi.WifiMonitor;
import app.wifi.WifiOperations;
import app.wifi.WifiConnector;
import app.wifi.model.WifiEvent;
import app.wifi.model.WifiNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class WifiReachabilityManager {

    private static final String TAG = "[DIYREG-LOGIC]";

    /**
     * Must be a WifiFacade at runtime, because every method casts it to that type before use.
     */
    private WifiOperations mWifiController;
    /**
     * Target of all translated events. It is null after the no-arg constructor or
     * unregisterForNetworkChangeReciever; the facade callbacks skip forwarding while it is null.
     */
    private WifiNetworkListener mDiyWifiListener;
    /**
     * A single reused list that is handed directly to the listener, so a listener keeping the
     * reference sees it cleared and refilled by the next non-empty scan or by clearData.
     */
    private List<WifiNetwork> mFilteredWifiNetworkList;
    /**
     * Configuration ids at or below this value count as having no saved configuration in
     * saveHomeWifiNetwork.
     */
    private final int INVALID_NETWORK = 0;

    /**
     * Substring that every scanned SSID must contain to survive onWifiScanComplete; set by the
     * scan, connect-device and store-device paths.
     */
    private String mNetworkSSIDDeviceFilter;

    /**
     * Inclusive upper bound; for example, a limit of 2500 keeps a network at 2437 MHz and discards
     * one at 5180 MHz. It stays 0 until scanWifiNetwork sets it.
     */
    private int mNetworkFrequencyLimitInMHz = 0;

    public WifiReachabilityManager(WifiOperations wifiController, WifiNetworkListener wifiNetworkListener) {

        mWifiController = wifiController;
        mDiyWifiListener = wifiNetworkListener;
        mFilteredWifiNetworkList = new ArrayList<>();

    }

    /**
     * Builds its own WifiFacade from the application context and passes this manager to it. The
     * listener stays null until an entry point supplies one.
     */
    public WifiReachabilityManager() {

        mWifiController = new WifiFacade(AppContext.instance.getContext(), this);
        mFilteredWifiNetworkList = new ArrayList<>();

    }

    /**
     * Copies the SSID and network id of each known configuration. Returns an empty list when Wi-Fi
     * is off (after reporting PostMobileWifiDisabled) or when the facade returns no known
     * networks. SSIDs are kept exactly as stored, without quote stripping.
     */
    public List<WifiNetwork> getConfiguredNetworks() {

        List<WifiNetwork> configuredNetList = new ArrayList<>();
        // The listener is called directly on this path, so one must already be set.
        if (!((WifiFacade) mWifiController).isWifiEnabled()) {
            Logger.warn(TAG, "Mobile Wi-Fi not enabled; DiyWifiNetworkStatus : " + WifiStateEvent.PostMobileWifiDisabled);
            mDiyWifiListener.onWifiNetworkError(WifiStateEvent.PostMobileWifiDisabled, null);
        } else {
            if (((WifiFacade) mWifiController).getKnownNetworks() != null) {
                for (WifiConfiguration config : (List<WifiConfiguration>) ((WifiFacade) mWifiController).getKnownNetworks()) {
                    WifiNetwork wifiNetwork = new WifiNetwork();
                    wifiNetwork.setSSID(config.SSID);
                    wifiNetwork.setConfigNetId(config.networkId);
                    configuredNetList.add(wifiNetwork);
                }
            }
        }
        return configuredNetList;
    }

    public void setNetworkSSIDDeviceFilter(String networkSSIDDeviceFilter) {
        mNetworkSSIDDeviceFilter = networkSSIDDeviceFilter;
    }

    public String getNetworkSSIDDeviceFilter() {
        return mNetworkSSIDDeviceFilter;
    }

    public WifiOperations getWifiController() {
        return mWifiController;
    }

    /**
     * Records the current network as home only when one is connected and it does not look like a
     * device network. Joining a device access point first therefore never overwrites the home
     * entry. Example: "\"MyHome\"" becomes MyHome, fails the device check and is saved.
     */
    public void storeHomeWifiNetwork() {

        WifiNetwork currentConnectedNetwork = getConnectedWifiNetwork();

        // processSSID drops the surrounding quotes, which the character check in
        // ssidMatchesDeviceType would otherwise reject.
        if (currentConnectedNetwork == null || ssidMatchesDeviceType(processSSID(currentConnectedNetwork.getSSID()))) {
            return;
        }

        saveHomeWifiNetwork();
    }

    /**
     * Prefers the pre-selected home network over the user-selected one. Then it reports success at
     * once if already connected, connects itself below Android R, or on R and later only drops the
     * connector and reports success.
     */
    public void connectToHomeWifiNetwork(WifiNetworkListener wifiNetworkListener) {

        WifiNetwork homeNetwork;

        if (hasSavedHomeWifiNetwork()) {
            homeNetwork = DiySetupState.mSharedInstance.mPreSelectedHomeNetwork;
        } else {
            homeNetwork = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork;
        }

        mDiyWifiListener = wifiNetworkListener;

        if (homeNetwork != null && !TextUtils.isEmpty(homeNetwork.getSSID())) {

            Logger.info(TAG, "Connect to home network -> " + homeNetwork.getSSID());

            DiySetupState.mSharedInstance.mConnectedNetworkType = WifiNetworkMode.Home;

            // Uses contains, so a quoted current SSID such as "\"Home\"" counts as connected to
            // Home, as does any SSID containing the home name.
            if (((WifiFacade) mWifiController).getCurrentNetwork() != null && ((WifiFacade) mWifiController).getCurrentNetwork().getSSID().contains(homeNetwork.getSSID())) {
                Logger.info(TAG, "Mobile is already connected to home network -> " + homeNetwork.getSSID());
                mDiyWifiListener.onWifiNetworkChange(WifiStateEvent.PostConnected, homeNetwork);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // No listener call is made on this path; the outcome is left to the receiver
                // registered on the facade.
                Logger.info(TAG, "Connection to Home network " + homeNetwork.getSSID() + " initiated..");
                ((WifiFacade) mWifiController).registerReceiver();
                ((WifiFacade) mWifiController).connect(homeNetwork);
            } else {
                ((WifiFacade) mWifiController).connector.disconnect();
                // Reports PostConnected right away, without waiting for the phone to switch
                // networks.
                mDiyWifiListener.onWifiNetworkChange(WifiStateEvent.PostConnected, homeNetwork);
                Logger.info(TAG, "Connection to Home network " + homeNetwork.getSSID() + " not initiated," +
                        "  Mobile automatically switches to the available network");
            }

        } else {
            Logger.warn(TAG, "Unable to connect to home network, Reason: Pre-selected network unavailable");
            // Reached with a null network or an empty SSID, so the listener may receive null.
            mDiyWifiListener.onWifiNetworkError(WifiStateEvent.PostConnectionFailed, homeNetwork);
        }
    }

    /**
     * Returns true whenever a user-selected network with an SSID exists, whether or not the
     * connection later succeeds. Unlike connectToHomeWifiNetwork it has no already-connected
     * check, and it sets the Home mode only below Android R.
     */
    public boolean connectToUserSelectedHomeWifiNetwork(WifiNetworkListener wifiNetworkListener) {

        WifiNetwork userSelectedNetwork = DiySetupState.mSharedInstance.mUserSelectedHomeNetwork;

        mDiyWifiListener = wifiNetworkListener;

        if (userSelectedNetwork != null && !TextUtils.isEmpty(userSelectedNetwork.getSSID())) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                Logger.info(TAG, "Connect to user selected network -> " + userSelectedNetwork.getSSID());
                DiySetupState.mSharedInstance.mConnectedNetworkType = WifiNetworkMode.Home;
                ((WifiFacade) mWifiController).registerReceiver();
                ((WifiFacade) mWifiController).connect(userSelectedNetwork);
            } else {
                ((WifiFacade) mWifiController).connector.disconnect();
                mDiyWifiListener.onWifiNetworkChange(WifiStateEvent.PostConnected, userSelectedNetwork);
                Logger.info(TAG, "Connection to User network " + userSelectedNetwork.getSSID() + " not initiated." +
                        " Mobile automatically switches to the available network");
            }

            return true;

        } else {
            Logger.warn(TAG, "Unable to connect to home network, Reason: User selected network unavailable");
            mDiyWifiListener.onWifiNetworkError(WifiStateEvent.PostConnectionFailed, userSelectedNetwork);
        }

        return false;
    }

    public void reconnectToHomeWifiNetwork() {
        // Reuses whatever listener is currently set.
        connectToHomeWifiNetwork(mDiyWifiListener);
    }

    /**
     * Translates facade events. While Wi-Fi is disabled, any event becomes PostMobileWifiDisabled.
     * Otherwise Connected becomes PostConnected and DisConnected becomes PostDisconnected, and any
     * other WifiEvent value is dropped because the switch has no default.
     */
    public void onWifiNetworkChange(WifiEvent wifiNetworkStatus, WifiNetwork wifiNetwork) {

        String currentNetwork = null;

        if (wifiNetwork != null) {
            currentNetwork = wifiNetwork.getSSID();
        }

        Logger.info(TAG, "Callback -> Wi-Fi network change, network status: " + wifiNetworkStatus + ", network: " + currentNetwork);

        if (!((WifiFacade) mWifiController).isWifiEnabled()) {
            WifiStateEvent diyWifiNetworkStatus = WifiStateEvent.PostMobileWifiDisabled;
            Logger.info(TAG, "Callback -> Mobile Wi-Fi disabled, DiyWifiNetworkStatus: " + diyWifiNetworkStatus + ", network: " + currentNetwork);
            if (mDiyWifiListener != null) {
                mDiyWifiListener.onWifiNetworkChange(diyWifiNetworkStatus, wifiNetwork);
            }
        } else {

            switch (wifiNetworkStatus) {

                case Connected:

                    WifiStateEvent diyNetworkConnectedStatus = WifiStateEvent.PostConnected;
                    Logger.info(TAG, "Callback -> Wi-Fi network change status connected, DiyWifiNetworkStatus: " + diyNetworkConnectedStatus + ", network: " + currentNetwork);
                    if (mDiyWifiListener != null) {
                        mDiyWifiListener.onWifiNetworkChange(diyNetworkConnectedStatus, wifiNetwork);
                    }
                    break;

                case DisConnected:

                    WifiStateEvent diyNetworkDisconnectedStatus = WifiStateEvent.PostDisconnected;
                    Logger.info(TAG, "Callback -> Wi-Fi network change status disconnected, DiyWifiNetworkStatus: " + diyNetworkDisconnectedStatus + ", network: " + currentNetwork);
                    if (mDiyWifiListener != null) {
                        mDiyWifiListener.onWifiNetworkChange(diyNetworkDisconnectedStatus, wifiNetwork);
                    }
                    break;

            }
        }

    }

    public void onWifiNetworkError(WifiEvent wifiNetworkStatus, WifiNetwork wifiNetwork) {

        String currentNetwork = null;

        if (wifiNetwork != null) {
            currentNetwork = wifiNetwork.getSSID();
        }

        // Every facade error becomes PostConnectionFailed; the original status only appears in the
        // log.
        WifiStateEvent diyWifiNetworkStatus = WifiStateEvent.PostConnectionFailed;
        Logger.warn(TAG, "Callback -> Wi-Fi network error, WifiNetworkStatus: " + wifiNetworkStatus + ", network: " + currentNetwork);
        if (mDiyWifiListener != null) {
            mDiyWifiListener.onWifiNetworkError(diyWifiNetworkStatus, wifiNetwork);
        }
    }

    /**
     * A null or empty result leaves the previous filtered list untouched, yet the listener is
     * still notified with it.
     */
    public void onWifiScanComplete(WifiEvent wifiNetworkStatus, List<WifiNetwork> scanResultList) {

        if (scanResultList != null && !scanResultList.isEmpty()) {

            Logger.info(TAG, "Callback -> Wi-Fi scan result, network status: " + wifiNetworkStatus + ", scan result count: " + scanResultList.size());

            mFilteredWifiNetworkList.clear();

            for (WifiNetwork wifiNetwork : scanResultList) {

                // Both checks must pass. Example with filter "ABC" and a 2500 MHz limit: "ABC_12"
                // at 2412 MHz is kept and "ABC_12" at 5180 MHz is discarded.
                if (wifiNetwork.getSSID().contains(getNetworkSSIDDeviceFilter()) &&
                        wifiNetwork.getFrequency() <= mNetworkFrequencyLimitInMHz) {

                    Logger.info(TAG, "Adding " + wifiNetwork.getSSID() + " to the filtered list");
                    mFilteredWifiNetworkList.add(wifiNetwork);

                } else {
                    Logger.info(TAG, "Discarding " + wifiNetwork.getSSID());
                }
            }

        }

        if (mDiyWifiListener != null) {
            WifiStateEvent wifiNetworkState = WifiStateEvent.PostScanCompleted;
            mDiyWifiListener.onWifiScanComplete(wifiNetworkState, mFilteredWifiNetworkList);
        }
    }

    /**
     * Validates the target and returns early if the phone is already on it. Otherwise it saves
     * state in a fixed order before switching: optionally the home network, then the device
     * network, the Device mode and the SSID filter.
     */
    public void connectToDeviceWifiNetwork(WifiNetwork deviceNetwork, WifiNetworkListener wifiNetworkListener,
                                           String networkSSIDDeviceFilter, boolean saveHomeNetwork) {

        mDiyWifiListener = wifiNetworkListener;

        if (deviceNetwork == null || TextUtils.isEmpty(deviceNetwork.getSSID()) || !((WifiFacade) mWifiController).isWifiEnabled()) {

            Logger.warn(TAG, "Unable to connect to device network, Reason: device network unavailable");
            mDiyWifiListener.onWifiNetworkError(WifiStateEvent.PostConnectionFailed, deviceNetwork);

        } else if (((WifiFacade) mWifiController).getCurrentNetwork() != null &&
                ((WifiFacade) mWifiController).getCurrentNetwork().getSSID().contains(deviceNetwork.getSSID())) {

            Logger.info(TAG, "Mobile is already connected to home network -> " + deviceNetwork.getSSID());
            mDiyWifiListener.onWifiNetworkChange(WifiStateEvent.PostConnected, deviceNetwork);

        } else {

            Logger.info(TAG, "Connect to device network -> " + deviceNetwork.getSSID());

            // This must run before switching, because saveHomeWifiNetwork reads the network the
            // phone is on at that moment.
            if (saveHomeNetwork) {
                saveHomeWifiNetwork();
            }

            saveDeviceWifiNetwork(deviceNetwork);
            DiySetupState.mSharedInstance.mConnectedNetworkType = WifiNetworkMode.Device;

            setNetworkSSIDDeviceFilter(networkSSIDDeviceFilter);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                Logger.info(TAG, "Connection to device network " + deviceNetwork.getSSID() + " initiated..");
                ((WifiFacade) mWifiController).registerReceiver();
                ((WifiFacade) mWifiController).connect(deviceNetwork);

            } else {
                ((WifiFacade) mWifiController).connector.disconnect();
                // The network argument is null here; the user joins the device network manually
                // through Settings.
                mDiyWifiListener.onWifiNetworkChange(WifiStateEvent.PostConnected, null);
                Logger.info(TAG, "Connection to device network " + deviceNetwork.getSSID() + " not initiated." +
                        " User is requested to manuall connect to the device network via Settings");
            }
        }

    }

    /**
     * Stores the filter and frequency limit before scanning, because onWifiScanComplete reads them
     * when the results arrive.
     */
    public void scanWifiNetwork(WifiNetworkListener wifiNetworkListener, String networkSSIDDeviceFilter, int networkFrequencyLimitInMHz) {

        Logger.info(TAG, "isMobileWifiEnabled : " + ((WifiFacade) mWifiController).isWifiEnabled());

        mDiyWifiListener = wifiNetworkListener;

        if (((WifiFacade) mWifiController).isWifiEnabled()) {

            setNetworkSSIDDeviceFilter(networkSSIDDeviceFilter);

            mNetworkFrequencyLimitInMHz = networkFrequencyLimitInMHz;

            Logger.info(TAG, "Mobile Wi-Fi scan requested: Filter -> " + networkSSIDDeviceFilter);

            WifiMonitor wifiScanner = ((WifiFacade) mWifiController).monitor;
            Context scannerContext = wifiScanner.context;
            // A missing airplane-mode setting reads as 0, meaning off.
            boolean airplaneModeOn = Settings.Global.getInt(scannerContext.getContentResolver(), "airplane_mode_on", 0) != 0;
            WifiManager scannerWifiManager = wifiScanner.wifiManager;
            // Wi-Fi is only switched on when airplane mode is off
            if (airplaneModeOn || scannerWifiManager.setWifiEnabled(true)) {
                // The guard prevents registering the receiver twice on repeated scans. Adding it
                // to the monitor's receivers lets clearData unregister it through unregister().
                if (!wifiScanner.isRegistered(wifiScanner.receiver)) {
                    IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                    EventReceiver scanReceiver = wifiScanner.receiver;
                    wifiScanner.receivers.add(scanReceiver);
                    Intent intent = scannerContext.registerReceiver(scanReceiver, filter);
                    Preconditions.debug("d", "registered receiver: " + scanReceiver + "  with filter: " + filter);
                    Preconditions.debug("d", "receiver Intent: " + intent);
                }
                // Reached only when airplane mode is on or enabling Wi-Fi succeeded. Otherwise the
                // method returns with no scan and no listener call.
                scannerWifiManager.startScan();
            }
        } else {

            Logger.warn(TAG, "Mobile Wi-Fi not enabled");
            mDiyWifiListener.onWifiNetworkError(WifiStateEvent.PostMobileWifiDisabled, null);
        }
    }

    public void registerForNetworkChangeReciever(WifiNetworkListener wifiNetworkListener) {

        Logger.info(TAG, "Register network change receiver");

        ((WifiFacade) mWifiController).registerReceiver();

        mDiyWifiListener = wifiNetworkListener;
    }

    /**
     * Clearing the listener stops later facade callbacks from being forwarded, since they skip a
     * null listener.
     */
    public void unregisterForNetworkChangeReciever() {

        Logger.info(TAG, "Unregister network change receiver");

        ((WifiFacade) mWifiController).connector.disconnect();
        mDiyWifiListener = null;
    }

    //====================================== WIFI NETWORK MEMBER METHODS ========================================================//

    // Store the current Wi-Fi network before connecting to device Wi-Fi
    public void saveHomeWifiNetwork() {

        // Expects a connected network, because the result is dereferenced directly.
        WifiNetwork homeWifiNetwork = getConnectedWifiNetwork();

        Logger.info(TAG, "Save home Wi-Fi network: " + homeWifiNetwork.getSSID() + " , configNetId: " + homeWifiNetwork.getConfigNetId());

        // Only a positive id is saved. For example, id 5 is stored, while 0 or -1 logs a warning
        // and leaves any earlier pre-selected network in place.
        if (homeWifiNetwork.getConfigNetId() > INVALID_NETWORK) {
            // Stores a fresh copy holding only the SSID and id, not the facade's object.
            DiySetupState.mSharedInstance.mPreSelectedHomeNetwork = new WifiNetwork();
            DiySetupState.mSharedInstance.mPreSelectedHomeNetwork.setSSID(homeWifiNetwork.getSSID());
            DiySetupState.mSharedInstance.mPreSelectedHomeNetwork.setConfigNetId(homeWifiNetwork.getConfigNetId());
        } else {
            Logger.warn(TAG, "Save home Wi-Fi network error; Reason: pre-selected network unavailable");
        }

    }

    /**
     * Strips one pair of surrounding double quotes: "\"Home\"" becomes Home, and Home is returned
     * unchanged.
     */
    private String processSSID(String ssid) {

        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }

        return ssid;
    }

    public boolean hasSavedHomeWifiNetwork() {

        return DiySetupState.mSharedInstance.mPreSelectedHomeNetwork != null;
    }

    public boolean hasSavedDeviceWifiNetwork() {

        return DiySetupState.mSharedInstance.mDeviceNetwork != null;
    }

    /**
     * Copies only the SSID and config id into a new shared-state object, replacing any previous
     * device network.
     */
    private void saveDeviceWifiNetwork(WifiNetwork deviceNetwork) {

        Logger.info(TAG, "Save device Wi-Fi network: " + deviceNetwork.getSSID() + " , configNetId: " + deviceNetwork.getConfigNetId());

        DiySetupState.mSharedInstance.mDeviceNetwork = new WifiNetwork();
        DiySetupState.mSharedInstance.mDeviceNetwork.setSSID(deviceNetwork.getSSID());
        DiySetupState.mSharedInstance.mDeviceNetwork.setConfigNetId(deviceNetwork.getConfigNetId());

    }

    public WifiNetwork getConnectedWifiNetwork() {

        return ((WifiFacade) mWifiController).getCurrentNetwork();
    }

    /**
     * Built with this manager at construction. It is registered by startPollingDevices and
     * unregistered by stopPollingDevices.
     */
    private BroadcastReceiver mScanResultsReceiver = new ScanResultsReceiver(this);

    /**
     * A fresh Timer is created on each start, since a cancelled Timer cannot be rescheduled.
     */
    private Timer mtimer;

    /**
     * Package-private so that ScanResultsReceiver and WifiScanPollingTask can read it; it is null
     * until startPollingDevices runs.
     */
    WifiManager mWifiManager;

    WacableDevicesListener mOnWacableNetworkClickListener;

    /**
     * Records the device network, Device mode and filter, registers the facade receiver and
     * reports PostConnected at once. It neither connects, saves the home network nor checks the
     * current network.
     */
    public void storeDeviceWifiNetwork(WifiNetwork deviceWifiNetwork, WifiNetworkListener wifiNetworkListener,
                                       String networkSSIDDeviceFilter) {


        mDiyWifiListener = wifiNetworkListener;

        if (deviceWifiNetwork == null || TextUtils.isEmpty(deviceWifiNetwork.getSSID()) ||
                !((WifiFacade) mWifiController).isWifiEnabled()) {

            Logger.warn(TAG, "Unable to store device network, Reason: device network unavailable");
            mDiyWifiListener.onWifiNetworkError(WifiStateEvent.PostConnectionFailed, deviceWifiNetwork);

        } else {

            Logger.info(TAG, "Store device network: " + deviceWifiNetwork.getSSID());

            saveDeviceWifiNetwork(deviceWifiNetwork);
            DiySetupState.mSharedInstance.mConnectedNetworkType = WifiNetworkMode.Device;

            setNetworkSSIDDeviceFilter(networkSSIDDeviceFilter);

            ((WifiFacade) mWifiController).registerReceiver();

            mDiyWifiListener.onWifiNetworkChange(WifiStateEvent.PostConnected, deviceWifiNetwork);

        }

    }


    /**
     * The listener and WifiManager are set before the receiver is registered and the timer
     * started, because both the receiver and the first timer run read them.
     */
    public void startPollingDevices(Context context, WacableDevicesListener wacableNetworkClickListener) {
        mOnWacableNetworkClickListener = wacableNetworkClickListener;

        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The receiver is registered on the given context, so stopPollingDevices must receive the
        // same context to unregister it.
        context.registerReceiver(this.mScanResultsReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // every 5 sec
        this.mtimer = new Timer();
        // The first scan starts immediately, and later scans are spaced at a fixed rate on the
        // timer's thread.
        this.mtimer.scheduleAtFixedRate(new WifiScanPollingTask(this), 0, 5000);
    }

    public void stopPollingDevices(Context context) {
        if (this.mtimer != null) {
            this.mtimer.cancel();
        }
        if (mScanResultsReceiver != null) {
            try {
                context.unregisterReceiver(this.mScanResultsReceiver);
            } catch (IllegalArgumentException e) {
                // Android throws IllegalArgumentException when the receiver is not registered on
                // this context, for example when stop is called without start; it is only logged
                // here.
                Logger.error(TAG, "stop polling for devices: " + e.getMessage(), e);
            }

        }
    }

    /**
     * Keeps the raw SSID of each result that passes ssidMatchesDeviceType, in scan order, so an
     * SSID reported twice appears twice.
     */
    final List<String> getWacableDeviceList(List<ScanResult> results) {
        List<String> listDevices = new ArrayList<>();
        for (ScanResult result : results) {
            if (ssidMatchesDeviceType(result.SSID)) {
                listDevices.add(result.SSID);
            }
        }
        return listDevices;
    }


    /**
     * Resets the scan filter state and unregisters the monitor's receivers, including the scan
     * receiver added in scanWifiNetwork. It leaves the polling timer and DiySetupState untouched.
     */
    public void clearData() {
        Logger.info(TAG, "data cleared");

        ((WifiFacade) mWifiController).connector.disconnect();
        setNetworkSSIDDeviceFilter("");
        mNetworkFrequencyLimitInMHz = 0;

        mFilteredWifiNetworkList.clear();

        WifiFacade wifiFacade = (WifiFacade) mWifiController;
        WifiMonitor wifiScanner = wifiFacade.monitor;
        if (wifiScanner != null) {
            wifiScanner.unregister();
        }
        WifiConnector wifiMonitor = wifiFacade.connector;
        if (wifiMonitor != null) {
            wifiMonitor.disconnect();
        }
    }

    /**
     * The pattern must match the whole string, so any character other than ASCII letters, digits
     * or spaces rejects the SSID (for example "Net-1" or a quoted SSID). The substring checks are
     * case-sensitive.
     */
    public boolean ssidMatchesDeviceType(String ssid) {
        // only allow alphanumerals and spaces, else return false
        if (!ssid.matches("^[a-zA-Z0-9 ]*$")) {
            return false;
        }
        return (ssid.contains("Lyric")
                || ssid.contains("Tstat"))
                && !ssid.contains("Lyric Stat");
    }
}
