/*
 * Fetches data through the holder, then passes it to the holder's callback if one is set.
 */
package app.job

class RequestTokenCoroutine(
    private val tokenManager: CoroutineHolder
) {

    suspend fun request() {
        val result = tokenManager.fetchData()

        val callback = tokenManager.callback as Callback?
        callback?.setValue(result)
    }
}
