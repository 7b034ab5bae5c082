package json;

import json.elements.JsonParser;

/**
 * The app's JSON reader and writer under another name: the same calls as {@link JsonParser}.
 */
public class JsonMapper extends JsonParser {
}
