/*
 * Drives a camera setup flow: BLE discovery, pairing, a key step, Wi-Fi list scanning and Wi-Fi
 * provisioning. Each stage has its own helper, and the callbacks created here all point back to
 * this instance. Every stage outcome arrives as a SetupState in onCallback, which starts the next
 * helper, tears one down or updates the screen. The screen hooks context, presenter and view are
 * public fields that the caller sets before the states that use them. The clear methods call
 * onComplete on a helper and then detach its listeners. clearAll does this for all helpers and
 * also wipes the shared session identifiers.
 */
package app.camera.api;

import android.content.Context;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.UUID;

import renmevex.DismissListener;
import app.geofence9.ScreenEventHandler;
import app.messaging.AnalyticsHolder;
import app.provisioning6.CameraPairingController;
import app.nordenia.ResetWifiPairingFragment;
import app.nordenia.WifiConnectingFragment;
import cyveto.MultiDeviceBleHandler;
import norvitro.CameraBleDiscovery;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiListAdapter;
import diy.wifi.flow.ProvisioningController;
import diy.wifi.flow.WifiDiscoveryLogic;
import logging.Logger2;

public final class ProvisionManager {
    /**
     * Service UUID in the Bluetooth base-UUID form. The constructor wraps it as the only entry of
     * the filter list passed to discovery.
     */
    public static final UUID BLE_SERVICE_UUID = UUID.fromString("0000c300-0000-1000-8000-00805f9b34fb");
    public final CameraBleDiscovery discoveryManager;
    public final MultiDeviceBleHandler pairingManager;
    public final CameraPairingController provisioningManager;
    public final WifiDiscoveryLogic wifiManager;
    public final ProvisioningController wifiScanManager;
    public final ScreenEventHandler aesCallback;
    public final DismissListener pairingListener;
    public final DeviceSetupListener pairingCallback;
    public final DeviceSetupListener wifiListCallback;
    public final DeviceSetupListener wifiCallback;
    public final DeviceSetupListener pairCallback;
    /**
     * context is passed to the key step in case 11. presenter and view are screen hooks that
     * onCallback null-checks before any UI work, and clearAll sets them back to null.
     */
    public Context context;
    public ScreenEventHandler presenter;
    public DismissListener view;
    public final AnalyticsHolder sessionManager;

    /**
     * The callbacks are built first and each receives this instance. Listeners are attached to the
     * helpers only when their stage starts: case 10 attaches the pairing listener, case 11 the AES
     * handler, and case 12 the Wi-Fi presenter and view.
     */
    public ProvisionManager(){
        ParcelUuid[] uuidList = {new ParcelUuid(BLE_SERVICE_UUID)};
        this.pairingCallback = new DeviceSetupListener(this);
        this.pairingListener = new DismissListener(1, this);
        this.aesCallback = new ScreenEventHandler(20, this);
        this.wifiCallback = new DeviceSetupListener(this);
        this.wifiListCallback = new DeviceSetupListener(this);
        this.pairCallback = new DeviceSetupListener(this);
        // This is the AnalyticsHolder singleton, so the session fields that clearAll wipes are
        // shared with every other user of getInstance.
        this.sessionManager = AnalyticsHolder.getInstance();
        this.discoveryManager = new CameraBleDiscovery(uuidList);
        this.pairingManager = new MultiDeviceBleHandler(1, null);
        this.provisioningManager = new CameraPairingController(null);
        this.wifiManager = new WifiDiscoveryLogic(null);
        this.wifiScanManager = new ProvisioningController(null);
    }
    /**
     * Read by case 13, which hands the list to the reset fragment. Nothing in this class fills it.
     */
    public ArrayList wifiList;
    public String deviceName;

    /**
     * Tears everything down in this order: discovery, key step, Wi-Fi list, Wi-Fi provisioning,
     * then pairing. After that, the null screen hooks turn the UI branches of onCallback into
     * no-ops, and the session identifiers are cleared.
     */
    public final void clearAll() {
        Logger2.info("clearAll");
        clearDiscovery();
        Logger2.info("clearProv");
        CameraPairingController cameraPairingController = this.provisioningManager;
        if (cameraPairingController != null) {
            // onComplete runs while the handler is still attached, and only then is the handler
            // dropped.
            cameraPairingController.onComplete();
            cameraPairingController.aesHandler = null;
        }
        clearWifi();
        ProvisioningController provisioningController = this.wifiScanManager;
        provisioningController.onComplete();
        provisioningController.fragment = null;
        MultiDeviceBleHandler multiDeviceBleHandler = this.pairingManager;
        // Pairing is stopped before the listener is detached.
        multiDeviceBleHandler.stopBlePairing();
        Logger2.info("clearPairing");
        if (multiDeviceBleHandler != null) {
            multiDeviceBleHandler.onComplete();
            multiDeviceBleHandler.setPairingListener(null);
        }
        this.view = null;
        this.presenter = null;
        AnalyticsHolder analyticsHolder = this.sessionManager;
        // These three fields live on the shared singleton, so clearing them here affects any
        // screen still reading the session.
        analyticsHolder.userToken = null;
        analyticsHolder.sessionToken = null;
        analyticsHolder.deviceId = null;
    }

    /**
     * Stops the scan, completes it and detaches its listener. Cases 2 and 10 reuse it to release
     * only the discovery stage.
     */
    public final void clearDiscovery() {
        Logger2.info("clearDiscovery");
        CameraBleDiscovery bleManager = this.discoveryManager;
        if (bleManager != null) {
            bleManager.stopBleDiscovery();
            bleManager.onComplete();
            bleManager.setDiscoveryListener(null);
        }
    }

    /**
     * Completes the Wi-Fi scan helper and drops both of its callbacks, so results arriving later
     * are not routed back to this manager.
     */
    public final void clearWifi() {
        Logger2.info("clearWifi");
        WifiDiscoveryLogic wifiDiscoveryLogic = this.wifiManager;
        if (wifiDiscoveryLogic != null) {
            wifiDiscoveryLogic.onComplete();
            wifiDiscoveryLogic.view = null;
            wifiDiscoveryLogic.presenter = null;
        }
    }

    /**
     * Maps the state through SetupStateSwitchMap.$SwitchMap$camera$SetupState to a case number. Cases 1-9 handle
     * failures, and all of them except 5 set cancelled. Cases 10-13 advance the flow and 15
     * reports success. Any other number falls to default and does nothing.
     */
    public static void onCallback(ProvisionManager provisionManager, SetupState setupState) {
        Logger2.debug("sendCallback = " + setupState);
        // The case number is looked up in SetupStateSwitchMap by the state's ordinal. It is not
        // the ordinal itself, so the table and the SetupState order must stay aligned.
        switch (SetupStateSwitchMap.$SwitchMap$camera$SetupState[setupState.ordinal()]) {
            case 1:
                // A disconnect sets cancelled and then tears down every stage. The view check only
                // decides whether an error is logged.
                AnalyticsHolder.getInstance().cancelled = true;
                if (provisionManager.view != null) {
                    Logger2.error("BLE disconnected");
                }
                provisionManager.clearAll();
                return;
            case 2:
                // Only discovery is released. Pairing, key and Wi-Fi helpers are left as they are.
                provisionManager.clearDiscovery();
                AnalyticsHolder.getInstance().cancelled = true;
                if (provisionManager.view != null) {
                    Logger2.error("Device not found");
                    return;
                }
                return;
            case 3:
                Logger2.info("clearPairing");
                // Releases only the pairing stage, using the same steps clearAll uses for it.
                MultiDeviceBleHandler pairingManager = provisionManager.pairingManager;
                if (pairingManager != null) {
                    pairingManager.onComplete();
                    pairingManager.setPairingListener(null);
                }
                AnalyticsHolder.getInstance().cancelled = true;
                if (provisionManager.view != null) {
                    Logger2.error("Pairing failed");
                    return;
                }
                return;
            case 4:
                Logger2.info("clearProv");
                // Releases only the key step, the same way clearAll and case 12 do.
                CameraPairingController provisioningManager = provisionManager.provisioningManager;
                if (provisioningManager != null) {
                    provisioningManager.onComplete();
                    provisioningManager.aesHandler = null;
                }
                AnalyticsHolder.getInstance().cancelled = true;
                if (provisionManager.view != null) {
                    Logger2.error("AES failed");
                    return;
                }
                return;
            case 5:
                // This is the one failure case that leaves cancelled unchanged. It only shows a
                // negative connect result on the presenter.
                ScreenEventHandler screenEventHandler = provisionManager.presenter;
                if (screenEventHandler != null) {
                    screenEventHandler.showWifiConnectResult(false);
                    return;
                }
                return;
            case 6:
                AnalyticsHolder.getInstance().cancelled = true;
                ScreenEventHandler screenEventHandler2 = provisionManager.presenter;
                if (screenEventHandler2 != null) {
                    // presenter.target is cast to WifiConnectingFragment, so the presenter must
                    // wrap that fragment type or the cast throws. Cases 7 and 9 make the same
                    // cast.
                    WifiConnectingFragment.showWifiFailureDialog((WifiConnectingFragment) screenEventHandler2.target);
                    return;
                }
                return;
            case 7:
                AnalyticsHolder.getInstance().cancelled = true;
                ScreenEventHandler screenEventHandler3 = provisionManager.presenter;
                if (screenEventHandler3 != null) {
                    WifiConnectingFragment.showWifiFailureDialog((WifiConnectingFragment) screenEventHandler3.target);
                    return;
                }
                return;
            case 8:
                // Stops the Wi-Fi scan before flagging the cancellation.
                provisionManager.clearWifi();
                AnalyticsHolder.getInstance().cancelled = true;
                if (provisionManager.view != null) {
                    Logger2.error("No wifi found");
                    return;
                }
                return;
            case 9:
                AnalyticsHolder.getInstance().cancelled = true;
                ScreenEventHandler screenEventHandler4 = provisionManager.presenter;
                if (screenEventHandler4 != null) {
                    WifiConnectingFragment.showWifiFailureDialog((WifiConnectingFragment) screenEventHandler4.target);
                    return;
                }
                return;
            case 10:
                // Discovery is stopped before pairing starts. The listener is attached before
                // startBlePairing so that events raised by the start reach pairingListener.
                provisionManager.clearDiscovery();
                Logger2.info("pairDevice");
                MultiDeviceBleHandler pairingManager2 = provisionManager.pairingManager;
                pairingManager2.setPairingListener(provisionManager.pairingListener);
                pairingManager2.startBlePairing();
                return;
            case 11:
                Logger2.info("getAESKey");
                CameraPairingController provisioningManager2 = provisionManager.provisioningManager;
                // The handler is attached before initialize. context must already be set, because
                // it is passed straight through.
                provisioningManager2.aesHandler = provisionManager.aesCallback;
                provisioningManager2.initialize(provisionManager.context);
                return;
            case 12:
                Logger2.info("clearProv");
                // The key step is released before the Wi-Fi scan begins. wifiListCallback and
                // wifiCallback are wired in before startBleScan.
                CameraPairingController provisioningManager3 = provisionManager.provisioningManager;
                if (provisioningManager3 != null) {
                    provisioningManager3.onComplete();
                    provisioningManager3.aesHandler = null;
                }
                Logger2.info("getWifiList");
                WifiDiscoveryLogic wifiManager = provisionManager.wifiManager;
                wifiManager.presenter = provisionManager.wifiListCallback;
                wifiManager.view = provisionManager.wifiCallback;
                wifiManager.startBleScan();
                return;
            case 13:
                // The scan is stopped first. Then the view's target is cast to
                // ResetWifiPairingFragment, which must be its real type.
                provisionManager.clearWifi();
                DismissListener dismissListener = provisionManager.view;
                if (dismissListener != null) {
                    ArrayList arrayList = provisionManager.wifiList;
                    ResetWifiPairingFragment resetWifiPairingFragment = (ResetWifiPairingFragment) dismissListener.target;
                    int i = ResetWifiPairingFragment.DEFAULT_CODE;
                    // The list view is shown first. The same wifiList reference is then stored on
                    // the fragment's analytics holder and given to a new adapter bound to
                    // mWifiList.
                    resetWifiPairingFragment.showWifiListView();
                    ((ResetWifiPairingFragment) dismissListener.target).mAnalyticsHolder.wifiNetworks = arrayList;
                    ((ResetWifiPairingFragment) dismissListener.target).mWifiListAdapter = new WifiListAdapter(arrayList, ((ResetWifiPairingFragment) dismissListener.target).selectedItemListenerForWifiList, 8);
                    ((ResetWifiPairingFragment) dismissListener.target).mWifiList.setAdapter(((ResetWifiPairingFragment) dismissListener.target).mWifiListAdapter);
                    return;
                }
                return;
            case 15:
                // Success is shown only when a presenter is attached. Otherwise the result is
                // dropped.
                if (provisionManager.presenter != null) {
                    provisionManager.presenter.showWifiConnectResult(true);
                }
                return;
            // Any number without a case of its own ends up here and does nothing.
            default:
                return;
        }
    }
}
