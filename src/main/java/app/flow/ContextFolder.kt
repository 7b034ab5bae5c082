/*
 * Acts as a two-argument fold operation whose behaviour is chosen by i, and the companion keeps
 * one shared instance per value from 0 to 8. Branches 1, 2, 3 and 5 fold over coroutine context
 * elements. They build a comma-separated description, add an element to a context, or count the
 * elements. Branch 0 instead completes a pending update message's ack with an error. Instances
 * hold no state apart from i, so the same object can be reused for every fold.
 */
package app.flow

import app.util.ValueChecks
import bg0.g1_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ContextFolder(
    val i: Int
) : (Any?, Any?) -> Any? {

    /**
     * In the fold branches p1 is the accumulator and p2 the current element. Branch 0 instead gets
     * a message and a completion cause.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (i) {
            0 -> {
                val message = p1 as StoreMessage
                val cause = p2 as Throwable?
                if (message is UpdateMessage) {
                    // A null cause is replaced by a CancellationException, so the ack is completed
                    // with an error in both cases.
                    val error = cause
                        ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    val ack: g1_2 = message.ack as bg0.o_2<*>
                    ack.Q(bg0.r_2(error, false))
                }
                return Unit
            }
            1 -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                // Example: folding elements A then B from an empty string gives "A" and then "A,
                // B", so only later elements get the separator.
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }
            // Both kinds go through combineContext, but only kind 2 takes the
            // interceptor-reordering path there.
            2, 3 -> return combineContext(p2 as CoroutineContext.Element, p1 as CoroutineContext)
            // Kinds 4, 6 and 8 return the accumulator and ignore the element, and 4 and 8 also
            // cast it to their type.
            4 -> return p1 as Boolean
            // Adding one per element means a fold that starts from 0 yields the element count.
            5 -> return (p1 as Number).toInt() + 1
            6 -> return p1
            7 -> {
                ValueChecks.check(p1)
                return null
            }
            else -> return p1 as gg0.x_2
        }
    }

    fun combineContext(q: CoroutineContext.Element, t: CoroutineContext): CoroutineContext {
        when (i) {
            2 -> {
                // Removing q's key first means q replaces any element with the same key instead of
                // sitting beside it.
                var minusKey = t.minusKey(q.key)
                // When t held nothing but q's key, the result is q alone.
                return if (minusKey === EmptyCoroutineContext) {
                    q
                } else {
                    // the interceptor, if any, is put back outermost
                    val interceptor = minusKey[ContinuationInterceptor]
                    // Each + below adds an element whose key the left side lacks, so it only appends
                    // (the stdlib's combined context), in the order shown.
                    if (interceptor == null) {
                        minusKey + q
                    } else {
                        minusKey = minusKey.minusKey(ContinuationInterceptor)
                        // Example: for t = Job + Dispatcher and q = Name, minusKey becomes Job and
                        // the result is (Job + Name) + Dispatcher. For t = Dispatcher alone,
                        // minusKey becomes empty and the result is Name + Dispatcher.
                        if (minusKey === EmptyCoroutineContext) q + interceptor else (minusKey + q) + interceptor
                    }
                }
            }
            else -> {
                // CoroutineContext.plus also replaces an element with the same key and keeps any
                // interceptor last.
                return t.plus(q)
            }
        }
    }

    companion object {
        /**
         * Each field is fixed to the branch of the same number, so its name stands for that
         * branch's behaviour.
         */
        @JvmField
        val cancelPendingUpdate = ContextFolder(0)

        @JvmField
        val joinElements = ContextFolder(1)

        @JvmField
        val plusElement = ContextFolder(2)

        @JvmField
        val addElement = ContextFolder(3)

        @JvmField
        val keepFlag = ContextFolder(4)

        @JvmField
        val countElements = ContextFolder(5)

        @JvmField
        val keepAccumulator = ContextFolder(6)

        @JvmField
        val checkAccumulator = ContextFolder(7)

        @JvmField
        val keepThreadState = ContextFolder(8)
    }
}
