/*
 * Stateless holder with a single shared instance extending BaseHolder.
 */
package app.holder;

public final class ConstantHolder extends BaseHolder {
    public static final ConstantHolder instance = new ConstantHolder();
    public ConstantHolder() {
    }
}
