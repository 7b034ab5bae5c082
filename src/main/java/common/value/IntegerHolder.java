/*
 * Holds one boxed Integer, possibly null, fixed at construction.
 */
package common.value;

public final class IntegerHolder {

    public final Integer value;

    public IntegerHolder(Integer value) {
        this.value = value;
    }
}
