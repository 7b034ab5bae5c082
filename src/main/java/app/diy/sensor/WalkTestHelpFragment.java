/*
 * Shows walk test help with the dealer's contact details and a range test button. onCreateView
 * finds the base station from the shared setup device ID, or from the registry's current card when
 * that ID is null. It fills four text views from the device's toolbarHelper when that is set.
 * Otherwise it shows a progress dialog and has presenter fetch the details, with this fragment
 * receiving onResult, onFailure or onContinue. Each callback closes the dialog, and only onResult
 * fills the views. Back opens a new SensorWalkTestFragment, and next, previous and the link are
 * hidden.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.x_2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import app.card.SortableCard;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.model.LocationManager2;
import app.error.HasReadableName;
import app.ui.progress.ProgressDialogs;
import app.util.labels.DealerInfo;
import app.alarm.signal.DispatchClickListener;

public class WalkTestHelpFragment extends DiyStepFragment implements ProMonitoringInfoView {

    public final static int defaultValue = 0;
    /**
     * Serves the fetch made from onCreateView when the device has no cached details.
     */
    public final ResponseCallback presenter = new ResponseCallback(0);
    public LyricButton sensorRangeTestButton;
    public LyricTextView dealerNoView,
            dealerEmailView,
            dealerWebUrlView, dealerInfoNameView;
    /**
     * Chosen in onCreateView and read again in onResult, so the result fills the views from the
     * same device the request named.
     */
    public DeviceStateManager dealerDevice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.mict_walktest_help_layout, container, false);

        sensorRangeTestButton = view.findViewById(R.id.sensor_range_test);
        dealerNoView = view.findViewById(R.id.dealer_no);
        dealerEmailView = view.findViewById(R.id.dealer_email);
        dealerWebUrlView = view.findViewById(R.id.dealer_web_url);
        dealerInfoNameView = view.findViewById(R.id.dealer_info_name);

        // Get the reference for the Base station
        if (DiySetupState.mSharedInstance.mDeviceID == null) {
            DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
            // With no shared device ID, the registry's receiver is taken as the current card; both
            // casts must hold or a ClassCastException is thrown.
            DeviceStateManager card = (DeviceStateManager) (SortableCard) deviceRegistry.receiver;
            dealerDevice = (DeviceStateManager) deviceRegistry.getDevice(card.deviceId);
        } else {
            DeviceRegistry deviceRegistry = DeviceRegistry.getInstance();
            dealerDevice = (DeviceStateManager) deviceRegistry.getDevice(DiySetupState.mSharedInstance.mDeviceID);
        }

        // When toolbarHelper is set, the views are filled at once and no request is made.
        x_2 dealerDetails = dealerDevice.toolbarHelper;
        if (dealerDetails != null) {
            dealerInfoNameView.setText((String) dealerDetails.b);
            dealerNoView.setText((String) dealerDevice.toolbarHelper.c);
            dealerEmailView.setText((String) dealerDevice.toolbarHelper.d);
            dealerWebUrlView.setText((String) dealerDevice.toolbarHelper.e);
        } else {
            String text = getString(R.string.progress_fetch_dealer_info);
            // The dialog stays up until one of the three callbacks dismisses it.
            ProgressDialogs.show(getContext(), text, true);
            String locationID = LocationManager2.INSTANCE.getSelectedLocation().locationId;
            String deviceID = dealerDevice.deviceId;
            GraniteRestFacade serviceLayer = new GraniteRestFacade();
            presenter.requestDealerInfo(this, locationID, deviceID, serviceLayer);
        }
        // The range test button gets its listener in both the cached branch and the fetch branch.
        sensorRangeTestButton.setOnClickListener(new DispatchClickListener(10, this));
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Back builds a fresh SensorWalkTestFragment; when detached, returning false leaves the
        // press to the default handling.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).navigateToFragment(new SensorWalkTestFragment());
            return true;
        }

        return false;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title in onResume restores it each time this screen comes back to the front.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.sensor_walktest_help_text));
        }
    }

    @Override
    public void onContinue() {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onFailure(HasReadableName view, LyricError error) {
        // The error is not shown; the dialog closes and the views keep their layout text.
        ProgressDialogs.dismiss();
    }

    /**
     * The dialog is closed first. The views are then filled from dealerDevice.toolbarHelper, as in
     * the cached case.
     */
    @Override
    public void onResult(DealerInfo dealerInfo) {
        ProgressDialogs.dismiss();
        dealerInfoNameView.setText((String) dealerDevice.toolbarHelper.b);
        dealerNoView.setText((String) dealerDevice.toolbarHelper.c);
        dealerEmailView.setText((String) dealerDevice.toolbarHelper.d);
        dealerWebUrlView.setText((String) dealerDevice.toolbarHelper.e);
    }

    @Override
    public int getLinkTextViewVisibility() {
        // Unlike SensorHelpFragment, this screen hides the link text.
        return View.GONE;
    }
}
