package app.reflect.types;

/**
 * Retrieves a given underlying value.
 */
public interface ObjectSupplier {

    /**
     * Returns the actual value.
     */
    Object getValue();
}
