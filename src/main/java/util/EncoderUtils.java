package util;

/**
 * Helpers of the Data Matrix text encoders (barcode.encode): which encodation mode suits the rest
 * of a message best, and the character classes that decide it. Modes: 0 ASCII, 1 C40, 2 Text,
 * 3 X12, 4 EDIFACT, 5 Base 256.
 */
public final class EncoderUtils {
    public static final int ASCII = 0;
    public static final int C40 = 1;
    public static final int TEXT = 2;
    public static final int X12 = 3;
    public static final int EDIFACT = 4;
    public static final int BASE256 = 5;

    private EncoderUtils() {
    }

    /**
     * The look-ahead test of the Data Matrix standard: counts, character by character from
     * startpos, what each mode would cost, and returns the mode to go on with. With nothing left
     * the current mode stays.
     */
    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] costs;
        // Staying in the current mode is free; any other mode costs its latch first.
        if (currentMode == ASCII) {
            costs = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            costs = new float[]{1, 2, 2, 2, 2, 2.25f};
            costs[currentMode] = 0;
        }
        int processed = 0;
        while (true) {
            if (startpos + processed == msg.length()) {
                int[] rounded = new int[6];
                int[] mins = new int[6];
                int min = findMinimums(costs, rounded, mins);
                int minCount = countMinimums(mins);
                if (rounded[ASCII] == min) {
                    return ASCII;
                }
                if (minCount == 1) {
                    if (mins[BASE256] > 0) {
                        return BASE256;
                    }
                    if (mins[EDIFACT] > 0) {
                        return EDIFACT;
                    }
                    if (mins[TEXT] > 0) {
                        return TEXT;
                    }
                    if (mins[X12] > 0) {
                        return X12;
                    }
                }
                return C40;
            }
            char c = msg.charAt(startpos + processed);
            processed++;
            // ASCII packs two digits in one codeword; other characters start a whole one.
            if (isDigit(c)) {
                costs[ASCII] += 0.5f;
            } else {
                costs[ASCII] = (float) Math.ceil(costs[ASCII]) + (isExtendedAscii(c) ? 2 : 1);
            }
            costs[C40] += isNativeC40(c) ? 2f / 3 : isExtendedAscii(c) ? 8f / 3 : 4f / 3;
            costs[TEXT] += isNativeText(c) ? 2f / 3 : isExtendedAscii(c) ? 8f / 3 : 4f / 3;
            costs[X12] += isNativeX12(c) ? 2f / 3 : isExtendedAscii(c) ? 13f / 3 : 10f / 3;
            costs[EDIFACT] += isNativeEdifact(c) ? 3f / 4 : isExtendedAscii(c) ? 17f / 4 : 13f / 4;
            costs[BASE256] += 1;
            if (processed >= 4) {
                int[] rounded = new int[6];
                int[] mins = new int[6];
                findMinimums(costs, rounded, mins);
                int minCount = countMinimums(mins);
                if (rounded[ASCII] < rounded[BASE256] && rounded[ASCII] < rounded[C40]
                        && rounded[ASCII] < rounded[TEXT] && rounded[ASCII] < rounded[X12]
                        && rounded[ASCII] < rounded[EDIFACT]) {
                    return ASCII;
                }
                if (rounded[BASE256] < rounded[ASCII]
                        || mins[C40] + mins[TEXT] + mins[X12] + mins[EDIFACT] == 0) {
                    return BASE256;
                }
                if (minCount == 1) {
                    if (mins[EDIFACT] > 0) {
                        return EDIFACT;
                    }
                    if (mins[TEXT] > 0) {
                        return TEXT;
                    }
                    if (mins[X12] > 0) {
                        return X12;
                    }
                }
                if (rounded[C40] + 1 < rounded[ASCII] && rounded[C40] + 1 < rounded[BASE256]
                        && rounded[C40] + 1 < rounded[EDIFACT] && rounded[C40] + 1 < rounded[TEXT]) {
                    if (rounded[C40] < rounded[X12]) {
                        return C40;
                    }
                    if (rounded[C40] == rounded[X12]) {
                        // A tie goes to X12 only when an X12 terminator or separator follows
                        // before any character that X12 cannot hold.
                        for (int p = startpos + processed + 1; p < msg.length(); p++) {
                            char next = msg.charAt(p);
                            if (isX12Separator(next)) {
                                return X12;
                            }
                            if (!isNativeX12(next)) {
                                break;
                            }
                        }
                        return C40;
                    }
                }
            }
        }
    }

    /** Rounds each cost up into rounded, marks in mins the modes that share the lowest, and returns it. */
    private static int findMinimums(float[] costs, int[] rounded, int[] mins) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            rounded[i] = (int) Math.ceil(costs[i]);
            if (rounded[i] < min) {
                min = rounded[i];
                java.util.Arrays.fill(mins, 0);
            }
            if (rounded[i] == min) {
                mins[i]++;
            }
        }
        return min;
    }

    private static int countMinimums(int[] mins) {
        int count = 0;
        for (int i = 0; i < 6; i++) {
            count += mins[i];
        }
        return count;
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /** A character of the upper half of ISO 8859-1, which the modes reach only through a shift. */
    public static boolean isExtendedAscii(char c) {
        return c >= 128 && c <= 255;
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
    }

    private static boolean isNativeX12(char c) {
        return isX12Separator(c) || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isX12Separator(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    private static boolean isNativeEdifact(char c) {
        return c >= ' ' && c <= '^';
    }

    /** Throws for a character that the current mode cannot encode. */
    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + "0000".substring(hex.length()) + hex + ')');
    }
}
