package com.garmetra.honlivesdk.utility;

/**
 * Stand-in for the camera live SDK's hex helper (the SDK is not served by any registry): LiveManager
 * logs the codec config bytes with it.
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** The byte as two upper-case hex digits, e.g. 0x0A gives "0A" and -1 gives "FF". */
    public static String byte2HEX(byte value) {
        return new String(new char[] {DIGITS[(value >> 4) & 0x0F], DIGITS[value & 0x0F]});
    }
}
