package app.flow

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive

/**
 * Takes messages from the owner's queue and hands each one to its consumer,
 * repeating while the count of pending messages has not dropped to zero.
 */
class CountedRunner(
    owner: MessageChannel
) : suspend (CoroutineScope) -> Unit {
    val owner: MessageChannel = owner

    override suspend fun invoke(scope: CoroutineScope) {
        // The pending count must be positive on entry; otherwise check throws
        // IllegalStateException.
        check((owner.remainingMessages as AtomicInteger).get() > 0)
        do {
            (owner.scope as CoroutineScope).coroutineContext.ensureActive()
            val action = owner.consumeMessage as suspend (Any?) -> Unit
            val message = (owner.messageQueue as Channel<Any?>).receive()
            action.invoke(message)
        } while ((owner.remainingMessages as AtomicInteger).decrementAndGet() != 0)
    }
}
