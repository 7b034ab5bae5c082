/*
 * Shows an intro screen for a feature, with the flow's next, previous and back controls hidden and
 * backward moves turned off. Clicks on the get-started button go to a DispatchingClickListener
 * built with this fragment.
 */
package app.diy.hero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.airfilter.DispatchingClickListener;

public final class HeroIntroFragment extends DiyStepFragment {
    public final String deviceId;

    public HeroIntroFragment(String deviceID) {
        super();
        this.deviceId = deviceID;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // The margin is turned off and the action bar is given empty strings; the host must be a
        // BaseActivity, or the cast throws.
        enableDisableMargin(false);
        View inflate = layoutInflater.inflate(R.layout.fragment_hero_feature_intro, viewGroup, false);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.updateActionBar("", "");
        inflate.findViewById(R.id.btn_get_started).setOnClickListener(new DispatchingClickListener(21, this));
        return inflate;
    }

    @Override
    public final boolean canMoveBackwards() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        // 8 is View.GONE.
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }
}
