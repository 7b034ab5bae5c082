/*
 * Shows install help while a sensor is being placed, with next and previous hidden and a help link
 * shown. Its title is set once, when the view is created. The link records the device type, device
 * ID, detector amplitude value and the PLACED_SENSOR step in ClickedAdditionalHelpLinkEvent. It
 * then opens the help web page only if an app can handle it, and logs a line otherwise.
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

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import app.config2.DeviceStateManager;
import app.diy3.JsonUtils;
import analytics2.ClickedAdditionalHelpLinkEvent;
import analytics2.SensorSetupStep;
import logging.Logger2;

import java.util.List;

public class SensorInstallHelpFragment extends DiyStepFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_access_sensor_install_help, container, false);
        ((BaseActivity)getActivity()).setActionBarTitle(getString(R.string.diy_access_sensor_install_help_title));
        return view;
    }

    /**
     * Back always goes to CheckPlacementFragment2 (the placement check that opened it), or returns false when detached.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).navigateToFragment(new CheckPlacementFragment2());
            return true;
        }

        return false;
    }

    /**
     * Next and previous are hidden, while the link stays visible.
     */
    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.diy_install_not_pulsating_blue_help_link;
    }

    @Override
    public void onLinkTextClicked() {
        String deviceType = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String mUid = DeviceStateManager.getInstance().getDevice().deviceId;
        String mDeviceNumber = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        // PLACED_SENSOR marks this help as coming from placement, where SensorHelpFragment sends
        // TESTED_SENSOR instead.
        String mStep = SensorSetupStep.PLACED_SENSOR.toString();
        ClickedAdditionalHelpLinkEvent.INSTANCE.setScreenDetails(deviceType, mUid, mStep, mDeviceNumber);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.diy_install_not_pulsating_blue_help_link_redirect)));
        PackageManager packageManager = getActivity().getPackageManager();
        // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category, as
        // startActivity needs; when none match, a log line is written instead of starting
        // anything.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!activities.isEmpty()) {
            startActivity(intent);
        } else {
            Logger2.log("Default browser app is not set");
        }
    }
}
