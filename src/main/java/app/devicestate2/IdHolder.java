/*
 * Immutable holder for a single id string.
 */
package app.devicestate2;

public final class IdHolder {
    public final String id;

    public IdHolder(String id) {
        this.id = id;
    }
}
