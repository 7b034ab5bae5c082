/*
 * Runs an account-linking flow for a voice assistant. fetchLinkingDetails shows progress and
 * requests the linking details through HomeApiFacade, with this activity as the listener on a
 * DalraRexLogic. The details are then held in dalraRexInfo. When a redirect link arrives in
 * onNewIntent, its host is checked against the stored app URL and its code query parameter becomes
 * amazonAuthCode. With apigeeAuthCode also non-empty, postLinkingDetails sends both codes;
 * otherwise the flow starts over with a fresh fetch. sendLinkingAnalytics summarises the devices
 * at every location and reports either a viewed or an updated event, using isAlexaLinked for the
 * status.
 */
package com.solnetro.granite.graniteui.presentation.activity.dalrarex;

import app.deviceflow.LogUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.analytics.events.DeviceSummaryKey;
import app.analytics.events.LinkingStatusAttr;
import app.analytics.events.UpdatedDalraRexEvent;
import app.analytics.events.DalraRexKey;
import app.analytics.events.DalraRexAttrValue;
import app.analytics.events.ViewedDalraRexEvent;

import dialog.DialogParams;

import app.model.LocationManager2;
import app.model.DeviceType2;
import app.model.LocationModel;

import app.card.SortableCard;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.diy7.MultiDialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;

import dalrarex.DalraRexLogic;

import app.api.HomeApiFacade;

import app.alexa.model.DalraRexDetails;
import app.alexa.model.DalraRexCallback;
import app.alexa.model.AlexaEnablementCallback;

import text.StringUtils;

import support.Preconditions;

import app.diy3.JsonUtils;

import logging.Logger2;

import app.ui.progress.ProgressDialogs;

import app.errors.ErrorException;

/**
 *
 *  Alexa App Linking activity
 */

public final class DalraRexActivity extends BaseActivity implements DalraRexCallback, AlexaEnablementCallback {
	private final static String TAG = "DalraRexActivity";
	public Toolbar toolbar;
	/**
	 * Read by isAlexaLinked and onNewIntent; while it is null, the account counts as unlinked and
	 * no redirect host can match.
	 */
	public DalraRexDetails dalraRexInfo;
	/**
	 * Both codes start empty, and linking is posted only when both are non-empty; resetLinking
	 * sets them back to empty, and this class never sets apigeeAuthCode otherwise.
	 */
	public String amazonAuthCode = "";
	public String apigeeAuthCode = "";
	@Override
	public final Toolbar getToolbar() {

		Toolbar toolbar = this.toolbar;
		Preconditions.checkNotNull(toolbar);
		return toolbar;
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Any ErrorException while building the base or setting the layout closes the screen at
		// once, skipping the toolbar setup and the fetch.
		try {
			super.onCreate(savedInstanceState);

			Logger2.debug(TAG, "onCreate");
			this.setContentView(R.layout.activity_base_with_toolbar);
		} catch (ErrorException exception) {
			Logger2.warning(TAG, "Models got cleared");
			finish();
			return;
		}
		this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		this.findViewById(R.id.activity_detail_container);
		this.updateActionBar(getString(R.string.link_with_alexa_menu_item_title), null);
		this.setHomeButtonsEnabled(true);
		this.fetchLinkingDetails();
	}

	/**
	 * Asks for the action bar again before each setting and skips whichever setting finds none.
	 */
	public final void setHomeButtonsEnabled(boolean enabled) {
		if (this.getSupportActionBar() != null) {
			ActionBar actionBar =this.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(enabled);
			}

			actionBar =this.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setHomeButtonEnabled(enabled);
			}
		}

	}

	/**
	 * Shows progress, then requests the linking details. Results come back through
	 * DalraRexCallback because this activity is set as the logic's linkingView.
	 */
	public final void fetchLinkingDetails() {
		ProgressDialogs.show(DalraRexActivity.this, getString(R.string.str_loading), true);
		DalraRexLogic logic = new DalraRexLogic();
		logic.setLinkingView(this);

		HomeApiFacade dataService = new HomeApiFacade();
		dataService.getDalraRexDetails(logic);
	}

	/**
	 * True only when the details and their status are present and StringUtils matches the status
	 * against "LINKED"; a missing object or status gives false.
	 */
	public final boolean isAlexaLinked() {

		if (this.dalraRexInfo != null && this.dalraRexInfo.accountLinkingStatus != null) {
			DalraRexDetails dalraRexDetails = this.dalraRexInfo;
			Preconditions.checkNotNull(dalraRexDetails);
			String accountLinkingStatus = dalraRexDetails.accountLinkingStatus;
			if (StringUtils.equalsIgnoreCase(accountLinkingStatus, "LINKED", true)) {
				return true;
			} else {
				return false;
			}
		}
		return false;

	}

	/**
	 * The logic's enablementView is this activity, so the post result comes back through
	 * AlexaEnablementCallback; the callers here check both code lengths before calling.
	 */
	public final void postLinkingDetails() {
		ProgressDialogs.show(DalraRexActivity.this, getString(R.string.str_loading), true);
		DalraRexLogic logic = new DalraRexLogic();
		String authCode = this.amazonAuthCode;
		String userAuthorizationCode = this.apigeeAuthCode;
		Preconditions.checkNotEmpty(authCode, "authCode");
		Preconditions.checkNotEmpty(userAuthorizationCode, "userAuthorizationCode");
		logic.setEnablementView(this);
		HomeApiFacade dataService = new HomeApiFacade();
		dataService.postDalraRexDetails(authCode, userAuthorizationCode, logic);
	}


	/**
	 * The dialog has a single OK button and cannot be cancelled; hideDialog is handed to
	 * MultiDialogClickListener together with the fragment and this activity.
	 */
	public final void showErrorDialog(String title, String message, boolean hideDialog) {

		DialogParams dialogParams = new DialogParams();
		dialogParams.message = message;
		dialogParams.title = title;
		dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);

		String DIALOG_TAG = "ERROR_POP_UP";
		MessageDialogFragment fragment = MessageDialogFragment.newInstance(dialogParams);
		fragment.setCancelable(false);
		fragment.dialogListener = new MultiDialogClickListener(fragment, hideDialog, this);
		fragment.show(getSupportFragmentManager(), DIALOG_TAG, true);
	}


	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Logger2.debug(TAG, "onNewIntent");
		// A null intent or an intent without data does nothing, and any progress dialog stays up.
		if (intent != null) {
			final Uri data = intent.getData();
			JsonUtils.log("AppLinkAction: App link Action onNewIntent: ",intent.getAction(), TAG);
			if (data != null) {
				Logger2.debug(TAG, "Continue with Alexa Linking Flow - onNewIntent");

				// code stays "" unless a matching redirect carries a code parameter, so any other
				// link ends in the restart branch below.
				Object code = "";
				String  alexaAppData = null;
				String alexaAppUrl;

				Uri foo = intent.getData();
				if (foo != null) {
					alexaAppData = foo.getHost();
				}
				JsonUtils.log("getAlexaAppLinkData: ", alexaAppData, TAG);

				if (alexaAppData != null) {
					boolean isAlexaUrl = false;
					if (this.dalraRexInfo != null) {
						alexaAppUrl = this.dalraRexInfo.alexaAppUrl;
						if (alexaAppUrl != null) {
							// The redirect is accepted only if StringUtils finds its host within
							// the stored app URL; with no details fetched yet, every redirect
							// fails this check.
							isAlexaUrl = StringUtils.contains(alexaAppUrl, alexaAppData, false);
						}
					}
					if (isAlexaUrl) {
						// the redirect url carries the authorization code, so only its host is logged
						Logger2.info(TAG, "Alexa redirect url: " + alexaAppData);

						List<String> codes = null;
						Uri bar = intent.getData();

						if (bar != null) {
							// Only the first value is used when the query repeats the code
							// parameter.
							codes = bar.getQueryParameters("code");
						}
						if (codes != null && !codes.isEmpty()) {
							Logger2.debug(TAG, "AlexaApp Code received");
							code = codes.get(0);
							Preconditions.checkNotNull(code, "codes[0]");
						}
					}
				}
				// code holds either "" or the first query value, and both are Strings.
				this.amazonAuthCode = (String) code;
				if (this.apigeeAuthCode.length() > 0 && this.amazonAuthCode.length() > 0) {
					this.postLinkingDetails();
				} else {
					// Only whether each code is empty is logged, never the codes themselves; the
					// details are then fetched again from the start.
					ProgressDialogs.dismiss();
					Logger2.warn(TAG, "Unable to link Alexa");
					Logger2.info(TAG, "mApigeeAuthCode empty: " + this.apigeeAuthCode.isEmpty());
					Logger2.info(TAG, "mAmazonAuthCode empty: " + this.amazonAuthCode.isEmpty());

					this.setHomeButtonsEnabled(true);
					this.fetchLinkingDetails();
				}
			}
		}
	}


	/**
	 * Called by the web view when the linking page reports an error: the progress dialog goes and
	 * an error dialog tells the user. hideDialog is handed on as in showErrorDialog.
	 */
	public final void showLinkFailure(boolean hideDialog) {
		ProgressDialogs.dismiss();
		Logger2.warn(TAG, "Unable to link Alexa");
		this.showErrorDialog(getString(R.string.alexa_alert_error_title), getString(R.string.alexa_alert_error_desc), hideDialog);
	}

	/**
	 * Both codes are cleared and the details fetched again, so the user is back at the start of
	 * the flow.
	 */
	public final void resetLinking() {
		this.amazonAuthCode = "";
		this.apigeeAuthCode = "";
		this.setHomeButtonsEnabled(true);
		this.fetchLinkingDetails();
	}

	/**
	 * Called when the Amazon login page hands back its code: linking is posted once both codes
	 * are there; otherwise the failure is shown and the flow starts over.
	 */
	public final void linkAlexaAccount() {
		if (this.apigeeAuthCode.length() > 0 && this.amazonAuthCode.length() > 0) {
			this.postLinkingDetails();
		} else {
			// The error dialog goes up first, then resetLinking clears both codes and starts a
			// fresh fetch with its own progress dialog.
			this.showLinkFailure(true);
			this.resetLinking();
		}
	}

	/**
	 * Counts locations and devices and collects distinct device names and classes across every
	 * location. It then fills the viewed event when isViewEvent is true, or the updated event
	 * otherwise, and tracks it. For example, two locations with 3 and 2 sorted devices give "2"
	 * for locations and "5" for devices.
	 */
	public final void sendLinkingAnalytics(boolean isViewEvent) {

		int totalNoOfDevices = 0;
		ArrayList<String> deviceTypes = new ArrayList<>();
		ArrayList<String> deviceClass = new ArrayList<>();

		ArrayList<LocationModel> locationModelList = LocationManager2.INSTANCE.locationStore.getItems();

		for (LocationModel locationModel : locationModelList) {
			List sortedDevices = locationModel.getSortedDevices();
			totalNoOfDevices += sortedDevices.size();
			for (SortableCard SortableCard : (List<SortableCard>) locationModel.getSortedDevices()) {
				String deviceClassAttributeValue = null;
				String deviceName = SortableCard.getDeviceName();
				String deviceClassAttribute = SortableCard.card.getValue();
				// Z-Wave devices report the ZWAVE type name as their class; every other device
				// uses its card value.
				if (DeviceType2.ZWave.equals(SortableCard.deviceType)) {
					deviceClassAttributeValue = DeviceTypeName.ZWAVE.toString();
				}
				if (deviceClassAttributeValue == null) {
					deviceClassAttributeValue = deviceClassAttribute;
				}
				// Each name and class is added once, in the order first seen.
				if (!deviceTypes.contains(deviceName)) {
					deviceTypes.add(deviceName);
				}
				if (!deviceClass.contains(deviceClassAttributeValue)) {
					deviceClass.add(deviceClassAttributeValue);
				}
			}
		}

		if (isViewEvent) {
			AmplitudeEventBase viewedEvent = ViewedDalraRexEvent.INSTANCE;
			// Each put has its own try, so a failing property is logged and the rest are still
			// set.
			try {
				viewedEvent.userProperties.put(DalraRexKey.NO_OF_LOCATIONS.toString(), String.valueOf(locationModelList.size()));
			} catch (JSONException e) {
				LogUtils.logError(e, new StringBuilder("toJson():"), e);
			}
			try {
				viewedEvent.userProperties.put(DalraRexKey.NO_OF_DEVICES.toString(), String.valueOf(totalNoOfDevices));
			} catch (JSONException e) {
				LogUtils.logError(e, new StringBuilder("toJson():"), e);
			}
			// An empty list leaves its key out rather than putting an empty array.
			if (!deviceTypes.isEmpty()) {
				JSONArray array = new JSONArray();
				for (String deviceType : deviceTypes) {
					array.put(deviceType);
				}
				try {
					viewedEvent.userProperties.put(DalraRexKey.DEVICE_TYPES.toString(), array);
				} catch (JSONException e) {
					LogUtils.logError(e, new StringBuilder("toJson():"), e);
				}
			}
			if (!deviceClass.isEmpty()) {
				try {
					JSONArray array = new JSONArray();
					for (String deviceClassValue : deviceClass) {
						array.put(deviceClassValue);
					}
					viewedEvent.userProperties.put(DalraRexKey.DEVICE_CLASS.toString(), array);
				} catch (JSONException e) {
					LogUtils.logError(e, new StringBuilder("toJson():"), e);
				}
			}
			String status = null;
			// The status counts as linked here only when isAlexaLinked agrees, which
			// needs "LINKED".
			boolean isAlexaalreadyLinked = this.isAlexaLinked();

			if (isAlexaalreadyLinked){
				status = DalraRexAttrValue.LINKED.toString();
			} else {
				status = DalraRexAttrValue.UNLINKED.toString();
			}
			if (status != null) {
				try {
					viewedEvent.userProperties.put(DalraRexKey.STATUS.toString(), status);
				} catch (JSONException e) {
					LogUtils.logError(e, new StringBuilder("toJson():"), e);
				}
			}
			viewedEvent.trackEventWithProperties(viewedEvent.userProperties);
		} else {
			// Same properties as the viewed event, but under DeviceSummaryKey names, with
			// ALEXA_STATUS holding the status.
			AmplitudeEventBase updatedEvent = UpdatedDalraRexEvent.INSTANCE;
			try {
				updatedEvent.userProperties.put(DeviceSummaryKey.NO_OF_LOCATIONS.toString(), String.valueOf(locationModelList.size()));
			} catch (JSONException e) {
				LogUtils.logError(e, new StringBuilder("toJson():"), e);
			}
			try {
				updatedEvent.userProperties.put(DeviceSummaryKey.NO_OF_DEVICES.toString(), String.valueOf(totalNoOfDevices));
			} catch (JSONException e) {
				LogUtils.logError(e, new StringBuilder("toJson():"), e);
			}
			if (!deviceTypes.isEmpty()) {
				JSONArray array = new JSONArray();
				for (String deviceType : deviceTypes) {
					array.put(deviceType);
				}
				try {
					updatedEvent.userProperties.put(DeviceSummaryKey.DEVICE_TYPES.toString(), array);
				} catch (JSONException e) {
					LogUtils.logError(e, new StringBuilder("toJson():"), e);
				}
			}
			if (!deviceClass.isEmpty()) {
				try {
					JSONArray array = new JSONArray();
					for (String deviceClassValue : deviceClass) {
						array.put(deviceClassValue);
					}
					updatedEvent.userProperties.put(DeviceSummaryKey.DEVICE_CLASS.toString(), array);
				} catch (JSONException e) {
					LogUtils.logError(e, new StringBuilder("toJson():"), e);
				}
			}
			String status = null;
			boolean isAlexaalreadyLinked = this.isAlexaLinked();

			// A linked account reports UNLINKING and an unlinked one LINKING.
			if (isAlexaalreadyLinked){
				status = LinkingStatusAttr.UNLINKING.toString();
			} else {
				status = LinkingStatusAttr.LINKING.toString();
			}
			if (status != null) {
				try {
					updatedEvent.userProperties.put(DeviceSummaryKey.ALEXA_STATUS.toString(), status);
				} catch (JSONException e) {
					LogUtils.logError(e, new StringBuilder("toJson():"), e);
				}
			}
			updatedEvent.trackEventWithProperties(updatedEvent.userProperties);

		}
	}
}
