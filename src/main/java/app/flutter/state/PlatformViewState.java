/*
 * Holds one g_2 instance, created in the constructor and exposed as the final registry field.
 */
package app.flutter.state;

import io.flutter.plugin.platform.g_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PlatformViewState {

    public final g_2 registry;

    public PlatformViewState() {
        new LinkedHashMap<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        new ArrayList<>(0);
        registry = new g_2();
    }

}
