/*
 * Shows the check-location step of sensor enrollment, picking a door or window picture from the
 * sensor response type held by the DeviceStateManager singleton. The constructor sets the page's
 * UI model before any view exists. Next simply advances, and Back is swallowed outside the
 * sensor-enrollment flow.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.config2.DeviceStateManager;
import app.setup5.SetupFlows;
import app.setup5.MiniCtTestStep;
import device.switchmap.SensorEnrollPage;
import sensor.SensorResponseType;

/**
 * Fragment for checking the door or window sensor location.
 */
public class CheckLocationFragment extends SensorSetupBaseFragment {

    public ImageView checkLocationImage;
    public CheckLocationFragment() {
        // The UI model comes from the enroll page for the CheckDoorWindow step and is set before
        // onCreateView runs.
        initUiModel(new SensorEnrollPage(MiniCtTestStep.CheckDoorWindow).getDiyUIModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_check_location_v3, container, false);
        BaseActivity activity = (BaseActivity)getActivity();
        // The up arrow is shown only when the current device supports V4, so older devices get no
        // up navigation from this screen.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(DeviceStateManager.getInstance().getDevice().supportsV4());

        checkLocationImage = (ImageView)view.findViewById(R.id.check_location_imageview);
        SensorResponseType responseType = DeviceStateManager.getInstance().getSensorInfo();
        // EntryExit shows the door picture and Perimeter the window one. Any other response type,
        // or null, leaves whatever image the layout defines.
        if(responseType == SensorResponseType.EntryExit) {
            checkLocationImage.setImageResource(R.drawable.ic_check_door_sensor_location);
        }else if(responseType == SensorResponseType.Perimeter) {
            checkLocationImage.setImageResource(R.drawable.ic_check_window_sensor_location);
        }
        return view;
    }

    @Override
    public boolean onNextButtonClicked() {
        navigateToNext();
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed here unless back navigation is enabled
        if(!SetupFlows.isSensorEnrollment()){
            return true;
        }
        // Inside the sensor-enrollment flow, back handling is left to the base fragment.
        return super.onBackPressed();
    }
    @Override
    public void onCancelButtonClicked() {
        // Only delegates, so cancel behaves exactly as in the base fragment.
        super.onCancelButtonClicked();
    }

}
