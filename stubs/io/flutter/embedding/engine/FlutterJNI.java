/*
 * Stand-in for the Flutter engine's JNI bridge (io.flutter.embedding.engine.FlutterJNI). The
 * Flutter engine is not served by a registry, so no native library is loaded here: this class
 * keeps the state the app's loader and surface holder set on it, and answers the text queries
 * from the platform's own Unicode data.
 */
package io.flutter.embedding.engine;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.view.Surface;

import app.flutter.surface.SurfaceListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FlutterJNI {
    /** Frame rate handed to the engine when no display has reported one. */
    public static final float DEFAULT_REFRESH_RATE_FPS = 60.0f;

    private final Set<SurfaceListener> displayListeners = new CopyOnWriteArraySet<>();
    private boolean libraryLoaded;
    private boolean fontManagerPrefetched;
    private boolean surfaceDestroyed;
    private float refreshRateFps;
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;

    /** Marks the engine library loaded; the other engine calls need it first. */
    public void loadLibrary() {
        libraryLoaded = true;
    }

    /** Hands the display refresh rate to the engine; the library must be loaded. */
    public void updateRefreshRate() {
        requireLoaded("updateRefreshRate");
        refreshRateFps = DEFAULT_REFRESH_RATE_FPS;
    }

    /** Warms the engine's default font manager once; the library must be loaded. */
    public void prefetchDefaultFontManager() {
        requireLoaded("prefetchDefaultFontManager");
        fontManagerPrefetched = true;
    }

    public void addIsDisplayingFlutterUiListener(SurfaceListener listener) {
        displayListeners.add(listener);
    }

    /** The render surface exists: the engine draws into it from now on. */
    public void onSurfaceCreated(Surface surface) {
        this.surface = surface;
        surfaceDestroyed = false;
    }

    /** The render surface took a new size, in pixels. */
    public void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /** The render surface is gone; the holder that owns it tells its listeners itself. */
    public void onSurfaceDestroyed() {
        surfaceDestroyed = true;
        surface = null;
    }

    public boolean isCodePointEmoji(int codePoint) {
        return UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI);
    }

    public boolean isCodePointVariantSelector(int codePoint) {
        return UCharacter.hasBinaryProperty(codePoint, UProperty.VARIATION_SELECTOR);
    }

    private void requireLoaded(String call) {
        if (!libraryLoaded) {
            throw new IllegalStateException(call + " called before loadLibrary()");
        }
    }
}
