/*
 * Step with no screen of its own. Creating its view starts TimeScheduleActivity for a result, and
 * that activity's return advances the flow.
 */
package app.schedule5;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.granite.comfortsolution.diy.herofeature.presentation.TimeScheduleActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * A blank fragment which only launches the Time schedule activity and moves on when it returns.
 */
public class TimeScheduleLauncherFragment extends DiyStepFragment {

    /**
     * Request code that ties the launch to its result; only results carrying it advance the flow.
     */
    private static final int TIME_SCHEDULE_ACTIVITY_RESULT = 1000;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent timeScheduleIntent = new Intent(getActivity(), TimeScheduleActivity.class);
        // Launched every time onCreateView runs, before the base view is returned.
        startActivityForResult(timeScheduleIntent, TIME_SCHEDULE_ACTIVITY_RESULT);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == TIME_SCHEDULE_ACTIVITY_RESULT) {
            navigateToNext();
        }
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }
}
