/*
 * Shows one camera's settings as a list of cards and turns taps on those cards into detail
 * screens, immediate setting changes or a confirmation dialog. onCreateView looks the device up by
 * the "Device_Id" argument, registers for ClipModelHolder posts, requests fresh settings on the
 * first view only and builds the first card list. API callbacks (onDeviceChanged, onTimeout,
 * onCancel) and matching ClipModelHolder posts all rebuild the list through updateUI from the
 * settings held in device.eventHandler. The LED and microphone toggles change that settings object
 * in place and then send the whole object with sendSettingsUpdate. onCreateView resets a shared
 * analytics tracker, and onDestroy later fills and tags it.
 */
package app.camera.settings3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.device.AmplitudeEventBase;
import security.api.SecurityApiImpl;
import app.camera.api.CameraClipApi;
import app.camera.api.CameraSettingsPresenter;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings.CameraLedAttr;
import app.camera.settings.CameraLedSettings;
import app.camera.settings.CameraMicrophoneAttr;
import app.camera.settings.CameraMicrophoneSettings;
import app.camera.settings.DeviceFeatureAttr;
import app.camera.settings.MenuOptionValue;
import app.camera.settings.ModeValue;
import app.camera.settings.SelectedMenuSettings;
import app.camera.settings.ViewedMenuSettings;
import app.camera.settings2.CameraMode;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.camera.status.CameraSettingKey;
import app.camera.status.CameraSettingValue;
import app.camera.status.CameraSettingsTracker;
import app.camera.status.ClipValue;
import app.camera.status.DeviceGeofenceKey;
import app.card.Card;
import app.deviceflow.LogUtils;
import dialog.DialogParams;
import events.EventBus;
import app.event.rebate.CommonResponse;
import app.features.FeatureFlags;
import app.geofence10.BaseLocationFragment;
import app.geofence3.GeofenceRuleHolder;
import app.integration.LocalyticsTracker;
import app.list2.OnItemSelectedListener;
import logging.Logger2;
import app.lyric.callback.ActionListener;
import app.lyric.callback.DeviceListener;
import app.model.LocationManager2;
import app.dispatch2.CompatHolder;
import camera.diy.flow.DiyCameraEvent;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.progress.ProgressDialogs;
import app.video.quality.VideoQuality;

import camera.alerts.CameraDeviceAlertsFragment;

import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipModelHolder;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.videosolution.model.settings.SensitivityType;
import com.honeywell.granite.videosolution.presentation.activity.NordeNiaActivity;

import devicesetup.DeviceSetupState;

import diy2.DialogClickListener;

import java.util.ArrayList;

import org.json.JSONException;

import support.Preconditions;

/**
 * Passes itself as the listener to both camera settings API calls and to the list adapter, so
 * server results and card taps both come back into this object.
 */
public class CameraSettingsListFragment extends BaseLocationFragment implements DeviceListener, ActionListener, OnItemSelectedListener
{
	public RecyclerView settingsList;
	public ArrayList<Card> settingItems;
	public MultiTypeAdapter adapter;
	/**
	 * Looked up from ClipBinder by deviceId in onCreateView; its eventHandler is the
	 * CameraSettings object that the cards read and that the LED and microphone toggles write
	 * before sending.
	 */
	public ClipCollection device;
	/**
	 * Read from the "Device_Id" argument; stays null when the fragment has no arguments, which
	 * makes fetchDeviceInfo finish the activity.
	 */
	public String deviceId;
	/**
	 * Captured from the selected location in onCreateView and used only by sendSettingsUpdate;
	 * fetchDeviceInfo reads the selected location again instead.
	 */
	public String locationId;
	public static final int ZERO_VALUE = 0;

	/**
	 * Both presenters are kept so that onDestroyView can clear their view before a late response
	 * arrives.
	 */
	public CameraSettingsPresenter updateRequest;
	public CameraSettingsPresenter fetchRequest;
	/**
	 * Set on the first onCreateView so that recreating the view does not fetch again;
	 * onDeviceRemoved clears it.
	 */
	public boolean dataRequested = false;

	/**
	 * Taken from the optional "cog_icon" argument; it decides whether back finishes the whole
	 * activity or only closes this screen.
	 */
	public boolean openedFromCogIcon = false;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/* ********************************* */
	/* *** Getting & Building Data *** */
	/* ********************************* */

	/** Requests Device Camera Settings from the API */
	public void fetchDeviceInfo()
	{
		// With no device id there is nothing to request, so the activity is finished instead.
		if (deviceId != null)
		{
			String loadingTxt = getString(R.string.str_loading);
			// The progress dialog stays up until updateUI or onDeviceRemoved dismisses it.
			ProgressDialogs.show(getContext(), loadingTxt, true);

			String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
			// The returned presenter is stored so it can be detached from this fragment in
			// onDestroyView.
			fetchRequest = CameraClipApi.instance.requestCameraSettings(locationId, deviceId, this);
		}
		else
		{
			finishActivity();
		}
	}

	/**
	 * Rebuilds settingItems from device.eventHandler in display order. The first number given to
	 * each Card matches a case in onItemSelected (1 mode, 2 LED, 3 microphone, 4 night vision, 5
	 * video quality, 6 motion, 7 sound, 8 configuration, 19 alerts, 20 reset Wi-Fi, 21 geofence).
	 * The section headers use 0, which has no case there.
	 */
	public void buildSettingsList()
	{
		if (device != null)
		{
			Context context = getActivity();
			CompatHolder helper = new CompatHolder(5);
			ArrayList<Card> items = new ArrayList<>();

			if (FeatureFlags.isGeofenceEnabled())
			{
				// When owner is null, the geofence card shows whatever handled already holds in
				// the new holder.
				LyricGeofence geofence = (LyricGeofence) helper.owner;
				if (geofence != null)
				{
					helper.handled = geofence.values.isFenceEnabled;
				}
				String geofenceTitle = CompatHolder.getStringOrEmpty(context, R.string.settings_geofence_toogle);
				String geofenceHint = CompatHolder.getStringOrEmpty(context, R.string.geofence_disabled);
				items.add(new Card(21, 7, geofenceTitle, geofenceHint, "", helper.handled));
			}

			String alertsHeader = CompatHolder.getStringOrEmpty(context, R.string.settings_headers_alert_title);
			// Although the variable is named as a header, number 19 is handled by onItemSelected
			// as the camera alerts row.
			items.add(new Card(19, 3, alertsHeader, "", "", true));

			String modeTitle = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_camera_mode);
			String modeValue = CompatHolder.getStringOrEmpty(context, device.eventHandler.mode.getmTitleResource());
			// The mode row depends only on device.visible, so it stays enabled while privacy is
			// on.
			items.add(new Card(1, 3, modeTitle, "", modeValue, device.visible));

			String videoHeader = CompatHolder.getStringOrEmpty(context, R.string.settings_headers_video_title);
			items.add(new Card(0, 6, videoHeader, "", "", true));

			String motionTitle = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_motiondetection);
			// The motion detection row shows nightVisionStatus, the same field that
			// onDeviceChanged reports as MOTION_DETECTED.
			String motionValue = CompatHolder.getStringOrEmpty(context, CameraStatus.getDisplayTextResId(device.eventHandler.nightVisionStatus));
			// Like the other setting rows below it, this row is enabled only when the device is
			// visible and privacyStatus is OFF.
			boolean motionEnabled = device.visible && device.eventHandler.privacyStatus == CameraStatus.OFF;
			items.add(new Card(6, 3, motionTitle, "", motionValue, motionEnabled));

			// sound detection shows the sensitivity unless it is switched off
			CameraSettings settings = device.eventHandler;
			String soundValue = settings.mainStatus == CameraStatus.OFF
					? CompatHolder.getStringOrEmpty(context, CameraStatus.getDisplayTextResId(settings.mainStatus))
					: CompatHolder.getStringOrEmpty(context, SensitivityType.getDisplayString(settings.sensitivity));
			String soundTitle = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_sounddetection);
			// Sound detection is also disabled unless soundStatus is ON. soundStatus is the same
			// field that drives the microphone switch, so turning the microphone off greys this
			// row out.
			boolean soundEnabled = device.visible && device.eventHandler.privacyStatus == CameraStatus.OFF
					&& device.eventHandler.soundStatus == CameraStatus.ON;
			items.add(new Card(7, 3, soundTitle, "", soundValue, soundEnabled));

			String nightVisionTitle = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_nightvision);
			String nightVisionHint = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_nightvision_hint);
			// The night vision row shows autoStatus, which onDeviceChanged reports as
			// NIGHT_VISION.
			String nightVisionValue = CompatHolder.getStringOrEmpty(context, CameraStatus.getDisplayTextResId(device.eventHandler.autoStatus));
			boolean nightVisionEnabled = device.visible && device.eventHandler.privacyStatus == CameraStatus.OFF;
			items.add(new Card(4, 2, nightVisionTitle, nightVisionHint, nightVisionValue, nightVisionEnabled));

			String qualityTitle = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_video_quality);
			String qualityHint = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_video_quality_hint);
			VideoQuality quality = device.getVideoQuality();
			String qualityValue;
			// A null quality and any value other than Auto, Low or High both fall back to the auto
			// description. These strings use context.getString directly rather than
			// getStringOrEmpty.
			if (quality != null)
			{
				switch (quality)
				{
					case Auto:
						qualityValue = context.getString(R.string.camera_general_settings_videoquality_auto_desc);
						break;
					case Low:
						qualityValue = context.getString(R.string.camera_general_settings_videoquality_low_desc);
						break;
					case High:
						qualityValue = context.getString(R.string.camera_general_settings_videoquality_high_desc);
						break;
					default:
						qualityValue = context.getString(R.string.camera_general_settings_videoquality_auto_desc);
						break;
				}
			}
			else
			{
				qualityValue = context.getString(R.string.camera_general_settings_videoquality_auto_desc);
			}
			boolean qualityEnabled = device.visible && device.eventHandler.privacyStatus == CameraStatus.OFF;
			items.add(new Card(5, 2, qualityTitle, qualityHint, qualityValue, qualityEnabled));

			String hardwareHeader = CompatHolder.getStringOrEmpty(context, R.string.settings_headers_hardware_title);
			items.add(new Card(0, 6, hardwareHeader, "", "", true));

			String ledTitle = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_led);
			String ledHint = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_led_hint);
			// The LED switch reflects motionStatus; case 2 in onItemSelected writes the same
			// field.
			boolean ledOn = device.eventHandler.motionStatus == CameraStatus.ON;
			boolean ledEnabled = device.visible && device.eventHandler.privacyStatus == CameraStatus.OFF;
			items.add(new Card(2, 1, ledTitle, ledHint, ledOn, ledEnabled));

			String micTitle = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_microphone);
			String micHint = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_microphone_hint);
			// The microphone switch reflects soundStatus; case 3 in onItemSelected writes the same
			// field.
			boolean micOn = device.eventHandler.soundStatus == CameraStatus.ON;
			boolean micEnabled = device.visible && device.eventHandler.privacyStatus == CameraStatus.OFF;
			items.add(new Card(3, 1, micTitle, micHint, micOn, micEnabled));

			// The reset Wi-Fi row (number 20) appears only when the stored PREF_CAMERA_RESET_WIFI
			// value is 1.
			if (SharedPrefManager.getInstance().getInt(0, "PREF_CAMERA_RESET_WIFI") == 1)
			{
				String resetWifiTitle = CompatHolder.getStringOrEmpty(context, R.string.camera_reset_wifi);
				items.add(new Card(20, 3, resetWifiTitle, "", "", true));
			}

			String configTitle = CompatHolder.getStringOrEmpty(context, R.string.camera_general_settings_configuration);
			items.add(new Card(8, 3, configTitle, "", "", true));
			// settingItems is replaced only when a device exists; otherwise the previous list is
			// kept and the activity is asked to finish.
			settingItems = items;
		}
		else
		{
			finishActivity();
		}
	}

	/* ********************************* */
	/* *** Camera Setting Preference Interactions *** */
	/* ********************************* */

	public void sendSettingsUpdate()
	{
		// Sends the whole eventHandler object, so callers must change the field they want before
		// calling. The progress dialog shown here is dismissed when updateUI runs.
		String loadingTxt = getString(R.string.camera_update_settings);
		ProgressDialogs.show(getContext(), loadingTxt, true);

		String locationId = this.locationId;
		String deviceId = this.deviceId;
		CameraSettings settings = device.eventHandler;
		// The stored locationId field is used here, so this call depends on onCreateView having
		// run.
		updateRequest = CameraClipApi.instance.updateCameraSettings(locationId, deviceId, settings, this);
	}

	/* ********************************* */
	/* *** Server/User Interaction Handling *** */
	/* ********************************* */

	@Override
	public void onDeviceChanged(CameraSettings changed)
	{
		// Ignores the changed argument and reports the state held in device.eventHandler as
		// analytics user properties, then rebuilds the list from that same state.
		try {
			AmplitudeEventBase companion = ViewedMenuSettings.instance;

			// The value passed as the device id is the device name.
			String deviceId = device != null ? device.getDeviceName() : null;
			String deviceCardType = (device != null && device.card != null) ? device.card.getValue() : null;
			companion.putDeviceInfo(deviceId, deviceCardType);

			if (device != null) {
				// Any mode other than GEOFENCE, including a null mode, is reported as MANUAL.
				if (device.eventHandler.mode != null && CameraMode.GEOFENCE == device.eventHandler.mode) {
					companion.userProperties.put(DeviceFeatureAttr.CAMERA_MODE.toString(), ModeValue.GEOFENCING);
				} else {
					companion.userProperties.put(DeviceFeatureAttr.CAMERA_MODE.toString(), ModeValue.MANUAL);
				}
			}
			if (device != null) {
				try {
					CameraSettings eventHandler = device.eventHandler;
					// Each property is added only when its value is non-null, so properties that
					// were never set are left out of the event.
					if (eventHandler != null) {
						if (eventHandler.nightVisionStatus != null) {
							companion.userProperties.put(DeviceFeatureAttr.MOTION_DETECTED.toString(), eventHandler.nightVisionStatus);
						}
						if (eventHandler.mainStatus != null) {
							companion.userProperties.put(DeviceFeatureAttr.SOUND_DETECTED.toString(), eventHandler.mainStatus);
						}
						if (eventHandler.autoStatus != null) {
							companion.userProperties.put(DeviceFeatureAttr.NIGHT_VISION.toString(), eventHandler.autoStatus);
						}
						if (device.getVideoQuality() != null) {
							companion.userProperties.put(DeviceFeatureAttr.VIDEO_QUALITY.toString(), device.getVideoQuality());
						}
						if (eventHandler.motionStatus != null) {
							companion.userProperties.put(DeviceFeatureAttr.CAMERA_LED.toString(), eventHandler.motionStatus);
						}
						if (eventHandler.soundStatus != null) {
							companion.userProperties.put(DeviceFeatureAttr.CAMERA_MICROPHONE.toString(), eventHandler.soundStatus);
						}
					}
				} catch (org.json.JSONException e) {
					LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
				}
			}
			companion.trackEventWithProperties(companion.userProperties);

			updateUI();
		} catch (Throwable thrown) {
			// Any throwable is thrown again unchanged, whether checked or not.
			throw rethrowUnchecked(thrown);
		}
	}

	@Override
	public void onTimeout()
	{
		// Rebuilds the list from the locally held settings and dismisses the progress dialog, with
		// no new request.
		updateUI();
	}

	/* ********************************* */
	/* *** UI Updates/ Handling *** */
	/* ********************************* */
	public void updateUI()
	{
		// The list is rebuilt before it is handed over, and adapter must already exist, which
		// onCreateView ensures.
		ProgressDialogs.dismiss();
		buildSettingsList();
		this.adapter.setItems(settingItems);
	}



	/* ********************************* */
	/* *** Card/User Interactions *** */
	/* ********************************* */

	/**
	 * Responsible for handling user interaction in the list
	 */
	@Override
	public void onItemSelected(Card card)
	{
		// Navigation rows open a detail pane only when an activity is attached. The LED row
		// changes the setting straight away. The microphone row changes the setting when turned on
		// and asks for confirmation when turned off.
		switch (card.sortOrder)
		{
			case 1: // camera mode
				if (this.getActivity() != null)
				{
					BaseActivity activity = (BaseActivity) getActivity();
					CameraModeFragment modeFragment = new CameraModeFragment();
					Bundle bundle = new Bundle();
					bundle.putString("Device_Id", deviceId);
					modeFragment.setArguments(bundle);
					activity.updateDetailPane(modeFragment);

					/* Local Yttics . Event tagging Camera Mode */
					SelectedMenuSettings.instance.setMenuOption(MenuOptionValue.CAMERA_MODE, device.getDeviceName(), device.card.getValue());
				}
				break;
			case 4: // night vision
				if (getActivity() != null)
				{
					LocalyticsTracker.INSTANCE.trackEvent("Night Vision");

					((BaseActivity) getActivity()).updateDetailPane(VideoSettingsFragment.newInstance("NightVision", deviceId));

					/* Local Yttics . Event tagging Night Vision*/
					SelectedMenuSettings.instance.setMenuOption(MenuOptionValue.NIGHT_VISION, device.getDeviceName(), device.card.getValue());
				}
				break;
			case 5: // video quality
				if (getActivity() != null)
				{
					LocalyticsTracker.INSTANCE.trackEvent("Video Quality");
					((BaseActivity) getActivity()).updateDetailPane(VideoSettingsFragment.newInstance("VideoQuality", deviceId));

					/* Local Yttics . Event tagging Video quality*/
					SelectedMenuSettings.instance.setMenuOption(MenuOptionValue.VIDEO_QUALITY, device.getDeviceName(), device.card.getValue());
				}
				break;
			case 2: // camera LED
			{
				// card.visible decides whether motionStatus, which drives the LED switch, becomes
				// ON or OFF.
				boolean on = (card.visible);
				if (on)
				{
					device.eventHandler.motionStatus = CameraStatus.ON;
				}
				else
				{
					device.eventHandler.motionStatus = CameraStatus.OFF;
				}

				/* Localytics, Event tagging LED light settings */
				AmplitudeEventBase companion = CameraLedSettings.instance;
				if (device != null) {
					companion.putDeviceInfo(device.getDeviceName(), device.card.getValue());
				}
				try {
					companion.userProperties.put(CameraLedAttr.CAMERA_LED.toString(), on ? CommonResponse.ON : CommonResponse.OFF);
				} catch (JSONException e) {
					LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
				}
				companion.trackEventWithProperties(companion.userProperties);

				// The changed settings object is sent to the server; the reply reaches this
				// fragment through the presenter's callbacks.
				sendSettingsUpdate();


				SelectedMenuSettings.instance.setMenuOption(MenuOptionValue.CAMERA_LED, device.getDeviceName(), device.card.getValue());
				break;
			}
			case 6: // motion detection
				if (getActivity() != null)
				{
					((BaseActivity) getActivity()).updateDetailPane(MotionDetectionFragment.newInstance(deviceId));
					/* Local Yttics . Event tagging Motion Detection*/

					SelectedMenuSettings.instance.setMenuOption(MenuOptionValue.MOTION_DETECTION, device.getDeviceName(), device.card.getValue());
				}
				break;
			case 7: // sound detection
				if (getActivity() != null)
				{
					((BaseActivity) getActivity()).updateDetailPane(SoundDetectionFragment.newInstance(deviceId));
					/* Local Yttics .Event tagging Sound Detection*/
					SelectedMenuSettings.instance.setMenuOption(MenuOptionValue.SOUND_DETECTION, device.getDeviceName(), device.card.getValue());
				}
				break;
			case 3: // camera microphone
			{
				// Turning the microphone on changes soundStatus and sends the update right away.
				if (card.visible)
				{
					device.eventHandler.soundStatus = CameraStatus.ON;
					sendSettingsUpdate();
				}
				else
				{
					// Turning it off only shows a confirmation dialog that cannot be cancelled by
					// tapping outside; soundStatus is left unchanged here and the
					// DialogClickListener gets this fragment, the card and 4.
					DialogParams params = new DialogParams();
					params.title = getString(R.string.camera_general_settings_microphone_confirmation_title);
					params.message = getString(R.string.camera_general_settings_microphone_confirmation_message);
					params.buttons = new DialogButton(getString(R.string.alert_button_ok), getString(R.string.alert_button_cancel), null);

					if (getActivity() != null)
					{
						MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
						dialog.setCancelable(false);
						dialog.dialogListener = new DialogClickListener(this, card, 4);
						dialog.show(requireActivity().getSupportFragmentManager(), "userConfirmationDialog", true);
					}
				}

				/* Localytics, Event tagging Microphone settings */
				AmplitudeEventBase companion = CameraMicrophoneSettings.instance;

				if (device != null) {
					companion.putDeviceInfo(device.getDeviceName(), device.card.getValue());
				}
				try {
					companion.userProperties.put(CameraMicrophoneAttr.CAMERA_MICROPHONE.toString(), card.visible ? CommonResponse.ON : CommonResponse.OFF);
				} catch (JSONException e) {
					LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
				}
				companion.trackEventWithProperties(companion.userProperties);

				SelectedMenuSettings.instance.setMenuOption(MenuOptionValue.CAMERA_MICROPHONE, device.getDeviceName(), device.card.getValue());

				break;
			}
			case 20: // reset wifi
			{
				// Fills the shared DiySetupState and DeviceSetupState before starting the setup
				// activity. The device type is uppercased in the shared state but passed unchanged
				// in the intent extra.
				Intent intent = new Intent(getActivity(), NordeNiaActivity.class);
				DiySetupState instance = DiySetupState.mSharedInstance;
				instance.mLocation = LocationManager2.INSTANCE.getSelectedLocation();
				instance.mDeviceType = device.deviceType.getDeviceTypeValue().toUpperCase();
				DeviceSetupState.instance.deviceName = device.getName();

				intent.putExtra("DeviceId", this.deviceId);
				intent.putExtra("DeviceType", device.deviceType.getDeviceTypeValue());
				startActivity(intent);

				break;
			}

			case 8: // camera configuration
			{
				if (getActivity() != null)
				{
					BaseActivity activity = (BaseActivity) getActivity();
					CameraSettingsConfigFragment settingsFragment = new CameraSettingsConfigFragment();
					Bundle bundle = new Bundle();
					bundle.putString("Device_Id", deviceId);
					settingsFragment.setArguments(bundle);
					activity.updateDetailPane(settingsFragment);

					/* Local Yttics . Event tagging Camera name & deletion*/
					SelectedMenuSettings.instance.setMenuOption(MenuOptionValue.CAMERA_CONFIGURATION, device.getDeviceName(),
							device.card.getValue());
				}
				break;
			}
			case 21: // geofence
				// Stores the device id in the shared rule holder before asking the security API to
				// enable geofencing. Unlike the other rows, this case does not check for an
				// attached activity.
				GeofenceRuleHolder.getInstance().deviceId = deviceId;
				SecurityApiImpl.INSTANCE.enableGeofence(deviceId);
				break;

			case 19: // camera alerts
				if(getActivity() != null) {
					BaseActivity activity = (BaseActivity) getActivity();
					CameraDeviceAlertsFragment alertsFragment = new CameraDeviceAlertsFragment();
					Bundle bundle = new Bundle();
					bundle.putString("Device_Id", deviceId);
					alertsFragment.setArguments(bundle);
					activity.updateDetailPane(alertsFragment);
					SelectedMenuSettings.instance.setMenuOption(MenuOptionValue.MANAGE_ALERTS, device.getDeviceName(), device.card.getValue());
				}
				break;

			default:
				break;
		}
	}

	/* ********************************************* */
	/* *** Overlay Callbacks (Dialog/ Progress) *** */
	/* ********************************************* */

	@Override
	public void onCancel()
	{
		// Shows the retry toast, redraws the list from current data, then fetches again, which
		// shows the loading dialog once more.
		Toast.makeText(getActivity(), getString(R.string.try_again_message), Toast.LENGTH_SHORT).show();
		updateUI();
		fetchDeviceInfo();
	}

	/* ***************************** */
	/* *** Lifecycle Overrides *** */
	/* ***************************** */

	@Override
	public boolean onBackPressed()
	{
		// Always returns true, so the back press is treated as handled in both branches.
		if (openedFromCogIcon)
		{
			// close the activity
			if (getActivity() != null)
			{
				getActivity().finish();
			}
		}
		else
		{
			close();
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With no arguments, deviceId and device stay null, and the later fetchDeviceInfo and
		// buildSettingsList calls both finish the activity.
		final Bundle args = getArguments();
		if (args != null)
		{
			deviceId = args.getString("Device_Id");
			if (args.containsKey("cog_icon"))
				openedFromCogIcon = args.getBoolean("cog_icon");

			// Inflation continues even when the lookup fails and finishActivity has been called.
			device = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
			locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
			if (device == null)
			{
				finishActivity();
			}
		}

		// inflate layout
		final View view = inflater.inflate(R.layout.camera_device_settings, container, false);
		settingsList = (RecyclerView) view.findViewById(R.id.camera_settings_recyclerview);

		// diy cleanup
		DiySetupState.mSharedInstance.resetData();

		// register for device updates
		EventBus.INSTANCE.register(ClipModelHolder.class, this);

		// Fetches only on the first view creation, so returning to this screen redraws cached data
		// without a new request.
		if (!dataRequested)
		{
			dataRequested = true;
			fetchDeviceInfo();
		}

		// Built before the adapter exists, so the adapter receives the initial list; later
		// rebuilds go through updateUI and setItems.
		buildSettingsList();
		adapter = new MultiTypeAdapter(getActivity(), settingItems, this);
		final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

		settingsList.setLayoutManager(layoutManager);
		settingsList.setHasFixedSize(true);
		settingsList.setAdapter(adapter);

		// LOCALYTICS : reset the camera preferences event attributes
		CameraSettingsTracker tracker;
		// Creates the shared tracker lazily under the class lock; onDestroy uses the same pattern,
		// so both get the same instance.
		synchronized (CameraSettingsTracker.class)
		{
			if (CameraSettingsTracker.instance == null)
			{
				CameraSettingsTracker.instance = new CameraSettingsTracker();
			}
			tracker = CameraSettingsTracker.instance;
		}
		final String deviceId = this.deviceId;
		// The tracker gets its own lookup of the device rather than reusing the device field.
		tracker.camera = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
		tracker.state = DiyCameraEvent.CAMERA_PREFERENCES;
		// Every tag is reset to NA, and the firmware update time to "0", so nothing from an
		// earlier camera carries over; onDestroy overwrites these values.
		tracker.tags.put(CameraSettingKey.LED_LIGHT_STATUS_KEY, CameraSettingValue.NA.toString());
		tracker.tags.put(CameraSettingKey.MICROPHONE_STATUS_KEY, CameraSettingValue.NA.toString());
		tracker.tags.put(CameraSettingKey.NIGHT_VISION_STATUS_KEY, CameraSettingValue.NA.toString());
		tracker.tags.put(CameraSettingKey.MOTION_DETECTION_STATUS_KEY, CameraSettingValue.NA.toString());
		tracker.tags.put(CameraSettingKey.SOUND_DETECTION_STATUS_KEY, CameraSettingValue.NA.toString());
		tracker.tags.put(CameraSettingKey.SOUND_SENSITIVITY_STATUS_KEY, CameraSettingValue.NA.toString());
		tracker.tags.put(CameraSettingKey.CAMERA_NAME_KEY, CameraSettingValue.NA.toString());
		tracker.tags.put(CameraSettingKey.FIRMWARE_VERSION_KEY, CameraSettingValue.NA.toString());
		tracker.tags.put(CameraSettingKey.FIRMWARE_LAST_UPDATED_KEY, String.valueOf(0));
		tracker.tags.put(CameraSettingKey.VIDEO_QUALITY_STATUS_KEY, CameraSettingValue.NA.toString());
		tracker.tags.put(DeviceGeofenceKey.DEVICE_TYPE, ClipValue.NA.toString());
		tracker.tags.put(CameraSettingKey.CAMERA_MODE_KEY, CameraSettingValue.NA.toString());

		return view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// LOCALYTICS : tag the camera preferences event
		CameraSettingsTracker tracker;
		synchronized (CameraSettingsTracker.class)
		{
			if (CameraSettingsTracker.instance == null)
			{
				CameraSettingsTracker.instance = new CameraSettingsTracker();
			}
			tracker = CameraSettingsTracker.instance;
		}
		// A null tracker.camera or other missing field throws NullPointerException. That skips
		// tagging and is logged instead of crashing teardown.
		try
		{
			// The name is set first and tagEvent is called last, so the event carries every status
			// that the put calls fill in.
			tracker.tags.put(CameraSettingKey.CAMERA_NAME_KEY, tracker.camera.getName());
			tracker.putLedStatus();
			tracker.putMicrophoneStatus();
			tracker.putNightVisionStatus();
			tracker.putMotionStatus();
			tracker.putCameraMode();
			tracker.putVideoQuality();
			tracker.putFirmwareData();
			tracker.putDeviceTypeSetting();
			tracker.tagEvent();
		}
		catch (NullPointerException e)
		{
			Logger2.logException("LocalyticsTag", "Cannot tag Camera Preferences event", e);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// detach pending api calls from this screen
		if (updateRequest != null)
		{
			updateRequest.view = null;
		}
		if (fetchRequest != null)
		{
			fetchRequest.view = null;
		}

		// unregister from device updates
		EventBus.INSTANCE.unregister(ClipModelHolder.class, this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Without an activity or a device there is nothing to show, so the screen is closed.
		if (getActivity() != null && device != null)
		{
			LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.str_camera_settings));
			((BaseActivity) getActivity()).updateActionBar(getString(R.string.str_camera_settings), device.getName());
			Preconditions.trackScreen(requireContext(), getString(R.string.str_camera_settings));
		} else
		{
			close();
		}
	}

	@Override
	public void onDeviceRemoved()
	{
		// Clears dataRequested so that a view created again will fetch fresh settings.
		ProgressDialogs.dismiss();
		Toast.makeText(getActivity(), getString(R.string.try_again_message), Toast.LENGTH_SHORT).show();
		dataRequested = false;
		close();
	}

	@Override
	public void onPostData(Object data) {
		// Only ClipModelHolder posts whose clipManager.deviceId equals this screen's deviceId
		// trigger a rebuild; every post is still passed on to the superclass.
		if (data instanceof ClipModelHolder) {
			ClipModelHolder event = (ClipModelHolder) data;
			if (event.clipManager.deviceId.equals(deviceId)) {
				updateUI();
			}
		}
		super.onPostData(data);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// At the call site T is inferred as RuntimeException, and generics are erased, so the cast
		// is not checked at run time and the original throwable propagates unchanged. The
		// RuntimeException return type lets callers write throw so the compiler sees that the
		// method does not return.
		throw (T) thrown;
	}
}
