/*
 * Sets up the steps of the add-sensor flow. The constructor raises a post-DIY add-sensor flag on
 * the shared setup state and records the stat variant. It then registers each step in mFlowMap
 * under its step name, using a DiySection whose two strings are that same name. When added, the
 * select-device step is registered first. It is followed by Bluetooth mode check, install help,
 * the Bluetooth start step, device connection and sensor enrollment.
 */
package fenralix;

import app.model.DeviceType2;
import app.evbevia.BluetoothModeCheckLogic;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import app.diy.flow4.ReturnQsgFlow;
import app.diy.setup4.SetupStep;
import app.flow3.FragmentFlowLogic;
import app.fragments.UiFragmentFactory;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import app.setup.flow.StormFlowLogic;
import enrollment.SensorEnrollmentLogic;

/**
 * Flow logic for adding a sensor; the device selection step is only added when no stat variant is known.
 */
public final class SensorAddFlow extends DiyFlowLogic {

    public StatVariant statVariant;

    public SensorAddFlow(DiySection diySection, String statVariantEnum) {
        super(diySection);
        // Sets a flag on the shared DiySetupState instance, so it outlives this flow object.
        DiySetupState.mSharedInstance.setPostDiyAddSensor(true);
        if (statVariantEnum != null) {
            this.statVariant = StatVariant.getStatVariant(statVariantEnum);
            // The same lookup also goes to SetupState.INSTANCE, where it stays after this flow
            // object is gone.
            SetupState.INSTANCE.variant = StatVariant.getStatVariant(statVariantEnum);
        }
        // True when statVariantEnum is null or its lookup gave null.
        if (statVariant == null) {
            mFlowMap.putKeyed(new FragmentFlowLogic(new DiySection(this, FlowStep.SELECT_DEVICE.name(), FlowStep.SELECT_DEVICE.name())), FlowStep.SELECT_DEVICE.name());
        }
        // The mode check always uses DeviceType2.STORM, whatever the variant.
        mFlowMap.putKeyed(new BluetoothModeCheckLogic(new DiySection(this, FlowStep.BLUETOOTH_MODE_CHECK.name(), FlowStep.BLUETOOTH_MODE_CHECK.name()), DeviceType2.STORM), FlowStep.BLUETOOTH_MODE_CHECK.name());
        mFlowMap.putKeyed(new UiFragmentFactory(23, new DiySection(this, FlowStep.INSTALL_HELP.name(), FlowStep.INSTALL_HELP.name())), FlowStep.INSTALL_HELP.name());
        // Keyed by a SetupStep name rather than a FlowStep name.
        mFlowMap.putKeyed(new ReturnQsgFlow(new DiySection(this, SetupStep.STAT_BLUETOOTH_START.name(), SetupStep.STAT_BLUETOOTH_START.name())), SetupStep.STAT_BLUETOOTH_START.name());
        mFlowMap.putKeyed(new StormFlowLogic(new DiySection(this, FlowStep.ConnectToDevice.name(), FlowStep.ConnectToDevice.name())), FlowStep.ConnectToDevice.name());
        mFlowMap.putKeyed(new SensorEnrollmentLogic(new DiySection(this, FlowStep.SENSOR_ENROLLMENT.name(), FlowStep.SENSOR_ENROLLMENT.name())), FlowStep.SENSOR_ENROLLMENT.name());
    }

}
