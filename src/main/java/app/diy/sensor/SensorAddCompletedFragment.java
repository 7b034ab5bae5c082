/*
 * Shows the success screen after a sensor is added, choosing picture and text by detector type and
 * naming the sensor with the session key. It raises the matching door, window or motion count in
 * the shared DiySetupAllAccessoriesState once per fragment. It also stores the response and sensor
 * types in SensorSetupCompleteState so Next can send the completion event before moving on. Back
 * is blocked and the up arrow hidden, so Next is the only way forward.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.config2.DeviceStateManager;
import app.deviceflow.SensorDiscoveryFlow;
import diy.setup2.DiySetupAllAccessoriesState;
import diy.setup2.SensorSetupCompleteState;
import sensor.SensorResponseType;
import sensor.SensorType;

public class SensorAddCompletedFragment extends DiyStepFragment {

    /**
     * Instance flag that, together with the savedInstanceState check, keeps a repeated
     * onCreateView on this same fragment from counting the sensor twice.
     */
    private boolean sensorCounted;

    public LyricTextView subtitleView;
    public LyricTextView descriptionView;
    public SensorDiscoveryFlow viewLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mViewLogic must be a SensorDiscoveryFlow. Its session supplies the sensor key and
        // response type used in onCreateView.
        viewLogic = (SensorDiscoveryFlow)mViewLogic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_sensor_add_completed_v3, container, false);
        setHasOptionsMenu(false);
        View headerView = view.findViewById(R.id.header_view_info_button);
        // The info button in the header is hidden on this screen.
        headerView.setVisibility(View.GONE);
        subtitleView = (LyricTextView)view.findViewById(R.id.header_view_subtitle);
        descriptionView = (LyricTextView)view.findViewById(R.id.header_view_description);
        subtitleView.setText(getString(R.string.diy_sensor_add_success));
        ImageView imageView = (ImageView)view.findViewById(R.id.fragment_diy_image);



        // Contact and mini contact sensors get the contact text. Indoor and outdoor motion
        // viewers, and every other type, get the motion text and differ only in picture. The
        // session key fills the string's placeholder in each case.
        switch(DeviceStateManager.getInstance().getDetectorType()){
            case CONTACT:
            case MINI_CONTACT:
                imageView.setImageResource(R.drawable.ic_sensor_added);
                descriptionView.setText(getString(R.string.diy_contact_sensor_add_completed, viewLogic.session.getKey()));
                break;
            case ISMV:
                imageView.setImageResource(R.drawable.ic_indoor_sensor_added);
                descriptionView.setText(getString(R.string.diy_motion_sensor_add_completed, viewLogic.session.getKey()));
                break;
            case OSMV:
                imageView.setImageResource(R.drawable.ic_outdoor_sensor_added);
                descriptionView.setText(getString(R.string.diy_motion_sensor_add_completed, viewLogic.session.getKey()));
                break;
            default:
                imageView.setImageResource(R.drawable.ic_motion_activation);
                descriptionView.setText(getString(R.string.diy_motion_sensor_add_completed, viewLogic.session.getKey()));
                break;
        }

        DiySetupAllAccessoriesState allAccessoriesState = DiySetupAllAccessoriesState.getInstance();
        // Local cast of the same mViewLogic that the field already holds.
        SensorDiscoveryFlow viewLogic = (SensorDiscoveryFlow)mViewLogic;
        SensorResponseType responseType = viewLogic.session.getSensorInfo();
        // Count the added sensor once by its response type
        if (savedInstanceState == null && !sensorCounted) {
        // The flag is set before the switch, so even a response type that counts nothing marks
        // this fragment as counted.
        sensorCounted = true;
        // Example: EntryExit raises doorSensorCount by one, Perimeter raises windowSensorCount,
        // and the three motion responses raise motionSensorCount, while other types add nothing. A
        // null response type would throw here, as switching on a null enum does.
        switch (responseType) {
            case InteriorEntryDelay:
            case MotionMonitor:
            case NoResponse:
                allAccessoriesState.motionSensorCount++;
                break;
            case EntryExit:
                allAccessoriesState.doorSensorCount++;
                break;
            case Perimeter:
                allAccessoriesState.windowSensorCount++;
                break;
            default:
                break;
        }
        }

        // Both types are overwritten on each onCreateView, so the event sent from Next reflects
        // the latest view creation.
        SensorSetupCompleteState state = SensorSetupCompleteState.getInstance();
        SensorResponseType respType = viewLogic.session.getSensorInfo();
        SensorType sensorType = DeviceStateManager.getInstance().getDetectorType();
        state.responseType = respType;
        state.sensorType = sensorType;

        return view;
    }

    @Override
    public boolean onNextButtonClicked() {
        // The setup-complete event goes out with the types stored in onCreateView
        SensorSetupCompleteState state = SensorSetupCompleteState.getInstance();
        state.tagEvent();
        navigateToNext();
        return true;
    }

    @Override
    public int getPreviousButtonVisibility() {
        // The previous button is hidden.
        return View.GONE;
    }

    @Override
    public boolean onBackPressed() {
        // do not allow back
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: hides the up arrow when an action bar exists and sets the
        // congratulations title. Nothing happens while detached.
        if(getActivity() != null) {
            androidx.appcompat.app.ActionBar actionBar = ((BaseActivity) getActivity())
                    .getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            ((BaseActivity) getActivity()).setActionBarTitle(
                    getString(R.string.diy_sensor_congrats));
        }
    }
}
