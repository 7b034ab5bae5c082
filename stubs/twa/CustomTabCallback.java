// Stand-in for the Trusted Web Activity launch strategy (android-browser-helper, not served by Maven Central), written
// from app/location2/MultiCallbackHandler and transport/DispatchRunnable, which open a url with it.
package twa;

import android.content.Context;

import app.util.sort.UriHolder;

/** Opens the holder's uri (in a Custom Tab or a fallback), then runs onLaunched when given. */
public interface CustomTabCallback {
    void launchCustomTab(Context context, UriHolder uriHolder, String packageName, Runnable onLaunched);
}
