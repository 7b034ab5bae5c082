/*
 * Shows a help screen with four dealer contact fields for the device being set up, with the
 * previous, next and link controls hidden. onCreateView picks the device from the shared setup
 * state, or from the registry receiver's device id, and fills the fields at once from that
 * device's toolbarHelper when it is present. Otherwise it shows a progress dialog and asks
 * dealerInfoFetcher for dealer info by selected location and device id. onResult, onFailure and
 * onContinue each dismiss that dialog; only onResult fills the fields, again from
 * dealerDevice.toolbarHelper, so onCreateView must have run before any callback arrives.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import app.util.labels.DealerInfo;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.error.HasReadableName;
import app.model.LocationManager2;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.ui.progress.ProgressDialogs;

/**
 * Dealer Contact Help Fragment
 */

public class DealerContactHelpFragment extends DiyStepFragment implements ProMonitoringInfoView {
    public LyricTextView dealerNameView;
    public LyricTextView dealerNoView;
    public LyricTextView dealerEmailView;
    public LyricTextView dealerWebUrlView;
    /**
     * Handed this fragment as its callback target, so its answer comes back through onResult,
     * onFailure or onContinue below.
     */
    public final ResponseCallback dealerInfoFetcher = new ResponseCallback(0);
    /**
     * Set in onCreateView; onResult later reads the field text from this same device.
     */
    public DeviceStateManager dealerDevice;


    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    /**
     * While attached, back always replaces this screen with CheckPlacementFragment2 (the placement check that opened it). When
     * detached, false leaves back to default handling.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            final DiyBaseActivity diyActivity = ((DiyBaseActivity) getActivity());
            diyActivity.navigateToFragment(new CheckPlacementFragment2());
            return true;
        }
        return false;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.contact_rf6_sensor_help_layout, container, false);

        dealerNoView = rootView.findViewById(R.id.dealer_no);
        dealerEmailView = rootView.findViewById(R.id.dealer_email);
        dealerWebUrlView = rootView.findViewById(R.id.dealer_web_url);
        dealerNameView = rootView.findViewById(R.id.dealer_info_name);

        final DiySetupState sharedInstance = DiySetupState.mSharedInstance;
        // A null mDeviceID in the shared setup state means the id is taken from the registry's
        // receiver entry instead.
        if (sharedInstance.mDeviceID == null) {
            dealerDevice = (DeviceStateManager) DeviceRegistry
                    .getInstance()
                    .getDevice(((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId);
        } else {
            dealerDevice = (DeviceStateManager) DeviceRegistry
                    .getInstance()
                    .getDevice(sharedInstance.mDeviceID);
        }

        // When toolbarHelper is already present the fields are filled synchronously and no request
        // or progress dialog is started.
        if (dealerDevice.toolbarHelper != null) {
            // Fields b to e of toolbarHelper go to name, number, email and web URL views in that
            // order, the same order onResult uses.
            dealerNameView.setText((String) dealerDevice.toolbarHelper.b);
            dealerNoView.setText((String) dealerDevice.toolbarHelper.c);
            dealerEmailView.setText((String) dealerDevice.toolbarHelper.d);
            dealerWebUrlView.setText((String) dealerDevice.toolbarHelper.e);

        } else {
            // This dialog stays up until one of the three callbacks below dismisses it.
            ProgressDialogs.show(getContext(), getString(R.string.progress_fetch_dealer_info), true);
            dealerInfoFetcher.requestDealerInfo(this,
                    LocationManager2.INSTANCE.getSelectedLocation().locationId,
                    dealerDevice.deviceId, new GraniteRestFacade());
        }

        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_access_sensor_rf6_help_title));
        return rootView;
    }

    @Override
    public void onResult(final DealerInfo dealerInfo) {
        ProgressDialogs.dismiss();
        dealerNameView.setText((String) dealerDevice.toolbarHelper.b);
        dealerNoView.setText((String) dealerDevice.toolbarHelper.c);
        dealerEmailView.setText((String) dealerDevice.toolbarHelper.d);
        dealerWebUrlView.setText((String) dealerDevice.toolbarHelper.e);
    }

    @Override
    public void onFailure(final HasReadableName errType, final LyricError error) {
        // A failure only dismisses the dialog; the four fields keep whatever text the layout gives
        // them.
        ProgressDialogs.dismiss();
    }

    @Override
    public void onContinue() {
        ProgressDialogs.dismiss();
    }
}
