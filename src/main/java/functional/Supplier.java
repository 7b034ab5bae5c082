/*
 * Produces a value of type OUT on demand, taking no input.
 */
package functional;

public interface Supplier<OUT> {
  OUT get();
}
