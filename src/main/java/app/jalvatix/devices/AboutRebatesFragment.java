/*
 * Shows a static information page about the rebate energy program as one DIY step, with the action
 * bar titled and the previous and next step buttons hidden. Each time its view is created it also
 * records on the shared rebates-info event that the page shown was the about-rebates one.
 */
package app.jalvatix.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import analytics2.RebatePageOption;
import analytics2.ViewedRebatesInfoPageEvent;

public final class AboutRebatesFragment extends DiyStepFragment {
    public AboutRebatesFragment() {
    }
//region LifeCycleAPI

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(getString(R.string.find_rebates_about_enery_program_title),getString( R.string.diy_dr_fetch_rebate));
        }

        // INSTANCE is shared, so the page type set here replaces any value another page set before
        // it. It is set again on every view creation, including recreations.
        ViewedRebatesInfoPageEvent.INSTANCE.setPageType(RebatePageOption.ABOUT_REBATES.toString());
        View view = inflater.inflate(R.layout.fragment_dr_program_info, container, false);
        return  view;
    }
//endregion
}
