/*
 * Shows the geofence Learn More screen as a back-stack step. The cancel visibility flag is false
 * and the Next and Previous visibilities are View.GONE, while Back closes the screen through the
 * activity. onCreateView picks the description text by stat type and attaches a global-layout
 * listener for the GIF animation. onCancelButtonClicked logs a cancelled location setup before the
 * base cancel runs.
 */
package app.geofence2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.GifImageView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;

import diy.geofence.AnimationLayoutListener;

public class LearnMoreFragment extends DiyStepFragment {
    public GifImageView learnMoreGifView;

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        return 8;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final boolean isAddToBackStack() {
        return true;
    }

    /**
     * Returns true to mark Back as handled after asking the activity to close this fragment.
     */
    @Override
    public final boolean onBackPressed() {
        ((BaseActivity) getActivity()).closeCurrentFragment();
        return true;
    }

    @Override
    public final void onCancelButtonClicked() {
        String user_cancel = UiScreenOption.CANCEL.toString();
        SetupState instance = SetupState.instance;
        // Each cancel counts as a retry and logs 0 for both center clicks and radius adjustments.
        instance.retryCount++;
        ThermostatSetupTracker.getInstance().logCenterGeofenceClicks(0);
        ThermostatSetupTracker.getInstance().logGeofenceRadiusAdjustments(0);
        // The location-setup outcome is logged as CANCEL, with NA as the second option.
        ThermostatSetupTracker.getInstance().logLocationSetup(user_cancel, UiScreenOption.NA.toString());
        ThermostatSetupTracker.getInstance().startDiySchedule();
        super.onCancelButtonClicked();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View learnMoreText = layoutInflater.inflate(R.layout.fragment_geofence_learn_more, viewGroup, false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.schedule_create_geofencing_title));
        TextView mLearnMoreText = (LyricTextView) learnMoreText.findViewById(R.id.learn_more_desc);
        // BlackBeard stat types get their own subheader text; every other type uses the generic
        // one.
        if (SetupState.instance.statType == StatType.BlackBeard) {
            mLearnMoreText.setText(getString(R.string.bb_chooose_learn_more_schedule_subheader));
        } else {
            mLearnMoreText.setText(getString(R.string.chooose_learn_more_schedule_subheader));
        }
        // Next, the Get Started button is set to GONE so it takes no space in the layout.
        updateActivityUI();
        ((Button) learnMoreText.findViewById(R.id.schedule_learn_more_get_started)).setVisibility(View.GONE);
        this.learnMoreGifView = (GifImageView) learnMoreText.findViewById(R.id.GifImageView);
        // The cast requires the GIF view's parent to be a RelativeLayout, and the listener is
        // attached to that parent's view tree.
        RelativeLayout mRelativeLayout = (RelativeLayout) this.learnMoreGifView.getParent();
        mRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AnimationLayoutListener(this, mRelativeLayout, 4));
        return learnMoreText;
    }
}
