package json.elements;

/**
 * The app's JSON reader under the name the device-discovery flow uses: the same calls as
 * {@link JsonParser}.
 */
public class JsonResponseParser extends JsonParser {
}
