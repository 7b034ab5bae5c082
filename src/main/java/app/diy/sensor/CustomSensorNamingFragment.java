/*
 * Custom naming step of sensor enrollment. The IME action passes the typed text to
 * validateAndSave. The enrollment flow, held in namingLogic with this fragment as its listener,
 * either saves the sensor or checks the name. When the device is not ready, the name goes to
 * saveSensor behind a progress dialog and the outcome returns through the ErrorCallbacks methods.
 * Otherwise an invalid name opens a dialog, an available name is stored, reported and the step
 * moves on, and a taken or empty name shows a toast. onCreate must run before onCreateView,
 * because namingLogic is only set there.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.config2.DeviceStateManager;
import app.deviceflow.SensorEnrollmentFlow;
import app.diy.view.ErrorCallbacks;
import app.diy3.JsonUtils;
import app.error.PlatformErrorCode;
import app.event.rebate.CommonResponse;
import app.sensor.OpeningType;
import app.setup.hero.NamedSensorReport;
import app.setup.hero.SensorChoice;
import app.setup5.SensorSetupStep;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import activitylog.DialogActionCallback;
import device.switchmap.SensorEnrollPage;
import diy.setup2.SensorLocationChoice;
import diy.setup2.SensorNameSetupKey;
import diy.setup2.SensorNameState;
import logging.Logger2;
import sensor.SensorResponseType;
import sensor.SensorType;
import dialog.DialogParams;
import util.KeyboardUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;

public class CustomSensorNamingFragment extends DiyStepFragment implements ErrorCallbacks {
	public LyricEditText nameEditText;
	/**
	 * The error dialog currently shown by onErrorOccurred. It is dismissed before a new one
	 * replaces it, so repeated failures never stack dialogs.
	 */
	public MessageDialogFragment errorDialog;
	/**
	 * The last name passed to validateAndSave. It is set before any check, so onErrorDismissed can
	 * tag it in analytics.
	 */
	public String sensorName;
	/**
	 * mViewLogic cast to SensorEnrollmentFlow in onCreate. It is null until then.
	 */
	public SensorEnrollmentFlow namingLogic;


	public CustomSensorNamingFragment() {
		super();
		// The UI model comes from the CustomSensorNaming step and the OpeningType named by
		// profilePath. Enum valueOf throws IllegalArgumentException for a name that is not a
		// constant and NullPointerException for null.
		initUiModel(new SensorEnrollPage(SensorSetupStep.CustomSensorNaming, OpeningType.valueOf(DeviceStateManager.getInstance().profilePath)).getDiyUIModel());
	}

	public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Masking keeps only the action bits. Any nonzero action, such as the DONE set in
			// onCreateView, submits the name and consumes the event. An action id of 0 returns
			// false and is left unhandled.
			if((actionId&EditorInfo.IME_MASK_ACTION) != 0)
			{
				nameEditText.clearFocus();
				validateAndSave(CustomSensorNamingFragment.this, nameEditText.getText().toString());
				return true;
			}
			return false;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		namingLogic = (SensorEnrollmentFlow)mViewLogic;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.diy_new_naming_screen,container,false);
		nameEditText = (LyricEditText) view.findViewById(R.id.create_new_name_text);
		// Suggestions are turned off and plain text is expected.
		nameEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_CLASS_TEXT);
		nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		nameEditText.setOnEditorActionListener(editorActionListener);
		nameEditText.requestFocus();
		// Makes this fragment the flow's listener. The ErrorCallbacks methods below react to the
		// save, and onErrorDismissed is treated as the success path.
		namingLogic.listener = this;

		return view;
	}

	@Override
	public int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public int getNextButtonVisibility() {
		return View.GONE;
	}

	@Override
	public boolean onBackPressed() {
		// Back always opens SensorNamingFragment2 instead of popping the back stack. It reports
		// the press handled only when attached to an activity.
		if(getActivity() != null){
			((DiyBaseActivity)getActivity()).navigateToFragment(new SensorNamingFragment2());
			return true;
		}
		return false;
	}

	@Override
	public void onCancelButtonClicked() {
		// Cancel behaves exactly like back.
		onBackPressed();
	}

	/**
	 * Order matters here: device readiness is checked first. When the device is not ready, no
	 * local validation runs and the raw name goes straight to saveSensor. When it is ready,
	 * isValidName, then isNameAvailable, then the name's length decide the outcome.
	 */
	public static void validateAndSave(CustomSensorNamingFragment fragment, String name) {
		fragment.sensorName = name;
		if(!DeviceStateManager.getInstance().getDevice().isReady())
		{
			String message = fragment.getString(R.string.diy_save_sensor);
			ProgressDialogs.show(fragment.getContext(), message, true);
			fragment.namingLogic.saveSensor(name, DeviceStateManager.getInstance().profilePath);
		}
		else
		{
			// A name that fails isValidName shows a non-cancelable OK dialog, but only while
			// attached to an activity. Detached, nothing is shown and the step stays.
			if(!fragment.namingLogic.isValidName(name))
			{
				if(fragment.getActivity() != null)
				{
					DialogParams dialogParams = new DialogParams();
					dialogParams.message = fragment.getString(R.string.sensor_name_validation_desc);
					dialogParams.title = fragment.getString(R.string.location_validation_title);
					dialogParams.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok),
						null, null);
					MessageDialogFragment locationNameDialog = MessageDialogFragment.newInstance(dialogParams);
					locationNameDialog.setCancelable(false);
					locationNameDialog.dialogListener = new DialogActionCallback(fragment, 10, locationNameDialog);
					locationNameDialog.show(fragment.getActivity().getSupportFragmentManager(), "name_error", true);
				}
			}
			else if(fragment.namingLogic.isNameAvailable(name))
			{
				// The accepted name goes into dirPath, and lastReading gets the entry type
				// resolved from profilePath. Both live in the shared DeviceStateManager singleton.
				DeviceStateManager.getInstance().dirPath = name;
				DeviceStateManager.getInstance().lastReading = fragment.namingLogic.resolveEntryType(DeviceStateManager.getInstance().profilePath);

				String deviceTypeName = DeviceStateManager.getInstance().getDevice().getDeviceType();
				String deviceClassStr = DeviceStateManager.getInstance().getDevice().card.getValue();
				String accessoryType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
				// The sensor choice defaults to NOT_APPLICABLE and changes only for CONTACT
				// sensors. EntryExit becomes DOOR_SENSOR, Perimeter becomes WINDOW_SENSOR, and any
				// other info type keeps NOT_APPLICABLE.
				String sensorChoiceStr = CommonResponse.NOT_APPLICABLE.toString();

				if(DeviceStateManager.getInstance().getDetectorType()==SensorType.CONTACT) {
					SensorResponseType sensorInfoType = DeviceStateManager.getInstance().getSensorInfo();

					if(sensorInfoType == SensorResponseType.EntryExit) {
						sensorChoiceStr = SensorChoice.DOOR_SENSOR.toString();
					}else if(sensorInfoType == SensorResponseType.Perimeter) {
						sensorChoiceStr = SensorChoice.WINDOW_SENSOR.toString();
					}

				}
				NamedSensorReport.INSTANCE.update(deviceTypeName, deviceClassStr, accessoryType, sensorChoiceStr);

				fragment.navigateToNext();
			}
			else if(name.length() > 0)
			{
				ToastUtils.showLongToast(fragment.getString(R.string.sensor_name_not_unique));
			}
			else
			{
				ToastUtils.showLongToast(fragment.getString(R.string.sensor_name_empty));
			}
		}  
	}    

	@Override
	public void onResume() {
	    super.onResume();
	    // The keyboard is opened on every resume and hidden in onDestroyView before the view is
	    // torn down.
	    KeyboardUtils.showKeyboard(getContext(), nameEditText);
	}

	@Override
	public void onDestroyView() {
		KeyboardUtils.hideKeyboard(getActivity());
		super.onDestroyView();
	}

	@Override
	public void onErrorRetry() {
		ProgressDialogs.dismiss();
		if(getActivity() != null)
		{
			Logger2.logDebug("Precondition error dialog displayed!");
			DialogParams params = new DialogParams();					
			params.title = getString(R.string.diy_panel_discovery_start_failed);
			params.message = getString(R.string.diy_panel_discovery_timeout);
			params.buttons = new DialogButton(getString(R.string.alert_button_ok), null,
					null);
			MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
			dialog.dialogListener = new DialogActionHandler(this, 6);
			dialog.show(getActivity().getSupportFragmentManager(), "PRECONDITION_ERROR", true);
		}
	}

	@Override
	public void onErrorOccurred(LyricError error) {
		// The error code doubles as the dialog title and as the key that picks the buttons.
		Logger2.logDebug("Unable to save sensor! Error : "+error.mMessage);
		ProgressDialogs.dismiss();
		String errorDialogTitle = error.mCode;
		String messageBody = error.mMessage;
	    if(getActivity() != null)
	    {
			Logger2.logDebug("Failure dialog displayed with messageTitle: "+errorDialogTitle+", messageDesc: "+messageBody);
			DialogParams dialogParams = new DialogParams();
			// The name-already-assigned code, compared without case, gets only an OK button. Every
			// other code, including null, offers Retry and Cancel.
			if(PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase(errorDialogTitle)) {
				dialogParams.title = errorDialogTitle;
				dialogParams.message = messageBody;
				dialogParams.buttons = new DialogButton(getString(R.string.dialog_ok_button),
						null, null);
			}else{
				dialogParams.title = errorDialogTitle;
				dialogParams.message = messageBody;
				dialogParams.buttons = new DialogButton(getString(R.string.dialog_retry_text),
						getString(R.string.alert_button_cancel), null);
			}
			if(errorDialog != null)
				errorDialog.dismiss();
			
			errorDialog = MessageDialogFragment.newInstance(dialogParams);
		    // The callback receives the error code together with this fragment.
		    errorDialog.dialogListener = new DialogActionCallback(this, 9,
		    		errorDialogTitle);
			errorDialog.show(getActivity().getSupportFragmentManager(), "ERROR_DIALOG", true);

	    }
	}

	@Override
	public void onErrorDismissed() {
		// The success path. It finishes the SensorNameState analytics event with the name, a NEXT
		// end state and a duration, then closes progress, completes the flow and moves on.
		Logger2.logInfo("Sensor saved Successfully, navigate to next step.");
		TaggedEvent sensorNameStateTaggedEvent = SensorNameState.getInstance();
		sensorNameStateTaggedEvent.tags.put(SensorNameSetupKey.SENSOR_NAME, sensorName);

		SensorLocationChoice nextLocationChoice = SensorLocationChoice.NEXT;
		sensorNameStateTaggedEvent.tags.put(SensorNameSetupKey.END_STATE, nextLocationChoice.toString());

		long timestampInMs = sensorNameStateTaggedEvent.timestamp;
		// Whole seconds since the event timestamp, truncated toward zero. For example, 65,400 ms
		// elapsed gives 65.
		int sensorSettingsDurationInSeconds = (int)((System.currentTimeMillis() - timestampInMs) / 1_000L);
		sensorNameStateTaggedEvent.tags.put(SensorNameSetupKey.DURATION, String.valueOf(sensorSettingsDurationInSeconds));
		sensorNameStateTaggedEvent.tagEvent();

		ProgressDialogs.dismiss();
		namingLogic.onComplete();
		navigateToNext();

	}
}
