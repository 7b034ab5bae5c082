package app.browser;

import android.content.Intent;
import android.os.Bundle;

import support.LaunchIntent;

/**
 * Builds the intent that opens a page in a browser Custom Tab: a VIEW intent carrying the
 * custom tabs session extra (no session bound), which a Custom Tabs browser takes as a request
 * for a tab, plus the colour scheme extras when one was set. The caller sets the data URI and,
 * if wanted, the browser package.
 */
public final class TabSettings {
    /** The toolbar colour scheme as intent extras (see MessageChannel.toBundle); null for the browser's own. */
    public Bundle colorScheme;

    public LaunchIntent build() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        if (colorScheme != null) {
            intent.putExtras(colorScheme);
        }
        return new LaunchIntent(intent, null);
    }
}
