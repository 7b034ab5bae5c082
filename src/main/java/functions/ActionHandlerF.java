/*
 * Declares a Kotlin Function marker type that adds no methods of its own.
 */
package functions;

import kotlin.Function;

public interface ActionHandlerF extends Function {

}
