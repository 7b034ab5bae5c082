package app.webview;

import java.util.HashMap;

/**
 * Singleton registry that maps asset identifiers (matched against request URLs)
 * to their corresponding local asset paths and MIME types.
 *
 * <p>The registry is populated when an instance is created and is used by
 * {@link IdaasWebViewClient#shouldInterceptRequest} to decide whether an
 * outgoing request should be served from a local asset rather than the network.</p>
 */
public final class LocalAssetRegistry {

    /** Backing map of asset identifier → {@link LocalAsset}. */
    public static final HashMap assets = new HashMap();
    /** Singleton instance. Null until first accessed. */
    public static LocalAssetRegistry instance;

    /**
     * Every constructor call writes the same three entries into the shared static map, so a
     * repeated call overwrites equal values and never adds entries.
     */
    public LocalAssetRegistry() {
        HashMap assets = LocalAssetRegistry.assets;
        // The key is the name matched in the request URL; the asset served can differ, as here,
        // where a .jpg request gets a .png file sent as image/png.
        assets.put("background-mobile.jpg", new LocalAsset("idaas/background_login_new.png", "image/png"));
        assets.put("HoneywellHome.svg", new LocalAsset("idaas/HoneywellHome.svg", "image/svg+xml"));
        assets.put("HoneywellSans-Medium.otf", new LocalAsset("idaas/HoneywellSans-Medium.otf", "font/otf"));
    }

    /**
     * Returns the singleton instance, creating it if necessary.
     * Synchronized to ensure thread-safe lazy initialization.
     *
     * @return the singleton {@link LocalAssetRegistry} instance
     */
    static synchronized LocalAssetRegistry getInstance() {
        if (instance == null) {
            instance = new LocalAssetRegistry();
        }
        return instance;
    }

    /**
     * Looks up the {@link LocalAsset} that matches the given URL.
     *
     * <p>Checks the known asset names in a fixed order and picks the first one
     * that appears as a substring of the provided URL. Returns {@code null}
     * if none of them matches.</p>
     *
     * @param url the request URL to match against registered asset keys
     * @return the matching {@link LocalAsset}, or {@code null} if none found
     */
    LocalAsset getAsset(String url) {
        // The url must be non-null. The first name found as a substring wins. No match leaves the
        // key null, and the map then returns null.
        String assetKey = null;
        if (url.contains("background-mobile.jpg")) {
            assetKey = "background-mobile.jpg";
        } else if (url.contains("HoneywellHome.svg")) {
            assetKey = "HoneywellHome.svg";
        } else if (url.contains("HoneywellSans-Medium.otf")) {
            assetKey = "HoneywellSans-Medium.otf";
        }


        return (LocalAsset) assets.get(assetKey);
    }

}
