/*
 * Supplies the leak-protection step's screen as a WaterLeakHeroFragment built with the stored page
 * id and given either a bundle holding the device id or the caller's own bundle.
 */
package app.lanvavan;

import android.os.Bundle;

import app.diy.hero.WaterLeakHeroFragment;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class LeakProtectionViewLogic extends DiyStepLogic {

    /**
     * Page Id
     */
    public final int pageId;
    public final String deviceId;

    public LeakProtectionViewLogic(DiySection diySection, int pageId, String deviceId) {
        super(diySection);
        this.pageId = pageId;
        this.deviceId = deviceId;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        WaterLeakHeroFragment fragment = new WaterLeakHeroFragment(pageId);
        Bundle bundle = new Bundle();
        // The device id reaches the fragment under the key DEVICE_ID.
        bundle.putString("DEVICE_ID",deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public DiyStepFragment getUIFragment(Bundle bundle) {
        WaterLeakHeroFragment fragment = new WaterLeakHeroFragment(pageId);
        fragment.setArguments(bundle);
        return fragment;
    }



}
