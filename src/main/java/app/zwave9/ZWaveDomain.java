/*
 * Step logic for a Z-Wave naming flow over a DIY section. Each getUIFragment call returns a new
 * naming screen, which subclasses may replace. onComplete runs the base completion first and then
 * resets any attached presenter.
 */
package app.zwave9;

import app.crash.report.DeviceHelper;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.editor.CustomNamingFragment;

/**
 * Z-Wave step logic: supplies the step's screen and resets the naming
 * presenter when the step completes.
 */
public class ZWaveDomain
        extends DiyStepLogic {

    public static final String logTag = "ZWAVE : " + ZWaveDomain.class.getSimpleName();

    /**
     * This field is set outside this class and may stay null, which onComplete allows for.
     */
    public ZWaveNamingPresenter presenter;

    public final DeviceHelper bus = DeviceHelper.sentinelFx;

    public ZWaveDomain(final DiySection pDiySection) {
        super(pDiySection);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new CustomNamingFragment();
    }

    @Override
    public final void onComplete() {
        super.onComplete();

        final ZWaveNamingPresenter presenter = this.presenter;
        if (presenter != null) {
            // reset unsubscribes the presenter from PendingRequest events and drops its listener,
            // so no later outcome reaches this finished step's callback.
            presenter.reset();
        }
    }
}
