/*
 * Declares no members; ReflectMember reaches ReflectCallable through this interface.
 */
package app.reflect2;

public interface ReflectCallableBase extends ReflectCallable {
}
