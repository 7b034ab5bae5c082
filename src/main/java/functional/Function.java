/*
 * Maps one input of type IN to one result of type OUT.
 */
package functional;

public interface Function<IN, OUT> {
  OUT apply(IN input);
}
