package app.bluetooth;

/**
 * Reads what a device sends over Bluetooth: the one-byte command result, the MAC address in its
 * advertisement, and bytes as hex text for the logs.
 */
public final class BleResponseParser {

    /** Hex digits, by value. */
    public static final char[] charTable = "0123456789ABCDEF".toCharArray();

    private BleResponseParser() {
    }

    /**
     * The command result code, the first byte, as "0x80"; null when nothing was received.
     */
    public static String parse(byte[] response) {
        if (response == null || response.length == 0) {
            return null;
        }
        int value = response[0] & 0xFF;
        return "0x" + Character.toLowerCase(charTable[value >>> 4]) + Character.toLowerCase(charTable[value & 0x0F]);
    }

    /** The bytes as upper-case hex, two digits each: {0x0A, 0xFF} gives "0AFF". */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] text = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            text[i * 2] = charTable[value >>> 4];
            text[i * 2 + 1] = charTable[value & 0x0F];
        }
        return new String(text);
    }

    /**
     * The advertisement's manufacturer data after its two-byte company id, as "01:21:AB:..."
     * (a base station's "01" and its id; a thermostat's model type at [1] and its MAC from [5]).
     * Throws when the data is shorter than six bytes.
     */
    public static String parseAddress(byte[] data) {
        if (data == null || data.length < 6) {
            throw new IllegalArgumentException("No address in advertisement data");
        }
        StringBuilder address = new StringBuilder(17);
        for (int i = 2; i < data.length; i++) {
            int value = data[i] & 0xFF;
            if (address.length() > 0) {
                address.append(':');
            }
            address.append(charTable[value >>> 4]).append(charTable[value & 0x0F]);
        }
        return address.toString();
    }
}
