/*
 * Callback that accepts one value of type T, returning nothing.
 */
package functional;

public interface Consumer<T> {
  void accept(T input);

}
