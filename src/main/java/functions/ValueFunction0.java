package functions;

import kotlin.Function;

/**
 * Callable with no argument; invoke returns an untyped result.
 */
public interface ValueFunction0 extends Function {

    Object invoke();
}
