package androidx.activity;

import android.text.TextUtils;
import android.view.View;

import app.alerts3.AlertSettingsFragment;
import app.analytics3.StatApiLayer;
import app.peltavio.PinAuthFlow;
import app.settings3.SettingsHolder;
import app.session.SessionClient;
import app.tasks.CompletionDispatcher;
import app.tasks.OnCanceledListener;
import app.thermostat.model.SensorType;
import app.ui.widget.GeofenceRadiusView;
import app.ui.widget.ImageLoader;
import auth.IdaasAuthListener;
import comfort.MenuCollageFragment;
import diy.pin.PinAuthFragment;
import diy.pin.PinScreenTask;
import logging.Logger2;
import login.ui.AccountActivationFragment;
import orientation.DeviceOrientationListener;
import security.SecurityTimer;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureWidgetView;
import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;
import com.honeywell.granite.partnersolutions.pelvovik.presentation.PelvoVikDashboardView;
import com.honeywell.granite.restclient.deviceAPIs.pelvovik.PelvoVikDeviceResponse;
import com.honeywell.granite.restclient.deviceAPIs.pelvovik.PelvoVikState;

/**
 * The app's own Runnable hub (not the AndroidX class of a similar name): one posted or delayed
 * job per kind, run against the object that posted it. 19 tells a canceled task's listener,
 * 20 is the PIN answer's 10 s timeout, 21 shows the fetched high/low alert settings, 22 places
 * the overflow menu's arrow at its button, 23 commits a stepped setpoint after 3 s, 24 moves the
 * video progress, 25 redraws the geofence overlay while the camera zooms, 26 polls the account
 * activation, 27 loads the partner camera's snapshot into its dashboard card, 28 ends the 24 hour
 * security PIN period and 29 reports a settled orientation.
 */
public final class RunnableHub implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableHub(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19: {
                CompletionDispatcher dispatcher = (CompletionDispatcher) target;
                ((OnCanceledListener) dispatcher.target).onCancel();
                return;
            }
            case 20: {
                // No PIN result came back in time: handled as a socket failure, as the step's
                // socket error callback does.
                PinAuthFlow flow = (PinAuthFlow) target;
                Logger2.error("[DIYREG-PIN-AUTH]", "No response to the PIN within 10 s");
                if (flow.view != null) {
                    PinAuthFragment fragment = (PinAuthFragment) flow.view;
                    if (!fragment.isActivityDestroyed()) {
                        fragment.getActivity().runOnUiThread(new PinScreenTask(fragment, 3));
                    }
                }
                return;
            }
            case 21: {
                // The settings were stored on the device before MenuEvent was posted.
                AlertSettingsFragment fragment = (AlertSettingsFragment) target;
                fragment.temperatureText.setText(StatApiLayer.getHighLowAlertText(fragment.device, SensorType.TEMPERATURE.getServerTypeValue()));
                fragment.humidityText.setText(StatApiLayer.getHighLowAlertText(fragment.device, SensorType.HUMIDITY.getServerTypeValue()));
                return;
            }
            case 22: {
                // Runs after layout: the arrow goes over the more button ([x, y] on screen), and
                // the list, filled from its bottom, ends on the arrow just above that button.
                MenuCollageFragment fragment = (MenuCollageFragment) target;
                int[] anchor = fragment.arrowViewLocation;
                View content = (View) fragment.arrowView.getParent();
                int[] origin = new int[2];
                content.getLocationOnScreen(origin);
                fragment.arrowView.setX(anchor[0] - origin[0]);
                float shift = anchor[1] - (origin[1] + content.getHeight());
                fragment.arrowView.setTranslationY(shift);
                fragment.menuRecycler.setTranslationY(shift);
                return;
            }
            case 23: {
                // The steps have settled: back to idle, then the chosen setpoint goes out.
                TemperatureWidgetView view = (TemperatureWidgetView) target;
                Logger2.log("TemperatureWidgetView", "Timeout, send temp: " + view.temp.degrees);
                view.pendingOperations = 0;
                view.userOperationFlag = 0;
                if (view.onTemperatureChangedListener != null) {
                    view.onTemperatureChangedListener.onTemperatureSelected(view.temp);
                }
                return;
            }
            case 24: {
                // A stopped player has no video view; the updates end with it.
                VideoPlayer player = (VideoPlayer) target;
                if (player.videoView != null) {
                    int position = player.videoView.getCurrentPosition();
                    VideoPlayer.updateSeekBar(player, position);
                    VideoPlayer.updateStartTime(player, position);
                    player.uiHandler.postDelayed(this, 100L);
                }
                return;
            }
            case 25: {
                // state holds the camera animation's remaining milliseconds: one redraw a frame.
                GeofenceRadiusView view = (GeofenceRadiusView) target;
                view.invalidate();
                view.state -= 16;
                if (view.state > 0) {
                    view.mainHandler.postDelayed(this, 16L);
                }
                return;
            }
            case 26: {
                // Asks for the session again: a not-yet-activated account comes back through
                // onLoadStarted (which re-arms this poll), an activated one through onLoadFinished.
                AccountActivationFragment fragment = (AccountActivationFragment) target;
                new SessionClient().fetchSessionV2(new IdaasAuthListener(fragment));
                return;
            }
            case 27: {
                // Posted once the camera icon is laid out: the loader fetches nothing for a view
                // without a size. The snapshot comes with the partner's state kept in the card's
                // payload; its address is the cache key, so a new snapshot is fetched again.
                PelvoVikDashboardView view = (PelvoVikDashboardView) target;
                SettingsHolder device = view.pelvoVikDevice;
                if (device.payload instanceof PelvoVikDeviceResponse) {
                    PelvoVikState state = ((PelvoVikDeviceResponse) device.payload).mState;
                    if (state != null && !TextUtils.isEmpty(state.mSnapshotUrl)) {
                        ImageLoader.instance.load(state.mSnapshotUrl, view.cameraIcon, R.drawable.ic_dashboard_camera_no_image, false, state.mSnapshotUrl);
                    }
                }
                return;
            }
            case 28: {
                SecurityTimer timer = (SecurityTimer) target;
                SecurityTimer.handleTwentyFourHourExpiry(timer.context);
                return;
            }
            case 29: {
                // The listener's callback is cleared when its screen goes away.
                DeviceOrientationListener listener = (DeviceOrientationListener) target;
                if (listener.callback != null) {
                    listener.callback.onScreenOrientationChanged(listener.orientation);
                }
                return;
            }
        }
    }
}
