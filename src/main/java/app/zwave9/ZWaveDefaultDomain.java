package app.zwave9;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.editor.ZWaveNamingFragment;

/**
 * Z-Wave step that shows the default configuration screen.
 */
public final class ZWaveDefaultDomain extends ZWaveDomain {

    /**
     * Shows ZWaveNamingFragment instead of the CustomNamingFragment screen the base step returns.
     */
    @Override
    public final DiyStepFragment getUIFragment() {
        return new ZWaveNamingFragment();
    }

    /**
     * Built with a null section, unlike ZWaveDomain's public constructor.
     */
    protected ZWaveDefaultDomain() {
        super(null);
    }

    /** The Z-Wave naming step of a flow, for the given section (as ZWaveDomain's constructor). */
    public ZWaveDefaultDomain(final DiySection pDiySection) {
        super(pDiySection);
    }
}
