package json;

import com.google.gson.GsonBuilder;

/**
 * Makes a JsonConverter with settings other than the defaults.
 */
public final class JsonConverterBuilder {
    /** Whether null fields are written (as null) instead of left out. */
    public boolean serializeNulls;

    public JsonConverter create() {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return new JsonConverter(builder.create());
    }
}
