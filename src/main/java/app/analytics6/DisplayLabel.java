package app.analytics6;

/**
 * Attribute value label; its toString is the value text reported for an attribute.
 */
public interface DisplayLabel {
    public abstract String toString();
}
