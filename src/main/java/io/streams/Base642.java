package io.streams;

import app.crash.report.DeviceHelper;

/**
 * Base64 alphabets.
 */
public abstract class Base642 {
    /**
     * 64 symbols indexed 0–63: A–Z, a–z, digits, then '+' and '/' at 62 and 63.
     */
    public static final byte[] STANDARD_ALPHABET = DeviceHelper.stringToByteString
            ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

    static {
        // The URL-safe alphabet is encoded but not kept
        DeviceHelper.stringToByteString
                ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
