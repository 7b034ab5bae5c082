/*
 * Setup step screen that collects a customer's first name, last name and email and sends an
 * activation email. onCreateView wires the three fields to one text watcher, and the Next button
 * is enabled once all are non-empty; onNextButtonClicked then checks the email, shows a progress
 * dialog and posts a SendActivationEmailRequestModel through the REST facade, passing a
 * StatDeviceLogic whose view is this fragment. Cancelling records the cancel action and this
 * screen for analytics.
 */
package renmevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.FieldTextWatcher;

import app.analytics5.ConsumerAttributeKey;
import app.analytics5.SendInviteEvent;
import app.analytics6.TaggedEvent;
import app.analytics7.ContractorInvitationTracker;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.model.DeviceType2;
import app.runtime.StatDeviceLogic;
import app.ui.progress.ProgressDialogs;
import wifi.WifiNetworkMode;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.utils.ValidationPatterns;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.deviceAPIs.thermostat.request.DeviceHandOffDeviceDetails;
import com.honeywell.granite.restclient.deviceAPIs.thermostat.request.SendActivationEmailRequestModel;

import logging.Logger2;

import invite.InviteView;

/**
 * Send this installation include link/invitation to the user email
 */
public class ContractorInvitationEmailFragment extends DiyStepFragment implements InviteView {
	/**
	 * Null until onCreateView runs; getNextButtonEnabled relies on this to report disabled before
	 * the view exists.
	 */
	public LyricEditText firstNameField = null;
	public LyricEditText lastNameField = null;
	public LyricEditText emailField = null;

	/**
	 * One watcher instance is attached to all three fields.
	 */
	public final FieldTextWatcher textWatcher = new FieldTextWatcher(7, this);

	public ContractorInvitationEmailFragment() {
	}

	/**
	 * This step cannot be left backwards: going back, the previous button and the back button are
	 * all disabled.
	 */
	@Override
	public boolean canMoveBackwards() {
		return false;
	}

	@Override
	public int getNextButtonTextResId() {
		return R.string.fragment_diy_seamless_send_invitation_email;
	}

	@Override
	public int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public boolean showBackButton() {
		return false;
	}

	@Override
	public boolean onNextButtonClicked() {
		Logger2.log("[DIYREG-Install]",
						"Action -> " + Logger2.getContext().getString(getNextButtonTextResId()));
		// Only the email is validated here; the names are checked just for non-emptiness, by
		// getNextButtonEnabled.
		if (ValidationPatterns.isValidEmail(emailField.getText().toString())) {

			ProgressDialogs.show(getContext(), getString(R.string.dialog_sending_invitation_msg), true);

			SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance();
			// The request is sent for the country of the stored locale.
			String country = sharedPrefManager.getLocale().getCountry();

			String firstName = firstNameField.getText().toString();
			String lastName = lastNameField.getText().toString();
			String emailID = emailField.getText().toString();
			// Device values are read from the single shared DiySetupState instance.
			DiySetupState diySetupState = DiySetupState.mSharedInstance;
			String deviceType = diySetupState.mDeviceType;
			String deviceVariant = diySetupState.mDeviceVariant;
			int variantId = diySetupState.mDeviceVariantId;
			String macId = diySetupState.mNewRegistrationMacId;

			StatDeviceLogic statDeviceLogic = new StatDeviceLogic();
			SendActivationEmailRequestModel sendActivationEmailRequestModel = new SendActivationEmailRequestModel();

			GraniteRestFacade serviceObj = new GraniteRestFacade();
			sendActivationEmailRequestModel.mConsumerEmailId = emailID;
			sendActivationEmailRequestModel.mConsumerFirstName = firstName;
			sendActivationEmailRequestModel.mConsumerLastname = lastName;
			// The logic object gets this fragment, which implements InviteView, as its view before
			// being passed to sendActivationEmail.
			statDeviceLogic.view = this;
			sendActivationEmailRequestModel.mDeviceType = deviceType;

			/**
			 * Device details are sent only for FlyCatcher, Jasper and STORM devices.
			 */
			if (DeviceType2.FlyCatcher.toString().equals(deviceType) ||
							DeviceType2.Jasper.toString().equals(deviceType) ||
							DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(deviceType)) {

				DeviceHandOffDeviceDetails deviceDetails = new DeviceHandOffDeviceDetails();
				deviceDetails.mDeviceVariant = deviceVariant;
				deviceDetails.mDeviceVariantId = variantId;
				// A null MAC is not copied, so mMacId keeps its initial value.
				if(macId != null) {
					deviceDetails.mMacId = macId;
				}
				sendActivationEmailRequestModel.mDeviceDetails = deviceDetails;
			}
			serviceObj.sendActivationEmail(country, sendActivationEmailRequestModel, statDeviceLogic);
		} else {
			Logger2.log("[DIYREG-Install]",
							"Action -> Error: " + Logger2.getContext().getString(R.string.fragment_invite_user_email_invalid_error));
			// An invalid email stays on this screen with a logged error and a toast; no request is
			// made.
			ToastUtils.showToast(R.string.fragment_invite_user_email_invalid_error);
		}
		// Both paths return false, also after a request has been sent.
		return false;
	}

	@Override
	public boolean getNextButtonEnabled() {
		// Only firstNameField is null-checked because all three fields are assigned together in
		// onCreateView; spaces count as content since TextUtils.isEmpty does not trim.
		return
						firstNameField != null &&
										!TextUtils.isEmpty(firstNameField.getText().toString())
										&& !TextUtils.isEmpty(lastNameField.getText().toString())
										&& !TextUtils.isEmpty(emailField.getText().toString());
	}

	@Override
	public boolean getCancelButtonVisibility() {
		return true;
	}

	@Override
	public void onDIYCanceled() {

			String ctaString = CommonResponse.CANCEL.toString();
			if (ctaString != null) {
				// Records the cancel CTA on the shared SendInviteEvent properties before the
				// superclass cancels the flow.
				try {
					SendInviteEvent.INSTANCE.userProperties.put(ConsumerAttributeKey.CTA.toString(), ctaString);
				} catch (org.json.JSONException e) {
					// A JSON failure while recording the CTA is logged and does not stop the
					// cancel.
					app.deviceflow.LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
				}
			}

			String screenType = OnboardingScreen.INVITE_HOME_OWNER.toString();
			CancelledDiyEvent.getInstance().submitScreenType(screenType);

		super.onDIYCanceled();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with attachToRoot false, so the container does not receive the view here.
		View contentView = inflater.inflate(R.layout.diy_contractor_invitation_fragment, container, false);

		((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.fragment_contractor_invitation_title));

		DiySetupState diySetupState = DiySetupState.mSharedInstance;
		WifiReachabilityManager manager = diySetupState.mWifiNetworkLogic;
		// When mConnectedNetworkType is WifiNetworkMode.Device and a home network is saved, a
		// reconnect to the saved home Wi-Fi is started, with a DismissListener built from this
		// fragment as the callback.
		if (manager != null && manager.hasSavedHomeWifiNetwork()
										&& diySetupState.mConnectedNetworkType == WifiNetworkMode.Device) {
			diySetupState.mWifiNetworkLogic
							.connectToHomeWifiNetwork(new DismissListener(0, this));
		}

		firstNameField = contentView.findViewById(R.id.fragment_register_firstname);
		lastNameField = contentView.findViewById(R.id.fragment_register_lastname);
		emailField = contentView.findViewById(R.id.fragment_register_email);

		HeaderProperties headerProperties = new HeaderProperties(R.string.fragment_diy_seamless_send_email_subtitle, R.string.fragment_diy_seamless_send_email_description, false);
		setHeaderProperties(headerProperties);

		this.firstNameField.addTextChangedListener(this.textWatcher);
		this.lastNameField.addTextChangedListener(this.textWatcher);
		this.emailField.addTextChangedListener(this.textWatcher);

		Logger2.log("[DIYREG-Install]",
						"Screen -> " + Logger2.getContext().getString(R.string.fragment_contractor_invitation_title)
										+ ", " + Logger2.getContext().getString(R.string.fragment_diy_seamless_send_email_subtitle) + " | " +
										Logger2.getContext().getString(R.string.fragment_diy_seamless_send_email_description));
		TaggedEvent tracker;
		// The tracker singleton is created lazily under the class lock, so concurrent callers
		// share one instance; markTimestamp is then called on every view creation.
		synchronized (ContractorInvitationTracker.class) {
			if (ContractorInvitationTracker.mInstance == null) {
				ContractorInvitationTracker.mInstance = new ContractorInvitationTracker();
			}
			tracker = ContractorInvitationTracker.mInstance;
		}
		tracker.markTimestamp();
		return contentView;

	}

}
