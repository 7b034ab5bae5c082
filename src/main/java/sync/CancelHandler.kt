/*
 * Cancellation callback for a semaphore waiter: invoke casts its argument to Throwable? and calls
 * onCancel, which ignores the cause and cancels waiter.value, while caseIndex decides whether
 * _state is written first.
 */
package sync

import kotlin.jvm.internal.Lambda

class CancelHandler(
    val semaphore: SemaphoreImpl,
    val waiter: Waiter,
    val caseIndex: Int
) : Lambda<Any>(1), Function1<Any?, Any> {
    fun onCancel(cause: Throwable?) {
        when (caseIndex) {
            0 -> semaphore.cancelWaiter(waiter.value)
            else -> {
                // Record the waiter's value in the semaphore's state before cancelling it
                SemaphoreImpl._state.set(semaphore, waiter.value)
                semaphore.cancelWaiter(waiter.value)
            }
        }
    }

    override fun invoke(p1: Any?): Any {
        onCancel(p1 as Throwable?)
        return Unit
    }
}
