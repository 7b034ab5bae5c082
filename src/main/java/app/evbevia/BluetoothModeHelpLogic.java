package app.evbevia;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation.BluetoothModeHelpFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.bluetooth.model.TitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide bluetooth mode help fragment.
 */
public final class BluetoothModeHelpLogic extends DiyStepLogic
{
    public BluetoothModeHelpLogic(final DiySection diyFlowModel)
    {
        super(diyFlowModel);
    }

    /**
     * Provide list of information for help instruction to change bluetooth mode.
     *
     * @param context Context of application.
     * @param resources Resource of application.
     * @return List of {@link TitleItem} object representing each instruction set for bluetooth mode help.
     */
    public List<TitleItem> getDiyBleModeHelpInstructions(final Context context, final Resources resources)
    {
        // Builds a new list of three items on every call, in the order they are added. Each item
        // pairs a string with an icon and the default text colour.
        final ArrayList<TitleItem> bleModeChangeList = new ArrayList<>();
        String text = resources.getString(R.string.diy_bluetooth_help_step_one);
        int color = ContextCompat.getColor(context, R.color.default_text_color);
        bleModeChangeList.add(new TitleItem(text, R.drawable.ic_pulldown, color));

        text = resources.getString(R.string.diy_bluetooth_help_step_two);
        color = ContextCompat.getColor(context, R.color.default_text_color);
        bleModeChangeList.add(new TitleItem(text, R.drawable.ic_ble_icon, color));

        text = resources.getString(R.string.diy_bluetooth_help_step_three);
        color = ContextCompat.getColor(context, R.color.default_text_color);
        bleModeChangeList.add(new TitleItem(text, R.drawable.ic_ble_home, color));
        return bleModeChangeList;
    }

    /**
     * Provide Fragment instance for the help case.
     */
    @Override
    public DiyStepFragment getUIFragment()
    {
        return new BluetoothModeHelpFragment();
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
        // A new provisioner is built on every call from the parent's device type, instead of
        // reusing the parent's instance.
        final BleWifiProvisioner diyBleNetworkLogic = new BleWifiProvisioner(deviceType);
        return diyBleNetworkLogic.isBluetoothOn();
    }
}
