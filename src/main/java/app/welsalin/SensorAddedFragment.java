/*
 * Shows the success screen after a sensor is enrolled, with a success icon, a message and two
 * buttons. onViewCreated takes the step's view logic as a SensorEnrollPresenter and registers
 * itself as the presenter's view. It then wires the add-another and done buttons to
 * SensorAddedClickListener with codes 0 and 1; the done path reads the presenter field, so this
 * order matters. Outside the post-setup add-sensor mode it records a SUCCESS enrollment status in
 * analytics. Next, Previous, cancel and back are all hidden or refused, so the two buttons are the
 * only way out.
 */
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
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.camera.overlay.MessageDialogFragment;
import app.diy.sensor2.SensorAddedView;
import app.diy.sensor2.SensorEnrollPresenter;
import logging.Logger;
import app.setup.analytics.SensorEnrollmentAnalytics;
import app.setup.analytics.SensorEnrollmentResult;

public class SensorAddedFragment extends DiyStepFragment implements SensorAddedView {
    public static final int DEFAULT_FLAG = 0;
    public MessageDialogFragment flowHelper;
    /**
     * Stays null until onViewCreated assigns it, and SensorAddedClickListener reads it on the done
     * path.
     */
    public SensorEnrollPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        ((BaseActivity) requireActivity()).setActionBarTitle(getString(R.string.sensor_added));
        Logger.logEvent("[DIYREG-SensorEnrollment]", "Screen -> " + Logger.getAppContext().getString(R.string.sensor_added));
        // The header shows the add-another-sensor message; the other two arguments are 0 and
        // false.
        setHeaderProperties(new HeaderProperties(R.string.add_another_sensor_message, 0, false));
        return layoutInflater.inflate(R.layout.fragment_sensor_added_succes, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ImageView statusImage = (ImageView) getView().findViewById(R.id.status_img);
        LyricTextView statusTxt = (LyricTextView) getView().findViewById(R.id.status_txt);
        statusImage.setImageResource(R.drawable.ic_success_filled);
        statusTxt.setText(R.string.sensor_added_success_msg);
        statusTxt.setVisibility(View.VISIBLE);
        // The step's view logic must be a SensorEnrollPresenter; any other type throws
        // ClassCastException.
        this.presenter = (SensorEnrollPresenter) this.mViewLogic;
        // Gives the presenter a back reference to this screen through the SensorAddedView
        // interface.
        this.presenter.view = this;
        getView().findViewById(R.id.btnAddAontherSensor).setOnClickListener(new SensorAddedClickListener(this, 0));
        getView().findViewById(R.id.btnDoneAddingSensors).setOnClickListener(new SensorAddedClickListener(this, 1));
        // Called after the buttons are wired so the activity applies this step's hidden navigation
        // buttons.
        updateActivityUI();
        // SUCCESS.name() passes the enum constant's name as a string.
        if (!DiySetupState.mSharedInstance.isPostDiyAddSensor())
            SensorEnrollmentAnalytics.getInstance().setEnrollmentStatus(SensorEnrollmentResult.SUCCESS.name());
    }

    @Override
    public int getNextButtonVisibility() {
        return 8;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public boolean canMoveBackwards() {
        return false;
    }
}
