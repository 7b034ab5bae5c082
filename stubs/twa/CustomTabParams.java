// Stand-in for the Trusted Web Activity launcher's settings read from the launching activity's meta-data
// (android-browser-helper, not served by Maven Central), written from app/location2/MultiCallbackHandler, which
// hands the colours and the extra origins to the WebView fallback screen.
package twa;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/** The bar colours (colour resource ids) and the extra trusted origins of the launching activity. */
public final class CustomTabParams {
    public final int statusBarColor;
    public final int navigationBarColor;
    public final List<String> extraOrigins;

    public CustomTabParams(Bundle metaData, Resources resources) {
        statusBarColor = metaData.getInt("android.support.customtabs.trusted.STATUS_BAR_COLOR", android.R.color.white);
        navigationBarColor = metaData.getInt("android.support.customtabs.trusted.NAVIGATION_BAR_COLOR", android.R.color.white);
        int originsId = metaData.getInt("android.support.customtabs.trusted.ADDITIONAL_TRUSTED_ORIGINS", 0);
        extraOrigins = originsId == 0 ? null : Arrays.asList(resources.getStringArray(originsId));
    }
}
