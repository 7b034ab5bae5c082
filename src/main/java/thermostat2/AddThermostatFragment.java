/*
 * Supplies the device name, image and next-step navigation for the thermostat connect screen. The
 * name and image are picked from the variant held in the shared SetupState singleton, so that
 * variant should be set before the screen reads it.
 */
package thermostat2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.NordeNiaFlowActivity;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;

import app.device.setup.SetupState;
import app.device.setup.StatVariant;

import app.diy.bledevice.DiyStatBleConnectFragment;

/**
 *  Connect screen for Jasper thermostats; shows the name and image of the selected model.
 */
public final class AddThermostatFragment extends DiyStatBleConnectFragment {

    @Override
    public final String getDeviceTypeName() {
        String string;
        // A null variant is treated as T6 Pro, so it falls into the default branch and gets the
        // pro name; any unlisted variant also gets that name.
        switch (SetupState.INSTANCE.variant == null ? StatVariant.Jasper_T6_Pro : SetupState.INSTANCE.variant) {
            case Jasper_T6R_Wireless:
                string = getString(R.string.add_new_device_list_item_thermostat_jasper_wireless);
                break;
            case Jasper_T5:
                string = getString(R.string.add_new_device_list_item_thermostat_jasper);
                break;
            case Jasper_T6_Wired:
                string = getString(R.string.add_new_device_list_item_thermostat_jasper_wired);
                break;
            default:
                string = getString(R.string.add_new_device_list_item_thermostat_jasper_pro);
                break;
        }
        return string;
    }

    @Override
    public final int getDeviceImageResId() {
        // Only T6 Pro gets the T6 image. Unlike the name, a null variant here does not equal
        // Jasper_T6_Pro, so it shows the T5 image.
        return StatVariant.Jasper_T6_Pro == (SetupState.INSTANCE.variant) ? R.drawable.ic_t6_phone_near_device : R.drawable.ic_t5_phone_near_device;
    }

    @Override
    public final void navigateToInstall() {
        // Inside NordeNiaFlowActivity the parent's navigation is used. Anywhere else, the next
        // view is looked up from the parent flow logic with a section named after the Install
        // step.
        if (getActivity() instanceof NordeNiaFlowActivity) {
            super.navigateToInstall();
            return;
        }
        FlowStep step = FlowStep.Install;

        // The step name is passed as both the second and third section arguments.
        DiySection section = new DiySection(null, step.name(), step.name());
        navigateToNext(this.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(section));
    }
}
