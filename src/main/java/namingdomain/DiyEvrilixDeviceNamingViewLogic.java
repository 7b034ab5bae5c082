package namingdomain;

import app.diy.obretor.DeviceNamingFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Step logic of the room-naming step of the Evrilix setup. It keeps the room name suggestions
 * across views of the step (DeviceNamingFragment fills them from resources while the list is empty and
 * adds the names the user confirms), and shows DeviceNamingFragment.
 */
public final class DiyEvrilixDeviceNamingViewLogic extends DiyStepLogic {

    public List<String> suggestions = new ArrayList<>();

    public DiyEvrilixDeviceNamingViewLogic(DiySection section) {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DeviceNamingFragment();
    }
}
