/*
 * Builds the ordered steps of a sensor installation flow the first time getNextViewLogic runs,
 * then lets DiyFlowLogic pick the next step from mFlowMap. Each step is a logic object whose
 * DiySection is named after its key. The steps are an optional Bluetooth mode check for
 * DeviceType2.CASPIAN, install, connect to device, a completion screen, cloud connection over home
 * Wi-Fi, and a Wi-Fi completion screen. The initialized flag makes the build happen once per
 * instance.
 */
package device.setup.flow;

import app.evbevia.BluetoothModeCheckLogic;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import alvono.ConnectDeviceFlowLogic;

import app.flow4.StepFragmentFactory;

import app.model.DeviceType2;

import text.StringUtils;

import app.valve.DeviceTypeConfig;

import diy.wifi.ConnectHomeWifiFlowLogic;

public final class SensorInstallFlowLogic extends DiyFlowLogic {
    // True until the flow map has been built on the first call.
    public boolean initialized = true;

    public SensorInstallFlowLogic(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        if (this.initialized) {
            this.mFlowMap.clear();
            this.mFlowMap.clear();
            // System property test_mode defaults to "false" when unset, so normal runs include the
            // Bluetooth check. Any value that StringUtils.equals does not match with "false" skips
            // it, and the flow then starts at INSTALL.
            if (StringUtils.equals("false", System.getProperty("test_mode", "false"), true)) {
                KeyedCircularList keyedCircularList = this.mFlowMap;
                FlowStep flowStep = FlowStep.BLUETOOTH_MODE_CHECK;
                keyedCircularList.putKeyed(new BluetoothModeCheckLogic(new DiySection(this, flowStep.name(), flowStep.name()), DeviceType2.CASPIAN), flowStep.name());
            }
            this.mFlowMap.putKeyed(new DeviceTypeConfig(0, new DiySection(this, "INSTALL", "INSTALL")), "INSTALL");
            this.mFlowMap.putKeyed(new ConnectDeviceFlowLogic(new DiySection(this, "CONNECT_TO_DEVICE", "CONNECT_TO_DEVICE")), "CONNECT_TO_DEVICE");
            StepFragmentFactory stepFragmentFactory = new StepFragmentFactory(28, new DiySection(this, "CONNECT_TO_DEVICE_COMPLETE", "CONNECT_TO_DEVICE_COMPLETE"));
            this.mFlowMap.putKeyed(stepFragmentFactory, "CONNECT_TO_DEVICE_COMPLETE");
            this.mFlowMap.putKeyed(new ConnectHomeWifiFlowLogic(new DiySection(this, "CLOUD_CONNECTION", "CLOUD_CONNECTION")), "CLOUD_CONNECTION");
            StepFragmentFactory stepFragmentFactory2 = new StepFragmentFactory(26, new DiySection(this, "WIFI_CONNECTED_COMPLETE", "WIFI_CONNECTED_COMPLETE"));
            this.mFlowMap.putKeyed(stepFragmentFactory2, "WIFI_CONNECTED_COMPLETE");
            // Cleared last, so later calls go straight to the base class and reuse the built map
            // instead of creating new step objects.
            this.initialized = false;
        }
        return super.getNextViewLogic();
    }
}
