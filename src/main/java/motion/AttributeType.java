package motion;

/**
 * The kind of value a custom view attribute holds, which picks the setter that
 * CaspianUtilsKt.setInterpolatedValue calls on the view.
 */
public enum AttributeType {
    INT_TYPE,
    FLOAT_TYPE,
    COLOR_TYPE,
    COLOR_DRAWABLE_TYPE,
    STRING_TYPE,
    BOOLEAN_TYPE,
    DIMENSION_TYPE
}
