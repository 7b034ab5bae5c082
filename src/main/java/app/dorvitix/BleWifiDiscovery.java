package app.dorvitix;

import app.context.AppContext;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleEventListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleMode;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.domain.dorvitix.DiyWifiType;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryListener;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiDiscoveryResultListener;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import device.switchmap.BleSensorSession;
import diy.wifi2.WifiDiyErrorFragment;
import app.text.TextHelper;
import wifi.provisioning.WifiOperation;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Results are routed through eventDispatcher, so the listener hears them only in
 * onHandlerUtilitComplete, not from the BLE callbacks directly.
 */
public final class BleWifiDiscovery extends WifiDiscoveryLogic implements BleEventListener, HandlerCompleteListener {

    /**
     * BLE device
     */
    public final BleWifiProvisioner bleManager;

    /**
     * SSIDs from the latest scan. Null until the first list arrives. Each new list replaces it
     * rather than adding to it.
     */
    public ArrayList bleNetworks;

    public BleWifiDiscovery(DiySection diySection) {
        super(diySection);
        // The device comes from the shared BleSensorSession, so this logic and the session act on
        // the same connection.
        bleManager = BleSensorSession.instance.getBleDevice();
    }

    /**
     * Delayed task scheduler
     */
    public final DelayedTaskScheduler eventDispatcher = new DelayedTaskScheduler(this);

    @Override
    public void startDiscovery() {
        // Old BLE data is cleared and this listener set before the scan starts, so the results of
        // this scan reach this object.
        bleManager.clearBleData();
        bleManager.setBleListener(this);
        try {
            BleSensorSession bleSensorSession = BleSensorSession.instance;
            // The scan uses the session key. A failure here is logged and reported to the listener
            // as network unavailable.
            bleManager.scanEncryptedBleAvailableWifiNetwork(bleSensorSession.key);
        } catch (Exception e) {
            Logger2.error("Scanning encrypted wifi networks exception "+e.getLocalizedMessage(),e);
            eventDispatcher.schedule(0, WifiDiscoveryState.BLE_WIFI_NETWORK_UNAVAILABLE.name());
        }
    }

    @Override
    public void stopDiscovery() {
        bleManager.stopScanBleAvailableWifiNetwork();
    }


    @Override
    public DiyStepFragment getFragment(DiyWifiType wifiType) {
        DiyStepFragment diyFragment = null;

        if (DiyWifiType.WIFI_DISCOVERY.equals(wifiType)) {
            diyFragment = new WifiDiyErrorFragment();
        } else {
            diyFragment = super.getFragment(wifiType);
        }

        return diyFragment;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        BleSensorSession bleSensorSession = BleSensorSession.instance;
        DiyWifiType diyWifiType = bleSensorSession.wifiType;
        if (diyWifiType != null) {
            // The stored type is used once. Later calls fall back to WIFI_DISCOVERY, which shows
            // the error fragment.
            bleSensorSession.wifiType = null;
            return getFragment(diyWifiType);
        } else {
            return getFragment(DiyWifiType.WIFI_DISCOVERY);
        }
    }

    @Override
    public void onCancelDiy() {
        // The listener is dropped first, so any event still queued in eventDispatcher is ignored
        // in onHandlerUtilitComplete.
        mWifiListener = null;
        if (bleManager.isBlePaired()) {
            bleManager.stopBlePairing();
        }
        bleManager.unSetBleListener();
        bleManager.clearBleData();
        BleSensorSession.instance.reset();
        if (bleNetworks != null) {
            bleNetworks.clear();
        }
    }

    @Override
    public void onBleStateChange(int value) {

    }

    @Override
    public void onBleAvailableNetworkList(ArrayList ssids) {
        // A fresh list replaces the previous scan's SSIDs. With no listener the list is kept but
        // no success event is sent.
        bleNetworks = new ArrayList<>();
        bleNetworks.addAll(ssids);
        if (null != mWifiListener)
            eventDispatcher.schedule(0, WifiDiscoveryState.BLE_WIFI_DISCOVERY_SUCCESS.name());
    }


    @Override
    public void onBleReadEvent(UUID uuid, byte[] bytes) {

    }

    @Override
    public void onBleError(WifiOperation operation) {
        // Scheduled even without a listener; onHandlerUtilitComplete drops it then.
        eventDispatcher.schedule(0, WifiDiscoveryState.BLE_WIFI_NETWORK_UNAVAILABLE.name());
    }

    @Override
    public void onServiceDiscovered() {

    }

    @Override
    public void onBleWriteStatus(UUID uuid) {
        Logger2.debug("onBleWriteStatus :: uuid = " + uuid);
        if (uuid.equals(BleUuids.UUID_APP_CMD)) {
            Logger2.debug("onBleWriteStatus :: UUID_APP_CMD");
            // A finished write to the command characteristic is followed by a read of its result
            // characteristic.
            bleManager.readBleDeviceInfo(BleUuids.UUID_APP_CMD_RESULT);
        }
    }


    @Override
    public void onBleDeviceConnected(BleMode bleMode, BleStatus2 bleStatus) {
        BleSensorSession.instance.state = bleStatus;

        // On disconnect the BLE listener is unset and pairing stopped before the loss is reported.
        if (bleStatus == BleStatus2.DisConnected) {
            BleSensorSession.instance.state = bleStatus;
            bleManager.unSetBleListener();
            bleManager.stopBlePairing();
            bleManager.clearBleData();

            eventDispatcher.schedule(0, WifiDiscoveryState.CONNECTION_LOST.name());
        } else if (bleStatus == BleStatus2.Timeout) {
            // Trigger timeout action, as Connection failed
            eventDispatcher.schedule(0, WifiDiscoveryState.BLE_WIFI_NETWORK_UNAVAILABLE.name());
        }
    }

    @Override
    public void onBleDeviceDisCovered(List list) {

    }

    @Override
    public void onHandlerUtilitComplete(String flag) {
        String diyState = flag;

        Logger2.debug("Wifi Discovery state : " + diyState);

        if (null == mWifiListener) {
            return;
        }

        // valueOf throws for any string that is not a WifiDiscoveryState name; only names from
        // this class are scheduled.
        WifiDiscoveryState state = WifiDiscoveryState.valueOf(diyState);

        // mWifiListener must be a WifiDiscoveryResultListener, or the casts below throw.
        switch (state) {
            case CONNECTION_LOST:
                ((WifiDiscoveryResultListener) mWifiListener).onDiscoveryFailed(WifiDiscoveryError.CONNECTION_LOST);

                break;

            case BLE_WIFI_NETWORK_UNAVAILABLE:
                ((WifiDiscoveryResultListener) mWifiListener).onDiscoveryFailed(WifiDiscoveryError.BLE_WIFI_NETWORK_UNAVAILABLE);
                break;

            // Passes the list from the last onBleAvailableNetworkList.
            case BLE_WIFI_DISCOVERY_SUCCESS:
                ((WifiDiscoveryResultListener) mWifiListener).onDiscoverySuccess(bleNetworks);
                break;

            default:
                break;
        }
    }

    @Override
    public void setListener(WifiDiscoveryListener wifiListener) {
        this.mWifiListener = wifiListener;
    }

    @Override
    public HeaderProperties getHeaderProperties() {
        AppContext appContext = AppContext.instance;
        return new HeaderProperties(appContext.getContext().getString(R.string.fragment_das_connect_wifi_title_text),
                TextHelper.getString(appContext, R.string.fragment_das_connect_wifi_subtitle_text), false);
    }
}
