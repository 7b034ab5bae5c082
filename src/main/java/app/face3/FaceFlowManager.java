/*
 * Drives the face recognition screens by choosing the next or previous step logic. Steps are kept
 * in the inherited keyed list mFlowMap, and the current step is kept in mActiveManager. flowType
 * picks one of two flows. With 0, the flow builds a naming step and, when moving on from naming,
 * adds a face enrollment step; any other value builds a single edit step. Moving forward with no
 * active step clears the list and starts over, and moving back drops the step being left unless
 * its status is Completed.
 */
package app.face3;

import app.geo.ComponentHost;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import fendazo.FaceRecognitionAction;
import fendazo.FaceRecognitionStep;

public final class FaceFlowManager extends DiyFlowLogic {

  // 0 runs the add-person flow, any other value the edit flow
  public final int flowType;

  public FaceFlowManager(int flowType, DiySection flowModel) {
    super(flowModel);
    this.flowType = flowType;
  }

  /**
   * Both flow types act the same here. The active step and the flow status are read before the
   * base method is called, so the removal always targets the step that was active when going back
   * began. That step is removed from mFlowMap under its model id whenever the status is not
   * Completed.
   */
  @Override
  public final DiyBaseLogic getPreviousViewLogic() {
    switch (this.flowType) {
      case 0:
        final DiyBaseLogic active = mActiveManager;
        final StepResult currentResult = mFlowStatus;
        final DiyBaseLogic prev = super.getPreviousViewLogic();
        if (currentResult != StepResult.Completed) {
          DiySection model = active.getDiyFlowModel();
          String id = model.mId;
          mFlowMap.removeKeyed(active, id);
        }
        return prev;
      default:
        final DiyBaseLogic active_ = mActiveManager;
        final StepResult currentResult1 = mFlowStatus;
        final DiyBaseLogic prev1 = super.getPreviousViewLogic();
        if (currentResult1 != StepResult.Completed) {
          DiySection model = active_.getDiyFlowModel();
          String id = model.mId;
          mFlowMap.removeKeyed(active_, id);
        }
        return prev1;
    }
  }

  /**
   * With no active step, the flow is rebuilt from its first step and that step becomes active. The
   * add-person flow also clears the shared ComponentHost references first, so a person id and name
   * from an earlier run do not carry into the new one.
   */
  @Override
  public final DiyBaseLogic getNextViewLogic() {
    switch (this.flowType) {
      case 0:
        if (mActiveManager == null) {
          mFlowMap.clear();
          final ComponentHost targetObj = ComponentHost.getInstance();
          targetObj.sourceRef = null;
          targetObj.listenerRef = null;
          targetObj.extraRef = null;
          final KeyedCircularList flowMap = mFlowMap;
          FaceRecognitionStep name4Face = FaceRecognitionStep.NAME_FACE;
          String flowId = name4Face.name();
          PersonAddFlow addFlow = new PersonAddFlow(new DiySection(this,
            name4Face.name(), name4Face.name()));
          flowMap.putKeyed(addFlow, flowId);
          mActiveManager = mFlowMap.getFirstItem();
        } else {
          // mId must be a FaceRecognitionStep name, or valueOf throws IllegalArgumentException.
          FaceRecognitionStep single = FaceRecognitionStep.valueOf(mActiveManager.getDiyFlowModel().mId);
          // Only leaving the naming step adds anything: the enrollment step is put into mFlowMap,
          // keyed ADD_FACES, before the base method is asked for the next step. Any other step
          // goes straight to the base navigation.
          switch (single) {
            case NAME_FACE:
              final KeyedCircularList flowMap = mFlowMap;
              FaceRecognitionStep addFaces = FaceRecognitionStep.ADD_FACES;
              String addId = addFaces.name();
              FaceEnrollmentPresenter enroll = new FaceEnrollmentPresenter(new DiySection(this,
                addFaces.name(), addFaces.name()));
              flowMap.putKeyed(enroll, addId);
              break;
          }
          return super.getNextViewLogic();
        }
        return mActiveManager;
      default:
        // The edit flow holds a single step keyed EDIT; once it is active, every later call is
        // left to the base class.
        if (mActiveManager == null) {
          mFlowMap.clear();
          final KeyedCircularList flowMap = mFlowMap;
          FaceRecognitionAction edit = FaceRecognitionAction.EDIT;
          String flowId = edit.name();
          PersonFaceFlow personEdit = new PersonFaceFlow(new DiySection(this,
            edit.name(), edit.name()));
          flowMap.putKeyed(personEdit, flowId);
          mActiveManager = mFlowMap.getFirstItem();
        } else {
          return super.getNextViewLogic();
        }
        return mActiveManager;
    }
  }
}
