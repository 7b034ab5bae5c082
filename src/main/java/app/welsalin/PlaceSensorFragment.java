/*
 * Shows the wizard step where the user confirms that a sensor has been placed in the selected
 * room, with the Next button off until nextEnabled becomes true. onCreate and onDestroy call the
 * host activity's initBaseUI with true and then false, so the two calls bracket the fragment's
 * life. onViewCreated binds the checkbox and unchecks it. It shows the selected room's name from
 * DiyDataStore in bold, routes checkbox changes to a CheckChangeDispatcher built with code 2 and
 * this fragment, and then refreshes the wizard buttons.
 */
package app.welsalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import diydata.DiyDataStore;
import app.isu.CheckChangeDispatcher;
import logging.Logger;

public class PlaceSensorFragment extends DiyStepFragment {
    public CheckBox placedCheckBox;
    /**
     * Returned by getNextButtonEnabled. Within this class it is only read, so Next stays disabled
     * until code elsewhere sets it.
     */
    public boolean nextEnabled = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DiyBaseActivity) requireActivity()).initBaseUI(true);
    }

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.place_sensor));
        Logger.logEvent("[DIYREG-SensorEnrollment]", "Screen -> " + Logger.getAppContext().getString(R.string.place_sensor));
        setHeaderProperties(new HeaderProperties(0, 0, false));
        return inflater.inflate(R.layout.fragment_place_sensor, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DiyBaseActivity) getActivity()).initBaseUI(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedState) {
        super.onViewCreated(view, savedState);
        // The box is reset to unchecked every time the view is built, so returning to this step
        // needs a fresh confirmation.
        CheckBox checkBox = (CheckBox) getView().findViewById(R.id.sensor_placed_check);
        this.placedCheckBox = checkBox;
        checkBox.setChecked(false);
        TextView roomName = (TextView) getView().findViewById(R.id.sensor_room_name);
        // A room must already be selected in the shared store; a null selection makes this line
        // throw a NullPointerException.
        roomName.setText(DiyDataStore.getInstance().getSelectedRoom().name);
        // Style 1 is Typeface.BOLD, applied on top of the view's current font family.
        roomName.setTypeface(roomName.getTypeface(), 1);
        // The listener is attached after setChecked(false), so the reset above never reaches the
        // dispatcher.
        this.placedCheckBox.setOnCheckedChangeListener(new CheckChangeDispatcher(2, this));
        // Runs after the listener is wired so the activity re-reads this step's button getters,
        // including the initially false Next state.
        updateActivityUI();
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public int getPreviousButtonVisibility() {
        // 8 is the value of View.GONE, which hides the Previous button.
        return 8;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public boolean canMoveBackwards() {
        return false;
    }

    @Override
    public boolean onNextButtonClicked() {
        return super.onNextButtonClicked();
    }

    @Override
    public boolean getNextButtonEnabled() {
        return this.nextEnabled;
    }
}
