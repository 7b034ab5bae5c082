/*
 * Asks whether the sensor is mounted on a door or a window, stores the answer as
 * DeviceStateManager's profilePath and then advances. The two buttons get LocationClickListener
 * instances created with the fragment, option 0 for the door and 1 for the window. The door choice
 * comes back through the static onDoorSelected into the private selectDoor, while the window
 * choice is handled inside the listener.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import app.config2.DeviceStateManager;
import device.switchmap.SensorEnrollPage;
import app.sensor.OpeningType;
import app.setup5.SensorSetupStep;

/**
 * Fragment class to handle sensor location
 */
public class SensorLocationFragment extends DiyStepFragment {

    public static final int defaultIndex = 0;
    /**
     * Created once per fragment, so each recreation of the view reuses the same two listeners.
     */
    private final LocationClickListener doorClickListener = new LocationClickListener(this, 0);
    private final LocationClickListener windowClickListener = new LocationClickListener(this, 1);

    public SensorLocationFragment() {
        super.initUiModel(new SensorEnrollPage(SensorSetupStep.SensorPlacement).getDiyUIModel());
    }

    /**
     * Gives LocationClickListener a way to reach the private selectDoor.
     */
    public static void onDoorSelected(SensorLocationFragment fragment) {
        fragment.selectDoor();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_sensor_location_v3, container,
                false);

        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_name_sensor_title));

        LyricButton doorBtn = view.findViewById(R.id.door);
        LyricButton windowBtn = view.findViewById(R.id.window);
        doorBtn.setOnClickListener(doorClickListener);
        windowBtn.setOnClickListener(windowClickListener);

        return view;
    }

    private void selectDoor() {
        // The enum constant's name, "Door", is the string stored as the profile path.
        DeviceStateManager.getInstance().profilePath = OpeningType.Door.name();
        navigateToNext();
    }
}
