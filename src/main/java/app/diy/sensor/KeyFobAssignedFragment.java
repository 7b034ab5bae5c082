/*
 * Shows the key fob assigned step of setup, with an image taken from the step's UI model, and
 * blocks back while it is shown. Creating the fragment fresh adds one to the shared accessory
 * state's keyFobCount. Each resume updates an accessories-setup report for the current device and
 * hides the action bar's up arrow. Next tags the shared setup-complete event, creating it on first
 * use, and then moves on to the following step.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import app.analytics6.TaggedEvent;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import app.config2.DeviceStateManager;
import app.diy4.DiyStepProperties;
import diy.setup2.DiyKeyFobSetupCompleteState;
import diy.setup2.DiySetupAllAccessoriesState;
import app.diy3.JsonUtils;
import app.setup.hero.AccessoriesSetupCompletedReport;
import app.event.rebate.CommonResponse;
import app.setup5.KeyFobSetupStep;

public class KeyFobAssignedFragment extends DiyStepFragment {
    public ImageView keyFobImage;


    public KeyFobAssignedFragment() {
        super();

        // The UI model is set in the constructor so it already exists when onCreateView reads its
        // drawable id.
        initUiModel(new DiyStepProperties(KeyFobSetupStep.KeyFobAssigned, 3).getDiyUIModel());

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted once when this fragment is first created, not when it is restored.
        if (savedInstanceState == null) {
            DiySetupAllAccessoriesState.getInstance().keyFobCount++;
        }
    }

    @Override
    public boolean onBackPressed() {

        //Do nothing, as we don't want the user to press back button while sensor enrollment is in progress
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.diy_keyfob_assigned_v3, container, false);
        keyFobImage = rootView.findViewById(R.id.keyfob_assigned_img);
        setHasOptionsMenu(false);
        // A drawable id of -1 is skipped, so the image keeps whatever source the layout gives it.
        if (mUIModel != null && mUIModel.getDrawableResID() != -1) {
            keyFobImage.setImageResource(mUIModel.getDrawableResID());
        }
        return rootView;
    }

    @Override
    public boolean onNextButtonClicked() {
        final TaggedEvent setupCompleteEvent;
        // lazily create the shared setup-complete state
        synchronized (DiyKeyFobSetupCompleteState.class) {
            // The check and the store run under the class lock, so two callers cannot each create
            // an instance; tagEvent itself runs after the lock is released.
            if (DiyKeyFobSetupCompleteState.instance == null) {
                DiyKeyFobSetupCompleteState.instance = new DiyKeyFobSetupCompleteState();
            }
            setupCompleteEvent = DiyKeyFobSetupCompleteState.instance;
        }
        setupCompleteEvent.tagEvent();
        navigateToNext();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gather data for analytics
        final String result = CommonResponse.SUCCESS.toString();
        final String emptyString = CommonResponse.NOT_APPLICABLE.toString();
        String serialNumber = DeviceStateManager.getInstance().getDevice().getName();
        String macId = DeviceStateManager.getInstance().getDevice().deviceId;
        String currentStatus = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        String keyFobMessage = CommonResponse.NOT_APPLICABLE.toString();

        // Runs on every resume, so coming back to this screen repeats the update with the device
        // state of that moment.
        AccessoriesSetupCompletedReport.INSTANCE.update(serialNumber, macId, currentStatus, keyFobMessage,result,emptyString );
        if (getActivity() != null) {
            final BaseActivity activity = ((BaseActivity) getActivity());
            final ActionBar actionBar = activity.getSupportActionBar();
            // getSupportActionBar can return null when the activity has no action bar, hence the
            // check.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }
}
