/*
 * Runs a geofence guide flow whose list of steps grows as the user moves through it. The list
 * starts with one guide step, and whatever the superclass put in mFlowMap is discarded. When
 * moving forward, the flow reads the shared GeofenceFlowState singleton, and a GEOFENCE_VIEW
 * action adds a geofence-selection step. When moving back, the flow removes the step being left.
 */
package app.geofence6;

import app.flow4.StepFragmentFactory;
import geofenceflow.GeofenceFlowState;
import app.geofence7.GeofenceAction;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import devicesetup.SetupStep;

public final class GeofenceGuideFlowLogic extends DiyFlowLogic {
  public GeofenceGuideFlowLogic(DiySection section) {
    super(section);
    // The map is cleared first so that the guide step is the only entry, whatever steps the
    // section passed to super supplied.
    this.mFlowMap.clear();
    DiySection guideSection = new DiySection();
    SetupStep guideStep = SetupStep.GEOFENCE_GUIDE;
    guideSection.mId = guideStep.name();
    guideSection.mTitle = "Geofence Guide";
    guideSection.mDiyParentFlowLogic = this;
    KeyedCircularList flowMap = this.mFlowMap;
    String key = guideStep.name();
    // The map key and mId are both the enum name, so the entry can later be found and removed by
    // its section id.
    flowMap.putKeyed(new StepFragmentFactory(guideSection, 13), key);
  }

  @Override
  public final DiyBaseLogic getNextViewLogic() {
    GeofenceFlowState state = GeofenceFlowState.instance;
    GeofenceAction action = state.action;
    if(action != GeofenceAction.SKIP) {
      switch(action) {
        case GEOFENCE_VIEW: {
          DiySection geofenceSection = new DiySection();
          SetupStep geofenceStep = SetupStep.GEOFENCE;
          geofenceSection.mId = geofenceStep.name();
          geofenceSection.mTitle = "Select Geofence";
          geofenceSection.mDiyParentFlowLogic = this;
          KeyedCircularList flowMap = this.mFlowMap;
          String key = geofenceStep.name();
          flowMap.putKeyed(new StepFragmentFactory(geofenceSection, 12), key);
          // Moving the action on to GEOFENCE_CONFIGURE means a repeated forward call skips this
          // case, so the step is added once for each GEOFENCE_VIEW.
          state.action = GeofenceAction.GEOFENCE_CONFIGURE;
          break;
        }
        default:
          break;
      }
    }

    return super.getNextViewLogic();
  }

  @Override
  public final DiyBaseLogic getPreviousViewLogic() {
    // The active step and status are read before calling super, so the removal targets the step
    // that was active when the call began.
    DiyBaseLogic activeManager = this.mActiveManager;
    StepResult flowStatus = this.mFlowStatus;
    DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
    // The step being left is dropped unless the flow had completed.
    if(flowStatus != StepResult.Completed) {
      this.mFlowMap.removeKeyed(activeManager, activeManager.getDiyFlowModel().mId);
    }

    return previousViewLogic;
  }
}
