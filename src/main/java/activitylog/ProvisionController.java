/*
 * Runs a device Wi-Fi provisioning sequence as a state machine driven by ProvisionEvent values
 * passed to dispatchEvent. On the success path each event releases the helper whose stage just
 * ended and starts the next one: BLE discovery, then BLE pairing with pairingListener, then the
 * AES key step with aesKeyListener, then an encrypted network scan with wifiListListener, and
 * finally the network list shown in the pairing fragment. Failure events close the pairing
 * fragment held in deviceSession or report to callback, and all except
 * WIFI_CONNECTED_VERIFICATION_FAILED first set the flag on WifiResetSession.c(). clearAll releases
 * every helper, drops both UI references, clears statusStore fields and unregisters
 * wifiStatusListener from the EventBus.
 */
package activitylog;

import android.content.Context;
import android.os.ParcelUuid;

import androidx.emoji2.text.WifiResetSession;
import app.delegate.TaggedDelegate;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.pairing.QrCodePairingPresenter;
import app.provisioning2.DasWifiConnectPresenter;
import app.solratec.ConnectWifiFragment;
import app.solratec.ResetWifiPairingFragment;
import app.solratec.StateCallbackDispatcher;
import app.wifi.model.WifiNetwork;
import ble.wifi.BleWifiDiscoveryLogic;
import cyveto.DasBleHandler;
import cyveto.MultiDeviceBleHandler;
import callbacks.ErrorHolder;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiListAdapter;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import device.switchmap.BleSensorSession;
import events.EventBus;
import java.util.ArrayList;
import java.util.UUID;
import renmevex.DismissListener;
import logging.Logger2;

public final class ProvisionController {
    public final ProvisionRef sessionHolder;
    /**
     * Obtained from WifiResetSession.c() at construction; verifyWifiConnection reads its b field
     * as the device id, and clearAll nulls its c, d and e fields.
     */
    public final androidx.emoji2.text.WifiResetSession statusStore;
    /**
     * The single service UUID handed to the DasBleHandler constructor; it is static, so every
     * controller shares the same array.
     */
    public static final ParcelUuid[] serviceUuids = {
            new ParcelUuid(UUID.fromString("0000d3ff-0000-1000-8000-00805f9b34fb"))
    };
    /**
     * Attached to blePairing when DEVICE_FOUND arrives, and detached on pairing failure or in
     * clearAll.
     */
    public final DismissListener pairingListener;
    /**
     * Only the EventBus unregistration in clearAll touches this listener here.
     */
    public final PostDataListener wifiStatusListener;
    public final BleWifiCallback scanListener;
    /**
     * Receives finishVerification results; for timeout and error events its target is cast to
     * ConnectWifiFragment, so it must hold one.
     */
    public TaggedDelegate callback;
    public Context context;
    public String wifiSsid;
    /**
     * Attached to provisioning on DEVICE_PAIRED and detached again on AES_SUCCESS or AES_FAILED.
     */
    public final ErrorHolder aesKeyListener;
    /**
     * Attached to wifiConnector on AES_SUCCESS to receive the encrypted network scan results.
     */
    public final BleWifiCallback wifiListListener;
    /**
     * Read when WIFI_LIST is dispatched and handed by reference to the pairing fragment and its
     * adapter, so it must be filled before that event.
     */
    public ArrayList wifiList;
    public final BleWifiCallback verifyListener;
    /**
     * Its target is cast to ResetWifiPairingFragment in most failure cases and in the WIFI_LIST
     * case.
     */
    public StateCallbackDispatcher deviceSession;
    /**
     * Built around a HandlerUtilityCallback bound to this controller.
     */
    public final DelayedTaskScheduler executor;
    public final DasBleHandler bleDiscovery;
    public final MultiDeviceBleHandler blePairing;
    public final QrCodePairingPresenter provisioning;
    public final BleWifiDiscoveryLogic wifiConnector;
    public final DasWifiConnectPresenter wifiConnect;


    /**
     * Every listener receives this controller, and every helper is created here and held in a
     * final field, so later null checks on them always pass.
     */
    public ProvisionController() {
        sessionHolder = new ProvisionRef(this);
        statusStore = androidx.emoji2.text.WifiResetSession.c();
        this.pairingListener = new DismissListener(0, this);
        this.aesKeyListener = new ErrorHolder(29, this);
        this.wifiListListener = new BleWifiCallback(this);
        this.scanListener = new BleWifiCallback(this);
        this.wifiStatusListener = new PostDataListener(this);
        this.verifyListener = new BleWifiCallback(this);
        this.bleDiscovery = new DasBleHandler(serviceUuids);
        this.blePairing = new MultiDeviceBleHandler();
        this.provisioning = new QrCodePairingPresenter((com.honeywell.granite.framework.diy.model.DiySection) null, false);
        this.wifiConnector = new BleWifiDiscoveryLogic();
        this.wifiConnect = new DasWifiConnectPresenter((com.honeywell.granite.framework.diy.model.DiySection) null, true);
        this.executor = new DelayedTaskScheduler(new HandlerUtilityCallback(0, this));
    }

    // The device counts as connected when its stored SSID matches the network the session is on.
    public static void verifyWifiConnection(ProvisionController controller) {
        DeviceRegistry registry = DeviceRegistry.getInstance();
        // statusStore.b is the registry key; a missing entry gives null, which the check below
        // treats as failure.
        DeviceStateManager device = (DeviceStateManager) registry.getDevice((String) controller.statusStore.b);
        WifiNetwork currentNetwork;

        // An unknown device or no connected network counts as failure, not an exception. A found
        // device needs deviceInfo with a non-null wifiName (its SSID), or this throws. The comparison ignores
        // case, so "Home" matches "HOME".
        boolean isConnected = device != null && (currentNetwork = BleSensorSession.instance.pin) != null &&
                device.deviceInfo.wifiName.equalsIgnoreCase(currentNetwork.getSSID());

        // The result goes back through dispatchEvent, so the Wi-Fi connect helper is cleared
        // either way and callback gets finishVerification with true or false.
        if (isConnected) {
            controller.dispatchEvent(ProvisionEvent.WIFI_CONNECTED);
        } else {
            controller.dispatchEvent(ProvisionEvent.WIFI_CONNECTED_VERIFICATION_FAILED);
        }
    }

    /**
     * Releases stages in this order: discovery, AES key step, network scan, Wi-Fi connect, then
     * pairing. After that it drops the UI references, so later events skip their UI branches
     * because dispatchEvent checks them for null.
     */
    public final void clearAll() {
        Logger2.trace("clearAll");
        clearDiscovery();
        Logger2.trace("clearProv");
        QrCodePairingPresenter provisioning = this.provisioning;
        if (provisioning != null) {
            provisioning.onComplete();
            provisioning.errorHolder = null;
        }
        Logger2.trace("clearWifi");
        BleWifiDiscoveryLogic wifiConnector = this.wifiConnector;
        if (wifiConnector != null) {
            wifiConnector.onComplete();
            wifiConnector.listener = null;
        }
        clearWifiConnect();
        MultiDeviceBleHandler blePairing = this.blePairing;
        // The BLE pairing link is stopped before the handler is completed and its listener
        // detached.
        blePairing.stopBlePairing();
        Logger2.trace("clearPairing");
        if (blePairing != null) {
            blePairing.onComplete();
            blePairing.setPairingListener(null);
        }
        this.deviceSession = null;
        this.callback = null;
        androidx.emoji2.text.WifiResetSession statusStore = this.statusStore;
        // Only c, d and e are cleared; b, the device id used by verifyWifiConnection, is kept.
        statusStore.e = null;
        statusStore.d = null;
        statusStore.c = null;
        EventBus.EventBus.unregister(DeviceStateManager.class, this.wifiStatusListener);
    }

    /**
     * Called when discovery ends, on DEVICE_FOUND or DEVICE_NOT_FOUND, and from clearAll; it stops
     * the scan before detaching the listener.
     */
    public final void clearDiscovery() {
        Logger2.trace("clearDiscovery");
        DasBleHandler bleDiscovery = this.bleDiscovery;
        if (bleDiscovery != null) {
            bleDiscovery.stopBleDiscovery();
            bleDiscovery.onComplete();
            bleDiscovery.setDiscoveryListener(null);
        }
    }

    /**
     * Called on every connect outcome (connected, verification failed, timeout, no internet,
     * error) and from clearAll.
     */
    public final void clearWifiConnect() {
        Logger2.trace("clearWifiConnect");
        DasWifiConnectPresenter wifiConnect = this.wifiConnect;
        if (wifiConnect != null) {
            wifiConnect.onComplete();
            wifiConnect.wifiView = null;
        }
    }

    /**
     * The casts below require deviceSession.target to be a ResetWifiPairingFragment and
     * callback.target to be a ConnectWifiFragment. Failure branches set WifiResetSession.c().a to true before
     * they notify the UI.
     */
    public final void dispatchEvent(ProvisionEvent event) {
        Logger2.debug("sendCallback = " + event);
        MultiDeviceBleHandler blePairing = this.blePairing;
        BleWifiDiscoveryLogic wifiConnector = this.wifiConnector;
        QrCodePairingPresenter provisioning = this.provisioning;

        // For example, a successful run dispatches DEVICE_FOUND, then DEVICE_PAIRED, then
        // AES_SUCCESS, then WIFI_LIST. Each of these events starts the next stage or shows the
        // list.
        switch (event) {
            case DEVICE_NOT_FOUND:
                clearDiscovery();
                WifiResetSession.c().a = true;
                StateCallbackDispatcher devSession = this.deviceSession;
                if (devSession != null) {
                    // Unlike the other pairing-stage failures, this one calls the dispatcher hook
                    // rather than closing the fragment.
                    devSession.onDeviceNotFound();
                }
                break;

            case DEVICE_FOUND:
                clearDiscovery();
                Logger2.trace("pairDevice");
                // The listener is attached before startBlePairing so that the pairing outcome has
                // a receiver.
                blePairing.setPairingListener(this.pairingListener);
                blePairing.startBlePairing();
                break;

            case DEVICE_PAIRED:
                Logger2.trace("getAESKey");
                provisioning.errorHolder = this.aesKeyListener;
                // context is passed as it is currently set, so it should be assigned before this
                // event.
                provisioning.startPairing(this.context);
                break;

            case DEVICE_PAIRING_FAILED:
                Logger2.trace("clearPairing");
                if (blePairing != null) {
                    blePairing.onComplete();
                    blePairing.setPairingListener(null);
                }
                WifiResetSession.c().a = true;
                StateCallbackDispatcher devSession2 = this.deviceSession;
                if (devSession2 != null) {
                    // The cast throws ClassCastException if the dispatcher targets any other
                    // fragment type.
                    ResetWifiPairingFragment pairingFragment = (ResetWifiPairingFragment) devSession2.target;
                    pairingFragment.hideProgress();
                    pairingFragment.close();
                    Logger2.warn("Pairing failed");
                }
                break;

            case BLE_DISCONNECTED:
                WifiResetSession.c().a = true;
                StateCallbackDispatcher devSession3 = this.deviceSession;
                if (devSession3 != null) {
                    ResetWifiPairingFragment disconnectedFragment = (ResetWifiPairingFragment) devSession3.target;
                    disconnectedFragment.hideProgress();
                    disconnectedFragment.close();
                    Logger2.warn("BLE disconnected");
                }
                // Only this failure also runs clearAll, which nulls deviceSession and callback, so
                // any event that follows reaches no UI.
                clearAll();
                break;

            case AES_SUCCESS:
                Logger2.trace("clearProv");
                if (provisioning != null) {
                    provisioning.onComplete();
                    provisioning.errorHolder = null;
                }
                Logger2.trace("getWifiList");
                // Scan results come back through wifiListListener, which is expected to fill
                // wifiList and dispatch WIFI_LIST or NO_NETWORK_FOUND.
                wifiConnector.listener = this.wifiListListener;
                wifiConnector.scanEncryptedNetworks();
                break;

            case NO_NETWORK_FOUND:
                Logger2.trace("clearWifi");
                if (wifiConnector != null) {
                    wifiConnector.onComplete();
                    wifiConnector.listener = null;
                }
                WifiResetSession.c().a = true;
                StateCallbackDispatcher devSession4 = this.deviceSession;
                if (devSession4 != null) {
                    ResetWifiPairingFragment noNetworkFragment = (ResetWifiPairingFragment) devSession4.target;
                    noNetworkFragment.hideProgress();
                    noNetworkFragment.close();
                    Logger2.warn("No wifi found");
                }
                break;

            case AES_FAILED:
                Logger2.trace("clearProv");
                if (provisioning != null) {
                    provisioning.onComplete();
                    provisioning.errorHolder = null;
                }
                WifiResetSession.c().a = true;
                StateCallbackDispatcher devSession5 = this.deviceSession;
                if (devSession5 != null) {
                    ResetWifiPairingFragment aesFragment = (ResetWifiPairingFragment) devSession5.target;
                    aesFragment.hideProgress();
                    aesFragment.close();
                    Logger2.warn("AES failed");
                }
                break;

            case WIFI_LIST:
                Logger2.trace("clearWifi");
                if (wifiConnector != null) {
                    wifiConnector.onComplete();
                    wifiConnector.listener = null;
                }
                StateCallbackDispatcher devSession6 = this.deviceSession;
                if (devSession6 != null) {
                    ArrayList networks = this.wifiList;
                    ResetWifiPairingFragment listFragment = (ResetWifiPairingFragment) devSession6.target;
                    listFragment.showWifiList();
                    // The same list reference is stored in the fragment's session and given to a
                    // new adapter wired to the fragment's networkSelectListener.
                    listFragment.session.d = networks;
                    WifiListAdapter adapter = new WifiListAdapter(networks, listFragment.networkSelectListener, 8);
                    listFragment.wifiList.setAdapter(adapter);
                }
                break;

            case WIFI_CONNECTED:
                clearWifiConnect();
                TaggedDelegate callback1 = this.callback;
                if (callback1 != null) {
                    // Verification passed, so the failure flag is left as it was.
                    callback1.finishVerification(true);
                }
                break;

            case WIFI_CONNECTED_VERIFICATION_FAILED:
                clearWifiConnect();
                TaggedDelegate callback2 = this.callback;
                if (callback2 != null) {
                    // The flag is not set and no failure screen is shown; only the callback learns
                    // the result.
                    callback2.finishVerification(false);
                }
                break;

            case WIFI_CONNECTION_TIMEOUT:
                clearWifiConnect();
                WifiResetSession.c().a = true;
                TaggedDelegate callback3 = this.callback;
                if (callback3 != null) {
                    ConnectWifiFragment.showConnectFailure((ConnectWifiFragment) callback3.target);
                }
                break;

            // NO_INTERNET falls through to WIFI_CONNECT_ERROR, and both are handled exactly like
            // WIFI_CONNECTION_TIMEOUT.
            case NO_INTERNET:

            case WIFI_CONNECT_ERROR:
                clearWifiConnect();
                WifiResetSession.c().a = true;
                TaggedDelegate callback4 = this.callback;
                if (callback4 != null) {
                    ConnectWifiFragment.showConnectFailure((ConnectWifiFragment) callback4.target);
                }
                break;

            // Every current ProvisionEvent has its own case, and a null event throws
            // NullPointerException at the switch before reaching here.
            default:
                break;
        }
    }


}
