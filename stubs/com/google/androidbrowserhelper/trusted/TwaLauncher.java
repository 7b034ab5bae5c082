// Stand-in for the browser helper library's TwaLauncher (com.google.androidbrowserhelper, not served by the registries
// reached here), with the members that the Auth0 library's CustomTabsController calls: the sign-in page is opened
// in the browser, as the library's custom-tab fallback does; no trusted web activity behind it.
package com.google.androidbrowserhelper.trusted;

import android.content.Context;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy;

public class TwaLauncher {
    /** What to do when no browser offers trusted web activities: open the page as a custom tab. */
    public interface FallbackStrategy {
        void launch(Context context, TrustedWebActivityIntentBuilder builder, String providerPackage, Runnable completionCallback);
    }

    public static final FallbackStrategy CCT_FALLBACK_STRATEGY = (context, builder, providerPackage, completionCallback) -> {
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.getUri());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (completionCallback != null) {
            completionCallback.run();
        }
    };

    private final Context context;

    public TwaLauncher(Context context) {
        this.context = context;
    }

    public void launch(TrustedWebActivityIntentBuilder builder, CustomTabsCallback callback, SplashScreenStrategy splash,
                       Runnable completionCallback, FallbackStrategy fallback) {
        fallback.launch(context, builder, null, completionCallback);
    }

    public void destroy() {
    }
}
