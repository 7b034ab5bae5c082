/*
 * Drives the QR code scanning step of setup. onCreateView marks the validating and QR screen
 * timestamps, shows a loading indicator in place of the instructions, takes the step's view logic
 * as a QrCodePairingPresenter, starts pairing and links that presenter back to this fragment. The
 * public methods hideProgressBar, showInfoDialog, handlePairingFailure and
 * resetAndNavigateToInstall act as callbacks for that presenter. The cancel, reset and failure
 * paths stop the presenter's timeouts and BLE provisioning, clear its setup data and reset the
 * shared BLE session. The presenter's fragment link is set to null on cancel, reset and view
 * destruction.
 */
package app.diy.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.context.AppContext;
import androidx.appcompat.app.ActionBar;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.event.rebate.QrCodeGeneratedEvent;
import app.event.rebate.QrCodeValidatedEvent;
import app.model.DeviceType2;
import app.pairing.QrCodePairingPresenter;
import app.setup4.ValidatingKey;
import app.setup4.ValidatingResult;
import app.setup4.ValidatingState;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.util.fan.CommonUtils;

import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;

import dialog.DialogParams;

import diy.setup2.ButtonStateDurationKey;
import diy.setup2.PromptNavigationChoice;
import diy.setup2.QrScreenState;

import steps.StepCallbacks;

import ui.dialog.DialogListener;

/**
 * Fragment that will be used to scan QR code.
 */
public class QrCodeScanFragment extends DiyStepFragment implements StepCallbacks {

	public static final int DEFAULT_VALUE = 0;

	/********************************************************************************************
	 * UI related declarations
	 ********************************************************************************************/

	public ImageView qrCodeIcon;
	/**
	 * These views are assigned only in onCreateView, and hideProgressBar uses them without null
	 * checks, so it needs the view to exist first.
	 */
	public ImageView instructionsImage;
	public LyricProgressBar loadingProgressBar;
	public LyricTextView loadingText;

	/**
	 * The dialog currently shown, if any. showInfoDialog dismisses it before replacing it, and
	 * both click listeners dismiss it through this field.
	 */
	public MessageDialogFragment infoDialog;

	/**
	 * Set from mViewLogic in onCreateView. The cancel, reset and failure paths use it unchecked,
	 * so they assume the view was created.
	 */
	public QrCodePairingPresenter pairingLogic;

	/**
	 * Mode 0 serves the close-only dialog: its positive button stops the timeouts and BLE pairing,
	 * marks the session disconnected and returns to Install, while its negative button does
	 * nothing.
	 */
	public final QrDialogClickListener closeListener = new QrDialogClickListener(this, 0);
	/**
	 * Any mode other than 0, such as 1, makes the positive button return to Install, while the
	 * negative button clears the QR-read flag, reschedules the scan timeout at 60000 ms and
	 * restarts the QR scan.
	 */
	public final QrDialogClickListener cancelScanListener = new QrDialogClickListener(this, 1);

	/**
	 * Default constructor method. Required by Android.
	 */
	public QrCodeScanFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		//Start tracking validating/repairing state
		ValidatingState.getInstance().markTimestamp();

		View rootView = inflater.inflate(R.layout.das_diy_scan_qrcode_fragment, container, false);

		qrCodeIcon = rootView.findViewById(R.id.qrcode_icon);
		instructionsImage = rootView.findViewById(R.id.das_diy_scan_qrcode_fragment_instructions);
		// The loading text and progress bar are looked up inside the loading holder view, not in
		// the root.
		View loadingIndicator = rootView.findViewById(R.id.progress_bar_loading_holder);
		loadingText = loadingIndicator.findViewById(R.id.text_description);
		loadingProgressBar = loadingIndicator.findViewById(R.id.progressBar);

		ImageView phoneLandscape;

		// The country comes from the stored locale. For non-Pro devices, a supported country
		// selects the regional variant of the guide image.
		final boolean isPIWhitelistedCountry = CommonUtils.isFaqSupportCountry(AppContext.instance.getContext(),
				SharedPrefManager.getInstance().getLocale().getCountry());

		// The comparison ignores case, and any other device type, including null, takes the else
		// branch.
		if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
			phoneLandscape = instructionsImage;
			phoneLandscape.setImageResource(R.drawable.ic_das_pro_show_qr);
		} else {
			phoneLandscape = instructionsImage;
			phoneLandscape.setImageResource(isPIWhitelistedCountry ? R.drawable.qr_verification_guide_v3_emea : R.drawable.qr_verification_guide_v3);
		}


		// Start tracking button states
		QrScreenState.getInstance().markTimestamp();

		/*Populate the loading text to inform the user*/
		final String prepareScanMessage = getString(R.string.das_label_qrcode_prepare_header);
		loadingText.setText(prepareScanMessage);

		/*Inform user of the camera preparing the scanning*/
		qrCodeIcon.setVisibility(View.GONE);
		// The instructions stay hidden behind the loading indicator until hideProgressBar swaps
		// them back.
		instructionsImage.setVisibility(View.GONE);
		loadingText.setVisibility(View.VISIBLE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		// The toolbar is hidden while loading, and hideProgressBar and onDestroyView make it
		// visible again.
		if (getActivity() != null) {
			((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.GONE);
		}

		// The cast assumes this step's view logic is a QrCodePairingPresenter, and any other type
		// throws ClassCastException.
		pairingLogic = (QrCodePairingPresenter)mViewLogic;
		pairingLogic.startPairing(getActivity());
		// Links the presenter back to this fragment, and cancel, reset and onDestroyView set this
		// link to null again.
		pairingLogic.fragment = this;

		return rootView;
	}

	/**
	 * Hides the loading indicator and shows the QR code instructions.
	 */
	public final void hideProgressBar() {
		// Reverses the loading state set in onCreateView.
		qrCodeIcon.setVisibility(View.VISIBLE);
		instructionsImage.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.GONE);
		if (getActivity() != null) {
			((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
		}
	}

	/******************************************************************************
	 * StepCallbacks Callbacks
	 ******************************************************************************/

	@Override
	public final void onDIYCanceled() {
		//Persist user selection on cancelling the button
		// Persist duration and navigation choice
		QrScreenState qrScreenState = QrScreenState.getInstance();
		// Tags the QR screen's end state as CANCEL, whereas onBackPressed tags BACK.
		qrScreenState.tags.put(ButtonStateDurationKey.END_STATE, PromptNavigationChoice.CANCEL.toString());
		qrScreenState.recordDuration();
		// Reports the cancellation against the scan-QR-code screen.
		CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.SCAN_QR_CODE.toString());

		//clear the pairing state
		pairingLogic.fragment = null;
		// This teardown matches resetAndNavigateToInstall, but here the base cancel handling runs
		// afterwards instead of navigating to Install.
		pairingLogic.timeoutScheduler.cancelAll();
		pairingLogic.bleProvisioner.unSetBleListener();
		pairingLogic.bleProvisioner.stopBlePairing();
		pairingLogic.bleProvisioner.clearBleData();
		pairingLogic.setupData.clear();
		BleSensorSession.instance.reset();

		// Runs last, after the pairing state has been cleared.
		super.onDIYCanceled();
	}

	@Override
	public final boolean onBackPressed() {
		// Persist duration and navigation choice
		QrScreenState qrScreenState = QrScreenState.getInstance();
		// Records BACK instead of CANCEL as the end state before handing off to
		// onCancelButtonClicked.
		qrScreenState.tags.put(ButtonStateDurationKey.END_STATE, PromptNavigationChoice.BACK.toString());
		qrScreenState.recordDuration();
		//Persist user selection on cancelling the button
		onCancelButtonClicked();
		return true;
	}

	/******************************************************************************
	 * ViewLogic Callbacks
	 ******************************************************************************/

	/**
	 * Method to show info dialog.
	 *
	 * @param title      Dialog title
	 * @param info       dialog information
	 * @param posButton  Positive button text
	 * @param negButton  Negative button text
	 * @param clickEvent Click listener
	 */
	public final void showInfoDialog(String title, String info, String posButton, String negButton, DialogListener clickEvent) {
		// Without an attached activity the dialog request is dropped.
		if (getActivity() != null) {
			final DialogParams dialogParams = new DialogParams();
			dialogParams.title = title;
			dialogParams.message = info;
			dialogParams.buttons = new DialogButton(posButton, negButton, null);

			// Only one info dialog is kept, so any previous one is dismissed before the field is
			// replaced.
			if (infoDialog != null) {
				infoDialog.dismiss();
			}
			infoDialog = MessageDialogFragment.newInstance(dialogParams);
			infoDialog.dialogListener = clickEvent;
			// Back presses and outside touches can't dismiss the dialog, so it stays until a
			// listener button closes it.
			infoDialog.setCancelable(false);
			if (!infoDialog.isVisible()) {
				infoDialog.show(getActivity().getSupportFragmentManager(), "INFO", true);
			}
		}
	}

	/**
	 * Clears the presenter link, repeats the teardown of onDIYCanceled, and then moves to the
	 * parent flow's Install step.
	 */
	public final void resetAndNavigateToInstall() {
		pairingLogic.fragment = null;

		//clear the pairing states
		pairingLogic.timeoutScheduler.cancelAll();
		pairingLogic.bleProvisioner.unSetBleListener();
		pairingLogic.bleProvisioner.stopBlePairing();
		pairingLogic.bleProvisioner.clearBleData();
		pairingLogic.setupData.clear();
		BleSensorSession.instance.reset();

		// navigate the user to Install screen
		final DiySection diySection = new DiySection(null, FlowStep.Install.name(), "Install");
		// Builds an Install section and asks the parent flow logic for its view logic, so the user
		// starts again from Install.
		navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
	}

	/**
	 * Response 100 is treated as a certificate error: the user sees a close-only dialog, and
	 * tapping Close on it, through closeListener, tears pairing down and returns to Install. Any
	 * other response, such as 0 or 503, is a BLE failure that tears pairing down and returns to
	 * Install at once, with no dialog.
	 */
	public final void handlePairingFailure(int response) {
		// Runs in both branches, so the instructions and toolbar reappear before any dialog or
		// navigation.
		hideProgressBar();
		if (100 == response)
		{
			//Got 100 response, this is certificate error
			ValidatingState validatingState = ValidatingState.getInstance();
			// Closes the validating state marked in onCreateView and tags it with the certificate
			// failure.
			validatingState.tags.put(ValidatingKey.END_STATE, ValidatingResult.FAIL_CERTIFICATE_ERROR.name);
			validatingState.finish();
			showInfoDialog(getString(R.string.das_str_qr_code_certificate_fail_title), getString(R.string.das_str_qr_code_certificate_fail_msg),
				getString(R.string.str_close), null, closeListener);
			// Analytics records the QR code as an error with the certificate reason.
			QrCodeGeneratedEvent.getInstance().submitQrCodeStatus(CommonResponse.ERROR.toString(), "Certificate Error");
		} else {
			//Got all other type of error, this will be pairing failure
			ValidatingState validatingState = ValidatingState.getInstance();
			validatingState.tags.put(ValidatingKey.END_STATE, ValidatingResult.FAIL_BLE_ERROR.name);
			validatingState.finish();
			BleSensorSession bleSession = BleSensorSession.instance;
			// The shared session records the pairing failure and, below, the disconnection before
			// teardown.
			bleSession.errorType = DasErrorType.DAS_PairingFailed;

			pairingLogic.timeoutScheduler.cancelAll();
			bleSession.state = BleStatus2.DisConnected;
			pairingLogic.bleProvisioner.unSetBleListener();
			pairingLogic.bleProvisioner.stopBlePairing();
			QrCodeValidatedEvent.getInstance().submitResult(CommonResponse.ERROR.toString(), ValidatingResult.FAIL_BLE_ERROR.name);

			//clear the pairing states
			resetAndNavigateToInstall();
		}
	}

	/**
	 * This step hides the back, next and previous buttons and leaves only cancel.
	 */
	@Override
	public final boolean showBackButton() {
		return false;
	}

	@Override
	public final int getNextButtonVisibility() {
		return View.GONE;
	}

	@Override
	public final boolean getCancelButtonVisibility() {
		return true;
	}

	@Override
	public final int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public final void onResume() {
		super.onResume();
		/*
		 * Hide actionbar buttons for this fragment
		 */
		if (getActivity() != null) {
			// Hides the up arrow each time the fragment resumes, and skips this when the activity
			// or action bar is missing.
			ActionBar uiController = ((BaseActivity) getActivity()).getSupportActionBar();
			if (uiController != null) {
				uiController.setDisplayHomeAsUpEnabled(false);
			}
		}
	}

	/**
	 * Detaches this fragment from the pairing logic and restores the toolbar.
	 */
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Set to null after super returns, so the presenter stops holding this fragment once its
		// view is gone.
		pairingLogic.fragment = null;
		if (getActivity() != null) {
			((DiyBaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
		}
	}
}
