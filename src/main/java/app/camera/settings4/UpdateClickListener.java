/*
 * Handles clicks on a base station config control, with the action fixed at construction choosing
 * between starting a connected services partners request and telling the user why the device can't
 * be changed.
 */
package app.camera.settings4;

import android.content.Context;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.devicestate2.DeviceStateManager;
import app.lyric.util.AppHelper;
import app.logic.ResponseCallback;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;
import app.devicestate2.DeviceStateChecks;

public final class UpdateClickListener implements View.OnClickListener {
    public final int action;
    public final BaseStationConfigFragment fragment;

    public UpdateClickListener(BaseStationConfigFragment fragment, int action){
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BaseStationConfigFragment fragment = this.fragment;
        // Action 0 shows a loading dialog and starts the request; any other action explains why the device is unavailable
        switch (action) {
            case 0: {
                int defaultValue = BaseStationConfigFragment.DEFAULT_MODE;
                String string = fragment.getString(R.string.loading);
                Context context = fragment.getContext();
                // The loading dialog is shown before the request starts; the request gets the
                // fragment and its deviceId.
                ProgressDialogs.show(context, string, true);
                new ResponseCallback(7).requestConnServicesPartners(fragment, fragment.deviceId);
                break;
            }
            default: {
                // Only when the device is not writable and idle does a toast show the message
                // resource picked for the device's state; if the device field is null at that
                // point, only a log line is written.
                if (!DeviceStateChecks.isWritableAndIdle(fragment.device)) {
                    DeviceStateManager device = fragment.device;
                    if (device != null) {
                        ToastUtils.showLongToast(fragment.getString(DeviceStateChecks.getUpgradeMessageRes(device)));
                    } else {
                        Logger2.log("Security Device null");
                    }
                }
            }
        }
    }
}
