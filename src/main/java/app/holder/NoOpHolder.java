/*
 * Stateless holder with one shared instance; unlike the others, not a BaseHolder.
 */
package app.holder;

public final class NoOpHolder {
    public static final NoOpHolder instance = new NoOpHolder();
    public NoOpHolder() {
    }
}
