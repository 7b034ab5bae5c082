/*
 * Maps the hero-feature welcome buttons by action code: 0 defers the schedule prompt, 1 moves to
 * the next step, and any other code stores it as ignored. Both preference writes go through the
 * fragment's ScheduleFlow. Each shows a loading dialog that the fragment's result callbacks
 * dismiss.
 */
package app.schedule5;

import android.view.View;

import com.honeywell.android.lyric.R;

import app.reminder.ActionStatus;
import app.ui.progress.ProgressDialogs;

/**
 * Click listener for the buttons of the hero feature welcome screen.
 */
public final class HeroFeatureClickListener implements View.OnClickListener {
    public final int action;
    public final HeroFeatureWelcomeFragment fragment;

    public HeroFeatureClickListener(HeroFeatureWelcomeFragment fragmentToView, int action) {
        this.action = action;
        this.fragment = fragmentToView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int action = this.action;
        HeroFeatureWelcomeFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // Code 0 serves both the not-now and remind-later buttons.
                HeroFeatureWelcomeFragment.handleRemindLater(fragment);
                return;
            case 1:
                int defaultValue = HeroFeatureWelcomeFragment.DEFAULT_VALUE;
                fragment.navigateToNext();
                return;
            default:
                // Code 2, bound to the don't-ask button, records IGNORED.
                fragment.scheduleFlow.setSchedulePreference(ActionStatus.IGNORED.getValue());
                String string = fragment.getString(R.string.loading);
                ProgressDialogs.show(fragment.getContext(), string, true);
                return;
        }
    }
}
