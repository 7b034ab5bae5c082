/*
 * Yes-or-no test applied to a single value of type T.
 */
package functional;

public interface Predicate2<T> {
  boolean test(T t);
}
