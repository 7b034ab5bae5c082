package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character sets the app reads and writes text in.
 */
public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    /** The charset for text without a declared one: UTF-8. */
    public static final Charset DEFAULT = UTF_8;

    private Charsets() {
    }
}
