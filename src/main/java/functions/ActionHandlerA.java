/*
 * Declares a Kotlin Function type whose invoke takes no arguments and returns an Object.
 */
package functions;

import kotlin.Function;

public interface ActionHandlerA extends Function {

    Object invoke();
}
