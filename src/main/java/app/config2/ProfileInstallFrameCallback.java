/*
 * On the next frame, posts a mode-0 ProfileInstallTask to the main looper after a random delay of
 * 5000 to 5999 ms, since nextInt(1000) yields 0 to 999.
 */
package app.config2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class ProfileInstallFrameCallback implements Choreographer.FrameCallback {

    public final Context context;
    public final ProfileInstallerInitializer initializer;

    public ProfileInstallFrameCallback(ProfileInstallerInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Throws NullPointerException here if the initializer is null.
        initializer.getClass();
        Handler handler = Handler.createAsync(Looper.getMainLooper());

        int delay = new Random().nextInt(Math.max(1000, 1));

        handler.postDelayed(
                new ProfileInstallTask(context, 0),
                delay + 5000);
    }
}
