/*
 * Chooses the fragment for a DIY setup step from a numeric type given at construction. Types 0 to
 * 3 map to fixed fragments, type 4 depends on how many stored locations exist, and any other value
 * gets the fallback step.
 */
package app.valve;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import connecteddevices.ConnectedDevicesFragment;
import connecteddevices.WaterLeakSetupFragment;
import app.diy.fallback.FallbackStepFragment;
import app.diy.pairing4.ConnectionSuccessFragment;
import app.diy.register.RegistrationSuccessFragment;
import app.diy.valve.ValvePrepareValueFragment;
import app.geo.GeoUtils;
import app.wifi6.WifiPasswordFragment;

public final class DeviceTypeConfig extends DiyStepLogic
{
    /**
     * Selects the step fragment in getUIFragment; values other than 0 to 4 give
     * FallbackStepFragment.
     */
    public final int type;
    
    public
    DeviceTypeConfig(int type, DiySection diySection) {
        super(diySection);
        this.type = type;
    }
    
    @Override
    public final DiyStepFragment
    getUIFragment()
    {
        // A new fragment instance is built on every call, so nothing is shared between calls.
        switch (type)
        {
            case 0: return new ValvePrepareValueFragment();
            case 1: return new RegistrationSuccessFragment();
            case 2: return new ConnectionSuccessFragment();
            case 3: return new WifiPasswordFragment();
            
            case 4:
                DiyStepFragment frag;

                // More than one device: let the user pick one
                if (GeoUtils.getStoredLocations().size() > 1) {
                    frag = new ConnectedDevicesFragment();
                } else if (GeoUtils.getStoredLocations().size() == 0) {
                    // No stored locations: there is nothing to set up, so the fallback step is
                    // shown.
                    frag = new FallbackStepFragment();
                } else {
                    // This branch runs for exactly one stored location. It requires at least one,
                    // because get(0) on an empty list throws.
                    String devID = ((app.card.SortableCard) GeoUtils.getStoredLocations().get(0)).deviceId;

                    // The single location's device id is handed to the water leak setup screen.
                    frag = new WaterLeakSetupFragment(devID);
                }

                return frag;

            default: return new FallbackStepFragment();
        }
    }
}
