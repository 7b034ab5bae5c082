package json.elements;

import java.lang.reflect.Type;

/**
 * Interface for a custom serializer.
 *
 */
public interface JsonSerializer<T> {

    /**
     * Converts the given object to its element form.
     *
     * @param src The object that needs to be converted to Json.
     * @param typeOfSrc The actual type of the source object.
     * @return a JsonElement corresponding to the specified object.
     */
    BleConnectionStatus serialize(T src, Type typeOfSrc, Campaign2 context);
}
