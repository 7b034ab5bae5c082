package app.lanvavan;

import app.diy.hero.HeroIntroFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import org.jetbrains.annotations.NotNull;

/**
 * HeroFeatureFlowLogic creates this step with the id WELCOME_PAGE and reads that id to choose the following
 * step.
 */
public final class WelcomeViewLogic extends DiyStepLogic {

    @NotNull
    public final String deviceId;

    public WelcomeViewLogic(DiySection diyFlowModel, @NotNull String deviceID) {
        super(diyFlowModel);
        deviceId = deviceID;
    }

    @NotNull
    @Override
    public DiyStepFragment getUIFragment() {
        // The device id goes to the fragment constructor, not to an argument bundle.
        return new HeroIntroFragment(deviceId);
    }
}
