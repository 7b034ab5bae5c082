package app.liveview;

import android.os.CountDownTimer;

import com.honeywell.granite.framework.presentation.views.Camera.LiveView;

/**
 * Fills the LiveView's horizontal progress bar (0 to 100) over one live session. When the session
 * time is up the stream is stopped as a pause, so the view offers "tap to continue".
 */
public final class LiveViewCountDownTimer extends CountDownTimer {
    /** Length of one live session before it pauses, in milliseconds. */
    public static final long SESSION_MILLIS = 5 * 60 * 1000L;
    public static final long TICK_MILLIS = 1000L;

    public final LiveView liveView;

    public LiveViewCountDownTimer(LiveView liveView) {
        super(SESSION_MILLIS, TICK_MILLIS);
        this.liveView = liveView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int progress = (int) ((SESSION_MILLIS - millisUntilFinished) * 100 / SESSION_MILLIS);
        liveView.progressBar.setProgress(progress);
        liveView.progressBar.setContentDescription("Live_" + progress);
    }

    @Override
    public void onFinish() {
        liveView.progressBar.setProgress(100);
        liveView.progressRunning = false;
        liveView.pausedByUser = true;
        liveView.notifyStopInitiated(DisconnectReason.StreamingPaused);
    }
}
