package diy2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.geofence7.GeofenceAction;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.GifImageView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import diy.geofence.AnimationLayoutListener;
import geofenceflow.GeofenceFlowState;

/**
 * The geofence guide step (StepFragmentFactory step 13): an animation of how the camera follows
 * the geofence. Next leads on to the geofence step; Skip leaves that step out.
 */
public class GeofenceGuideFragment extends DiyStepFragment {
    /** Any AnimationLayoutListener type outside 0 to 6 sizes this screen's animation. */
    public static final int ANIMATION_TYPE = 7;

    public GifImageView gifImageView;
    public LyricTextView messageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each pass through the guide leads to the geofence step again unless it is skipped.
        GeofenceFlowState.instance.action = GeofenceAction.GEOFENCE_VIEW;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.camera_diy_geofence_guide), null);
        View view = inflater.inflate(R.layout.fragment_geofence_guide, container, false);
        this.messageView = (LyricTextView) view.findViewById(R.id.geofence_guide_message);
        this.messageView.setText(getString(R.string.geofence_guide_message));
        this.gifImageView = (GifImageView) view.findViewById(R.id.geofence_guide_gif);
        // The animation is sized from its LinearLayout parent once that is measured.
        LinearLayout gifContainer = (LinearLayout) this.gifImageView.getParent();
        gifContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AnimationLayoutListener(this, gifContainer, ANIMATION_TYPE));
        updateActivityUI();
        return view;
    }

    @Override
    public final boolean getSkipButtonVisibility() {
        return true;
    }

    @Override
    public final void onSkipButtonClicked() {
        GeofenceFlowState.instance.action = GeofenceAction.SKIP;
        navigateToNext();
    }
}
