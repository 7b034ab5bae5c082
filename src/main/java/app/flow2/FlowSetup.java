/*
 * Assembles a setup flow from five child flow logics, each stored in the inherited mFlowMap under
 * the name of its step: a Bluetooth mode check for DeviceType2.STORM, the STAT_BLUETOOTH_START
 * step, device connection, configuration and a completion screen.
 */
package app.flow2;

import app.evbevia.BluetoothModeCheckLogic;
import app.diy.flow4.ReturnQsgFlow;
import app.diy.settings.SettingsFlow;
import app.diy.setup4.SetupStep;
import app.fragments.UiFragmentFactory;
import app.model.DeviceType2;
import app.setup.flow.StormFlowLogic;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;

public final class FlowSetup extends DiyFlowLogic {
    public FlowSetup(DiySection diySection) {
        super(diySection);
        // Each child gets a DiySection whose parent is this flow and whose two identifying strings
        // both equal the step name that also keys it in the map.
        String step = FlowStep.BLUETOOTH_MODE_CHECK.name();
        mFlowMap.putKeyed(new BluetoothModeCheckLogic(new DiySection(this, step, step), DeviceType2.STORM), step);
        String step1 = SetupStep.STAT_BLUETOOTH_START.name();
        mFlowMap.putKeyed(new ReturnQsgFlow(new DiySection(this, step1, step1)), step1);
        String step2 = FlowStep.ConnectToDevice.name();
        mFlowMap.putKeyed(new StormFlowLogic(new DiySection(this, step2, step2)), step2);
        String step3 = FlowStep.Configure.name();
        mFlowMap.putKeyed(new SettingsFlow(new DiySection(this, step3, step3)), step3);
        String step4 = FlowStep.SETUP_COMPLETE.name();
        mFlowMap.putKeyed(new UiFragmentFactory(29, new DiySection(this, step4, step4)), step4);
    }
}
