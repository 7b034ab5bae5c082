/*
 * Empty abstract base shared by the singleton holder classes ConstantHolder and DefaultHolder.
 */
package app.holder;

public abstract class BaseHolder {
}
