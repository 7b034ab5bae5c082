/*
 * Shows the sensor placement overview step and times how long the user stays on it. Contact and
 * mini-contact sensors get an animated layout: its GIF view is found in onCreateView and wired to
 * a layout listener on each onResume. Other sensor types get a static image from the UI model.
 * onCreateView starts the AccessSensorOverviewState timer, and both Back and Next tag the end
 * state and the whole seconds elapsed before leaving; the help link records analytics and opens a
 * video page chosen by sensor type.
 */
package app.diy.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import analytics2.ClickedHelpLinkEvent;
import app.analytics6.TaggedEvent;
import app.config2.DeviceStateManager;
import device.switchmap.SensorEnrollPage;
import app.diy3.JsonUtils;
import app.setup.hero.AccessoryOverviewReport;
import app.setup5.SensorSetupStep;
import diy.geofence.AnimationLayoutListener;
import diy.setup2.AccessSensorOverviewState;
import diy.setup2.DiySensorTestButton;
import diy.setup2.DiySensorTestState;
import diy.setup2.QrStateDurationKey;
import diy.setup2.SensorTestAnalyticsKey;
import diy.setup2.SignalStrengthChoice;
import sensor.SensorType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiyUiModel;
import com.honeywell.granite.framework.presentation.activity.VideoWebViewActivity;
import com.honeywell.granite.framework.presentation.views.GifImageView;

public class SensorPlacementFragment3 extends SensorSetupBaseFragment {
    /**
     * Set only for the contact and mini-contact layouts. onResume reads its parent, and
     * onDestroyView clears it.
     */
    public GifImageView gifImageView;
    public ProgressBar progressBar;
    public View view;

    public SensorPlacementFragment3() {
        // Every instance starts from the Overview step's UI model.
        initUiModel(new SensorEnrollPage(SensorSetupStep.Overview).getDiyUIModel());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view's GIF widget.
        this.gifImageView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        String accountId = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String serial = DeviceStateManager.getInstance().getDevice().card.getValue();
        String flowId = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        // Sends the overview report on every resume, including when the user returns from the help
        // video.
        AccessoryOverviewReport.INSTANCE.update(accountId, serial, flowId);
        if (SensorType.CONTACT == DeviceStateManager.getInstance().getDetectorType() || SensorType.MINI_CONTACT == DeviceStateManager.getInstance().getDetectorType()) {
            // gifImageView is non-null here only because onCreateView set it for these same two
            // types. Its parent must be a FrameLayout, which gets a global layout listener built
            // with this fragment, the frame and code 1.
            FrameLayout imageView = (FrameLayout) this.gifImageView.getParent();
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new AnimationLayoutListener(this, imageView, 1));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout choice here and the check below test the same two sensor types, so each
        // branch looks up widgets from the layout it inflated.
        if (SensorType.CONTACT == DeviceStateManager.getInstance().getDetectorType() || SensorType.MINI_CONTACT == DeviceStateManager.getInstance().getDetectorType()) {
            this.view = inflater.inflate(R.layout.fragment_placement_overview_v3, container, false);
        } else {
            this.view = inflater.inflate(R.layout.diy_sensor_placement, container, false);
        }
        if (SensorType.CONTACT != DeviceStateManager.getInstance().getDetectorType() && SensorType.MINI_CONTACT != DeviceStateManager.getInstance().getDetectorType()) {
            ImageView imageView = (ImageView) this.view.findViewById(R.id.sensorImg);
            DiyUiModel diyUiModel = this.mUIModel;
            // A missing UI model, or a drawable id of -1, leaves the layout's own image in place.
            if (diyUiModel != null && diyUiModel.getDrawableResID() != -1) {
                imageView.setImageResource(this.mUIModel.getDrawableResID());
            }
        } else {
            this.gifImageView = (GifImageView) this.view.findViewById(R.id.overview_gifimageview);
            this.progressBar = (ProgressBar) this.view.findViewById(R.id.progress_gifImageView);
        }
        updateActivityUI();
        // Starts the timer that both exit handlers turn into the DURATION tag.
        AccessSensorOverviewState.getInstance().markTimestamp();
        return this.view;
    }

    @Override
    public final boolean onBackPressed() {
        TaggedEvent accessSensorOverviewState = AccessSensorOverviewState.getInstance();
        SignalStrengthChoice signalStrengthChoice = SignalStrengthChoice.BACK;
        accessSensorOverviewState.tags.put(QrStateDurationKey.END_STATE, signalStrengthChoice.toString());
        // Whole seconds since view creation, truncated; for example, 9,999 ms gives 9.
        int round = (int) ((System.currentTimeMillis() - accessSensorOverviewState.timestamp) / 1000L);
        accessSensorOverviewState.tags.put(QrStateDurationKey.DURATION, String.valueOf(round));
        accessSensorOverviewState.tagEvent();
        return super.onBackPressed();
    }

    @Override
    public final boolean onNextButtonClicked() {
        TaggedEvent accessSensorOverviewState = AccessSensorOverviewState.getInstance();
        SignalStrengthChoice signalStrengthChoice = SignalStrengthChoice.NEXT;
        accessSensorOverviewState.tags.put(QrStateDurationKey.END_STATE, signalStrengthChoice.toString());
        int round = (int) ((System.currentTimeMillis() - accessSensorOverviewState.timestamp) / 1000L);
        accessSensorOverviewState.tags.put(QrStateDurationKey.DURATION, String.valueOf(round));
        accessSensorOverviewState.tagEvent();
        // Unlike onBackPressed, this method navigates itself and returns true instead of
        // delegating to the base class.
        navigateToNext();
        return true;
    }

    @Override
    public final void onLinkTextClicked() {
        // Marks the first help link as viewed on the sensor-test event before any video opens.
        DiySensorTestState.getInstance().tags.put(SensorTestAnalyticsKey.VIEWED_GET_HELP_1, DiySensorTestButton.YES.toString());
        Intent intent = new Intent(getContext(), VideoWebViewActivity.class);
        SensorType detectorType = DeviceStateManager.getInstance().getDetectorType();

        String accountId = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String serial = DeviceStateManager.getInstance().getDevice().card.getValue();
        String flowId = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        ClickedHelpLinkEvent.INSTANCE.setHelpDetails(accountId, serial, analytics2.SensorSetupStep.ACCESSORIES_OVERVIEW.toString(), flowId);
        // ISMV and OSMV open the same video, and contact and mini-contact share another. Any other
        // type starts the activity with no videoID extra.
        switch (detectorType) {
            case ISMV:
                intent.putExtra("videoID", "https://link.example/video1");
                break;
            case CONTACT:
            case MINI_CONTACT:
                intent.putExtra("videoID", "https://link.example/video3");
                break;
            case OSMV:
                intent.putExtra("videoID", "https://link.example/video1");
                break;
            case MOTION:
                intent.putExtra("videoID", "https://link.example/video2");
                break;
        }
        startActivity(intent);
    }
}
