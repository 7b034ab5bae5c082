package app.setup;

import app.diy.setup.SetupStage;
import app.diy.setup.SetupState;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;

/**
 * Wi-Fi setup flow with three stages, each keyed by its SetupStage name: DorviTix,
 * WifiPassword, WifiConnect.
 */
public final class WifiSetupFlow extends DiyFlowLogic {

    public WifiSetupFlow(DiySection diyParentModel) {
        super(diyParentModel);

        {
            DiySection model = new DiySection();
            // mId has to equal the SetupStage name; the navigation checks below compare against
            // it, ignoring case.
            model.mId = SetupStage.DorviTix.name();
            model.mTitle = SetupStage.DorviTix.name();
            model.mDiyParentFlowLogic = this;

            mFlowMap.putKeyed(new WifiListPresenter(model), SetupStage.DorviTix.name());
        }

        {
            DiySection model = new DiySection();
            model.mId = SetupStage.WifiPassword.name();
            model.mTitle = SetupStage.WifiPassword.name();
            model.mDiyParentFlowLogic = this;

            mFlowMap.putKeyed(new DetectorPresenter(model), SetupStage.WifiPassword.name());
        }

        {
            DiySection model = new DiySection();
            model.mId = SetupStage.WifiConnect.name();
            model.mTitle = SetupStage.WifiConnect.name();
            model.mDiyParentFlowLogic = this;

            mFlowMap.putKeyed(new WifiConnectStep(model), SetupStage.WifiConnect.name());
        }
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        if (mActiveManager != null) {
            if (mActiveManager.getDiyFlowModel().mId.equalsIgnoreCase(SetupStage.DorviTix.name())) {
                // Skip the WifiPassword view logic if the network is open or already connected
                SetupState setupState = SetupState.instance;
                // The first call's result is dropped. The skip relies on that call moving the flow
                // one stage on, so the return below yields the stage after WifiPassword.
                if (!setupState.network.isSecure() || setupState.connected)
                    super.getNextViewLogic();
            }
        }

        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        if (mActiveManager != null) {
            // Same double call as in getNextViewLogic, going backwards this time, so DorviTix
            // is returned.
            if (mActiveManager.getDiyFlowModel().mId.equalsIgnoreCase(SetupStage.WifiConnect.name())) {
                // Skip WifiPassword when going back from WifiConnect
                super.getPreviousViewLogic();
            }
        }
        return super.getPreviousViewLogic();
    }

}
