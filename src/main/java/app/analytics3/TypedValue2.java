/*
 * Immutable holder of one string, one boolean and one long.
 */
package app.analytics3;

public final class TypedValue2 {
    public final String stringValue;
    public final boolean booleanValue;
    public final long longValue;

    /**
     * The arguments come in the order long, boolean, string, which reverses the field declaration
     * order.
     */
    public TypedValue2(long longValue, boolean booleanValue, String stringValue) {
        this.stringValue = stringValue;
        this.booleanValue = booleanValue;
        this.longValue = longValue;
    }
}
