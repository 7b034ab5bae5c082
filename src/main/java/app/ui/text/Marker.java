/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package app.ui.text;

public interface Marker {
}
