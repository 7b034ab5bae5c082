/*
 * Stateless holder with a single shared instance extending BaseHolder.
 */
package app.holder;

public final class DefaultHolder extends BaseHolder {
    public static final DefaultHolder instance = new DefaultHolder();
    public DefaultHolder() {
    }
}
