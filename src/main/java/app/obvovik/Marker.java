/*
 * Empty interface: it declares no methods and carries only a type.
 */
package app.obvovik;

public interface Marker {
}
