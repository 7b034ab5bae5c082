package flow;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.lyric.MutablePreferences;

/**
 * Reads the stored preferences from their file and writes them back as a preference map proto.
 */
public interface DataSerializer {
    MutablePreferences readPreferences(FileInputStream input);

    void writePreferences(Object t, OutputStream output) throws IOException;
}
