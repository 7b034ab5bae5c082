/*
 * Declares a one-argument Kotlin Function that takes and returns untyped Object values.
 */
package functions;

import kotlin.Function;

public interface ValueFunction1 extends Function {

    Object invoke(Object arg);
}
