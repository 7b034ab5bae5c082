/*
 * Enumerates attribute keys whose toString text becomes the attribute name when
 * TaggedEvent.toTagMap converts tags.
 */
package app.analytics6;

public enum AttributeKey implements TagKey {
    FEATURE("Feature"),
    MODE("Mode"),
    STATUS("Status"),
    ACTION("Action");

    private String name;

    AttributeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
