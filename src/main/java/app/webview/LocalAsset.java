package app.webview;

/**
 * A file bundled in the app's assets that the sign-in web view serves in place of a network
 * request: its path under assets/ and the MIME type it is sent as.
 */
public final class LocalAsset {
    public final String path;
    public final String mimeType;

    public LocalAsset(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }
}
