/*
 * Shows the screen reached after sensor enrollment was cancelled. It reuses the success layout but
 * shows an add-sensor icon and hides the status text. onViewCreated takes the step's view logic as
 * a SensorEnrollPresenterAlt, registers itself as that presenter's view, and wires the add-another
 * and done buttons to SensorCancelledClickListener with codes 0 and 1. Unlike the success screen,
 * it sets no analytics status and does not call updateActivityUI.
 */
package app.welsalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.camera.overlay.MessageDialogFragment;
import app.diy.sensor2.SensorCancelledView;
import app.diy.sensor2.SensorEnrollPresenterAlt;
import logging.Logger;

public class SensorCancelledFragment extends DiyStepFragment implements SensorCancelledView {
    public static final int DEFAULT_FLAG = 0;
    public MessageDialogFragment flowHelper;
    /**
     * Assigned in onViewCreated and read by SensorCancelledClickListener on the done path.
     */
    public SensorEnrollPresenterAlt presenter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.add_sensor_title));
        Logger.logEvent("[DIYREG-SensorEnrollment]", "Screen -> SensorEnroll Cancelled Fragment");
        setHeaderProperties(new HeaderProperties(R.string.add_another_sensor_message, 0, false));
        // This is the same layout as the success screen; onViewCreated changes the icon and text
        // to match a cancelled enrollment.
        return layoutInflater.inflate(R.layout.fragment_sensor_added_succes, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> Resume");
        Logger.log("onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ImageView) getView().findViewById(R.id.status_img)).setImageResource(R.drawable.ic_add_sensor);
        // GONE removes the text and the space it would take, leaving only the icon above the
        // buttons.
        getView().findViewById(R.id.status_txt).setVisibility(View.GONE);
        // The step's view logic must be a SensorEnrollPresenterAlt; any other type throws
        // ClassCastException.
        this.presenter = (SensorEnrollPresenterAlt) this.mViewLogic;
        this.presenter.view = this;
        getView().findViewById(R.id.btnAddAontherSensor).setOnClickListener(new SensorCancelledClickListener(this, 0));
        getView().findViewById(R.id.btnDoneAddingSensors).setOnClickListener(new SensorCancelledClickListener(this, 1));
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
