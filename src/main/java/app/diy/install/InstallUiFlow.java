/*
 * Represents one install step as a view in the DIY flow. The step id from its DiySection is handed
 * to a DiyInstallFragment, which shows that step. The static getInstallIconRes maps a step to its
 * drawable and reads the shared setup variant on each call to choose trade artwork.
 */
package app.diy.install;

import android.os.Bundle;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import app.device.setup.SetupState;
import app.device.setup.StatVariant;
import setup.guide.DiyInstallFragment;
import setup2.SetupStep;
import support.Preconditions;

public final class InstallUiFlow extends DiyStepLogic {
    protected InstallUiFlow() {
        super(null);
    }

    protected InstallUiFlow(DiySection section) {
        super(section);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        DiySection diyFlowModel = this.getDiyFlowModel();
        // The section must be present because its id is the value passed to the fragment under the
        // key FLOW_ID.
        Preconditions.checkNotNull(diyFlowModel, "cynoTraModel");
        DiyInstallFragment fragment = new DiyInstallFragment();
        Bundle arguments = new Bundle();
        arguments.putString("FLOW_ID", diyFlowModel.mId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Picks the icon for an install step, with trade variants when the setup variant is
     * EVRILIX_TRADE. FOLLOW_GUIDE has a single icon. Returns -1 for any other step, including
     * null.
     */
    public static int getInstallIconRes(SetupStep step) {
        // The variant is read on every call, so a change to the shared setup state applies to the
        // next lookup. For example, SET_UP_2 with EVRILIX_TRADE gives the setup_use_app_trade
        // icon, and SET_UP_2 with any other variant gives setup_use_app.
        boolean isTrade = SetupState.INSTANCE.variant == StatVariant.EVRILIX_TRADE;

        int iconRes = -1;
        if (step == SetupStep.FOLLOW_GUIDE) {
            iconRes = R.drawable.ic_evrilix_install_follow_guide;
        } else if (step == SetupStep.SET_UP) {
            if (isTrade) {
                iconRes = R.drawable.ic_setup_configured_and_configure_trade;
            } else {
                iconRes = R.drawable.ic_setup_configured_and_configure;
            }
        } else if (step == SetupStep.SET_UP_2) {
            if (isTrade) {
                iconRes = R.drawable.ic_evrilix_install_setup_use_app_trade;
            } else {
                iconRes = R.drawable.ic_evrilix_install_setup_use_app;
            }
        } else if (step == SetupStep.CONNECT) {
            if (isTrade) {
                iconRes = R.drawable.ic_evrilix_install_connect_trade;
            } else {
                iconRes = R.drawable.ic_evrilix_install_connect;
            }
        }

        return iconRes;
    }
}
