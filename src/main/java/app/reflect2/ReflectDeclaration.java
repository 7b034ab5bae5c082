/*
 * Combines Marker and Annotated without adding any members of its own.
 */
package app.reflect2;

public interface ReflectDeclaration extends Marker, Annotated {
}
