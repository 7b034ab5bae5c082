/*
 * Builds the geofence setup flow one step at a time. Each forward move appends the step that
 * follows the active one to the keyed circular list, then lets the base class advance. Each
 * backward move removes the step being left unless the flow has completed. The order is Intro,
 * then MapView (a GeofenceEnableStep), then Enable. A skip flag on the shared BLE session can send
 * the flow back to its first step.
 */
package geofence4;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import device.switchmap.BleSensorSession;

import geofence.GeofenceStepId;

import security.api.SkipType;

public final class GeofenceFlow extends DiyFlowLogic {
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        final DiyBaseLogic mActiveManager = this.mActiveManager;
        // On the first call the list is cleared and seeded with only the Intro step. That step
        // becomes active and is returned directly, without asking the base class.
        if (mActiveManager == null) {
            this.mFlowMap.clear();
            final KeyedCircularList<DiyBaseLogic> mFlowMap = this.mFlowMap;
            final GeofenceStepId intro = GeofenceStepId.Intro;
            mFlowMap.putKeyed(new GeofenceStep(1, new DiySection(this, intro.name(), intro.name())), intro.name());
            this.mActiveManager = this.mFlowMap.getFirstItem();
            return this.mActiveManager;
        }
        // A skipped geofence setup goes back to the first step
        final BleSensorSession instance = BleSensorSession.instance;
        if (instance.skipType == SkipType.GEOFENCE_SKIP) {
            this.mActiveManager = this.mFlowMap.getFirstItem();
            // Resetting the flag to NA makes one skip request cause only one restart.
            instance.skipType = SkipType.NA;
            return super.getNextViewLogic();
        }
        // valueOf throws IllegalArgumentException if the active step's id is not a GeofenceStepId
        // name. For Enable nothing is added, so the base class decides what follows the last step.
        switch (GeofenceStepId.valueOf(mActiveManager.getDiyFlowModel().mId)) {
            case Intro: {
                final KeyedCircularList<DiyBaseLogic> mFlowMap2 = this.mFlowMap;
                final GeofenceStepId mapView = GeofenceStepId.MapView;
                mFlowMap2.putKeyed(new GeofenceEnableStep(new DiySection(this, mapView.name(), mapView.name())), mapView.name());
                break;
            }
            case MapView: {
                final KeyedCircularList<DiyBaseLogic> mFlowMap3 = this.mFlowMap;
                final GeofenceStepId enable = GeofenceStepId.Enable;
                mFlowMap3.putKeyed(new GeofenceStep(0, new DiySection(this, enable.name(), enable.name())), enable.name());
                break;
            }
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        final DiyBaseLogic mActiveManager = this.mActiveManager;
        final StepResult mFlowStatus = this.mFlowStatus;
        // The status is read before the base class moves back. Removing the step being left means
        // a later forward move adds a fresh instance instead of reusing it.
        final DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
        if (mFlowStatus != StepResult.Completed) {
            this.mFlowMap.removeKeyed(mActiveManager, mActiveManager.getDiyFlowModel().mId);
        }
        return previousViewLogic;
    }

    public GeofenceFlow(DiySection section) {
        super(section);
    }
}
