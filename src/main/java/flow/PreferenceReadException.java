package flow;

import java.io.IOException;

/**
 * Thrown when stored preferences cannot be read back: the bytes are not a valid preference map,
 * or a value in it has no type.
 */
public class PreferenceReadException extends IOException {
    public PreferenceReadException(String message) {
        super(message);
    }

    public PreferenceReadException(Throwable cause) {
        super("Unable to parse preferences proto.", cause);
    }
}
