package androidx.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.titan.diy.request.Wifi9KGetChallengeRequest;

import app.camera.settings4.CommandControlFragment;
import app.camera.settings4.ScrollPagingListener;
import app.diy.sensor.KeyFobNamingFragment;
import devicecache.DeviceRegistry;
import diy.request.DiyApiClient;
import diy.statflow.WifiChallengeLogic;
import events.EventBus;
import logging.Logger2;
import support.Preconditions;
import thermostat.ThermostatDevice;

/**
 * Work posted to a handler, a view or a scheduler, chosen by kind; target is the object it works on.
 * 14: focus the key fob name field and open the keyboard (KeyFobNamingFragment.onResume).
 * 15: one second of the alarm entry delay countdown (GalviTecHandlerActivity).
 * 16: load the next page of the camera activity log (ScrollPagingListener mode 0).
 * 27: ask again for the state of the Wi-Fi thermostat's challenge (WifiChallengeLogic polling).
 * 28: post the current thermostat again once a mode change has settled (StatDeviceLogic).
 */
public final class PostedWork implements Runnable {
    public final int kind;
    public final Object target;

    public PostedWork(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14: {
                KeyFobNamingFragment fragment = (KeyFobNamingFragment) this.target;
                View root = fragment.getView();
                View nameInput = root != null ? root.findViewById(R.id.custom_generic_edit_sensor_naming) : null;
                if (nameInput != null) {
                    nameInput.requestFocus();
                    Preconditions.showKeyboard(fragment.getContext(), nameInput);
                }
                return;
            }
            case 15: {
                GalviTecHandlerActivity activity = (GalviTecHandlerActivity) this.target;
                if (activity.countdownSeconds > 0) {
                    activity.countdownSeconds--;
                }
                if (activity.exitDelayText != null) {
                    activity.exitDelayText.setText(String.valueOf(activity.countdownSeconds));
                }
                if (activity.entryDelayProgressBar != null) {
                    activity.entryDelayProgressBar.setProgress(activity.countdownSeconds);
                }
                // The tick goes on once a second until the delay has run out.
                if (activity.countdownSeconds > 0 && activity.uiHandler != null) {
                    activity.uiHandler.postDelayed(this, 1000L);
                } else {
                    activity.countdownRunning = false;
                }
                return;
            }
            case 16: {
                ScrollPagingListener listener = (ScrollPagingListener) this.target;
                ((CommandControlFragment) listener.fragment).fetchActivityLogs();
                return;
            }
            case 27: {
                final WifiChallengeLogic logic = (WifiChallengeLogic) this.target;
                // The answer updates the screen, so the request is made from the main thread.
                new Handler(Looper.getMainLooper()).post(() -> new DiyApiClient().getWifi9KChallenge(logic.pendingToken,
                        new Wifi9KGetChallengeRequest(logic.sessionId, logic.locationId), logic));
                return;
            }
            case 28: {
                ThermostatDevice device = (ThermostatDevice) DeviceRegistry.instance.receiver;
                Logger2.debug("StatDeviceLogic", "mode change settled, posting the device");
                EventBus.instance.postDevice(device);
                return;
            }
            default:
                return;
        }
    }
}
