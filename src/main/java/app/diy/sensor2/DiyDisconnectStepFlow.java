/*
 * Runs a setup step that shows ConnectedSensorFragment and watches the shared BLE link while the
 * step is active. onStart registers the step as the socket listener of the shared BLE logic. After
 * that, only a Disconnected status has an effect: it writes BleStatus2.DisConnected into the
 * shared SetupState.instance.deviceState. Messages, configuration replies, network changes and
 * send failures are all received and ignored.
 */
package app.diy.sensor2;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import app.welsalin.ConnectedSensorFragment;
import app.diy.setup4.SetupState;
import socket.SocketError;
import wifi.WifiStateEvent;

public final class DiyDisconnectStepFlow extends DiyStepLogic implements DeviceListener {

    public DiyDisconnectStepFlow(DiySection section) {
        super(section);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The step is registered after super.onStart() returns, so device callbacks reach it only
        // once the base step has started.
        DiySetupState.mSharedInstance.getBleCommLogic().setDiySocketCommunicationListener(  this);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new ConnectedSensorFragment();
    }

    @Override
    public void onMessageReceived(Message2 dsm) {
    }

    @Override
    public void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration configuration) {

    }

    @Override
    public void onNetworkChange(WifiStateEvent event) {

    }

    @Override
    public void onDeviceStatus(ConnectionState2 status) {
        // Any other status leaves deviceState as it was.
        if(ConnectionState2.Disconnected==status){
            SetupState.instance.deviceState = BleStatus2.DisConnected;
        }
    }

    @Override
    public void onDataSendFailed(SocketError error) {

    }
}
