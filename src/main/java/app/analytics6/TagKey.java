/*
 * Contract for tag keys; toTagMap uses each key's toString text as the attribute name.
 */
package app.analytics6;

public interface TagKey {
    public abstract String toString();
}
