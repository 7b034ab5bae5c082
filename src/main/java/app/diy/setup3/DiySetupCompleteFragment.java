/*
 * Final screen of a DIY setup flow. It shows only a Done button, fires completion analytics and a
 * lifecycle event, and clears the shared setup state. On Done it finishes the hosting activity
 * with a result. The previous and back buttons are hidden, and onBackPressed returns true without
 * doing anything else.
 */
package app.diy.setup3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.event.rebate.CompletedSetupEvent;
import events.EventBus;
import app.integration.LocalyticsTracker;
import logging.Logger2;
import support.Preconditions;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

public class DiySetupCompleteFragment extends DiyStepFragment
{
    @Override
    public int getNextButtonTextResId()
    {
        return R.string.done;
    }

    @Override
    public int getNextButtonVisibility()
    {
        return View.VISIBLE;
    }

    @Override
    public int getPreviousButtonVisibility()
    {
        return View.GONE;
    }

    @Override
    public boolean onBackPressed()
    {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view returned by super is ignored; this step inflates its own layout and returns
        // that instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_diy_setup_complete, container, false);
        // Every side effect from here on runs on each view creation. If the view is recreated, the
        // completion event, screen tracking, state reset and STARTED post all happen again.
        CompletedSetupEvent.getInstance().submit();
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.diy_dr_setup_complete), null);
        Preconditions.applyTitle(getContext(), getString(R.string.diy_dr_setup_complete));
        LyricTextView infoText = (LyricTextView) view.findViewById(R.id.diy_setup_complete_info);
        infoText.setVisibility(View.VISIBLE);
        infoText.setText(getString(R.string.diy_thermostat_setup_done));
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_stat_diy_stat_setup_complete));
        // Resets the shared DiySetupState singleton after the screen is built, so anything that
        // reads it afterwards sees reset data.
        DiySetupState.mSharedInstance.resetData();
        Logger2.log("[DIYREG-SetupComplete]", "Screen -> <<<<<<<<<<<<  Setup complete >>>>>>>>>>>>");
        EventBus.DEFAULT.post(new LifecycleEvent(LifecycleState.STARTED));
        return view;
    }

    @Override
    public boolean onNextButtonClicked()
    {
        // The caller receives RESULT_OK with "CynoTraStatusCompleted" set to true. The activity
        // result is set before the base handler runs.
        Intent intent = new Intent();
        intent.putExtra("CynoTraStatusCompleted", true);
        finishActivity(Activity.RESULT_OK, intent);
        return super.onNextButtonClicked();
    }

    @Override
    public boolean showBackButton()
    {
        return false;
    }
}
