package security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.RunnableHub;

import renmevex.DismissListener;

import app.context.AppContext;

import java.util.Timer;

import logging.Logger2;
import com.honeywell.granite.restclient.base.RestClientConfig;
import prefs.PreferenceManager2;

/**
 * The class for the singleton encapsulation of the behavior.
 */
public final class SecurityTimer {
    /**
     * the context for the operations
     */
    public final Context context;

    /**
     * the single instance
     */
    public static SecurityTimer instance;

    /**
     * the timer instance
     */
    public Timer timer;

    /**
     * the main looper handler that runs the delayed runnable
     */
    public Handler handler;

    /**
     * the runnable posted once the 24 hour period has elapsed
     */
    public RunnableHub stopRunnable;


    /**
     * the flag to indicate the stoppage of the timer
     */
    public boolean stopped = false;

    /**
     * the flag to indicate the scheduled status
     */
    public boolean scheduled = false;

    /**
     * Constructs a new {@code SecurityTimer}.
     */
    public SecurityTimer(final Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * Lazy and not synchronized. The first caller's context is kept, and later contexts are
     * ignored.
     */
    public static SecurityTimer getInstance(final Context applicationContext) {
        if (instance == null) instance = new SecurityTimer(applicationContext);
        return instance;
    }


    /**
     * Acts only during a session (the user is signed in: a valid token is stored). Exceptions are logged and swallowed, and the timer is stopped
     * only on the paths that completed.
     */
    public static void handleTwentyFourHourExpiry(Context ctx) {
        if (RestClientConfig.getInstance().canLogin()) {
            try {
                PreferenceManager2.getInstance().setVerified(true);
                final AppContext context = AppContext.instance;
                if (PreferenceManager2.getInstance().isVerified()) {
                    Logger2.log("tw.d", "Security Timer launching the Touch screen from Security Timer util.");
                    Intent intent = new Intent("com.honeywell.granite.services.domain.LAUNCH_TOUCH_ID_ACTION");
                    intent.setPackage(context.firmware);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                    // Stopping clears scheduled, so a later schedule call starts a new cycle.
                    getInstance(ctx).stopTwentyFourHourTimer();
                } else {
                    Logger2.log("tw.d", " Security Timer 24 hour completed and launch the Verify Screen : Security Timer util.");
                    Intent i = new Intent("com.honeywell.granite.services.domain.LAUNCH_SECURITY_PIN_ACTION");
                    i.setPackage(context.firmware);
                    i.putExtra("VERIFY_PIN_SCREEN", 10003);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                    Logger2.log("tw.d", "Stopping the 24 hour timer");
                    getInstance(ctx).stopTwentyFourHourTimer();
                }
            } catch (Exception e) {
                Logger2.log("tw.d", "Security Pin Exception in TwentyFourHRTimerTask :  " + e.getMessage());
            }
        }
    }

    /**
     * The method to schedule the timer to launch the 24 hour screen launch.
     */
    public void scheduleTwentyFourHourTimer() {
        // stopTwentyFourHourTimer cancels and nulls the timer and handler. A cancelled
        // java.util.Timer rejects new tasks, so each schedule after a stop needs fresh ones.
        if (this.timer == null) this.timer = new Timer();
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
            this.stopRunnable = new RunnableHub(28, this);
        }
        // scheduled becomes true only when the task first runs on the timer thread, not here.
        if (!this.scheduled) {
            Logger2.log("tw.d", "Security Timer 24 hour start in schdeulePin24HRTimer()");
            this.stopped = false;
            // The first run is immediate, with delay 0, and it then repeats every 24 hours.
            this.timer.schedule(new SecurityTimerTask(0, this), 0, 24 * 60 * 60 * 1000);
        }
    }

    /**
     * The method to stop the timer once the launch has been done.
     */
    public void stopTwentyFourHourTimer() {
        // Stops only once: stopped blocks repeat stops until the next schedule call resets it.
        if (this.timer != null && !this.stopped && this.handler != null) {
            this.stopped = true;
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
            this.scheduled = false;
            // Removes the pending runnable before dropping the handler, so it cannot fire after a
            // stop.
            this.handler.removeCallbacks(this.stopRunnable);
            this.handler = null;
            this.stopRunnable = null;
            Logger2.log("tw.d", "Canceled the 24 hour timer in stopPin24HRTimer() method ");
        }
    }
}
