package json.elements;

import com.google.gson.JsonElement;

/**
 * Reads JSON text into Gson's tree (objects, arrays, values) for parsers that look at the
 * members before choosing a model class.
 */
public final class JsonParser2 {

    private JsonParser2() {
    }

    /** The tree of json; throws com.google.gson.JsonSyntaxException on malformed text. */
    public static JsonElement parse(String json) {
        return com.google.gson.JsonParser.parseString(json);
    }
}
