/*
 * Shows sensor help with a range test button during setup. The button's clicks go to a
 * DispatchClickListener built with this fragment. Back opens a new SensorWalkTestFragment, and the
 * title is set again on every resume. The link records in ClickedAdditionalHelpLinkEvent which
 * device and action asked for help. It then opens a help web page only if some app can handle it,
 * and logs a line otherwise.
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
import com.honeywell.granite.framework.presentation.views.LyricButton;
import app.alarm.signal.DispatchClickListener;
import app.config2.DeviceStateManager;
import app.diy3.JsonUtils;
import analytics2.ClickedAdditionalHelpLinkEvent;
import analytics2.SensorActionType;
import logging.Logger2;

import java.util.List;

public class SensorHelpFragment extends DiyStepFragment {

    public static final int defaultValue = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_access_sensor_help, container, false);
        final LyricButton sensorRangeTestButton = view.findViewById(R.id.sensor_range_test);

        sensorRangeTestButton.setOnClickListener(new DispatchClickListener(4, this));
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Back builds a fresh SensorWalkTestFragment; when detached, returning false leaves the
        // press to the default handling.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).navigateToFragment(new SensorWalkTestFragment());
            return true;
        }

        return false;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title in onResume restores it each time this screen comes back to the front.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_access_sensor_help_title));
        }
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
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.diy_install_not_pulsating_blue_help_link_redirect)));

        // The device type, device ID and detector amplitude value are recorded with the
        // TESTED_SENSOR action before the browser is opened.
        String deviceType = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String mUid = DeviceStateManager.getInstance().getDevice().deviceId;
        String mDeviceNumber = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        ClickedAdditionalHelpLinkEvent.INSTANCE.setScreenDetails(deviceType, mUid, SensorActionType.TESTED_SENSOR.toString(), mDeviceNumber);

        PackageManager packageManager = getActivity().getPackageManager();
        // The check avoids calling startActivity with no handler, which would throw
        // ActivityNotFoundException; when none is found only a log line is written and the user
        // sees nothing.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!activities.isEmpty()) {
            startActivity(intent);
        } else {
            Logger2.log("Default browser app is not set");
        }
    }
}
