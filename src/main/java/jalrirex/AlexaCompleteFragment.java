/*
 * Final screen of the Alexa setup steps, which may skip itself before any view exists. onCreate
 * passes the screen over unless the registry device has a pending Connect request, or the device
 * serial is supported and the session is in Diy mode. onCreateView uses those same two checks to
 * show or hide the geofence success row and the setup instructions, then tags an analytics event.
 * The Done button records a DISMISS end state and the duration, leaves the screen, and resets the
 * shared BleSensorSession.
 */
package jalrirex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import alerts.AlertsDataSource;
import app.alexa.setup.AlexaMetricKey;
import app.alexa.setup.AlexaSetupAction;
import app.alexa.setup.AlexaSetupAnalytics;
import connection.ConnectionAction;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.card.SortableCard;
import app.crash.report.DeviceHelper;
import app.model.LocationManager2;
import device.switchmap.BleSensorSession;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class AlexaCompleteFragment extends DiyStepFragment {

    /**
     * Assigned in onCreateView from the inflated layout, so it is null until the view is created.
     */
    public ImageView baseStationImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registry receiver is cast to DeviceStateManager here but to SortableCard in
        // onCreateView, so the receiver must satisfy both casts.
        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().receiver;
        boolean connected;
        // Only a pending request equal to ConnectAction.Connect counts as connected; any other
        // request, including none, gives false.
        if (device.statusInfo.pendingRequest == ConnectionAction.Connect) {
            connected = true;
        } else {
            connected = false;
        }

        if (!connected) {
            boolean geofenceReady;
            // Both conditions must hold: a supported serial in Settings mode, or Diy mode with an
            // unsupported serial, still gives false.
            if (DeviceHelper.isSerialSupported(app.config2.DeviceStateManager.getInstance().getDeviceSerial()) && BleSensorSession.instance.setupMode == SetupMode.Diy) {
                geofenceReady = true;
            } else {
                geofenceReady = false;
            }

            // Navigation happens during onCreate when both checks fail, for example no pending
            // Connect request in Settings mode, so nothing of this screen is shown.
            if (!geofenceReady) {
                super.navigateToNext();
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.amazon_alexa_complete, container, false);
        this.baseStationImage = (ImageView) view.findViewById(R.id.base_station_img);
        SortableCard device = (SortableCard) DeviceRegistry.getInstance().receiver;
        // The image is chosen by the selected location's country code together with the device
        // type value.
        this.baseStationImage.setImageResource(AlertsDataSource.getDeviceImageResId(LocationManager2.INSTANCE.getSelectedLocation().countryCode, device.deviceType.getDeviceTypeValue()));
        View geofenceSuccess = (LinearLayout) view.findViewById(R.id.geofence_success);
        View alexaSuccess = (LinearLayout) view.findViewById(R.id.alexa_success);
        View setupInstructions = (LyricTextView) view.findViewById(R.id.alexa_set_up_inst);
        // Same test as in onCreate, so the geofence row shows exactly when that test let the
        // screen through on its own.
        if (DeviceHelper.isSerialSupported(app.config2.DeviceStateManager.getInstance().getDeviceSerial()) && BleSensorSession.instance.setupMode == SetupMode.Diy) {
            geofenceSuccess.setVisibility(View.VISIBLE);
        } else {
            geofenceSuccess.setVisibility(View.GONE);
        }

        boolean connected;
        if (((DeviceStateManager) DeviceRegistry.getInstance().receiver).statusInfo.pendingRequest == ConnectionAction.Connect) {
            connected = true;
        } else {
            connected = false;
        }

        // When connected, alexaSuccess keeps its layout visibility and the instructions show;
        // otherwise only the geofence row can remain.
        if (connected) {
            setupInstructions.setVisibility(View.VISIBLE);
        } else {
            alexaSuccess.setVisibility(View.GONE);
            setupInstructions.setVisibility(View.GONE);
        }

        this.enableDisableMargin(true);
        this.setHasOptionsMenu(false);
        // Lazily create the shared analytics instance before tagging the event
        AlexaSetupAnalytics completionAnalytics;
        // Locking on the class stops two threads from each creating an instance and tagging on
        // different objects.
        synchronized (AlexaSetupAnalytics.class) {
            if (AlexaSetupAnalytics.instance == null) {
                AlexaSetupAnalytics.instance = new AlexaSetupAnalytics();
            }
            completionAnalytics = AlexaSetupAnalytics.instance;
        }
        completionAnalytics.tagEvent();
        return view;
    }

    @Override
    public final boolean onNextButtonClicked() {
        // The instance created in onCreateView is expected here, so the DISMISS tag and duration
        // go to the same analytics object.
        AlexaSetupAnalytics analytics = AlexaSetupAnalytics.getInstance();
        analytics.tags.put(AlexaMetricKey.END_STATE, AlexaSetupAction.DISMISS.name);
        analytics.reportDuration();
        BleSensorSession session = BleSensorSession.instance;
        // Diy mode moves to the next step; any other mode ends the whole flow, which is skipped if
        // the fragment is detached.
        if (session.setupMode == SetupMode.Diy) {
            this.navigateToNext();
        } else if (this.getActivity() != null) {
            ((DiyBaseActivity) this.getActivity()).finishDIY();
        }

        // Reset runs after either branch, even when a detached fragment did not navigate, so the
        // session is always reset once Done is pressed.
        session.reset();
        return true;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // No Previous button on the final screen.
        return View.GONE;
    }

    @Override
    public final boolean onBackPressed() {
        // Always returns true, the same value onNextButtonClicked returns, whatever the setup
        // mode.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check skips the action bar update when the fragment is not attached, instead of
        // failing the cast.
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).setActionBarTitle(this.getString(R.string.security_amazon_alexa));
            ((BaseActivity) this.getActivity()).hideNavigationView();
        }

    }

    @Override
    public final int getNextButtonTextResId() {
        // The Next button is labelled as Done, matching the flow ending in onNextButtonClicked.
        return R.string.diy_sensor_enroll_done;
    }

}
