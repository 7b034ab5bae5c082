package motion;

/**
 * A custom view attribute to animate: its name (the view's setter is "set" + name) and the kind
 * of value it holds.
 */
public final class CustomAttributeValue {
    public final String attributeName;
    public final AttributeType attributeType;

    public CustomAttributeValue(String attributeName, AttributeType attributeType) {
        this.attributeName = attributeName;
        this.attributeType = attributeType;
    }
}
