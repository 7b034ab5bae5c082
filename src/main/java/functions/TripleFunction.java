/*
 * Declares a Kotlin Function whose apply takes a FlowEmitter plus two untyped parameters.
 */
package functions;

import flow.internal.FlowEmitter;
import kotlin.Function;

public interface TripleFunction extends Function {

    Object apply(FlowEmitter emitter, Object param1, Object param2);
}
