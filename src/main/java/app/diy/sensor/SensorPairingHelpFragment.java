/*
 * Shows a pairing help screen with dealer name, phone, email and web address. onCreateView chooses
 * the device from the shared setup state's device ID, or from the registry receiver's ID when that
 * ID is null. If the device has a toolbarHelper, its values fill the four text views at once.
 * Otherwise a progress dialog is shown and the presenter is asked for dealer info, and onResult
 * refills the views from toolbarHelper. onResult, onFailure and onContinue each dismiss the
 * dialog. Back returns to SensorDiscoveryFragment. The previous, next and link controls are
 * hidden.
 */
package app.diy.sensor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import analytics2.ClickedAdditionalHelpLinkEvent;
import analytics2.SensorActionType;
import app.analytics.device.DeviceTypeName;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.error.HasReadableName;
import logging.Logger2;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;
import app.util.labels.DealerInfo;

public class SensorPairingHelpFragment extends DiyStepFragment implements ProMonitoringInfoView {
    /**
     * onResult and onFailure below are this fragment's callbacks for the requestDealerInfo call
     * made on this presenter.
     */
    public final ResponseCallback presenter = new ResponseCallback(0);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by the superclass is ignored; only the layout inflated below is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.diy_sensor_pairing_help, container, false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_sensor_pairing_help_title_1));
        dealerNumberText = (LyricTextView) rootView.findViewById(R.id.dealer_no);
        dealerEmailText = (LyricTextView) rootView.findViewById(R.id.dealer_email);
        dealerWebUrlText =  (LyricTextView) rootView.findViewById(R.id.dealer_web_url);
        dealerNameText =  (LyricTextView) rootView.findViewById(R.id.dealer_info_name);
        // Without a setup device ID, the registry's receiver is used, and the cast means the
        // receiver must be a DeviceStateManager.
        if (DiySetupState.mSharedInstance.mDeviceID == null) {
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId);
        } else {
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(DiySetupState.mSharedInstance.mDeviceID);
        }
        // The fields b, c, d and e are cast to String and go to the name, number, email and web
        // views in that order.
        if (device.toolbarHelper != null) {
            dealerNameText.setText((String) device.toolbarHelper.b);
            dealerNumberText.setText((String) device.toolbarHelper.c);
            dealerEmailText.setText((String) device.toolbarHelper.d);
            dealerWebUrlText.setText((String) device.toolbarHelper.e);
        } else {
            String progressMessage = getString(R.string.progress_fetch_dealer_info);
            ProgressDialogs.show(getContext(), progressMessage, true);
            String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
            String deviceId = device.deviceId;
            GraniteRestFacade restFacade = new GraniteRestFacade();
            presenter.requestDealerInfo(this, locationId, deviceId, restFacade);
        }

        updateActivityUI();
        return rootView;
    }
    public LyricTextView dealerNumberText;
    public LyricTextView dealerEmailText;
    public LyricTextView dealerWebUrlText;
    public LyricTextView dealerNameText;
    /**
     * Set in onCreateView and read again in onResult, so onResult depends on onCreateView having
     * run first.
     */
    public DeviceStateManager device;

    @Override
    public void onContinue() {
        ProgressDialogs.dismiss();
    }

    @Override
    public void onFailure(HasReadableName request, LyricError error) {
        // Only the dialog is closed; the text views keep their current text and no error is shown.
        ProgressDialogs.dismiss();
    }

    @Override
    public void onResult(DealerInfo response) {
        ProgressDialogs.dismiss();
        // Reads toolbarHelper rather than the response argument, so toolbarHelper must be non-null
        // by the time this callback runs.
        dealerNameText.setText((String) this.device.toolbarHelper.b);
        dealerNumberText.setText((String) this.device.toolbarHelper.c);
        dealerEmailText.setText((String) this.device.toolbarHelper.d);
        dealerWebUrlText.setText((String) this.device.toolbarHelper.e);
    }


    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.diy_install_not_pulsating_blue_help_link;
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
    public int getLinkTextViewVisibility() {
        return View.GONE;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when attached to an activity, after replacing this step with a new
        // SensorDiscoveryFragment; if the fragment is detached it does nothing and returns false.
        boolean isOnBackPressed = false;
        if (getActivity() != null) {
            isOnBackPressed = true;
            ((DiyBaseActivity) getActivity()).navigateToFragment(new SensorDiscoveryFragment());
        }

        return isOnBackPressed;
    }

    @Override
    public void onLinkTextClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.diy_install_not_pulsating_blue_help_link_redirect)));
        Intent bootIntent = intent;
        PackageManager pm = getActivity().getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities that implicit startActivity can
        // launch. Checking first avoids ActivityNotFoundException, and with no match the click is
        // only logged.
        List<ResolveInfo> appList = pm.queryIntentActivities(bootIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!appList.isEmpty()) {
            //browser found
            startActivity(bootIntent);
        } else {
            Logger2.log("Default browser app is not set");
        }
        // The analytics screen details are set whether or not a browser opened, using the device
        // type and card type from the shared setup state.
        String triggerEventType = SensorActionType.SENSOR_PARING.toString();
        String deviceName = DeviceTypeName.getDeviceName(DeviceType2.getDeviceType(DiySetupState.mSharedInstance.mDeviceType));
        ClickedAdditionalHelpLinkEvent.INSTANCE.setScreenDetails(deviceName,
                DiySetupState.mSharedInstance.mCardType, triggerEventType, null);
    }
}
