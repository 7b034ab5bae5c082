package json.elements;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns the app's request and response models into JSON text and back, with Gson (their
 * SerializedName keys). Each call site makes its own instance; they share one Gson unless built
 * with other settings.
 */
public class JsonParser {

    private static final Gson SHARED = new Gson();

    private final Gson gson;

    public JsonParser() {
        this(SHARED);
    }

    /** A parser with its own Gson settings (see json.JsonConverterBuilder). */
    protected JsonParser(Gson gson) {
        this.gson = gson;
    }

    /** The model of the given class read from json; null for null or empty text. */
    public <T> T fromJson(Class<T> classOfT, String json) {
        return gson.fromJson(json, classOfT);
    }

    /** The value of the given (generic) type read from json; null for null or empty text. */
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /** Same as {@link #fromJson(Class, String)}. */
    public <T> T parse(Class<T> classOfT, String json) {
        return fromJson(classOfT, json);
    }

    /** Same as {@link #fromJson(String, Type)}. */
    public <T> T parse(String json, Type typeOfT) {
        return fromJson(json, typeOfT);
    }

    /** The JSON text of the model ("null" for null). */
    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
