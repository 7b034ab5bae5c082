/*
 * Shows dealer contact details (name, number, email, web address) as a help page in the motion
 * sensor walk test, with a motion test button wired to a DispatchClickListener. Details come from
 * the toolbarHelper of the device state. When that is null, the fragment shows a progress dialog
 * and asks dealerPresenter to fetch them, passing itself as the view that receives onResult,
 * onFailure or onContinue. Each of those callbacks dismisses that dialog. While attached to an
 * activity, Back always opens SensorWalkTestFragment.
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
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.alarm.signal.DispatchClickListener;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.error.HasReadableName;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;
import app.util.labels.DealerInfo;

/**
 * Fragment for showing dealer information
 */
public class DealerInfoFragment2 extends DiyStepFragment implements ProMonitoringInfoView {

    public LyricTextView dealerNameView;
    public LyricTextView dealerNoView;
    public LyricTextView dealerEmailView;
    public LyricTextView dealerWebUrlView;
    public DeviceStateManager device;
    public LyricButton motionTestButton;
    /**
     * Created once per fragment with a fixed argument. The same presenter serves the dealer
     * request made from onCreateView.
     */
    public final ResponseCallback dealerPresenter = new ResponseCallback(0);
    public static final int DEFAULT_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.motion_rf_sensor_walktest_help, container, false);
        motionTestButton = (LyricButton) view.findViewById(R.id.sensor_range_test_motion);

        dealerNoView = (LyricTextView) view.findViewById(R.id.dealer_no);
        dealerEmailView = (LyricTextView) view.findViewById(R.id.dealer_email);
        dealerWebUrlView = (LyricTextView) view.findViewById(R.id.dealer_web_url);
        dealerNameView = (LyricTextView) view.findViewById(R.id.dealer_info_name);

        DiySetupState setupState = DiySetupState.mSharedInstance;

        // Without a device id in the shared DIY setup state, the device is looked up by the id of
        // the registry's receiver instead. Either way the cast assumes the registry holds a
        // DeviceStateManager, and a null lookup result would throw at the toolbarHelper check
        // below.
        if(setupState.mDeviceID == null){
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(
                    ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId);
        }else {
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(setupState.mDeviceID);
        }

        // Cached details are shown straight away and no request is sent. Fields b to e are cast to
        // String, so they must hold strings or null.
        if(device.toolbarHelper != null){
            dealerNameView.setText((String) device.toolbarHelper.b);
            dealerNoView.setText((String) device.toolbarHelper.c);
            dealerEmailView.setText((String) device.toolbarHelper.d);
            dealerWebUrlView.setText((String) device.toolbarHelper.e);

        }else {
            String title = getString(R.string.progress_fetch_dealer_info);
            ProgressDialogs.show(getContext(), title, true);
            // The request sends the selected location's locationId as the dealerId argument,
            // together with the device's own id.
            String dealerId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
            String deviceID = device.deviceId;
            GraniteRestFacade restFacade = new GraniteRestFacade();
            dealerPresenter.requestDealerInfo(this, dealerId, deviceID, restFacade);
        }

        if(getActivity()!=null){
            ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_motion_sensor_help_title));
        }

        // Clicks on the motion test button go to a DispatchClickListener that holds this fragment.
        motionTestButton.setOnClickListener(new DispatchClickListener(11, this));

        return view;
    }

    @Override
    public void onResult(DealerInfo dealerInfo) {
        // Closes the request's progress dialog first, then fills the views from the device's
        // toolbarHelper fields, which must be non-null when this runs.
        ProgressDialogs.dismiss();
        dealerNameView.setText((String) device.toolbarHelper.b);
        dealerNoView.setText((String) device.toolbarHelper.c);
        dealerEmailView.setText((String) device.toolbarHelper.d);
        dealerWebUrlView.setText((String) device.toolbarHelper.e);
    }

    @Override
    public void onFailure(HasReadableName errorResponse, LyricError error) {
        // On failure only the dialog is removed, and the text views keep whatever the layout
        // shows.
        ProgressDialogs.dismiss();

    }

    @Override
    public void onContinue() {
        ProgressDialogs.dismiss();
    }

    @Override
    public int getNextButtonVisibility() {
        // Next, previous and link controls are all hidden, so back is the only way off this page.
        return View.GONE;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.GONE;
    }

    @Override
    public boolean onBackPressed() {

        // Back is consumed and leads to SensorWalkTestFragment. With no activity it returns false,
        // so the caller handles back itself.
        if(getActivity() != null) {
            // Navigate to SensorWalkTestFragment
            ((DiyBaseActivity) getActivity()).navigateToFragment(new SensorWalkTestFragment());
            return true;
        } else {
            return false;
        }
    }
}
