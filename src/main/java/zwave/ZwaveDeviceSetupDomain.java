/*
 * A DIY setup step whose screen is a CustomNamingFragment. On completion it resets the naming
 * presenter, if one is attached. state always starts as DeviceHelper.sentinelFx.
 */
package zwave;

import app.editor.CustomNamingFragment;
import app.zwave9.ZWaveDomain;
import app.zwave9.ZWaveNamingPresenter;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.crash.report.DeviceHelper;

public final class ZwaveDeviceSetupDomain extends DiyStepLogic {
    public ZWaveNamingPresenter helper;
    public final DeviceHelper state;
    public static final String TAG = "ZWAVE : " + ZWaveDomain.class.getSimpleName();

    public ZwaveDeviceSetupDomain( DiySection section) {
        super(section);
        this.state = app.crash.report.DeviceHelper.sentinelFx;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new CustomNamingFragment();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // helper is only set from outside this class, so the null test lets the step finish
        // without a presenter.
        if (this.helper != null) {
            this.helper.reset();
        }

    }
}
