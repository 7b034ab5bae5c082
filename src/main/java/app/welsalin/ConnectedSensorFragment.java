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

import logging.Logger2;

/**
 * The Fragment that helps in Enrolling the Sensor
 */
public class ConnectedSensorFragment extends DiyStepFragment {

    /**
     * @return the current screen is true or false
     */
    @Override
    public final boolean canMoveBackwards() {

        // This step only moves forward: back, previous and cancel are all disabled.
        return false;
    }

    /**
     * @see com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment#getCancelButtonVisibility()
     */
    @Override
    public final boolean getCancelButtonVisibility() {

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
        baseActivity.setActionBarTitle(getString(R.string.find_connected_sensor));

        // The title is resolved through Logger2's context for the log line.
        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Screen -> " + Logger2.getContext().getString(R.string.find_connected_sensor));

        setHeaderProperties(new HeaderProperties("", getString(R.string.pick_up_sensor_with_green_light), false));

        // Uses the same layout as AddSensorFragment. Only the top image differs, and it is set in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_connect_to_stat, container, false);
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
        // Replaces the image in the shared layout with the connected-sensor image.
        topImageView.setImageResource(R.drawable.ic_add_sensor_connected);
    }

    /**
     * @see DiyStepFragment#getPreviousButtonVisibility()
     */
    @Override
    public final int getPreviousButtonVisibility() {

        return View.GONE;
    }

    /**
     * @see DiyStepFragment#showBackButton()
     */
    @Override
    public final boolean showBackButton() {

        return false;
    }

    /**
     * @see DiyStepFragment#onNextButtonClicked()
     */
    @Override
    public final boolean onNextButtonClicked() {

        // Keeps the default next handling.
        return super.onNextButtonClicked();
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Logged on every resume, including a return from the background, not only the first show.
        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> onResume");
    }
}
