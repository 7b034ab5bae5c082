/*
 * An empty interface with no members; ReflectDeclaration extends it.
 */
package app.reflect2;

public interface Marker {
}
