/*
 * Handles the result of a security-device fetch for ZWaveLearnSyncHandler, and index picks one of
 * two behaviours. Index 0 drives the refresh-sync poll loop while the handler is not learning; any
 * other value checks whether a learn stop has finished while it is. The handler builds one
 * instance of each and passes it to DeviceHelper.loadSecurityDevice. Each result is matched
 * against ZwaveModel.INSTANCE.deviceId and then reported back through the handler's check and
 * notify methods, and those methods also schedule the next poll.
 */
package zwave2;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.context.AppContext;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.diy3.JsonUtils;

import app.zwave.diy.ZWaveLearnProgressFragment;

import app.zwave.model.ZWaveSecondaryController;

import callbacks.CoverTamperCallback;

import logging.Logger2;

import zwave.flow.ZwaveModel;

import java.util.ArrayList;

public final class DeviceFetchCallback implements CoverTamperCallback {

    /**
     * Picks the behaviour: 0 is the refresh-sync poll path and every other value is the learn-stop
     * check. ZWaveLearnSyncHandler builds one callback with 0 and one with 1.
     */
    public final int index;
    public final ZWaveLearnSyncHandler handler;

    public DeviceFetchCallback(ZWaveLearnSyncHandler handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    @Override
    public void onDeviceFetched(DeviceStateManager device) {
        switch (index) {
            case 0: {
                Logger2.d(ZWaveLearnSyncHandler.TAG, "fetchDeviceSuccess for device detection device expected[" + ZwaveModel.INSTANCE.deviceId + "] received[" + device.deviceId + "]");
                if (!handler.isLearning) {
                    // discovery not active, hence handling device poll case
                    handler.pollCount = 0;
                    // A fetch that returns a different device is dropped, and no further poll is
                    // scheduled from here.
                    if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(device.deviceId)) {
                        final ArrayList<ZWaveSecondaryController> controllerList = device.controllerList;
                        Logger2.d(ZWaveLearnSyncHandler.TAG, "displayAuthKey : " + controllerList);

                        // The key is shown only when the first controller has a config4 with an
                        // authorization key; either way, the sync check below still runs.
                        if (controllerList != null && !controllerList.isEmpty() &&
                                controllerList.get(0).config4 != null && controllerList.get(0).config4.authorizationKey != null) {
                            final ZWaveCallback fragment = handler.fragment;
                            if (fragment != null) {
                                final String authKey = controllerList.get(0).config4.authorizationKey;
                                // The cast requires the handler's fragment to be a
                                // ZWaveLearnProgressFragment; any other ZWaveCallback would throw
                                // ClassCastException.
                                final ZWaveLearnProgressFragment progressFragment = (ZWaveLearnProgressFragment) fragment;
                                if (progressFragment.authKeyView.getVisibility() != View.VISIBLE) {
                                    progressFragment.authKeyView.setVisibility(View.VISIBLE);
                                }
                                final String text = progressFragment.getString(R.string.zwave_controller_auth_key_text, authKey);
                                final SpannableString spannable = new SpannableString(text);
                                // underline and bold characters 5 to 10 of the text
                                spannable.setSpan(new UnderlineSpan(), 5, 10, 0);
                                spannable.setSpan(new StyleSpan(Typeface.BOLD), 5, 10, 0);
                                progressFragment.authKeyView.setText(spannable);
                            }
                        }

                        // Decides success or failure once the device reports Disable mode, and
                        // otherwise schedules another poll tick.
                        ZWaveLearnSyncHandler.checkLearnRefreshSyncComplete(handler, device);
                    }
                }

                break;
            }
            default: {
                Logger2.i(ZWaveLearnSyncHandler.TAG, "fetchDeviceSuccess for device detection device expected[" + ZwaveModel.INSTANCE.deviceId + "] received[" + device.deviceId + "]");
                // The stop check runs only while the handler is learning and the fetched device is
                // the expected one; otherwise the result is dropped.
                if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(device.deviceId) && handler.isLearning) {
                    handler.checkLearnStopComplete(device);
                }

                break;
            }
        }
    }

    @Override
    public void onDeviceFetchFailed(LyricError errorDetail) {
        switch (index) {
            case 0: {
                Logger2.d(ZWaveLearnSyncHandler.TAG, "fetchDeviceFailed");
                if (!handler.isLearning) {
                    // learn or refresh polling is still active, polling again
                    // polling will be maximum of 30 secs or 6 times
                    if (++handler.pollCount == 6) {
                        handler.notifyRefreshFailure(new LyricError(JsonUtils.resolveString(AppContext.instance.getContext(), R.string.diy_nw_problem_during_device_polling_title), JsonUtils.resolveString(AppContext.instance.getContext(), R.string.diy_nw_problem_during_device_polling)));
                    } else {
                        // Falls back to the device already cached in DeviceRegistry, so a single
                        // failed fetch can still finish the sync or reschedule the poll from the
                        // last known state.
                        final DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(ZwaveModel.INSTANCE.deviceId);
                        if (device != null) {
                            ZWaveLearnSyncHandler.checkLearnRefreshSyncComplete(handler, device);
                        } else {
                            Logger2.d(ZWaveLearnSyncHandler.TAG, "fetchDeviceFailed device null");
                            // With no cached device there is nothing to check, so the refresh ends
                            // at once.
                            handler.notifyRefreshFailure(new LyricError("", ""));
                        }
                    }
                }

                break;
            }
            default: {
                Logger2.i(ZWaveLearnSyncHandler.TAG, "fetchDeviceFailed");
                // A failed fetch during learning ends the stop with a failure callback.
                if (handler.isLearning) {
                    handler.notifyStopFailure();
                }
                break;
            }
        }
    }
}
