/*
 * Turns raw orientation angles into one of four ScreenOrientation values. After a change it posts
 * orientationRunnable on the main thread 550 ms later, and each further change restarts that
 * delay.
 */
package orientation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;

import androidx.activity.RunnableHub;

public final class DeviceOrientationListener extends OrientationEventListener {
    public OrientationCallback callback;
    public final Handler handler;
    public final RunnableHub orientationRunnable;
    public ScreenOrientation orientation;

    public DeviceOrientationListener(Context context, OrientationCallback orientationCallback) {
        super(context, 2);
        this.handler = new Handler(Looper.getMainLooper());
        this.orientationRunnable = new RunnableHub(29, this);
        this.callback = orientationCallback;
    }

    @Override // android.view.OrientationEventListener
    public final void onOrientationChanged(int degrees) {
        // -1 means the angle is unknown, so it is ignored and the stored orientation stays.
        if (degrees == -1) {
            return;
        }
        // Bands: 60 to 140 is REVERSED_LANDSCAPE, 140 to 220 REVERSED_PORTRAIT, 220 to 300
        // LANDSCAPE, and anything else PORTRAIT; shared edges go to the earlier band, so 140 is
        // REVERSED_LANDSCAPE and 10 and 350 are PORTRAIT.
        ScreenOrientation screenOrientation = (degrees < 60 || degrees > 140) ? (degrees < 140 || degrees > 220) ? (degrees < 220 || degrees > 300) ? ScreenOrientation.PORTRAIT : ScreenOrientation.LANDSCAPE : ScreenOrientation.REVERSED_PORTRAIT : ScreenOrientation.REVERSED_LANDSCAPE;
        // orientation starts null, so the first known angle always schedules a post.
        if (screenOrientation != this.orientation) {
            this.orientation = screenOrientation;
            // Debounce: report the new orientation only once it has been stable for a while
            this.handler.removeCallbacks(this.orientationRunnable);
            // Changes at 0 and 300 ms leave a single post, which runs at 850 ms.
            this.handler.postDelayed(this.orientationRunnable, 550L);
        }
    }
}
