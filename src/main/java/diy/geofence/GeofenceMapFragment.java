/*
 * Geofence map step of DIY setup: it embeds a map fragment showing the selected location's
 * geofence and saves the geofence setting as on. onCreate takes the step logic from mViewLogic as
 * a GeofenceEnableStep and gives it this view. onNextButtonClicked then sends the settings request
 * with that step as the callback. Both framework navigation buttons are hidden for this step.
 */
package diy.geofence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.analytics7.GeofenceActionValue;
import app.analytics7.GeofenceTracker;
import clip.ClipModelHolder;
import app.crash.report.DeviceHelper;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.geofence7.GeofenceAction;
import diy.host.DiyStepHost;
import geofenceflow.GeofenceFlowState;
import geofence4.GeofenceEnableStep;
import app.lyric.LyricHelper;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;
import events.EventBus;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.geofence.GeofenceAlert;
import com.honeywell.granite.framework.model.geofence.GeofenceType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutGeofenceSettings;

public class GeofenceMapFragment extends DiyStepFragment implements DiyStepHost {
    /**
     * Step logic cast from mViewLogic; it also serves as the callback of the geofence settings
     * request.
     */
    public GeofenceEnableStep presenter;

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Relies on the superclass onCreate having set mViewLogic; if the logic is not a
        // GeofenceEnableStep, the cast throws.
        DiyBaseLogic mViewLogic = this.mViewLogic;
        final GeofenceEnableStep logic =  (GeofenceEnableStep) mViewLogic;
        logic.enableView = this;
        this.presenter = logic;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.diy_camera_geofence, viewGroup, false);
        EventBus.INSTANCE.register(ClipModelHolder.class, this);
        // The map shows the geofence of the location selected in LocationManager2. This is not
        // always the setup state's location that onNextButtonClicked saves to.
        GeofenceAlert geofenceAlert = new GeofenceAlert(GeofenceType.DIY, LocationManager2.INSTANCE.getSelectedLocation().geofence.values,"");
        LyricHelper voiceHelper = new LyricHelper();
        app.geofence10.GeofenceMapFragment locationMapFragment = app.geofence10.GeofenceMapFragment.newInstance(geofenceAlert, voiceHelper);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Using replace means a recreated view swaps out whatever fragment fragment_container
        // held, leaving one map child tagged MAP_FRAGMENT.
        transaction.replace(R.id.fragment_container, locationMapFragment, "MAP_FRAGMENT");
        transaction.commit();
        updateActivityUI();
        return inflate;
    }

    @Override
    public final boolean onNextButtonClicked() {
        final GeofenceTracker geofenceTracker = GeofenceTracker.getInstance();
        // permitted ensures the enable result and its duration are recorded only once; it is
        // cleared right after.
        if (geofenceTracker.permitted) {
            geofenceTracker.finishWithState(GeofenceActionValue.GeofenceEnable);
            geofenceTracker.trackDuration();
            geofenceTracker.permitted = false;
        }

        GeofenceFlowState.instance.action = GeofenceAction.GEOFENCE_CONFIGURE;
        final String string = this.getString(R.string.saving_geofence);
        // Any open progress dialog is dismissed first, so only the saving dialog remains.
        ProgressDialogs.dismiss();
        ProgressDialogs.show(this.getContext(), string, true);
        final GeofenceEnableStep presenter = this.presenter;
        final PutGeofenceSettings putGeofenceSettings = new PutGeofenceSettings("on");
        final DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        final String mDeviceID = mSharedInstance.mDeviceID;
        // Without a device ID in the setup state, the request uses the selected location and the
        // registry's current device. Otherwise it uses the setup state's own location and device
        // ID.
        if (mDeviceID == null) {
            DeviceHelper.updateGeofenceSettings(LocationManager2.INSTANCE.getSelectedLocation().locationId, ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId, putGeofenceSettings, presenter);
        } else {
            DeviceHelper.updateGeofenceSettings(mSharedInstance.mLocation.locationId, mDeviceID, putGeofenceSettings, presenter);
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).setActionBarTitle(this.getString(R.string.diy_geofence_center_title));
        }
    }
}
