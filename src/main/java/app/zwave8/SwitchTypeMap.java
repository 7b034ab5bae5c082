package app.zwave8;

import app.control.OutputControlType;

// ordinal lookup used when switching over OutputControlType
public abstract class SwitchTypeMap {
    /**
     * Indexed by OutputControlType ordinal; a slot left at 0 means that constant has no mapping.
     */
    public static final int[] SWITCH_TYPE_MAP = new int[OutputControlType.values().length];

    static {
        // Each entry is guarded by its own catch, so a missing enum constant leaves its slot at 0
        // instead of failing class initialisation.
        try {
            SWITCH_TYPE_MAP[OutputControlType.Dimmer.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_TYPE_MAP[OutputControlType.Toggle.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_TYPE_MAP[OutputControlType.Default.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
