/*
 * Lets the user pick a motion sensor's sensitivity from a list and sends it to the device.
 * onCreateView reads the sensor's current level, builds low and high options plus a normal option
 * for ISMV and OSMV types, and seeds SessionState.current.retryCount from that level. Tapping an
 * option marks only that one and writes 0, 75 or 100 into retryCount. Next builds a
 * PutSensorSettings request from device state and that retryCount and shows a progress dialog;
 * success, error and completion each dismiss it and advance, and destroying the view resets any
 * pending request.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activitylog.DeviceActionPresenter;
import app.adapter2.ItemActionListener;
import support.Preconditions;
import app.card.Card;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutSensorSettings;
import app.config2.DeviceStateManager;
import callbacks.DeviceActionView;
import device.sensor.SensorDevice;
import app.devicestate2.MenuItem2;
import app.devicestate2.SessionState;
import app.crash.report.DeviceHelper;
import app.ui.progress.ProgressDialogs;
import sensor.SensorResponseType;
import sensor.SensorType;

import java.util.ArrayList;

/**
 * In Settings, Device Settings, motion sensor, sensitivity level fragment screen
 */
public class MotionSensitivityFragment extends DiyStepFragment implements ItemActionListener, DeviceActionView {
    // Instance variables
    public RecyclerView recyclerView;
    public MultiTypeListAdapter adapter;
    public ImageView imageView;
    public ArrayList options;
    public int sensitivityLevel;
    /**
     * Instance initializers run after super() and before the constructor body, so this is already
     * set when the constructor passes it to createUiModel.
     */
    public final SensorType detectorType = DeviceStateManager.getInstance().getDetectorType();

    //Pending request
    public DeviceActionPresenter pendingRequest;

    public MotionSensitivityFragment() {
        super();
        initUiModel(Preconditions.createUiModel(detectorType, mViewLogic.getDiyFlowModel().mId));
    }

    @Override
    public boolean onBackPressed() {
        // overriding for MotionSensitivityFragment back results to same screen
        return true;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Setup view
        final View v = inflater.inflate(R.layout.security_settings_motion_sensor_sensitivity_level, container, false);
        recyclerView = v.findViewById(R.id.settings_motion_sensor_senstivity);
        imageView = v.findViewById(R.id.img_petSensitivity);
        // Paired with enableDisableMargin(false) in onDestroyView.
        enableDisableMargin(true);
        recyclerView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        // The cast requires the current device state to be a SensorDevice.
        sensitivityLevel = ((SensorDevice) DeviceStateManager.getInstance().currentState).sensor.level;
        // Create data set
        options = new ArrayList<>();
        String title = getString(R.string.settings_motion_sensitivity_low_title);
        String hint = getString(R.string.settings_pet_detection_sensitivity_mode_low_hint);
        // An option is flagged when the stored level equals its value: 0 for low, 75 for normal,
        // 100 for high.
        options.add(new MenuItem2(0, 3, title, hint, sensitivityLevel == 0));
        // Only ISMV and OSMV get the normal option; other types see just low and high.
        if (detectorType.equals(SensorType.ISMV) || detectorType.equals(SensorType.OSMV)) {
            title = getString(R.string.settings_motion_sensitivity_normal_title);
            hint = getString(R.string.settings_pet_detection_sensitivity_mode_normal_hint);
            options.add(new MenuItem2(1, 3, title, hint, sensitivityLevel == 75));
        }
        title = getString(R.string.settings_motion_sensitivity_high_title);
        hint = getString(R.string.settings_pet_detection_sensitivity_mode_high_hint);
        options.add(new MenuItem2(2, 3, title, hint, sensitivityLevel == 100));

        // Create adapter
        adapter = new MultiTypeListAdapter(options, this);

        // Create LayoutManager
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        // Associate adapter/layout manager
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Logic to associate the sensitivity level with the selected level
        if (sensitivityLevel == 0) {
            SessionState.current.retryCount = 0;
        } else if (sensitivityLevel == 75) {
            SessionState.current.retryCount = 75;
        } else {
            SessionState.current.retryCount = 100;
        }
        return v;
    }

    @Override
    public void onItemAction(final Card item) {
        // Sets visible to true on the option whose sortOrder matches the tapped one and false on
        // all others, then redraws the list.
        final int sortOrder = item.sortOrder;
        for (final Object option1 : options) {
            final Card option = (Card) option1;
            option.visible = option.sortOrder == sortOrder;
        }
        adapter.notifyDataSetChanged();

        // Retrieve information that the request should have:
        // set sensitivity in retrycount state
        switch (item.sortOrder) {
            case 0:
                SessionState.current.retryCount = 0;
                break;
            case 1:
                SessionState.current.retryCount = 75;
                break;
            case 2:
                SessionState.current.retryCount = 100;
                break;
        }
    }

    @Override
    public boolean onNextButtonClicked() {
        // Request fields come from the shared device state and SessionState, with retryCount
        // standing as the chosen level.
        final String name = DeviceStateManager.getInstance().getDevice().getFirstCommand().title;
        final PutSensorSettings settings = new PutSensorSettings(
                DeviceStateManager.getInstance().getSerialNumber(),
                DeviceStateManager.getInstance().getKey(),
                String.valueOf((SensorResponseType) DeviceStateManager.getInstance().lastReading),
                SessionState.current.userId,
                SessionState.current.retryCount,
                SessionState.current.connected,
                DeviceStateManager.getInstance().getZoneName(), false);
        // Kept so onDestroyView can reset the request if the view goes away before a callback
        // arrives.
        pendingRequest = DeviceHelper.updateSensorSettings(DeviceStateManager.getInstance().getDevice().deviceId,
                DeviceStateManager.getInstance().getDevice().deviceId, name, settings, this);

        // show progress bar
        ProgressDialogs.show(getContext(),
                getString(R.string.settings_alert_progress_updating), true);

        return true;
    }

    @Override
    public void onActionSuccess() {
        ProgressDialogs.dismiss();
        navigateToNext();
    }

    @Override
    public void onActionProgress() {
    }

    @Override
    public void onActionError(final LyricError ex) {
        // An error also dismisses and advances, so the flow moves on whether or not the update was
        // applied.
        ProgressDialogs.dismiss();
        navigateToNext();
    }

    @Override
    public void onActionComplete() {
        ProgressDialogs.dismiss();
        navigateToNext();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            final BaseActivity activity = (BaseActivity) getActivity();
            activity.updateActionBar(getString(R.string.settings_pet_detection_sensitivity_mode), "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        enableDisableMargin(false);
        if (pendingRequest != null) {
            pendingRequest.reset();
        }
    }

    @Override
    public boolean showBackButton() {
        return false;
    }
}
