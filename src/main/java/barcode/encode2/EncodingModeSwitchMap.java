/*
 * Builds a table from QR encoding modes to the case numbers 1 to 4, so a switch on a mode can
 * index the table by ordinal.
 */
package barcode.encode2;

import com.google.zxing.qrcode.decoder.Mode;

public abstract class EncodingModeSwitchMap {
    // Maps each QR encoding Mode ordinal to its switch case label.
    public static final int[] MODE_SWITCH_MAP = new int[Mode.values().length];

    static {
        // Each entry is set in its own try, so a missing Mode constant skips only that entry;
        // modes never set stay 0.
        try {
            MODE_SWITCH_MAP[Mode.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_SWITCH_MAP[Mode.ALPHANUMERIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_SWITCH_MAP[Mode.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_SWITCH_MAP[Mode.KANJI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
