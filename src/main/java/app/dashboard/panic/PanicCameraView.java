/*
 * Camera view that refreshes itself when a ClipSource whose name matches its device id is posted
 * on the EventBus, and that shows a shutter-closed icon in its closed state.
 */
package app.dashboard.panic;

import androidx.fragment.app.FragmentActivity;

import events.EventBus;
import clip.ClipSource;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.videosolution.presentation.view.CameraView;

public final class PanicCameraView extends CameraView {
    /**
     * Subscribing here routes every posted ClipSource to onPostData below while this view is on
     * screen; leaving the window unsubscribes it, and coming back subscribes it again.
     */
    public PanicCameraView(FragmentActivity activity) {
        super(activity, null);
        EventBus.instance.subscribe(
            ClipSource.class, this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.instance.subscribe(ClipSource.class, this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.instance.unsubscribe(ClipSource.class, this);
    }

    @Override
    public final void showClosed() {
        super.showClosed();
        // The base closed state is applied first; the mode icon is then replaced with the
        // shutter-closed drawable.
        modeView.setImageResource(
                            R.drawable.ic_dashboard_shutter_closed);
    }

    @Override
    public final void onPostData(Object data) {
        super.onPostData(data);
        if (data != null && data instanceof ClipSource) {
            ClipSource clipSource =
                               (ClipSource) data;
            // The match ignores case, so a device id "Cam1" and a clip name "cam1" trigger a
            // refresh; deviceId must be non-null once deviceModel is set.
            if (deviceModel != null && deviceModel.deviceId.equalsIgnoreCase(clipSource.name)){
                refreshState();
            }
        }
    }
}
