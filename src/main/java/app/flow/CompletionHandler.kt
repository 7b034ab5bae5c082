/*
 * Runs a completion callback whose action depends on kind, with first, second and third carrying
 * that action's inputs, and invoke passes the cause straight to onCompletion. Kind 0 calls the
 * first callback with the cause, closes the MessageChannel's queue with that same cause, and
 * passes every remaining message to the third callback. Kinds other than 0 and 1 call the first
 * function on second and pass any error produced to CoroutineErrors.handle with the context held
 * in third.
 */
package app.flow

import app.coroutines.CoroutineErrors
import app.coroutines.UndeliveredElements
import app.util.ValueChecks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel

class CompletionHandler(
    first: Any?,
    second: Any?,
    third: Any?,
    val kind: Int
) : (Throwable?) -> Unit {
    /**
     * These fields are untyped, and each branch of onCompletion casts them itself, so a kind
     * paired with the wrong arguments fails with ClassCastException only when completion runs.
     */
    val first: Any? = first
    val second: Any? = second
    val third: Any? = third

    override operator fun invoke(p1: Throwable?) {
        onCompletion(p1)
    }

    fun onCompletion(cause: Throwable?) {
        when (kind) {
            0 -> {
                // Closes the queue and hands every message still in it to the undelivered-message handler.
                (first as (Throwable?) -> Unit).invoke(cause)
                val scopeOwner = second as MessageChannel
                (scopeOwner.messageQueue as Channel<Any?>).close(cause)
                // The loop stops at the first null from tryReceive. That happens when the closed
                // queue is empty, and also for a null element, so null messages are never passed
                // to the handler.
                do {
                    val message = (scopeOwner.messageQueue as Channel<Any?>).tryReceive().getOrNull()
                    if (message != null) {
                        (third as (Any?, Throwable?) -> Unit).invoke(message, cause)
                    }
                } while (message != null)
            }
            1 -> {
                if (first !== dg0.e_2.l) {
                    (second as dg0.c_2<*>).e
                    ValueChecks.check(third)
                    throw NullPointerException()
                }
            }
            else -> {
                // The returned value is non-null only when there is something to report. A null
                // result forwards nothing.
                val undelivered: androidx.fragment.app.SdkSetupException? = UndeliveredElements.callCatching(
                    first as (Any?) -> Unit,
                    second,
                    null
                )
                undelivered?.let { error ->
                    CoroutineErrors.handle(
                        third as CoroutineContext,
                        error
                    )
                }
            }
        }
    }
}
