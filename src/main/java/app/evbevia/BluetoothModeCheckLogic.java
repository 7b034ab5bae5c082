package app.evbevia;

import app.model.DeviceType2;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;

import app.bluetooth.model.BluetoothMode;

import logging.Logger2;

/**
 * Starting point for bluetooth flow. It will handle check bluetooth switch while consumer is inside bluetooth flow.
 * Instruction will get shown if bluetooth off otherwise connected fragment will get shown.
 */
public final class BluetoothModeCheckLogic extends DiyFlowLogic
{
    private static final String TAG = "b";
    private final DeviceType2 mDeviceType;
    private final BleWifiProvisioner mDiyBleNetworkLogic;

    public BluetoothModeCheckLogic(final DiySection diyFlowModel, final DeviceType2 deviceType)
    {
        super(diyFlowModel);
        mDeviceType = deviceType;
        mDiyBleNetworkLogic = new BleWifiProvisioner(deviceType);
    }

    /**
     * Takes the provisioner directly instead of building one from the device type. The two
     * arguments are not checked against each other.
     */
    public BluetoothModeCheckLogic(final DiySection diyFlowModel, final DeviceType2 mDeviceType, final BleWifiProvisioner diyBleNetworkLogic)
    {
        super(diyFlowModel);
        this.mDeviceType = mDeviceType;
        this.mDiyBleNetworkLogic = diyBleNetworkLogic;
    }

    /**
     * Get first Logic either {@link BluetoothConnectedLogic} or {@link BluetoothModeInstructionLogic}
     *
     * @param isBluetoothOn true if bluetooth enable
     */
    private void getNextViewLogicOne(final boolean isBluetoothOn)
    {
        // Puts exactly one step in the map, keyed by its BluetoothMode name. The section id is the
        // same name, and the later valueOf lookups depend on that.
        final DiyBaseLogic initialViewFlow;
        if (isBluetoothOn)
        {
            final String bluetoothConnectedFlow = BluetoothMode.BLUETOOTH_CONNECTED.name();
            initialViewFlow = new BluetoothConnectedLogic(new DiySection(this, bluetoothConnectedFlow, bluetoothConnectedFlow));
            mFlowMap.putKeyed(initialViewFlow, bluetoothConnectedFlow);
        }
        else
        {
            final String bluetoothOffFlow = BluetoothMode.BLUETOOTH_MODE_INSTRUCTION.name();
            initialViewFlow = new BluetoothModeInstructionLogic(new DiySection(this, bluetoothOffFlow, bluetoothOffFlow));
            mFlowMap.putKeyed(initialViewFlow, bluetoothOffFlow);
        }
    }

    /**
     * Get current device type for which flow show
     *
     * @return {@link DeviceType2}
     */
    public DeviceType2 getDeviceType()
    {
        return mDeviceType;
    }

    /**
     * Override flow manager instance method to initialize first in flow.
     *
     * @return instance of {@link BluetoothModeInstructionLogic} for bluetooth off cases and {@link BluetoothConnectedLogic} bluetooth on cases.
     */
    @Override
    public DiyBaseLogic getNextViewLogic()
    {
        // Bluetooth state is read once per call, and that value drives every branch below.
        final boolean isBluetoothOn = mDiyBleNetworkLogic.isBluetoothOn();
        Logger2.debug(TAG, "getNextViewLogic() bluetooth : " + isBluetoothOn);

        // A null active step means the flow is being entered fresh, either for the first time or
        // after getPreviousViewLogic reset it.
        if (mActiveManager == null)
        {
            Logger2.logFlow("[DIYREG-BleModeCheck]", "<<<<<<<<<<<<   Start of [DIYREG-BleModeCheck] >>>>>>>>>>>>");
            // Clearing first makes the chosen step the only entry, so getFirstItem returns it.
            mFlowMap.clear();
            getNextViewLogicOne(isBluetoothOn);
            if (isBluetoothOn)
            {
                mActiveManager = mFlowMap.getFirstItem();
                // With bluetooth on, the connected step becomes active and the base class supplies
                // the next step. With it off, the instruction step itself is returned.
                return super.getNextViewLogic();
            }
            else
            {
                mActiveManager = mFlowMap.getFirstItem();
                return mActiveManager;
            }
        }
        else
        {
            // Add the help step if help was clicked on the instruction screen,
            // otherwise add the connected step once bluetooth is on
            final String currentViewModel = mActiveManager.getDiyFlowModel().mId;
            // valueOf throws IllegalArgumentException for an id that is not a BluetoothMode name.
            // Every section built in this class uses one.
            final BluetoothMode flowType = BluetoothMode.valueOf(currentViewModel);
            Logger2.debug(TAG, "getNextViewLogic() flowType : " + flowType);
            // A help click on the instruction screen takes priority over the bluetooth state.
            if (BluetoothMode.BLUETOOTH_MODE_INSTRUCTION.equals(flowType) && DiySetupState.mSharedInstance.misBluetoothModeHelpClicked)
            {
                final String bluetoothHelpFlow = BluetoothMode.BLUETOOTH_MODE_HELP.name();
                mFlowMap.putKeyed(new BluetoothModeHelpLogic(new DiySection(this, bluetoothHelpFlow, bluetoothHelpFlow)), bluetoothHelpFlow);
            }
            else if (isBluetoothOn)
            {
                // The connected step is only appended when leaving the instruction or help screen.
                // From the connected screen nothing more is added.
                if (BluetoothMode.BLUETOOTH_MODE_INSTRUCTION.equals(flowType) || BluetoothMode.BLUETOOTH_MODE_HELP.equals(flowType))
                {
                    final String bluetoothConnectedFlow = BluetoothMode.BLUETOOTH_CONNECTED.name();
                    mFlowMap.putKeyed(new BluetoothConnectedLogic(new DiySection(this, bluetoothConnectedFlow, bluetoothConnectedFlow)),
                            bluetoothConnectedFlow);
                }
            }
        }
        // Only reached from the non-first-entry path, because both first-entry branches return
        // early. The help step stays in the map after its flag is cleared by a back press, so
        // without this extra advance the instruction screen would go forward into help again.
        if (BluetoothMode.BLUETOOTH_MODE_INSTRUCTION.equals(BluetoothMode.valueOf(mActiveManager.getDiyFlowModel().mId))
                && !DiySetupState.mSharedInstance.misBluetoothModeHelpClicked && mFlowMap.itemsByKey.containsKey(BluetoothMode.BLUETOOTH_MODE_HELP.name()))
        {
            // Step over the help step that is still in the flow
            super.getNextViewLogic();
        }
        return super.getNextViewLogic();
    }

    /**
     * Update flow instance in case of previous cases. If consumer press back In instruction page
     * then system back will get called rather than help page back button.
     */
    @Override
    public DiyBaseLogic getPreviousViewLogic()
    {
        Logger2.debug(TAG, "getPreviousViewLogic()");
        if (mActiveManager != null)
        {
            final String currentViewModel = mActiveManager.getDiyFlowModel().mId;
            final BluetoothMode flowType = BluetoothMode.valueOf(currentViewModel);
            Logger2.debug(TAG, "getPreviousViewLogic() flowType : " + flowType);
            if (BluetoothMode.BLUETOOTH_MODE_HELP.equals(flowType) && DiySetupState.mSharedInstance.misBluetoothModeHelpClicked)
            {
                // Clearing the flag here makes the next forward from the instruction screen skip
                // the help step that is still in the map.
                DiySetupState.mSharedInstance.misBluetoothModeHelpClicked = false;
                return super.getPreviousViewLogic();
            }
        }
        // Any other back press leaves this flow. The map and active step are reset so that
        // re-entry starts from the first step, and the parent decides where back goes.
        mFlowMap.clear();
        mActiveManager = null;
        return getDiyFlowModel().mDiyParentFlowLogic.getPreviousViewLogic();
    }
}
