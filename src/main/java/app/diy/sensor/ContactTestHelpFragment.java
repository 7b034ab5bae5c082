/*
 * Help step shown during contact-sensor testing that lists the dealer contact for the device being
 * set up. onCreateView picks that device from the shared setup state, falling back to the
 * registry's receiver. It either fills the four dealer texts from the device's toolbarHelper at
 * once, or shows a progress dialog and asks the presenter to fetch them. onResult and onFailure
 * close that dialog, and onResult refills the texts from the same toolbarHelper fields. Back
 * returns to SensorWalkTestFragment, and the wizard's previous, next and link controls are hidden.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.alarm.signal.DispatchClickListener;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import app.error.HasReadableName;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;
import app.util.labels.DealerInfo;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

public class ContactTestHelpFragment extends DiyStepFragment implements ProMonitoringInfoView {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Used only when the dealer fields are not yet on the device; it reports back through onResult
     * or onFailure.
     */
    public final ResponseCallback presenter = new ResponseCallback(0);

	public LyricButton rangeTestButton;
	public LyricTextView dealerInfoNameView;
	/**
	 * Device whose toolbarHelper supplies the dealer name, number, email and web address.
	 */
	public DeviceStateManager dealerDevice;
	public LyricTextView dealerNumberView;
	public LyricTextView dealerEmailView;
	public LyricTextView dealerWebUrlView;

	@Override
	public final void onContinue() {
		// Closes any progress dialog left open by a pending dealer fetch.
		ProgressDialogs.dismiss();
	}

	@Override
	public final int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public final int getNextButtonVisibility() {
		return View.GONE;
	}

	@Override
	public final int getLinkTextViewVisibility() {
		return View.GONE;
	}
	
	@Override
	public final boolean onBackPressed() {
		if (getActivity() != null) {
			((DiyBaseActivity)getActivity()).navigateToFragment(new SensorWalkTestFragment());
			// True marks the back press as handled; false, when detached, leaves it to the default
			// handling.
			return true;
		}
		
		return false;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.rf6_contact_test_help_layout, container, false);
		rangeTestButton = (LyricButton) view.findViewById(R.id.sensor_range_test);
		dealerNumberView = (LyricTextView) view.findViewById(R.id.dealer_no);
		dealerEmailView = (LyricTextView) view.findViewById(R.id.dealer_email);
		dealerWebUrlView = (LyricTextView) view.findViewById(R.id.dealer_web_url);
		dealerInfoNameView = (LyricTextView) view.findViewById(R.id.dealer_info_name);
		
		DiySetupState setupState = DiySetupState.mSharedInstance;
		// With no setup device ID, the registry's receiver device is used, so the receiver must be
		// a DeviceStateManager or the cast throws.
		if (setupState.mDeviceID == null) {
			dealerDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId);
		} else {
			dealerDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(setupState.mDeviceID);
		}

		// Fields b, c, d and e are read as name, number, email and web address, in the same order
		// as onResult.
		if (null != dealerDevice.toolbarHelper) {
			dealerInfoNameView.setText((String) dealerDevice.toolbarHelper.b);
			dealerNumberView.setText((String) dealerDevice.toolbarHelper.c);
			dealerEmailView.setText((String) dealerDevice.toolbarHelper.d);
			dealerWebUrlView.setText((String) dealerDevice.toolbarHelper.e);
		} else {
			// Load Pop-Up
    		String progressMessage = getString(R.string.progress_fetch_dealer_info);
    		// The dialog stays up until onResult, onFailure or onContinue dismisses it.
    		ProgressDialogs.show(getContext(), progressMessage, true);
			
			String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
			// The fetch uses dealerDevice's own device ID, so the response fills
			// dealerDevice.
			String deviceId = dealerDevice.deviceId;
			GraniteRestFacade restFacade = new GraniteRestFacade();
			this.presenter.requestDealerInfo(this, locationId, deviceId, restFacade);
		}

		// Code 6 is passed with this fragment to the shared click dispatcher; DealerHelpFragment
		// passes 5.
		rangeTestButton.setOnClickListener(new DispatchClickListener(6, this));

		return view;
	}

	@Override
	public final void onResult(DealerInfo dealerInfoResponse) {
		ProgressDialogs.dismiss();

		// The dealerInfoResponse argument is not read; toolbarHelper on dealerDevice must be set
		// by the time this runs.
		dealerInfoNameView.setText((String) dealerDevice.toolbarHelper.b);
		dealerNumberView.setText((String) dealerDevice.toolbarHelper.c);
		dealerEmailView.setText((String) dealerDevice.toolbarHelper.d);
		dealerWebUrlView.setText((String) dealerDevice.toolbarHelper.e);
	}

	@Override
	public final void onFailure(HasReadableName errorDomain, LyricError errorObject) {
		// Failure only closes the dialog, leaving the dealer texts as the layout had them.
		ProgressDialogs.dismiss();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (getActivity() != null) {
			((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.sensor_walktest_help_text));
		}
	}
}
