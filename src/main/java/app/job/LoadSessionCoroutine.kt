/*
 * Runs a ResultCollector built from the manager through Logger2.runInContext with f0_2.c, then
 * hands the result to the manager's callback when one is set.
 */
package app.job

import bg0.f0_2
import controller.DialogController
import logging.Logger2

class LoadSessionCoroutine(
    private val manager: DialogController
) {
    suspend fun load() {
        val result = Logger2.runInContext(f0_2.c, ResultCollector(manager))

        val callback = manager.callback as Callback<SessionResult?>?
        callback?.setValue(result)
    }
}
