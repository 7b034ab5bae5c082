/*
 * Single-method function from one object to another.
 */
package app.observable;

public interface Transformer {

    Object apply(Object value);
}
