package barcode.encode2;

import barcode.encode.EncodingMode;

/**
 * Each entry is set in its own try, so a constant missing at run time leaves only its slot at 0.
 * That mode falls to the default case instead of failing class initialization.
 */
public abstract class EncodingModeSwitchMap {
    // Maps each EncodingMode ordinal to its switch case label.
    public static final int[] MODE_SWITCH_MAP = new int[EncodingMode.values().length];

    static {
        try {
            MODE_SWITCH_MAP[EncodingMode.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_SWITCH_MAP[EncodingMode.ALPHANUMERIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_SWITCH_MAP[EncodingMode.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_SWITCH_MAP[EncodingMode.KANJI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
