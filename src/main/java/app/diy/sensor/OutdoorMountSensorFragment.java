/*
 * Drives the five outdoor-sensor mounting steps: it picks the UI model for the current step, shows
 * that step's image, and records analytics. The flow model's id is parsed with
 * OutdoorSensorStep.valueOf three times: once in the constructor to pick the UI model, and twice
 * in onCreateView to toggle the check-area text and to choose which report to update. onCreateView
 * also starts the OsmvMountState timer that onNextButtonClicked turns into a duration tag, so the
 * reported duration counts from the last view creation.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.config2.DeviceStateManager;
import app.diy3.JsonUtils;
import app.diy4.DiyStepProperties;
import app.event.rebate.CommonResponse;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.sensor.MountLocation;
import app.setup.hero.MountedSensorReport;
import app.setup.hero.PlacedSensorReport;
import app.setup.hero.SensorChoice;
import app.setup5.OutdoorSensorStep;
import app.ui.actions.DialogActionHandler;
import diy.setup2.ChoiceStateDurationKey;
import diy.setup2.ConfirmNavigationChoice;
import diy.setup2.OsmvMountState;
import sensor.SensorResponseType;
import sensor.SensorType;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import app.setup5.SetupFlows;

public class OutdoorMountSensorFragment extends SensorSetupBaseFragment {

    public OutdoorMountSensorFragment() {
        // The id must exactly match an OutdoorSensorStep constant name, or valueOf throws
        // IllegalArgumentException. The table turns the step into a case number from 1 to 5. For
        // example, OutdoorMountSensor maps to 4 and loads that same step's properties.
        int i = OutdoorStepSwitchMap.$SwitchMap$app$setup5$OutdoorSensorStep[OutdoorSensorStep.valueOf(this.mViewLogic.getDiyFlowModel().mId).ordinal()];
        if (i == 1) {
            initUiModel(new DiyStepProperties(OutdoorSensorStep.OutdoorCheckArea, 5).getDiyUIModel());
        } else if (i == 2) {
            initUiModel(new DiyStepProperties(OutdoorSensorStep.OutdoorMountBaseToWall, 5).getDiyUIModel());
        } else if (i == 3) {
            initUiModel(new DiyStepProperties(OutdoorSensorStep.OutdoorReAttachAdjustableArm, 5).getDiyUIModel());
        } else if (i == 4) {
            initUiModel(new DiyStepProperties(OutdoorSensorStep.OutdoorMountSensor, 5).getDiyUIModel());
        } else if (i != 5) {
        } else {
            initUiModel(new DiyStepProperties(OutdoorSensorStep.OutdoorAdjustSensor, 5).getDiyUIModel());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_outdoor_mount_sensor_v3, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.sensorImg);
        LyricTextView outdoorCheckAreaDesc = (LyricTextView) rootView.findViewById(R.id.outdoor_check_area_desc);
        imageView.setImageResource(this.mUIModel.getDrawableResID());
        // Only the check-area step shows the extra description. Every other step hides it with
        // GONE, so it takes no layout space.
        if (OutdoorSensorStep.valueOf(this.mViewLogic.getDiyFlowModel().mId) == OutdoorSensorStep.OutdoorCheckArea) {
            outdoorCheckAreaDesc.setVisibility(View.VISIBLE);
            outdoorCheckAreaDesc.setText(getString(R.string.outdoor_check_area_desc_text));
        } else {
            outdoorCheckAreaDesc.setVisibility(View.GONE);
        }

        // Starts the timer that onNextButtonClicked turns into the DURATION tag.
        OsmvMountState.getInstance().markTimestamp();
        String accountId = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String serial = DeviceStateManager.getInstance().getDevice().card.getValue();
        String flowId = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        // wallScenario stays NOT_APPLICABLE for every non-contact sensor, and for contact sensors
        // whose info is neither EntryExit nor Perimeter.
        String wallScenario = CommonResponse.NOT_APPLICABLE.toString();
        String batteryOption = CommonResponse.NOT_APPLICABLE.toString();
        if (SensorType.CONTACT == DeviceStateManager.getInstance().getDetectorType()) {
            SensorResponseType sensorInfo = DeviceStateManager.getInstance().getSensorInfo();
            if (sensorInfo == SensorResponseType.EntryExit) {
                wallScenario = SensorChoice.DOOR_SENSOR.toString();
            } else if (sensorInfo == SensorResponseType.Perimeter) {
                wallScenario = SensorChoice.WINDOW_SENSOR.toString();
            }
            // For contact sensors the second field mirrors wallScenario; for example, an EntryExit
            // contact reports DOOR_SENSOR in both.
            batteryOption = wallScenario;
        } else {
            // Non-contact sensors report the mount location instead. The cast assumes mountType
            // holds a MountLocation and throws ClassCastException otherwise.
            batteryOption = ((MountLocation) DeviceStateManager.getInstance().mountType).getAmplitudeValue();
        }
        OutdoorSensorStep currentStep = OutdoorSensorStep.valueOf(this.mViewLogic.getDiyFlowModel().mId);
        // Only the first two steps send a report: check-area sends five values and
        // mount-base-to-wall sends four. The other three steps report nothing here.
        if (currentStep == OutdoorSensorStep.OutdoorCheckArea) {
            MountedSensorReport.INSTANCE.update(accountId, serial, flowId, wallScenario, batteryOption);
        } else if (currentStep == OutdoorSensorStep.OutdoorMountBaseToWall) {
            PlacedSensorReport.INSTANCE.update(accountId, serial, flowId, wallScenario);
        }
        return rootView;
    }

    @Override
    public final void onCancelButtonClicked() {
        // Outside the add-sensor flow, Cancel does nothing in this fragment.
        if (SetupFlows.isAddSensor()) {
            // The started flag is cleared as soon as the dialog opens, before the user answers Yes
            // or No.
            DeviceStateManager.getInstance().started = false;
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.diy_cancel_sensor_enrollment_title);
            dialogParams.message = getString(R.string.diy_cancel_sensor_enrollment_desc);
            dialogParams.buttons = new DialogButton(getString(R.string.iri_advanced_yes), getString(R.string.iri_advanced_no), null);
            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(dialogParams);
            messageDialogFragment.dialogListener = new DialogActionHandler(this, 11);
            // The dialog is not cancelable, so back or an outside tap cannot dismiss it. The user
            // must pick Yes or No, and the choice goes to the handler built with code 11.
            messageDialogFragment.setCancelable(false);
            messageDialogFragment.show(getActivity().getSupportFragmentManager(), "CANCEL_SENSOR_ENROLLEMNT", true);
        }
    }

    @Override
    public final boolean onNextButtonClicked() {
        // The END_STATE and DURATION tags are written on the shared singleton and sent by tagEvent
        // before the base class handles Next.
        TaggedEvent osmvMountState = OsmvMountState.getInstance();
        ConfirmNavigationChoice confirmNavigationChoice = ConfirmNavigationChoice.NEXT;
        osmvMountState.tags.put(ChoiceStateDurationKey.END_STATE, confirmNavigationChoice.toString());
        // elapsed whole seconds since the timer was started
        int round = (int) ((System.currentTimeMillis() - osmvMountState.timestamp) / 1000L);
        // Example: 125,900 ms elapsed gives 125, because integer division truncates.
        osmvMountState.tags.put(ChoiceStateDurationKey.DURATION, String.valueOf(round));
        osmvMountState.tagEvent();
        return super.onNextButtonClicked();
    }
}
