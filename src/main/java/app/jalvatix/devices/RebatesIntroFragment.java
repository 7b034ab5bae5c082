/*
 * Introduces the find-rebates feature as a step in JalvaTixActivity, with a visible next button
 * labelled with the fetch-rebate string and no previous button. Next asks the activity to proceed
 * with rebate devices, and back finishes the activity. The view shows the selected location's name
 * in the action bar and an italic footer. Like RebateProgramInfoFragment, it starts the shared
 * FindRebatesEvent when the view is created and sends it with the elapsed seconds when the view is
 * destroyed.
 */
package app.jalvatix.devices;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.LocationManager2;
import app.model.LocationModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import app.analytics6.TaggedEvent;
import app.thermostat.events.ClickSource;
import app.thermostat.events.FindRebatesEvent;
import app.thermostat.events.RebateEventKey;

import util.Hashing;

public final class RebatesIntroFragment extends DiyStepFragment {

    //-----------------------------------------------------------------------
    //
    //  Life Cycle:
    //
    //-----------------------------------------------------------------------
    @Override
    public int getPreviousButtonVisibility() {
        return  View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getNextButtonTextResId() {
        return R.string.diy_dr_fetch_rebate;
    }

    @Override
    public boolean onBackPressed() {
        // The host activity is finished directly, and returning true marks the press as handled.
        finishActivity();
        return true;

    }
    @Override
    public boolean onNextButtonClicked() {
        if (getActivity() != null) {
            // The cast assumes the host is JalvaTixActivity. Any other activity throws
            // ClassCastException here.
            JalvaTixActivity activity = (JalvaTixActivity) getActivity();
            if (activity != null) {
                activity.proceedWithRebateDevices();
            }

        }

        return true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LocationModel location;
        View view = Hashing.inflateChecked(inflater, "inflater", R.layout.fragment_dr_rebates_intro, container, false, "inflater.inflate(R.layou\u2026_intro, container, false)");
        // The location may be null, and the subtitle then falls back to an empty string.
        location = LocationManager2.INSTANCE.getSelectedLocation();
        String locationName = "";
        if (location != null) {
            locationName = location.name;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(this.getString(R.string.find_rebates_help_screen_title), locationName);
        }
        // footer_desc_text must exist in the layout, because tvDescription is used without a null
        // check.
        LyricTextView tvDescription = view.findViewById(R.id.footer_desc_text);
        Typeface typeface = tvDescription.getTypeface();
        // Passing the current typeface with ITALIC keeps its font family and adds the italic
        // style.
        tvDescription.setTypeface(typeface,Typeface.ITALIC);

        updateActivityUI();
        // The source tag is DEFAULT here, where RebateProgramInfoFragment uses INFO_ICON_CLICKED.
        ClickSource source = ClickSource.DEFAULT;
        FindRebatesEvent analyticsEvent = FindRebatesEvent.getInstance();
        // FindRebatesEvent is a shared instance, so marking the time here restarts the timer for
        // whichever of the two pages created its view last.
        analyticsEvent.markTimestamp();
        analyticsEvent.initTags();
        analyticsEvent.tags.put(RebateEventKey.SOURCE, source.toString());
        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance();
        // This sets the same about-rebate info-page flag as RebateProgramInfoFragment, so reaching
        // either page sets it.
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
        // The result is whole seconds, rounded down: a view shown for 4,999 ms reports 4.
        duration = (int) (System.currentTimeMillis() - event.timestamp) / 1000;
        event.tags.put(RebateEventKey.DURATION, String.valueOf(duration));
        event.tagEvent();
        super.onDestroyView();
    }
}
