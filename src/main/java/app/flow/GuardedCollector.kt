/*
 * Collects store states. For kind 0 it unwraps each state to its value and emits it to the
 * delegate collector, or throws for states that carry no value. Every other kind just records the
 * incoming snapshot as the LatestValueHolder's latest value.
 */
package app.flow

import app.state.LatestValueHolder
import app.state.StateSnapshot
import kotlinx.coroutines.flow.FlowCollector

class GuardedCollector(
    val kind: Int,
    val delegate: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val collector = this.delegate as FlowCollector<Any?>
                val state = value as StoreState
                // The checks run in order: read error, final, then any non-data state. Only a
                // DataState reaches emit.
                if (state is ReadErrorState) {
                    throw state.readException
                }
                if (state is FinalState) {
                    throw state.finalException
                }
                if (state !is DataState) {
                    if (state is UninitializedState) {
                        throw IllegalStateException(
                            "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                        )
                    }
                    // Any other non-DataState subtype ends up here.
                    throw NoWhenBranchMatchedException()
                }
                collector.emit(state.value)
            }
            else -> {
                (this.delegate as LatestValueHolder).latest.set(value as StateSnapshot)
            }
        }
    }
}
