package app.liveview;

import android.view.View;

import com.honeywell.granite.framework.presentation.views.Camera.LiveView;

/**
 * Click listener for the LiveView's own buttons. The button code says which one: 0 retry, 1
 * play/pause, 2 full screen, 3 the signal strength overlay.
 */
public final class LiveViewClickListener implements View.OnClickListener {
    public final LiveView liveView;
    public final int button;

    public LiveViewClickListener(LiveView liveView, int button) {
        this.liveView = liveView;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        LiveView liveView = this.liveView;
        switch (button) {
            case 0:
                // A retry starts over, so an earlier pause by the user no longer counts.
                liveView.pausedByUser = false;
                post(LiveViewEvent.ON_RETRY_CLICK);
                liveView.retryStreaming();
                return;
            case 1:
                // The controller shows the pause icon while playing; otherwise the button resumes.
                if (StreamState.Playing.name().equalsIgnoreCase(liveView.getPlayerState())) {
                    post(LiveViewEvent.ON_PAUSE_CLICK);
                } else {
                    liveView.pausedByUser = false;
                    post(LiveViewEvent.ON_RESUME_CLICK);
                    liveView.retryStreaming();
                }
                return;
            case 2:
                post(LiveViewEvent.ON_FULL_SCREEN_CLICK);
                return;
            default:
                // The overlay lies on the video: a tap there is a tap on the live view.
                post(LiveViewEvent.ON_LIVE_VIEW_CLICK);
                return;
        }
    }

    private void post(LiveViewEvent event) {
        if (liveView.eventListener != null) {
            liveView.eventListener.schedule(0, event.name());
        }
    }
}
