package app.logic;

import callback2.ResponseListener;
import app.error.HasReadableName;
import app.fenratia.ProMonitoringFragment;
import app.util.labels.DealerInfo;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Passes view events on to the presenter.
 */
public final class ProMonitoringInfoFlow extends DiyStepLogic implements ProMonitoringInfoView {
    public ResponseListener presenter;
    public final ResponseCallback stateHolder;

    public ProMonitoringInfoFlow(DiySection diySection) {
        super(diySection);
        stateHolder = new ResponseCallback(0);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new ProMonitoringFragment();
    }

    @Override
    public void onContinue() {
        // The presenter is public and may be unset. Every callback checks it, so events that
        // arrive before it is assigned are dropped, not queued.
        if (presenter != null) {
            presenter.onFinished();
        }
    }

    @Override
    public void onFailure(HasReadableName action, LyricError error) {
        if (presenter != null) {
            presenter.onError(error);
        }
    }

    @Override
    public void onResult(DealerInfo dealerInfo) {
        if (presenter != null) {
            presenter.onDataReceived(dealerInfo);
        }
    }
}
