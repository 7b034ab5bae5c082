/*
 * A reflected type whose only capability is exposing annotations through Annotated.
 */
package app.reflect2;

public interface ReflectType extends Annotated {
}
