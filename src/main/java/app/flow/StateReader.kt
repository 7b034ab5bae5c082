/*
 * Handles one store message. A read message loads data when the current state is not yet usable,
 * and an update message goes to handleUpdate.
 */
package app.flow

class StateReader(
    owner: FileDataStore
) : suspend (StoreMessage) -> Unit {
    val owner: FileDataStore = owner

    override suspend operator fun invoke(value: StoreMessage) {
        val block = value
        if (block is ReadMessage) {
            val msg = owner.state.value as StoreState
            if (msg !is DataState) {
                if (msg is ReadErrorState) {
                    // A read error is retried only if it is the same state object the message saw.
                    // A newer error is left alone.
                    if (msg === block.lastState) {
                        owner.readAndInit()
                    }
                } else if (msg == UninitializedState) {
                    owner.readAndInit()
                } else if (msg is FinalState) {
                    // A final state cannot be read, so the read fails here instead.
                    throw IllegalStateException("Can't read in final state.")
                }
            }
        } else if (block is UpdateMessage) {
            owner.handleUpdate(block)
        }
    }
}
