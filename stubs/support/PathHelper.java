// Stand-in for the Flutter embedding's path utilities (io.flutter, not served by any registry).
package support;

import android.content.Context;

/** The directories the Flutter engine keeps its data in. */
public final class PathHelper {

    private PathHelper() {
    }

    /** Creates, if needed, the engine's data directory ("flutter" under the app's data) and returns its path. */
    public static String initDataDirectory(Context context) {
        return context.getDir("flutter", Context.MODE_PRIVATE).getPath();
    }
}
