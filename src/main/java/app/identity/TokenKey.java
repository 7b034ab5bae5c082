/*
 * Wraps a string so that two keys are equal when they have the same class and equal values.
 * hashCode uses the value's hash, or 0 when it is null.
 */
package app.identity;

public final class TokenKey {

    public final String value;

    public TokenKey(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && this.getClass() == obj.getClass()) {
            return ((TokenKey) obj).value.equals(this.value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

}
