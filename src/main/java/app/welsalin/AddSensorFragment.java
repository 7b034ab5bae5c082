package app.welsalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.analytics6.TaggedEvent;
import app.camera.overlay.MessageDialogFragment;
import app.diy.sensor2.SensorEnrollmentCallbacks;
import app.diy.sensor2.SensorEnrollmentFlow;
import app.setup.analytics.SensorEnrollmentAnalytics;
import app.setup.analytics.SensorEnrollmentKey;
import app.ui.progress.ProgressDialogs;
import enrollment.SensorEnrollmentLogic;
import logging.Logger2;

/**
 * First step of sensor enrollment. Next starts a sensor search. Previous, labelled "setup later",
 * skips the sensor step or cancels the add-sensor flow over BLE.
 */
public class AddSensorFragment extends DiyStepFragment implements SensorEnrollmentCallbacks {

    // @formatter:off

    public MessageDialogFragment dialogController;

    // @formatter:on

    /**
     * @see com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment#getCancelButtonVisibility()
     */
    @Override
    public final boolean getCancelButtonVisibility() {

        return false;
    }

    /**
     * @see com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment#getPreviousButtonTextResId()
     */
    @Override
    public final int getPreviousButtonTextResId() {
        return R.string.setup_later;
    }

    /**
     * @see DiyStepFragment#getNextButtonTextResId()
     */
    @Override
    public final int getNextButtonTextResId() {
        return R.string.add_sensor_btn;
    }

    /**
     * @see com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment#showBackButton()
     */
    @Override
    public final boolean showBackButton() {
        return false;
    }

    /**
     * Called when the view for a fragment is created.<br><br>
     *
     * @param inflater           - to be used to inflate the view from the local layout
     * @param container          - the parent view that this fragment's UI should be attached to
     * @param savedInstanceState - reference to the data from a previously saved state, if this
     *                           fragment is being recreated from a previous saved state.<br>
     *                           May be <b>null</b>.
     * @return view - the fragment view
     * @see androidx.fragment.app.Fragment#onCreateView(LayoutInflater,
     * ViewGroup, Bundle)<br>
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        BaseActivity baseActivity = (BaseActivity) requireActivity();
        baseActivity.setActionBarTitle(getString(R.string.add_sensor_title));

        setHeaderProperties(new HeaderProperties(getString(R.string.add_sensor_msg), null, false));

        ((SensorEnrollmentFlow) mViewLogic).fragment = this;

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Screen -> " + Logger2.getContext().getString(R.string.add_sensor_title));

        // @formatter:off
        TaggedEvent sensorEnrollmentEvent = SensorEnrollmentAnalytics.getInstance();
        // Marks when enrollment started. The attribute stores the same moment as text, day first,
        // with a 24-hour clock, in the device's default time zone.
        sensorEnrollmentEvent.markTimestamp();
        sensorEnrollmentEvent.tags.put(SensorEnrollmentKey.EVENT_TIME_STAMP, (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format(new Date()));
        // @formatter:on

        return inflater.inflate(R.layout.fragment_connect_to_stat, container, false);
    }

    /**
     * Dismisses the progress dialog and finishes the cancelled flow
     */
    public final void finishCancelledConfig() {

        // Closes the progress dialog and finishes the cancel. It calls the superclass directly
        // because this class's onDIYCanceled calls back here when disconnected, which would
        // recurse forever.
        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> onDiyCancelledConfigSuccess");

        ProgressDialogs.dismiss();

        super.onDIYCanceled();
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.<br>
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.<br>
     * The fragment's view hierarchy is not however attached
     * to its parent at this point
     *
     * @param view               - The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        final ImageView topImageView = (ImageView) getView().findViewById(R.id.fragment_diy_image_config);
        topImageView.setImageResource(R.drawable.ic_add_sensor);
    }

    /**
     * @see DiyStepFragment#onPreviousButtonClicked()
     */
    @Override
    public final boolean onPreviousButtonClicked() {

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> Previous Button Clicked");

        // Only the enrollment flow's view logic sends a BLE status. With any other view logic the
        // press is still reported as handled.
        if (mViewLogic instanceof SensorEnrollmentFlow) {

            final String updatingIriValues = getString(R.string.dialog_updating_iri_values);
            // The progress dialog is shown before the status is sent, so it covers the wait for
            // the device.
            ProgressDialogs.show(getContext(), updatingIriValues, true);

            final DiySetupState mSharedInstance = DiySetupState.mSharedInstance;

            // the post-DIY add-sensor flow is cancelled, otherwise the sensor step is skipped
            if (mSharedInstance.isPostDiyAddSensor()) {
                mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCancelled();
            } else {
                mSharedInstance.getBleCommLogic().sendDiyConfigStatusSensorSkip();
            }
        }

        // Returning true in both branches marks the press as handled here.
        return true;
    }

    /**
     * Method is overridden to handle onBackPressed Activity event.<br>
     *
     * @return true - indicate you have handled the back event<br>
     * false - indicate that the host activity should handle it instead
     */
    @Override
    public final boolean onBackPressed() {

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> Back");

        // Back is treated as cancel. Returning true keeps the host activity from handling it too.
        onCancelButtonClicked();

        return true;
    }

    /**
     * @see DiyStepFragment#onNextButtonClicked()
     */
    @Override
    public final boolean onNextButtonClicked() {

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> Next Button Clicked");

        final SensorEnrollmentLogic parentFlowLogic = (SensorEnrollmentLogic) mViewLogic.getDiyFlowModel().mDiyParentFlowLogic;

        // Cleared before navigating, so the next step starts with no search recorded.
        parentFlowLogic.sensorSearched = false;

        navigateToNext();

        return true;
    }

    /**
     * @see DiyStepFragment#onDIYCanceled()
     */
    @Override
    public final void onDIYCanceled() {

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "callback -> onDIYCanceled");

        SensorEnrollmentFlow flowLogic = (SensorEnrollmentFlow) mViewLogic;

        // When the flow is marked disconnected, the cancel status is not sent and the flow
        // finishes at once. Otherwise a progress dialog covers the wait while the cancel status
        // goes to the device.
        if (flowLogic.disconnected) {

            finishCancelledConfig();
        } else {
            final String updatingIriValues = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), updatingIriValues, true);

            DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCancelled();

            Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> sendDiyCancelledConfig");
        }
    }
}
