/*
 * Asks the user to confirm that the sensor has been placed in the selected room. The Next button,
 * given the done string, is enabled only while placed is true, and backward moves are refused.
 * initBaseUI is switched on in onCreate and off in onDestroy, bracketing the fragment's life.
 */
package app.placement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import elmelia.SelectedRoom;
import app.reflect.types.AlertDialogData;
import app.isu.CheckChangeDispatcher;

public class PlaceSensorFragment extends DiyStepFragment {
    public CheckBox placedCheckBox;
    /**
     * Read by getNextButtonEnabled. It starts false, so the button stays disabled until the field
     * is set.
     */
    public boolean placed;

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final boolean getNextButtonEnabled() {
        return this.placed;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((DiyBaseActivity) getActivity()).initBaseUI(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.place_sensor));
        setHeaderProperties(new HeaderProperties(0, 0, false));
        return layoutInflater.inflate(R.layout.fragment_place_sensor, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.placedCheckBox = (CheckBox) getView().findViewById(R.id.sensor_placed_check);
        // The checkbox is cleared every time the view is built.
        this.placedCheckBox.setChecked(false);
        TextView textView = (TextView) getView().findViewById(R.id.sensor_room_name);
        // Shows the name of the room chosen earlier, so selectedRoom must hold a SelectedRoom
        // here.
        textView.setText(((SelectedRoom) AlertDialogData.getInstance().selectedRoom).name);
        textView.setTypeface(textView.getTypeface(), 1);
        this.placedCheckBox.setOnCheckedChangeListener(new CheckChangeDispatcher(1, this));
        // Called last, after the checkbox and its listener are set up.
        updateActivityUI();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((DiyBaseActivity) getActivity()).initBaseUI(false);
    }

    /**
     * Together with showBackButton returning false, this blocks stepping back from this screen.
     */
    @Override
    public final boolean canMoveBackwards() {
        return false;
    }
}
