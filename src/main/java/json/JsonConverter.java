package json;

import com.google.gson.Gson;

import json.elements.JsonParser;

/**
 * The app's JSON reader and writer under another name: the same calls as {@link JsonParser}.
 */
public class JsonConverter extends JsonParser {

    public JsonConverter() {
    }

    JsonConverter(Gson gson) {
        super(gson);
    }
}
