/*
 * Shows the program information page in JalvaTixActivity's detail pane and times how long it stays
 * on screen. onCreateView starts the shared FindRebatesEvent, tagging it with the info-icon click
 * source and marking the time, and stores a preference that the about-rebate info page was seen.
 * onDestroyView adds the elapsed seconds and sends the event. The step field, set by whoever opens
 * the page, decides where back leads: 2 opens NoOffersFragment, and any other value clears the
 * pane.
 */
package app.jalvatix.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics6.TaggedEvent;
import app.thermostat.events.ClickSource;
import app.thermostat.events.FindRebatesEvent;
import app.thermostat.events.RebateEventKey;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import util.Hashing;

public final class RebateProgramInfoFragment extends DiyStepFragment {

    //-----------------------------------------------------------------------
    //
    //  Class Members
    //
    //-----------------------------------------------------------------------
    public int step  = 1;

    //-----------------------------------------------------------------------
    //
    //  Life Cycle
    //
    //-----------------------------------------------------------------------
    @Override
    public int getPreviousButtonVisibility() {
        return  View.GONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = Hashing.inflateChecked(inflater, "inflater", R.layout.fragment_dr_program_info, container, false, "inflater.inflate(R.layou\u2026        container, false)");
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(getString(R.string.find_rebates_about_enery_program_title), getString(R.string.diy_dr_fetch_rebate));
        }
        updateActivityUI();
        ClickSource source = ClickSource.INFO_ICON_CLICKED;
        FindRebatesEvent analyticsEvent = FindRebatesEvent.getInstance();
        // The timestamp marked here is the one onDestroyView subtracts from the current time.
        analyticsEvent.markTimestamp();
        analyticsEvent.initTags();
        analyticsEvent.tags.put(RebateEventKey.SOURCE, source.toString());
        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance();
        // apply() writes the preference in the background. The flag is set to true on every view
        // creation, and nothing in this class sets it back.
        sharedPrefManager.preferences.edit()
                .putBoolean("SharedPrefManager.aboutrebate.infopage", true)
                .apply();
        return view;
    }

    @Override
    public void onDestroyView() {

        TaggedEvent event;
        int duration;
        event = FindRebatesEvent.getInstance();
        // The millisecond difference is cast to int before the division, so the result is whole
        // seconds rounded down; for example, 12,750 ms gives 12. A difference above
        // Integer.MAX_VALUE ms (about 24.8 days) wraps when cast.
        duration = (int) (System.currentTimeMillis() - event.timestamp) / 1000;
        event.tags.put(RebateEventKey.DURATION, String.valueOf(duration));
        event.tagEvent();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        if (step == 2) {

            if (getActivity() instanceof JalvaTixActivity) {
                JalvaTixActivity activity = (JalvaTixActivity) getActivity();
                if (activity != null) {
                    // The buttons are set with (false, false) before NoOffersFragment replaces
                    // this page.
                    activity.enableButtons(false,false);
                    activity.updateDetailPane(new NoOffersFragment());
                }
            }
        } else {
            if (getActivity() instanceof JalvaTixActivity) {
                JalvaTixActivity activity = (JalvaTixActivity) getActivity();
                if (activity != null) {
                    activity.showEmptyPane();
                }
            }
        }
        // Back is always consumed, even when the host is not a JalvaTixActivity.
        return true;

    }
    @Override
    public int getNextButtonVisibility() {
        return  View.GONE;
    }

}
