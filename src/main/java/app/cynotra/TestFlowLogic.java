/*
 * Builds the diagnostics flow one screen at a time. The first call, with no active step, resets
 * the flow map to just the history introduction. Each later call reads the current step's
 * TestScreen from its section id and adds the next step, keyed by that screen's name, before
 * handing over to the base class. The choice depends on DiagnosticsState and on whether the panel
 * is locked. Going back removes the step being left unless the flow has completed, so a later
 * forward move can add it again.
 */
package app.cynotra;

import app.card.SortableCard;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.testhistory.DiagnosticsState;
import app.testhistory.TestScreen;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import test.RetryState;
import test.TestMenuOption;

public final class TestFlowLogic extends DiyFlowLogic {

    public TestFlowLogic(DiySection flowModel) {
        super(flowModel);
        this.mFlowModel = flowModel;
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        if (mActiveManager == null) {
            /* initialize flow map */
            mFlowMap.clear();
            TestScreen screen = TestScreen.HISTORY_INTRODUCTION;
            String id = screen.name();
            mFlowMap.putKeyed(new HistoryIntroStep(new DiySection(this, id, id)), id);
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }
        // cases are ordinals of the current TestScreen
        switch (TestScreen.valueOf(mActiveManager.getDiyFlowModel().mId).ordinal()) {
            case 0 -> {
                // A new test on a locked panel goes straight to the walk test; an unlocked panel
                // gets the operating test screen first, and any other menu choice opens the test
                // history.
                if (TestMenuOption.NEW_TEST == DiagnosticsState.INSTANCE.currentSensor) {
                    // The panel's lock state is read by looking up the receiver's device id in the
                    // registry, as SensorWalkTestStep does.
                    SortableCard currentCard = (SortableCard) DeviceRegistry.getInstance().receiver;
                    boolean isArmed = ((DeviceStateManager) DeviceRegistry.getInstance()
                            .getDevice(((DeviceStateManager) currentCard).deviceId)).isLocked();
                    if (isArmed) {
                        TestScreen screenId = TestScreen.TEST_SENSORS;
                        String id = screenId.name();
                        mFlowMap.putKeyed(new SensorWalkTestStep(new DiySection(this, id, id)), id);
                    } else {
                        TestScreen screenId = TestScreen.NEW_OPERATING_TEST;
                        String id = screenId.name();
                        mFlowMap.putKeyed(new TestFlowStep(0, new DiySection(this, id, id)), id);
                    }
                } else {
                    TestScreen screenId = TestScreen.TEST_HISTORY;
                    String id = screenId.name();
                    mFlowMap.putKeyed(new TestFlowStep(2, new DiySection(this, id, id)), id);
                }
            }
            case 1 -> {
                TestScreen screenId = TestScreen.TEST_SENSORS;
                String id = screenId.name();
                mFlowMap.putKeyed(new SensorWalkTestStep(new DiySection(this, id, id)), id);
            }
            case 3 -> {
                TestScreen screenId = TestScreen.TEST_RESULTS_SUMMARY;
                String id = screenId.name();
                // Variant 3 shows the sensor list, which is also what the results screen in the
                // next case uses.
                mFlowMap.putKeyed(new TestFlowStep(3, new DiySection(this, id, id)), id);
            }
            case 2 -> {
                TestScreen screenId = TestScreen.TEST_RESULTS;
                String id = screenId.name();
                mFlowMap.putKeyed(new TestFlowStep(3, new DiySection(this, id, id)), id);
            }
            case 5 -> {
                TestScreen screenId = TestScreen.TEST_TRYAGAIN;
                String id = screenId.name();
                mFlowMap.putKeyed(new TestFlowStep(1, new DiySection(this, id, id)), id);
            }
            case 6 -> {
                // Choosing to test again reruns the walk test; any other retry choice returns to
                // the introduction.
                if (RetryState.TEST_AGAIN == DiagnosticsState.INSTANCE.currentResult) {
                    TestScreen screenId = TestScreen.TEST_SENSORS;
                    String id = screenId.name();
                    mFlowMap.putKeyed(new SensorWalkTestStep(new DiySection(this, id, id)), id);
                } else {
                    TestScreen screenId = TestScreen.HISTORY_INTRODUCTION;
                    String id = screenId.name();
                    mFlowMap.putKeyed(new HistoryIntroStep(new DiySection(this, id, id)), id);
                }
            }
            // Other screens add no step here.
            default -> {
            }
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // Captured before the base call so the removal uses the step being left and its status.
        DiyBaseLogic currentItem = mActiveManager;
        StepResult status = mFlowStatus;
        DiyBaseLogic result = super.getPreviousViewLogic();
        // An incomplete step is dropped so going forward again builds it anew with current state.
        if (status != StepResult.Completed) mFlowMap.removeKeyed(currentItem, currentItem.getDiyFlowModel().mId);
        return result;
    }
}
