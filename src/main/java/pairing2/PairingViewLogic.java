/*
 * Relays dealer info lookup results from the ProMonitoringInfoView callbacks to the presenter, and
 * shows DealerInfoFragment as the step's UI. An error, data, or a continue each maps to one
 * presenter call, and each is dropped while presenter is null.
 */
package pairing2;

import app.dealer.DealerInfoFragment;
import app.error.HasReadableName;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.util.labels.DealerInfo;
import callback2.ResponseListener;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

public final class PairingViewLogic extends DiyStepLogic implements ProMonitoringInfoView {
    /**
     * Public and assigned from outside. Until it is set, results, errors and continue presses are
     * dropped.
     */
    public ResponseListener presenter;

    public final ResponseCallback store = new ResponseCallback(0);

    public PairingViewLogic(DiySection section) {
        super(section);
    }

    @Override
    public final void onFailure(HasReadableName model, LyricError lyricError) {
        if (this.presenter != null) {
            this.presenter.onError(lyricError);
        }
    }


    @Override
    public final void onResult(DealerInfo model) {
        if (this.presenter != null) {
            this.presenter.onDataReceived(model);
        }
    }


    @Override
    public final void onContinue() {
        if(this.presenter != null){
            this.presenter.onFinished();
        }
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new DealerInfoFragment();
    }

}
