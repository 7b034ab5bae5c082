package diy.wifi.flow;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleEventListener;
import com.honeywell.granite.framework.diy.domain.network.ble.BleMode;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.util.BleUuids;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import callback.BrameVioListener;
import devicesetup.DeviceSetupState;
import ex.NetworkListView;
import ex.WifiSelectionFragment;
import app.wifi.model.WifiNetwork;
import wifi.provisioning.WifiOperation;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Step logic that scans for wifi networks through the BLE device and lets the user select one of them.
 */
public final class WifiDiscoveryLogic extends DiyStepLogic implements BleEventListener, HandlerCompleteListener {


    /**
     * The view for wifi networks discovery, selection and connection.
     */
    public NetworkListView view;

    /**
     * Last posted alert. The completion callback reads this field, not the scheduled context name.
     */
    public FlowAlertType alertType;

    /**
     * Presenter for the wifi discovery step.
     */
    public BrameVioListener presenter;

    /**
     * Helper to manage handler.
     */
    public DelayedTaskScheduler handlerUtility = new DelayedTaskScheduler(this);


    //required for wifi network discovery
    public final BleWifiProvisioner bleManager;

    //stores the list of found wifi networks
    public final ArrayList<WifiNetwork> foundNetworks = new ArrayList<>();


    /**
     * @param diyModel The model for the wifi discovery and selection logic.
     */
    public WifiDiscoveryLogic(final DiySection diyModel) {
        super(diyModel);
        // Read once at construction. This final field never picks up a later provisioner.
        bleManager= DeviceSetupState.instance.getBleDeviceInfo();

    }


    /**
     * Method to post an alerts to report on failure or success of Granite operations.
     * @param alert The alert to be posted.
     */
    public final void postAlert(final FlowAlertType alert) {
        //Update internal states.
        alertType = alert;

        // handlerUtility is public and not final, so it may have been set to null from outside. It
        // is recreated here before scheduling.
        if(handlerUtility == null){
            handlerUtility = new DelayedTaskScheduler(this);
        }
        //Update UI.
        handlerUtility.schedule(0, alert.name());
    }


    /**
     * Method to start wifi scanning.
     */
    public final boolean startBleScan() {
        //clear the list.
        bleManager.clearBleData();
        // Results from an earlier scan are dropped, so the duplicate check below only sees
        // networks from this scan.
        foundNetworks.clear();
        //set the event listener
        bleManager.setBleListener(this);
        try {

            // Returns whether the encrypted scan started. Any exception is logged and reported as
            // false.
            return bleManager.scanEncryptedBleAvailableWifiNetwork((DeviceSetupState.instance.sharedSecretBytes));
        }catch (Exception e){

            Logger2.logError("Scanning encrypted wifi networks exception "+e.getLocalizedMessage(),e);
        }

        return false;
    }


    /**
     * @return DiyStepFragment The UI for wifi discovery step that will display the found networks to the user
     * so the user can select from found wifi networks.
     */
    @Override
    public DiyStepFragment getUIFragment(){
        return new WifiSelectionFragment();
    }

    /**
     * @param bleAvailableWiFiNetwork - The network access points found through the BLE device.
     * */
    @Override
    public void onBleAvailableNetworkList(ArrayList bleAvailableWiFiNetwork) {
        // A null list posts no alert. A non-null list always posts success, even when it added
        // nothing new.
        if(bleAvailableWiFiNetwork != null) {
            for (WifiNetwork wifiNetwork : (ArrayList<WifiNetwork>) bleAvailableWiFiNetwork) {
                Logger2.log("DIYCameraDorviTixAndSelectionLogic::onBleAvailableNetworkList ::" + wifiNetwork.getSSID());
                // Uses WifiNetwork.equals. Repeats across batches are skipped, and the first
                // occurrence keeps its place in discovery order.
                if((!foundNetworks.contains(wifiNetwork))) {

                    foundNetworks.add(wifiNetwork);
                }

            }

            //Notify the UI that networks were found.
            postAlert(FlowAlertType.BLE_WIFI_DISCOVERY_SUCCESS);

        }
    }


    @Override
    public void onBleDeviceConnected(BleMode mode, BleStatus2 state) {
        DeviceSetupState instance = DeviceSetupState.instance;
        // bleState is stored for every status. Only disconnect and timeout post an alert.
        instance.bleState = state;

        if (state ==  BleStatus2.DisConnected){

            postAlert(FlowAlertType.DETECTOR_CONNECTION_LOST);
        }else if(state == BleStatus2.Timeout){
            postAlert(FlowAlertType.BLE_WIFI_NETWORK_UNAVAILABLE);
        }


    }

    @Override
    public void onBleDeviceDisCovered(List devices) {

    }

    @Override
    public void onServiceDiscovered() {

    }


    @Override
    public void onBleError(WifiOperation state) {
        //Scanning failed.
        postAlert(FlowAlertType.BLE_WIFI_NETWORK_UNAVAILABLE);
    }

    @Override
    public void onBleStateChange(int state) {

    }

    @Override
    public void onBleReadEvent(UUID uuid, byte[] data) {

    }

    @Override
    public void onBleWriteStatus(UUID uuid) {
        Logger2.log("onBleWriteStatus :: uuid = " + uuid);

        // After a command write, its result characteristic is read. Writes to other UUIDs are only
        // logged.
        if (uuid.equals(BleUuids.UUID_APP_CMD)){
            Logger2.log("onBleWriteStatus :: UUID_APP_CMD");
            //Read the result of the written command.
            bleManager.readBleDeviceInfo(BleUuids.UUID_APP_CMD_RESULT);
        }
    }

    /**
     * contextName is not read. If another alert is posted before this runs, the newer alertType is
     * acted on. With no view or presenter, the alert is dropped.
     */
    @Override
    public void onHandlerUtilitComplete(final String contextName) {

        if (view != null && presenter != null) {
            switch (alertType) {
                case WIFI_FAIL_ALERT:
                    view.showConnectError();
                    break;
                case CLOUD_FAIL_ALERT:
                    view.showError(R.string.ble_cloud_connect_state_disconnected);
                    break;
                case INTERNET_FAIL_ALERT:
                    view.showError(R.string.ble_cloud_connect_state_internet_failed);
                    break;
                case SERVER_FAIL_ALERT:
                    view.showError(R.string.ble_cloud_connect_state_server_failed);
                    break;
                case UPDATE_UI:
                    view.updateUI();
                    break;
                case DETECTOR_CONNECTION_LOST:
                    //Disconnected.
                    presenter.onRetry();
                    break;
                case BLE_WIFI_NETWORK_UNAVAILABLE:
                    presenter.onContinue();
                    break;
                case BLE_WIFI_DISCOVERY_SUCCESS:
                    presenter.onCancel();
                    break;
                default:
                    break;
            }
        }

    }




}
