/*
 * Step logic that shows each flow state as a new DiyInstallFragment, passing the step's id as the
 * Device_Id argument for the fragment to read.
 */
package cynotra;

import android.os.Bundle;

import app.diy.registration2.DiyInstallFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiyItem;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class StatUiFlow extends DiyStepLogic {

    public StatUiFlow(DiySection section) {
        super(section);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        DiyItem flowModel = getDiyFlowModel();
        // A new fragment is built on every call; nothing is cached.
        DiyStepFragment uiFragment = new DiyInstallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Device_Id", flowModel.mId);
        uiFragment.setArguments(bundle);
        return uiFragment;
    }

}
