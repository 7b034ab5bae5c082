/*
 * Serves four screens from one step class, chosen by variant: 0 is the new operating test, 1 the
 * retry screen, 2 the test history, and any other value the sensor list. When arguments are given,
 * variant 3 builds the sensor list with its "TestHistoryDate" string copied into a fresh bundle.
 * Every other variant defers to the base class.
 */
package app.cynotra;

import android.os.Bundle;

import app.sensors.ui.NewOperatingTestFragment;
import app.sensors.ui.SensorListFragment;
import app.sensors.ui.SystemTestRetryFragment;
import app.sensors.ui.TestHistoryFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class TestFlowStep extends DiyStepLogic {

    /** Selects the fragment this step shows. */
    public final int variant;

    @Override
    public final DiyStepFragment getUIFragment() {
        switch (variant) {
            case 0 -> {
                return new NewOperatingTestFragment();
            }
            case 1 -> {
                return new SystemTestRetryFragment();
            }
            case 2 -> {
                return new TestHistoryFragment();
            }
            default -> {
                return new SensorListFragment();
            }
        }
    }

    @Override
    public final DiyStepFragment getUIFragment(Bundle args) {
        switch (variant) {
            case 3 -> {
                // args must be non-null here; if the key is absent, getString returns null and a
                // null date is passed on.
                String historyDate = args.getString("TestHistoryDate");
                SensorListFragment f = new SensorListFragment();
                // A new bundle holds only the date, so no other caller arguments reach the
                // fragment.
                Bundle fargs = new Bundle();
                fargs.putString("TestHistoryDate", historyDate);
                f.setArguments(fargs);
                return f;
            }
            default -> {
                // Other variants take the base behaviour for argument-based creation.
                return super.getUIFragment(args);
            }
        }
    }

    public TestFlowStep(int variant, DiySection flowModel) {
        super(flowModel);
        this.variant = variant;
        this.mFlowModel = flowModel;
    }
}
