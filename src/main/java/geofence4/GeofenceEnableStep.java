/*
 * Reacts to the result of the device action that turns on geofencing. On success it dismisses
 * progress, marks the device as remote-enabled and moves the map screen forward. On error or
 * timeout it dismisses progress and shows a long toast. Every callback does nothing while
 * enableView is null, so the host must be attached before results arrive.
 */
package geofence4;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.ui.progress.ProgressDialogs;

import diy.geofence.GeofenceMapFragment;
import diy.host.DiyStepHost;

import callbacks.DeviceActionView;

import app.crash.report.DeviceHelper;

import toast.ToastHolder;

import logging.Logger2;

public final class GeofenceEnableStep extends DiyStepLogic implements DeviceActionView {
    /**
     * Host of this step's screen. On success it is cast to GeofenceMapFragment, so an attached
     * host of another type throws ClassCastException.
     */
    public DiyStepHost enableView;

    public GeofenceEnableStep(final DiySection mFlowModel) {
        super(mFlowModel);
        this.mFlowModel = mFlowModel;
    }

    @Override
    public final void onActionSuccess() {
        final DiyStepHost enableView = this.enableView;
        if (enableView != null) {
            final DiyStepFragment fragment = (GeofenceMapFragment)enableView;
            ProgressDialogs.dismiss();
            Logger2.info("GeoFence Enabled Success");
            final String mDeviceID = DiySetupState.mSharedInstance.mDeviceID;
            // Without a device from the setup, the current device is used
            if (mDeviceID == null) {
                DeviceHelper.setRemoteEnabled(((DeviceStateManager)DeviceRegistry.getInstance().receiver).deviceId, true);
            }
            else {
                // The setup's device id takes priority over the registry's current device.
                DeviceHelper.setRemoteEnabled(mDeviceID, true);
            }
            // Navigation runs only after the remote-enabled flag is stored, so the next screen
            // sees it set.
            fragment.navigateToNext();
        }
    }

    @Override
    public final void onActionTimeout() {
        if (this.enableView != null) {
            // A timeout reuses the error path with a fixed LyricError, so the user gets the same
            // toast handling as any other failure.
            this.onActionError(new LyricError("Error", "TimeOut"));
        }
    }

    @Override
    public final void onActionError(final LyricError lyricError) {
        if (this.enableView != null) {
            ProgressDialogs.dismiss();
            final ToastHolder mainHandler = ToastUtils.mainHandler;
            ToastUtils.showLongToast(lyricError.mMessage);
        }
    }

    @Override
    public final void onActionProgress() {
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new GeofenceMapFragment();
    }
}
