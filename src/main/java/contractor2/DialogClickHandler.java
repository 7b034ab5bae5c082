/*
 * Runs the dialog button actions for many screens, with one fixed view id picking both the action
 * and the fragment type that ownerLocationFragment is cast to. A positive click handles ids 0 to
 * 14, and every other id falls to a Wi-Fi discovery cancel path. A negative click acts only for
 * ids 0, 7 and 12, and a neutral click does nothing. An id paired with the wrong fragment type
 * fails with ClassCastException when the click happens. Several paths show a progress dialog and
 * start a REST call whose result comes back through a callback handler, or clear the shared DIY
 * setup state and jump to the Install section.
 */
package contractor2;

import app.solralia.ConnectedServicesFragment;
import app.solralia.ConnectedServicesPartnersFragment;
import app.ble.MultiCallbackHandler;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import app.model.LocationManager2;
import app.model.LocationModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.settings2.FormScreenPresenter;
import app.settings2.InviteUsersFragment;
import app.settings2.LocationDetailsFragment;
import app.settings2.AccountNameFragment;

import app.geofence10.BaseLocationFragment;

import ui.dialog.DialogListener;

import velvevel.DrWebFragment;
import app.biometric.SecurityPinFragment;
import app.ui.progress.ProgressDialogs;
import app.ble.state.BleSessionState;
import app.location.LocationLogic;
import app.api.HomeApiFacade;
import app.diy.pairing3.DiyCaspianBlePairingFragment;
import app.diy.pairing3.DiyInitiateConfigFragment;
import app.diy.pairing4.DiyBlePairingFragment;
import app.diy.pairing4.DiyConfigureFragment;
import app.diy.register.ProvisioningFragment;
import app.diy.wifi4.DiyCaspianWifiDiscoveryFragment;
import app.wifi6.WifiDiscoveryFragment;
import diy.ble2.BleDiyState;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.DiySection;
import logging.Logger2;

/**
 * Dialog button handler; {@code mViewId} selects which fragment's action runs.
 */
public final class DialogClickHandler implements DialogListener {
	
	/**
	 * Its runtime class must match the type that mViewId's case casts to.
	 */
	public final BaseLocationFragment ownerLocationFragment;
	/**
	 * The same id drives all three click methods, so one handler always keeps the same meaning for
	 * every button.
	 */
	public final int mViewId;
	
	public DialogClickHandler(final BaseLocationFragment fragment, final int viewId) {
		
		mViewId = viewId;

		ownerLocationFragment = fragment;
	}


	@Override
	public void doPositiveClick() {
		switch (mViewId) {
			case 0:
				final Fragment contractorMonitoringFragment = (ContractorMonitoringFragment) ownerLocationFragment;
				final String progressMessage = contractorMonitoringFragment.getString(R.string.str_loading);
				ProgressDialogs.show(contractorMonitoringFragment.getContext(), progressMessage, true);

				// The contractor is deleted for the currently selected location, not for one tied
				// to the dialog.
				final String locationID = LocationManager2.INSTANCE.getSelectedLocation().locationId;
				// The id must be a decimal string: "1234" becomes 1234, and anything else throws
				// NumberFormatException before any request is sent.
				final int locID = Integer.parseInt(locationID);

				final MultiCallbackHandler contractorCallback = MultiCallbackHandler.contractorCallbacks;
				final GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
				// The result goes to the shared contractor callbacks, and
				// ContractorMonitoringFragment dismisses the loading dialog when it receives a
				// posted result.
				graniteRestFacade.deleteContractorFromLocation(locID, contractorCallback);
				break;

			case 1:
				// The partner URL opens in whatever app handles ACTION_VIEW for it.
				final Uri websiteUri = Uri.parse(((DrWebFragment) (androidx.fragment.app.Fragment) ownerLocationFragment).partnerUrl);
				final Intent webSiteIntent = new Intent(Intent.ACTION_VIEW, websiteUri);
				((DrWebFragment) (androidx.fragment.app.Fragment) ownerLocationFragment).startActivity(webSiteIntent);
				break;

			case 2:
				final SecurityPinFragment dialogFragment = (SecurityPinFragment) ownerLocationFragment;
				final String message1 = dialogFragment.getString(R.string.progress_logout);
				// Logout passes false for the last argument, where the loading dialogs in this
				// class pass true.
				ProgressDialogs.show(dialogFragment.getContext(), message1, false);
				dialogFragment.logout();
				break;

			case 3:
				final FormScreenPresenter formFragment = (FormScreenPresenter) ownerLocationFragment;
				// finishOnClose decides whether the whole activity ends or only this screen
				// closes.
				if (formFragment.finishOnClose) {
					formFragment.finishActivity();
				} else {
					formFragment.close();
				}
				break;

			case 4:
				final InviteUsersFragment inviteUsersFragment = (InviteUsersFragment) ownerLocationFragment;
				inviteUsersFragment.validateAndInvite();
				break;

			case 5:
				final LocationDetailsFragment loc = (LocationDetailsFragment) ownerLocationFragment;
				final String message = loc.getString(R.string.str_loading);
				ProgressDialogs.show(loc.getContext(), message, true);
				final LocationModel currentLocation = loc.location;
				final String locID1 = currentLocation.locationId;
				final LocationLogic logic = new LocationLogic();
				final HomeApiFacade locationApi = new HomeApiFacade();
				// The location fragment's editClickListener becomes the callback handler, so the
				// delete result goes back to that screen, sent with the signed-in user's id.
				logic.callbackHandler = loc.editClickListener;
				locationApi.deleteLocation(locID1, RestClientConfig.getInstance().mUserID, logic);
				break;

			case 6:
				final BaseLocationFragment changeLogin = (AccountNameFragment) ownerLocationFragment;
				changeLogin.close();
				break;

			case 7:
				// The positive and negative clicks for id 7 both do the same thing and only
				// dismiss the presenter when it exists.
				final DialogFragment connectedServicesPresenter =
					((ConnectedServicesFragment) ownerLocationFragment).presenter;
				if (connectedServicesPresenter != null) {
					connectedServicesPresenter.dismiss();
				}
				break;

			case 8:
				final ConnectedServicesPartnersFragment servicesPartnersFragment = (ConnectedServicesPartnersFragment) ownerLocationFragment;
				final DialogFragment partnersFragmentLogic = servicesPartnersFragment.logic;
				if (partnersFragmentLogic != null) {
					partnersFragmentLogic.dismiss();
				}
				// The screen closes even when there was no dialog to dismiss.
				servicesPartnersFragment.close();
				break;

			case 9:
				final DiyStepFragment caspianWifiFragment = (DiyCaspianWifiDiscoveryFragment) ownerLocationFragment;
				Logger2.info("[DIYREG-CloudConnection]", "Callback -> onDiyCancelledConfigSuccess");
				ProgressDialogs.dismiss();
				// This case resets BleSessionState, while the default case resets BleDiyState;
				// apart from that the two paths are the same.
				DiySetupState.mSharedInstance.resetData();
				BleSessionState.resetState();
				Logger2.debug(" All config models/ble cleared.");
				final DiyFlowLogic caspianParentFlowLogic = caspianWifiFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic;
				final FlowStep caspianInstallStep = FlowStep.Install;
				final String caspianInstallName = caspianInstallStep.name();
				final String caspianInstallKey = caspianInstallStep.name();
				// The Install step name serves as both name and key of the section, and the parent
				// flow logic turns that section into the next view.
				caspianWifiFragment.navigateToNext(caspianParentFlowLogic.getNextViewLogic(
						new DiySection(null, caspianInstallName, caspianInstallKey)));
				break;

			case 10:
				((DiyCaspianBlePairingFragment) ownerLocationFragment).navigateToPrevious();
				Logger2.info("[DIYREG-ConnectToDevice]", "Action -> Navigate to previous on pairing error");
				break;

			case 11:
				final DiyInitiateConfigFragment diyCaspianInitiateConfigFragment = (DiyInitiateConfigFragment) ownerLocationFragment;
				Logger2.info("[DIYREG-Configure]", "View Action -> " + diyCaspianInitiateConfigFragment.getString(R.string.menu_diy_cancel));
				Logger2.getAppContext().getString(R.string.caspian_diy_ble_disconnection_error_message);

				// In BLE mode a cancel jumps ahead to the Install section; otherwise it only steps
				// back one screen.
				if (BleSessionState.isBleMode()) {
					final DiyStepFragment diyStepFragment1 = diyCaspianInitiateConfigFragment;
					final DiyFlowLogic mDiyParentFlowLogic = diyStepFragment1.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic;
					final FlowStep installStep = FlowStep.Install;
					final String installName = installStep.name();
					final String installKey = installStep.name();
					final DiySection nextViewSection = new DiySection(null, installName, installKey);
					diyStepFragment1.navigateToNext(mDiyParentFlowLogic.getNextViewLogic(nextViewSection));
				} else {
					final DiyStepFragment diyStepFragment2 = diyCaspianInitiateConfigFragment;
					diyStepFragment2.navigateToPrevious();
				}
				break;

			case 12:
				Logger2.info("[DIYREG-Registration]", "View Action -> RETRY");
				final ProvisioningFragment provisioningFragment1 = (ProvisioningFragment) ownerLocationFragment;
				// Positive means retry for id 12, and the negative click for the same id cancels
				// the DIY flow.
				provisioningFragment1.startDeviceRegistration();
				break;

			case 13:
				((DiyBlePairingFragment) ownerLocationFragment).navigateToPrevious();
				Logger2.info("[DIYREG-ConnectToDevice]", "Action -> Navigate to previous on pairing error");
				break;

			case 14:
				final DiyConfigureFragment diyConfigureFragment = (DiyConfigureFragment) ownerLocationFragment;
				// The click is dropped while the fragment is detached, because getString below
				// needs an attached fragment.
				if (diyConfigureFragment.getActivity() == null || !diyConfigureFragment.isAdded()) {
					return;
				}
				Logger2.info("[DIYREG-Configure]", "View Action -> " + diyConfigureFragment.getString(R.string.menu_diy_cancel));
				Logger2.getAppContext().getString(R.string.wld3_network_disconnection_error);
				diyConfigureFragment.onDIYCanceled();
				break;

			// This branch catches every id outside 0 to 14, so such an id must belong to a
			// WifiDiscoveryFragment.
			default:
				Logger2.info("[DIYREG-CloudConnection]", "action -> on positive click -> Ble Error");
				final DiyStepFragment wifiDiscoveryFragment = (WifiDiscoveryFragment) ownerLocationFragment;
				Logger2.info("[DIYREG-CloudConnection]", "Callback -> onDiyCancelledConfigSuccess");
				ProgressDialogs.dismiss();
				DiySetupState.mSharedInstance.resetData();
				BleDiyState.reset();
				Logger2.debug(" All config models/ble cleared.");
				final DiyFlowLogic wifiParentFlowLogic = wifiDiscoveryFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic;
				final FlowStep wifiInstallStep = FlowStep.Install;
				final String wifiInstallName = wifiInstallStep.name();
				final String wifiInstallKey = wifiInstallStep.name();
				wifiDiscoveryFragment.navigateToNext(wifiParentFlowLogic.getNextViewLogic(
						new DiySection(null, wifiInstallName, wifiInstallKey)));
				break;

		}
	}
	
	@Override
	public void doNegativeClick() {
		// Only ids 0, 7 and 12 act here; any other id does nothing.
		switch (mViewId) {
		    case 0:
				final ContractorMonitoringFragment contractorMonitoringFragment = (ContractorMonitoringFragment) ownerLocationFragment;
				// For id 0 the negative button only closes the dialog, and the contractor is kept.
				final DialogFragment contractorMonitoringFragmentListener = contractorMonitoringFragment.presenter;
				if (contractorMonitoringFragmentListener != null) {
					contractorMonitoringFragmentListener.dismiss();
				}
				break;

			case 12:
				Logger2.info("[DIYREG-Registration]", "View Action -> Cancel");
				final ProvisioningFragment provisioningFragment = (ProvisioningFragment) ownerLocationFragment;
				// Cancelling here ends the DIY flow instead of retrying the registration.
				provisioningFragment.onDIYCanceled();
				break;

			case 7:
				final ConnectedServicesFragment servicesFragment = (ConnectedServicesFragment) ownerLocationFragment;
				final DialogFragment presenter = servicesFragment.presenter;
				if (presenter != null) {
					presenter.dismiss();
				}
				break;

			default:
				break;
		}
	}
	
	/**
	 * No id has a neutral action, so this click always does nothing.
	 */
	@Override
	public void doNeutralClick() {
	}
	
}
