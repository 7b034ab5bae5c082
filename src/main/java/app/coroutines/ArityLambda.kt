package app.coroutines

import coroutine.context.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Suspendable lambda that reports a fixed arity, so it can stand in as a FunctionBase taking that
 * many arguments.
 */
abstract class ArityLambda(
    override val arity: Int,
    completion: Continuation?
) : ContinuationImpl(completion), FunctionBase<Any?> {

    // Without a completion this instance is a plain lambda, so it is rendered as one
    override fun toString(): String {
        if (completion == null) {
            return Reflection.renderLambdaToString(this)
        }
        return super.toString()
    }

}
