/*
 * Completes a token request by taking the data fetched by the holder and, when the holder's
 * callback is a TokenRequestTask, reporting the outcome to that task's listener. An error response
 * goes to onTokenError. A success response has its ID token validated against the auth config and
 * is saved before onTokenCancel is called. A failure in either step is logged and reported as an
 * invalid_token error. The task's own holder is then cancelled and cleared, and the reset is
 * logged.
 */
package app.task

import app.auth3.AuthManager
import app.auth3.TokenListener
import app.auth3.TokenRequestTask
import app.job.CoroutineHolder
import app.lyric.util.AppHelper
import com.honeywell.granite.idaas.domain.model.ITokenResponse
import com.honeywell.granite.idaas.domain.model.TokenErrorResponse
import com.honeywell.granite.idaas.domain.model.TokenResponse
import com.honeywell.granite.restclient.base.NetworkLog
import app.auth3.AuthTokens

class TokenResponseCoroutine(
    private val tokenManager: CoroutineHolder
) {

    suspend fun handle() {
        val result = tokenManager.fetchData()

        // Without a TokenRequestTask callback nothing is reported and the task's holder is not
        // cancelled.
        val task = tokenManager.callback as TokenRequestTask? ?: return

        // A result of any other type skips the listener but still reaches the cancel below.
        if (result is ITokenResponse) {
            val authManager = task.authManager as AuthManager
            val response: ITokenResponse? = result

            val authStore = authManager.authStore
            if (response == null || response is TokenErrorResponse) {
                (task.listener as TokenListener).onTokenError(
                    authStore.authState,
                    response as TokenErrorResponse?
                )
            } else {
                try {
                    // Validation runs before saving, so a token that fails validation is never
                    // stored, and an exception from either call lands in the catch.
                    AuthTokens.validateIdToken(response as TokenResponse, authStore.authConfig)
                    authStore.saveToken(true, response)
                    (task.listener as TokenListener).onTokenCancel()
                } catch (ex: Exception) {
                    val errorMsg = "idaas Error: invalid_token, " + ex.message
                    NetworkLog.logError(errorMsg, ex)
                    (task.listener as TokenListener).onTokenError(
                        authStore.authState,
                        TokenErrorResponse(
                            "invalid_token",
                            ex.localizedMessage
                        )
                    )
                }
            }
        }

        (task.task as CoroutineHolder).cancel()
        // Cancelling first and then clearing leaves the task with no holder.
        task.task = null

        NetworkLog.logDebug("reset asyncmanager")
    }
}
