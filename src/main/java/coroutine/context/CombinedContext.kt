/*
 * Stores a coroutine context as a singly linked chain. Each node holds one element and a left
 * context, which is either another node or, at the end, a single element. Lookup and minusKey walk
 * leftward from the newest element, while fold recurses to the oldest element first. Equality
 * compares sizes, then checks that every element of one chain is found by key in the other, so
 * element order does not matter.
 */
package coroutine.context

import app.util.fan.CommonUtils
import functions.ValueFunction2
import java.io.Serializable

/**
 * Essentially a `List<CoroutineContext>`.
 */
internal class CombinedContext(
    private val element: ContextElement,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {
    /**
     * The walk is iterative, so long chains add no stack depth. The innermost left is queried
     * last.
     */
    override fun get(key: ContextKey<*>?): ContextElement? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun fold(initial: Any?, operation: ValueFunction2): Any? =
        operation.invoke(left.fold(initial, operation), element)

    /**
     * Example: for a chain with outer element B over A, removing B's key returns A. Removing A's
     * key leaves an empty left, so B alone is returned. When no key matches, the same instance
     * comes back.
     */
    override fun minusKey(key: ContextKey<*>?): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext.EMPTY -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /** The two contexts joined; elements of the added context replace those of the same key. */
    override fun plus(context: CoroutineContext): CoroutineContext =
        CommonUtils.mergeContexts(this, context, false)

    private fun size(): Int {
        var cur = this
        // Starts at 2 because the shortest chain holds its own element plus a single-element left.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: ContextElement): Boolean = get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // Relies on the chain always ending in a single element rather than an empty
                // context.
                return contains(next as ContextElement)
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("", ValueFunction2 { acc, element ->
            if ((acc as String).isEmpty()) element.toString() else "$acc, $element"
        }) + "]"
}
