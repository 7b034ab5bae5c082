/*
 * Sensor-naming step that offers a list of suggested names, chosen by opening type or detector
 * type, and saves the one the user picks. Rows route through NamingClickListener into
 * saveSensorName. It either saves through the SensorEnrollmentFlow presenter behind a progress
 * dialog, or explains with a dialog or toast why it cannot. The presenter reports back to this
 * fragment as its listener: errors show an OK or a retry dialog, and onErrorDismissed tags the
 * telemetry event and moves to the next step. SensorNameState telemetry is tagged and timestamped
 * when the view is built, and notified on back.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.config2.DeviceStateManager;
import app.deviceflow.SensorEnrollmentFlow;
import device.switchmap.SensorEnrollPage;
import dialog.DialogParams;
import app.diy3.JsonUtils;
import app.diy.model.ListRow;
import app.error.PlatformErrorCode;
import app.event.rebate.CommonResponse;
import app.analytics6.TaggedEvent;
import app.context.AppContext;
import logging.Logger2;
import app.setup.hero.NamedSensorReport;
import app.setup.hero.SensorChoice;
import app.sensor.OpeningType;
import app.setup5.SensorSetupStep;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import app.diy.view.ErrorCallbacks;
import activitylog.DialogActionCallback;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import diy.setup2.SensorLocationChoice;
import diy.setup2.SensorNameSetupKey;
import diy.setup2.SensorNameState;
import sensor.SensorResponseType;
import sensor.SensorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SensorNamingFragment2 extends SensorSetupBaseFragment implements ErrorCallbacks {
	/**
	 * Two instances of the same listener class; both forward to this fragment, so the adapter's
	 * two callback roles behave alike.
	 */
	public final NamingClickListener nameClickListener = new NamingClickListener(this);
	public final NamingClickListener editClickListener = new NamingClickListener(this);

	public RecyclerView suggestionList;
	public DiyListAdapter suggestionAdapter;

	public MessageDialogFragment errorDialog;
	/**
	 * Set by the listener before each save and read back for telemetry in onErrorDismissed.
	 */
	public String sensorName;
	/**
	 * Taken from mViewLogic in onCreate, so it is null until then; its listener points here until
	 * onDestroy.
	 */
	public SensorEnrollmentFlow presenter;
	public List suggestions;
	
	public SensorNamingFragment2() {
		// OpeningType.valueOf throws when profilePath is null or not an OpeningType name, so
		// profilePath must be set before this fragment is built.
		initUiModel(new SensorEnrollPage(SensorSetupStep.SensorNaming, OpeningType.valueOf(DeviceStateManager.getInstance().profilePath)).getDiyUIModel());
	}
	
	@Override
	public final boolean onBackPressed() {
		// Notifies the telemetry state first, then lets the base class handle the back press.
		SensorNameState.getInstance().goBack();
		return super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mViewLogic must be a SensorEnrollmentFlow, or the cast throws.
		presenter = (SensorEnrollmentFlow) mViewLogic;
		presenter.listener = this;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.diy_recycler_layout_without_padding, container, false);
		suggestionList = (RecyclerView) view.findViewById(R.id.diy_naming_list);
		// With splitting off, a touch goes to one row only, so two suggestions cannot be tapped at
		// the same time.
		suggestionList.setMotionEventSplittingEnabled(false);
		updateActivityUI();
		
		// Door and Window are matched by profilePath name, and anything else falls to the detector
		// type. For example, profilePath "Window" picks the window list, while another path with
		// an OSMV detector picks the outdoor motion list.
		if (OpeningType.Door.name().equals(DeviceStateManager.getInstance().profilePath)) {
			suggestions = Arrays.asList(AppContext.INSTANCE.getContext().getResources().getStringArray(R.array.diy_sensor_naming_door_suggestions));
		} else if (OpeningType.Window.name().equals(DeviceStateManager.getInstance().profilePath)) {
			suggestions = Arrays.asList(AppContext.INSTANCE.getContext().getResources().getStringArray(R.array.diy_sensor_naming_window_suggestion_v3));
		} else {
			// A null detector type throws here; types other than the three listed reuse the motion
			// suggestions.
			switch (DeviceStateManager.getInstance().getDetectorType()) {
			case ISMV:
				suggestions = Arrays.asList(AppContext.INSTANCE.getContext().getResources().getStringArray(R.array.diy_sensor_naming_motion_suggestions));
				break;
			case OSMV:
				suggestions = Arrays.asList(AppContext.INSTANCE.getContext().getResources().getStringArray(R.array.diy_sensor_naming_outdoor_motion_suggestions));
				break;
			case SMOKE_CO_COMBO_DETECTOR:
				suggestions = Arrays.asList(AppContext.INSTANCE.getContext().getResources().getStringArray(R.array.diy_detector_naming_suggestions));
				break;
			default:
				suggestions = Arrays.asList(AppContext.INSTANCE.getContext().getResources().getStringArray(R.array.diy_sensor_naming_motion_suggestions));
				break;
			}
		}

		// one selectable row per suggested name
		ArrayList<ListRow> rows = new ArrayList<>();
		for (String suggestion : (List<String>) suggestions) {
			rows.add(new ListRow(1, suggestion));
		}
		suggestionAdapter = new DiyListAdapter(rows, nameClickListener, editClickListener);
		suggestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
		suggestionList.setAdapter(suggestionAdapter);
		suggestionAdapter.notifyDataSetChanged();
		
		SensorNameState state = SensorNameState.getInstance();
		SensorResponseType responseType = DeviceStateManager.getInstance().getSensorInfo();
		// The detector type is stored on the telemetry state before its tags are set and its
		// start time is marked (goBack measures the time spent from it).
		SensorType sensorType = state.sensorType = DeviceStateManager.getInstance().getDetectorType();
		
		// For example, CONTACT with EntryExit tags DOOR, CONTACT with any other response tags
		// WINDOW, and every other type tags NOT_APPLICABLE.
		if (SensorType.CONTACT == sensorType) {
			if (SensorResponseType.EntryExit == responseType) {
				state.tags.put(SensorNameSetupKey.SENSOR_TYPE, SensorLocationChoice.DOOR.name);
			} else {
				state.tags.put(SensorNameSetupKey.SENSOR_TYPE, SensorLocationChoice.WINDOW.name);
			}
		} else {
			state.tags.put(SensorNameSetupKey.SENSOR_TYPE, SensorLocationChoice.NOT_APPLICABLE.name);
		}
		
		state.markTimestamp();
		
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		
		ProgressDialogs.dismiss();
		// Clears the back-reference to this fragment that onCreate set on the presenter.
		presenter.listener = null;
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		ProgressDialogs.dismiss();
		// An error dialog still showing is closed along with the view.
		if (errorDialog != null) {
			errorDialog.dismiss();
		}
	}

	@Override
	public final void onLinkTextClicked() {
		if (getActivity() != null) {
			// Records that a new name is being entered, then moves to the custom naming screen.
			NamedSensorReport.INSTANCE.setSensorName(SensorChoice.NEW.toString());
			((DiyBaseActivity)getActivity()).navigateToFragment(new CustomSensorNamingFragment());
		}
	}

	@Override
	public final void onErrorRetry() {
		ProgressDialogs.dismiss();

		// Brush up the fatal error with a nice dialog
		Logger2.logVerbose("Precondition error dialog displayed!");
		
		DialogParams errorParams = new DialogParams();
		errorParams.title = getString(R.string.diy_panel_discovery_start_failed);
		errorParams.message = getString(R.string.diy_panel_discovery_timeout);
		errorParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
		// Only one errorDialog is kept; a previous one is closed before it is replaced.
		if (errorDialog != null) {
			errorDialog.dismiss();
		}
		errorDialog = MessageDialogFragment.newInstance(errorParams);
		// Handler code 10 with this fragment receives the OK button.
		errorDialog.dialogListener = new DialogActionHandler(this, 10);
		errorDialog.show(getActivity().getSupportFragmentManager(), "PRECONDITION_ERROR", true);
	}

	/**
	 * Checks run in order. If the device is not ready, the name is saved through the presenter
	 * with no name checks. Otherwise an invalid name shows a dialog, and a name that is still
	 * available is recorded and saved through the presenter too. Failing both, a non-empty name gets a
	 * not-unique toast and an empty one an empty-name toast.
	 */
	public static void saveSensorName(SensorNamingFragment2 fragment, String name) {
		// When the device is not ready, the save starts at once, with no validity or availability
		// check.
		if (!DeviceStateManager.getInstance().getDevice().isReady()) {
			String saveTitle = fragment.getString(R.string.diy_save_sensor);
			ProgressDialogs.show(fragment.getContext(), saveTitle, true);
			fragment.presenter.saveSensor(name, DeviceStateManager.getInstance().profilePath);
		} else if (!fragment.presenter.isValidName(name)) {
			DialogParams promptParams = new DialogParams();
			promptParams.message = fragment.getString(R.string.sensor_name_validation_desc);
			promptParams.title = fragment.getString(R.string.location_validation_title);
			promptParams.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), null, null);
			MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(promptParams);
			// Not cancelable, so the dialog closes only through its button, which is reported with
			// code 14.
			messageDialogFragment.setCancelable(false);
			messageDialogFragment.dialogListener = new DialogActionCallback(fragment, 14, messageDialogFragment);
			messageDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "name_error", true);
		} else if (fragment.presenter.isNameAvailable(name)) {
			// The chosen name is stored in dirPath, where the walk test reads it.
			DeviceStateManager.getInstance().dirPath = name;
			// lastReading gets the presenter's entry type for the current profilePath before the
			// report is updated and the save starts.
			DeviceStateManager.getInstance().lastReading = fragment.presenter.resolveEntryType(DeviceStateManager.getInstance().profilePath);
			String deviceId = DeviceStateManager.getInstance().getDevice().deviceId;
			String serialValue = DeviceStateManager.getInstance().getDevice().card.getValue();
			String timestamp = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
			String choiceValue = CommonResponse.NOT_APPLICABLE.toString();

			// choiceValue stays NOT_APPLICABLE unless a CONTACT sensor reports EntryExit (door) or
			// Perimeter (window).
			if (DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT) {
				SensorResponseType sensorRole = DeviceStateManager.getInstance().getSensorInfo();
				if (sensorRole == SensorResponseType.EntryExit) {
					choiceValue = SensorChoice.DOOR_SENSOR.toString();
				} else if (sensorRole == SensorResponseType.Perimeter) {
					choiceValue = SensorChoice.WINDOW_SENSOR.toString();
				}
			}

			// The report is updated before the progress dialog and the save, so it holds these
			// values even if the save then fails.
			NamedSensorReport.INSTANCE.update(deviceId, serialValue, timestamp, choiceValue);
			ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.diy_save_sensor), true);
			fragment.presenter.saveSensor(name, DeviceStateManager.getInstance().profilePath);
		} else if (name.length() > 0) {
			ToastUtils.showLongToast(fragment.getString(R.string.sensor_name_not_unique));
		} else {
			ToastUtils.showLongToast(fragment.getString(R.string.sensor_name_empty));
		}
	}

	@Override
	public final void onErrorOccurred(LyricError errorObject) {
		Logger2.logVerbose("Unable to save sensor! Error : " + errorObject.mMessage);
		ProgressDialogs.dismiss();

		// In both branches below, the error code becomes the dialog title and the message its
		// body.
		String messageTitle = errorObject.mCode;
		String messageDesc = errorObject.mMessage;
		Logger2.logVerbose("Failure dialog displayed with messageTitle: " + messageTitle + ", messageDesc: " + messageDesc);
		
		// Brush up the fatal error with a nice dialog
		DialogParams errorParams = new DialogParams();
		
		// Sensor name is already assigned
		if (PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase(messageTitle)) {
			errorParams.title = messageTitle;
			errorParams.message = messageDesc;
			errorParams.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
		} else {
			errorParams.title = messageTitle;
			errorParams.message = messageDesc;
			errorParams.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.alert_button_cancel), null);
		}

		if (errorDialog != null) {
			errorDialog.dismiss();
		}
		
		errorDialog = MessageDialogFragment.newInstance(errorParams);
		// Code 13 and the error code are handed to the dialog callback along with this fragment.
		errorDialog.dialogListener = new DialogActionCallback(this, 13, messageTitle);
		errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR_DIALOG", true);
	}

	@Override
	public final void onErrorDismissed() {
		// Tags and sends the telemetry event, closes the progress dialog, completes the presenter
		// and then moves to the next step, in that order.
		Logger2.logInfo("Sensor saved Successfully, navigate to next step.");
		// log telemetry for sensor list next
		TaggedEvent event = SensorNameState.getInstance();
        event.tags.put(SensorNameSetupKey.SENSOR_NAME, sensorName);
        event.tags.put(SensorNameSetupKey.END_STATE, SensorLocationChoice.NEXT.toString());
		// Duration is whole seconds since the event's timestamp, truncated: 45,900 ms elapsed
		// gives 45.
		event.tags.put(SensorNameSetupKey.DURATION, String.valueOf((int) ((System.currentTimeMillis() - event.timestamp) / 1000L)));
		event.tagEvent();

		// dismiss the progress dialog
		ProgressDialogs.dismiss();

		// Presenter completion runs before navigateToNext.
		presenter.onComplete();

		navigateToNext();
	}
}
