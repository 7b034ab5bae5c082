/*
 * Empty interface: it declares no methods, so it contributes only a type.
 */
package app.obvovik;

public interface Callbacks {
}
