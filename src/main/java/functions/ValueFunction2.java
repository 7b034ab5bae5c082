/*
 * Declares a two-argument Kotlin Function that takes and returns untyped Object values.
 */
package functions;

import kotlin.Function;

public interface ValueFunction2 extends Function {

    Object invoke(Object arg1, Object arg2);
}
