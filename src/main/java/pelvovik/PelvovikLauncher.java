package pelvovik;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.context.AppContext;

import com.honeywell.android.lyric.R;

import logging.Logger2;

/**
 * This class is responsible for launching the Pelvovik app.
 */
public final class PelvovikLauncher {

    public static final PelvovikLauncher INSTANCE = new PelvovikLauncher();

    public final String TAG = PelvovikLauncher.class.getSimpleName();

    /**
     * Opens the Pelvovik app if it is installed, otherwise its store page, with the generic store
     * URL tried if the specific one has no handler.
     */
    public void launchPelvovikApp() {
        // Both store URLs are built by appending this package name to a resource string prefix.
        String pelvovikPackageName = AppContext.INSTANCE.getContext().getString(R.string.pelvovik_pkg_name);
        if (launchInstalledPackage(pelvovikPackageName) == false) {
            Logger2.logMessage(TAG, "Pelvovik app not installed");
            try {
                Uri url = Uri.parse(AppContext.INSTANCE.getContext().getString(R.string.playstore_url_pelvovik) + pelvovikPackageName);
                // FLAG_ACTIVITY_NEW_TASK is required because the app context, not an Activity,
                // starts these intents.
                AppContext.INSTANCE.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                // Fall back to the generic store URL
                Uri url = Uri.parse(AppContext.INSTANCE.getContext().getString(R.string.playstore_url) + pelvovikPackageName);
                AppContext.INSTANCE.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Returns false when the package manager gives no launch intent, so the caller falls back to
     * the store.
     */
    private boolean launchInstalledPackage(String pelvovikPackageName) {
        Intent i = AppContext.INSTANCE.getContext().getPackageManager().getLaunchIntentForPackage(pelvovikPackageName);
        if (i == null) {
            return false;
        }
        AppContext.INSTANCE.getContext().startActivity(i);
        return true;
    }
}
