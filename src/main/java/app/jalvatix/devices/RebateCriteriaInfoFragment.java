/*
 * Shows the rebate-criteria information page as a step inside JalvaTixActivity. The title carries
 * the selected location's name, and the previous, next, cancel and info-menu controls are reported
 * hidden. Back ends the whole DIY flow, and the info-menu callback opens a
 * RebateProgramInfoFragment in the activity's detail pane.
 */
package app.jalvatix.devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity;

import util.Hashing;

public final class RebateCriteriaInfoFragment extends DiyStepFragment {
    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Back always returns true, so the press is consumed even when the host is not a
        // JalvaTixActivity and nothing else happens.
        if (getActivity() instanceof JalvaTixActivity) {
            JalvaTixActivity activity = (JalvaTixActivity) getActivity();
            if (activity != null) {
                activity.finishDIY();
            }
        }
        return true;
    }

    @Override
    public boolean getInfoMenuButtonVisibility() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the criteria layout without attaching it to viewGroup. The inflater, its
        // parameter name and the call text are passed along to Hashing.inflateChecked.
        View lView = Hashing.inflateChecked(layoutInflater, "inflater", R.layout.fragment_dr_criteria_info, viewGroup, false, "inflater.inflate(R.layou\u2026r,\n                false)");
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            // A selected location is required here, because its name is read without a null check.
            activity.updateActionBar(getString(R.string.diy_dr_fetch_rebate), LocationManager2.INSTANCE.getSelectedLocation().name);
        }
        updateActivityUI();
        return lView;
    }


    @Override
    public void onInfoMenuButtonClicked() {
        if (getActivity() instanceof JalvaTixActivity) {
            JalvaTixActivity activity = (JalvaTixActivity) getActivity();
            if (activity != null) {
                // The buttons are set with (true, false) before the pane changes. Step 1 makes the
                // new fragment clear the pane on back instead of opening NoOffersFragment.
                activity.enableButtons(true,false);
                RebateProgramInfoFragment fragment = new RebateProgramInfoFragment();
                fragment.step = 1;
                activity.updateDetailPane(fragment);
            }
        }
    }
}
