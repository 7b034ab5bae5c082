package app.liveview;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;

/**
 * Pinch-zoom and drag of a clip while it plays. VideoPlayerRunnable installs it on the player's
 * video view once playback starts. The view is scaled between 1x and 4x about its centre and can
 * be moved only as far as its enlarged edges still cover the container.
 */
public final class PanZoomTouchListener implements View.OnTouchListener {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 4f;

    public final VideoPlayer player;
    public final ViewGroup container;
    public final VideoView videoView;
    public final ScaleGestureDetector scaleDetector;
    public float scale = MIN_SCALE;
    public float lastX;
    public float lastY;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public PanZoomTouchListener(VideoPlayer player, ViewGroup container, VideoView videoView) {
        this.player = player;
        this.container = container;
        this.videoView = videoView;
        this.scaleDetector = new ScaleGestureDetector(videoView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        PanZoomTouchListener.this.videoView.setScaleX(scale);
                        PanZoomTouchListener.this.videoView.setScaleY(scale);
                        clampTranslation();
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a single finger pans; a pinch in progress only scales.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > MIN_SCALE) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    videoView.setTranslationX(videoView.getTranslationX() + x - lastX);
                    videoView.setTranslationY(videoView.getTranslationY() + y - lastY);
                    clampTranslation();
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind continues the pan from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                activePointerId = event.getPointerId(remaining);
                lastX = event.getRawX(remaining);
                lastY = event.getRawY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }

    /** Keeps the enlarged view over the whole container; at 1x it sits centred. */
    public void clampTranslation() {
        float width = container != null ? container.getWidth() : videoView.getWidth();
        float height = container != null ? container.getHeight() : videoView.getHeight();
        float maxX = Math.max(0f, (videoView.getWidth() * scale - width) / 2f);
        float maxY = Math.max(0f, (videoView.getHeight() * scale - height) / 2f);
        videoView.setTranslationX(Math.max(-maxX, Math.min(maxX, videoView.getTranslationX())));
        videoView.setTranslationY(Math.max(-maxY, Math.min(maxY, videoView.getTranslationY())));
    }
}
