/*
 * Holds a static table that turns a ScreenOrientation ordinal into a fixed case number from 1 to
 * 4. A switch built on it therefore keeps working even if the enum's constants are reordered at
 * runtime.
 */
package app.camera2;

import orientation.ScreenOrientation;

public abstract class OrientationSwitchMap {
    // Maps each orientation's ordinal to its switch case label.
    public static final int[] $SwitchMap$orientation$DeviceOrientation = new int[ScreenOrientation.values().length];

    static {
        // Each store is guarded on its own, so a constant missing from the runtime enum throws
        // NoSuchFieldError and is skipped. That leaves its slot at 0, which matches no case.
        try {
            $SwitchMap$orientation$DeviceOrientation[ScreenOrientation.PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$orientation$DeviceOrientation[ScreenOrientation.REVERSED_PORTRAIT.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$orientation$DeviceOrientation[ScreenOrientation.REVERSED_LANDSCAPE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$orientation$DeviceOrientation[ScreenOrientation.LANDSCAPE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
