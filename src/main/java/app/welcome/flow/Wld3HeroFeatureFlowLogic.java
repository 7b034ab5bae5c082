/*
 * Runs a two-step welcome flow. The first call to getNextViewLogic clears the map, adds
 * WELCOME_PAGE as a DeviceTypeConfig built with 4, and returns it. Each later call puts
 * LEAK_PROTECTION, a LeakProtectionViewLogic built with 1001 and null, into the map under that
 * key. It then returns whatever the superclass picks next.
 */
package app.welcome.flow;

import app.valve.DeviceTypeConfig;
import app.lanvavan.LeakProtectionViewLogic;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;

public final class Wld3HeroFeatureFlowLogic extends DiyFlowLogic {

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        if (this.mActiveManager == null) {
            this.mFlowMap.clear();
            this.mFlowMap.putKeyed(new DeviceTypeConfig(4,
                    new DiySection(this, "WELCOME_PAGE", "WELCOME_PAGE")), "WELCOME_PAGE");
            DiyBaseLogic firstItem = this.mFlowMap.getFirstItem();
            this.mActiveManager = firstItem;
            // This fails if the map has no first item, rather than returning null.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(firstItem, "mActiveManager");
            return firstItem;
        } else {
            // The step is put into the map before the superclass chooses, so it is already
            // available when the choice is made.
            this.mFlowMap.putKeyed(new LeakProtectionViewLogic(
                    new DiySection(this, "LEAK_PROTECTION", "LEAK_PROTECTION"),
                            1001, null),
                    "LEAK_PROTECTION");
            DiyBaseLogic nextView = super.getNextViewLogic();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nextView, "super.getNextViewLogic()");
            return nextView;
        }
    }

    /**
     * This constructor passes a null section to the superclass.
     */
    protected Wld3HeroFeatureFlowLogic() {
        super(null);
    }

    /** A flow under the given section (its parent and step names). */
    public Wld3HeroFeatureFlowLogic(DiySection section) {
        super(section);
    }

}
