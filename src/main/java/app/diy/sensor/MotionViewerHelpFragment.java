/*
 * Motion viewer help screen. The image depends on whether the shared detector type is OSMV, and
 * the button starts the range test by dispatching code 13 to this fragment through
 * DispatchClickListener. The help link records an analytics event and then opens an external page
 * with an ACTION_VIEW intent. Back moves to a new SensorWalkTestFragment. The previous and next
 * buttons are hidden and the link is always visible, so the button, the link and back are the only
 * ways off the screen.
 */
package app.diy.sensor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import java.util.List;

import analytics2.ClickedAdditionalHelpLinkEvent;
import analytics2.SensorActionType;
import app.alarm.signal.DispatchClickListener;
import app.config2.DeviceStateManager;
import app.diy3.JsonUtils;
import logging.Logger2;
import sensor.SensorType;

/**
 * This fragment is displayed when the user needs help with the motion viewer.
 */
public class MotionViewerHelpFragment extends DiyStepFragment  {
    public static final int DEFAULT_VALUE = 0;

    public LyricButton viewerRangeButton;
    public ImageView helpImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_motion_viewer_help, container, false);

        viewerRangeButton = view.findViewById(R.id.viewer_range_test);
        helpImage = view.findViewById(R.id.viewer_range_test_img);
        viewerRangeButton.setOnClickListener(new DispatchClickListener(13, this));
        // OSMV detectors get the motion viewer help drawable; any other detector type gets the
        // battery change drawable.
        if(DeviceStateManager.getInstance().getDetectorType().equals(SensorType.OSMV)) {
            helpImage.setImageResource(R.drawable.ic_motion_viewer_help_v3);
        }else {
            helpImage.setImageResource(R.drawable.ic_battery_change_motionviewer_v3);
        }
        return view;
    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.diy_install_not_pulsating_blue_help_link;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public void onLinkTextClicked() {
        // The target page comes from a string resource and is parsed as a URI for a viewing
        // intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.diy_install_not_pulsating_blue_help_link_redirect)));

        // The event's screen details come from the device type, the device card's value and the
        // detector type's amplitude value, with TESTED_SENSOR as the action.
        final String deviceMeshId = DeviceStateManager.getInstance().getDevice().getDeviceType();
        final String deviceLocation = DeviceStateManager.getInstance().getDevice().card.getValue();
        final String sourceUserId = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        ClickedAdditionalHelpLinkEvent.INSTANCE.setScreenDetails(deviceMeshId, deviceLocation ,SensorActionType.TESTED_SENSOR.toString(), sourceUserId );

        // The activity query runs before startActivity, so when no app can handle the link only a
        // warning is logged and no ActivityNotFoundException is thrown. This path calls
        // getActivity() without a null check.
        List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!activities.isEmpty()) {
            startActivity(intent);
        } else {
            Logger2.warn("Default browser app is not set");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back goes forward to a fresh SensorWalkTestFragment rather than popping the stack. It
        // returns false when detached, so default handling applies.
        if(getActivity() != null) {
            ((DiyBaseActivity) getActivity()).navigateToFragment(new SensorWalkTestFragment());
            return true;
        }
        return false;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set in onResume so it is restored whenever the screen comes back to the
        // foreground.
        if(getActivity()!=null) {
            ((DiyBaseActivity) getActivity()).setActionBarTitle(
                    getString(R.string.diy_motion_viewer_help_title));
        }
    }
}
