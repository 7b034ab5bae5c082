/*
 * Geofence welcome step of DIY setup that plays an intro animation and lets the user enable or
 * skip geofencing. onCreate resolves the device. onCreateView seeds the GeofenceTracker with skip
 * defaults and registers an AnimationLayoutListener of type 0, which sizes the GIF once its
 * RelativeLayout parent is measured. Next submits an onboarding settings event and proceeds.
 * Previous, labelled Skip, closes the tracker record once and then either ends setup or continues
 * with geofencing marked as skipped, depending on the device type.
 */
package diy.geofence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.analytics7.GeofenceActionValue;
import app.analytics7.GeofenceTracker;
import app.analytics7.LocationAccessKey;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import device.switchmap.BleSensorSession;
import app.event.rebate.EntryPoint;
import app.event.rebate.GeofenceSettingSelectEvent;
import app.model.DeviceType2;
import security.api.SkipType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.GifImageView;

public class GeofenceIntroFragment extends DiyStepFragment {
    /**
     * Animation view found in onCreateView; AnimationLayoutListener reads this field directly to
     * size and start the GIF.
     */
    public GifImageView gifView;
    public DeviceStateManager device;

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.diy_enable_button;
    }

    @Override
    public final int getPreviousButtonTextResId() {
        return R.string.skip_text;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registry's current device is recorded in the setup state manager even when this screen uses the
        // device named by mDeviceID instead.
        app.config2.DeviceStateManager.getInstance().currentState = (DeviceStateManager) DeviceRegistry.getInstance().receiver;
        final DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        // Without a device ID in the shared setup state, the registry's current device is used;
        // otherwise the device is looked up by that ID.
        if (mSharedInstance.mDeviceID == null) {
            this.device = (DeviceStateManager) DeviceRegistry.getInstance().receiver;
        } else {
            this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(mSharedInstance.mDeviceID);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final GeofenceTracker instance = GeofenceTracker.getInstance();
        instance.markTimestamp();
        // These defaults record a skip with zero duration and no location access, so analytics
        // describe a skip unless they are overwritten later. Setting permitted lets a later
        // handler close the record once.
        instance.permitted = true;
        instance.tags.put(LocationAccessKey.EndState, GeofenceActionValue.GeofenceSkip.toString());
        instance.tags.put(LocationAccessKey.Duration, String.valueOf(0));
        instance.tags.put(LocationAccessKey.LocationAccess, GeofenceActionValue.NA.toString());
        final View inflate = inflater.inflate(R.layout.geofence_intro, container, false);
        this.enableDisableMargin(true);
        this.setHasOptionsMenu(false);
        this.gifView = inflate.findViewById(R.id.GifImageView);
        // The parent must be a RelativeLayout, because type 0 in AnimationLayoutListener casts the
        // container to that class.
        final RelativeLayout parent = (RelativeLayout)this.gifView.getParent();
        final AnimationLayoutListener onGlobalLayoutListener = new AnimationLayoutListener(this,parent,0);
        parent.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        this.updateActivityUI();
        return inflate;
    }

    @Override
    public final boolean onNextButtonClicked() {
        GeofenceSettingSelectEvent.getInstance().setEntryPoint(EntryPoint.ON_BOARDING);
        GeofenceSettingSelectEvent.getInstance().submit();
        return super.onNextButtonClicked();
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        final GeofenceTracker instance = GeofenceTracker.getInstance();
        // permitted keeps the skip from being recorded twice; it is cleared after the first
        // finish.
        if (instance.permitted) {
            instance.finishWithState(GeofenceActionValue.GeofenceSkip);
            instance.trackDuration();
            instance.permitted = false;
        }
        DeviceType2 das = DeviceType2.DAS;
        final DeviceStateManager device = this.device;
        // Non-DAS devices finish the sensor session and go to the dashboard, unless the fragment
        // is already detached. DAS and DASPRO devices stay in setup, with the skip type recorded
        // and geofencing turned off on the session.
        if (das != device.deviceType && DeviceType2.DASPRO != device.deviceType) {
            final BleSensorSession instance2 = BleSensorSession.instance;
            instance2.complete();
            if (this.getActivity() != null) {
                ((DiyBaseActivity) this.getActivity()).launchDashBoard();
            }
        } else {
            final BleSensorSession instance3 = BleSensorSession.instance;
            instance3.skipType = SkipType.GEOFENCE_SKIP;
            instance3.geofenceEnabled = false;
            navigateToNext();
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).hideNavigationView();
            ((BaseActivity) this.getActivity()).updateActionBar(this.getString(R.string.diy_geofence_welcome), null);
        }
    }
}
