package app.flow

import coroutine.context.ContextElement
import coroutine.context.CoroutineContext

/**
 * What updateThreadContext installs for a context: the context and the elements folded into it,
 * in fold order, so that restoreThreadContext can undo them last to first.
 */
class ThreadElementsState(
    @JvmField val context: CoroutineContext,
    count: Int
) {
    @JvmField
    val elements: Array<ContextElement?> = arrayOfNulls(count)
    private var size = 0

    /** Records the next element; returns this state, so a fold can pass it on. */
    fun append(element: ContextElement): ThreadElementsState {
        elements[size++] = element
        return this
    }
}
