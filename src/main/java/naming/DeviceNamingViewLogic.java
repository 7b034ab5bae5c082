package naming;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.context.AppContext;
import diy.ble2.BleDiyState;
import diy.naming.DeviceNamingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Step logic of the water leak detector's naming step: shows DeviceNamingFragment, offers the name
 * suggestions and the names already given in this setup, and holds the BLE provisioner that the
 * device is paired over (torn down when the step is cancelled).
 */
public class DeviceNamingViewLogic extends DiyStepLogic {

    /** Names given successfully during this visit of the step; back clears them. */
    public final List<String> addedNames = new ArrayList<>();

    /** The WLD3 provisioner shared by the BLE setup steps. */
    public final BleWifiProvisioner bleProvisioner = BleDiyState.getDiyBleNetworkLogic();

    public DeviceNamingViewLogic(DiySection section) {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DeviceNamingFragment();
    }

    /**
     * The names to choose from: the suggestions, then the names added in this setup that are not
     * among them. A name from this list is recorded as EXISTING, any other as NEW.
     */
    public List<String> getExistingNames() {
        String[] suggestions = AppContext.instance.getContext().getResources()
                .getStringArray(R.array.wld3_device_name_suggestions);
        List<String> names = new ArrayList<>(Arrays.asList(suggestions));
        for (String name : addedNames) {
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
