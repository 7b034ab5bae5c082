package app.evbevia;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.BluetoothOffFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.bluetooth.model.TitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide instructions fragment shown while bluetooth is off.
 */
public final class BluetoothModeInstructionLogic extends DiyStepLogic
{
    public BluetoothModeInstructionLogic(final DiySection diyFlowModel)
    {
        super(diyFlowModel);
        // Creating the instruction step resets the shared help flag. A click left over from an
        // earlier visit therefore does not add the help step on the next forward.
        DiySetupState.mSharedInstance.misBluetoothModeHelpClicked = false;
    }

    /**
     * Provide list of information for instruction to change bluetooth mode.
     *
     * @param context Context of application.
     * @param resources Resource of application.
     * @return List of {@link TitleItem} object representing each instruction set for bluetooth mode change.
     */
    public List<TitleItem> getDiyBleModeChangeInstructions(final Context context, final Resources resources)
    {
        // Builds a new list of three items on every call, in the order they are added.
        final ArrayList<TitleItem> bleModeChangeList = new ArrayList<>();
        String turnOnBluetoothText = resources.getString(R.string.diy_bluetooth_mode_desc_step_one_turn_on);
        int color = ContextCompat.getColor(context, R.color.default_text_color);
        bleModeChangeList.add(new TitleItem(turnOnBluetoothText, R.drawable.ic_ble_icon, color));

        // The middle item is the only one with the link colour.
        turnOnBluetoothText = resources.getString(R.string.diy_bluetooth_mode_desc_step_one_how_to_turn_on);
        color = ContextCompat.getColor(context, R.color.link_text_color_normal);
        // Icon id 0 is the null resource id, so this item has no icon.
        bleModeChangeList.add(new TitleItem(turnOnBluetoothText, 0, color));

        turnOnBluetoothText = resources.getString(R.string.diy_bluetooth_mode_desc_step_two);
        color = ContextCompat.getColor(context, R.color.default_text_color);
        bleModeChangeList.add(new TitleItem(turnOnBluetoothText, R.drawable.ic_ble_home, color));
        return bleModeChangeList;
    }

    /**
     * Provide Fragment instance for the bluetooth off case.
     */
    @Override
    public DiyStepFragment getUIFragment()
    {
        return new BluetoothOffFragment();
    }

    /**
     * Check whether bluetooth is on for the current device type.
     *
     * @return return true if bluetooth switch on.
     */
    public boolean isBluetoothOn()
    {
        // The cast assumes the parent flow logic is a BluetoothModeCheckLogic. Any other parent
        // throws ClassCastException.
        final DeviceType2 deviceType = ((BluetoothModeCheckLogic) mFlowModel.mDiyParentFlowLogic).getDeviceType();
        // A new provisioner is built on every call from the parent's device type.
        final BleWifiProvisioner diyBleNetworkLogic = new BleWifiProvisioner(deviceType);
        return diyBleNetworkLogic.isBluetoothOn();
    }
}
