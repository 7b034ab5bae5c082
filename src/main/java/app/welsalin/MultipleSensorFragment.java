package app.welsalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.google.firebase.crashlytics.TaggedCallback;

import app.diy.sensor2.RoomAssociationPinFlow;
import diydata.DiyDataStore;
import logging.Logger2;

/**
 * Step asking whether the current room should hold more than one sensor. Its two buttons either
 * keep the room or go back to choose another.
 */
public class MultipleSensorFragment extends DiyStepFragment {

    public static final int MODE_NONE = 0;

    public RoomAssociationPinFlow multiSensorViewLogic;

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

        final String screenName = getString(R.string.use_multiple_sensor_question);

        BaseActivity baseActivity = (BaseActivity) requireActivity();
        baseActivity.setActionBarTitle(screenName);
        // The title is resolved again through Logger2's context, so the log text does not depend
        // on this fragment still being attached.
        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Screen ->" + Logger2.getContext().getString(R.string.use_multiple_sensor_question));

        setHeaderProperties(new HeaderProperties("", getString(R.string.rooms_with_multiple_sensor_string), false));

        return inflater.inflate(R.layout.fragment_add_multiple_sensor, container, false);

    }

    /**
     * Created with the fragment, so every call to onViewCreated hands the same listener instance
     * to the view logic.
     */
    public final TaggedCallback multiSensorClickListener = new TaggedCallback(1, this);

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

        // mViewLogic must be a RoomAssociationPinFlow, or this cast throws ClassCastException.
        multiSensorViewLogic = ((RoomAssociationPinFlow) mViewLogic);
        // The callback is attached before the buttons are wired, so no click can reach the view
        // logic without a callback set.
        multiSensorViewLogic.analytics = multiSensorClickListener;

        final LyricTextView multiSensorTextView = (LyricTextView) getView().findViewById(R.id.multi_sensor_message);
        // sensorCount + 1 counts the sensor now being added. For example, a room that already has
        // 2 sensors shows 3.
        final String multiSensorMessage =
                getString(R.string.rooms_with_multiple_sensor_message, DiyDataStore.getInstance().getSelectedRoom().name,
                        DiyDataStore.getInstance().getSelectedRoom().accessoryCount + 1);

        multiSensorTextView.setText(multiSensorMessage);

        // Action 0 sends the room info. Action 1, like any non-zero value, selects another room.
        getView().findViewById(R.id.btnUseMultipleSensor).setOnClickListener(new RoomChoiceClickListener(this, 0));
        getView().findViewById(R.id.btnChooseAnotherRoom).setOnClickListener(new RoomChoiceClickListener(this, 1));
    }

    /**
     * @return can the fragment be cancelled or not
     * @see DiyStepFragment#getCancelButtonVisibility()
     */
    @Override
    public final boolean getCancelButtonVisibility() {

        // This step can only be left through its two buttons, so the cancel, next and previous
        // buttons are all hidden.
        return false;
    }

    /**
     * Method to get the next button visibility
     *
     * @return VISIBLE if next button needs to be displayed to the user else return either INVISIBLE or GONE
     * @see com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment#getNextButtonVisibility()
     */
    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    /**
     * Method to get the previous button visibility
     *
     * @return VISIBLE if previous button needs to be displayed to the user else return either INVISIBLE or GONE
     * @see com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment#getPreviousButtonVisibility()
     */
    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final void onResume() {

        super.onResume();

        Logger2.logEvent("[DIYREG-SensorEnrollment]", "Action -> onResume");
    }
}
