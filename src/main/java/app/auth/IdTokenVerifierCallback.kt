/*
 * Handles the result of a token exchange. A failure goes to the session's callback, and an
 * "Unauthorized" error also logs a hint about PKCE settings. On success, the credentials must
 * carry an ID token that decodes, or a failure is routed through a Campaign2 wrapper. After
 * decoding, a GET request is built for the domain's /.well-known/jwks.json and parsed as a
 * String-keyed map of PublicKey. Its result is handed on toward a TokenVerificationCallback bound
 * to the decoded token.
 */
package app.auth

import android.text.TextUtils
import android.util.Log
import network.ErrorResponse
import callback.AuthCallback
import com.auth0.android.request.internal.GsonAdapter
import com.auth0.android.request.internal.k_2
import com.auth0.android.result.Credentials
import com.google.gson.reflect.TypeToken
import app.dispatch2.TaggedRunnable
import errors.AuthException
import okhttp3.HttpUrl.Companion.toHttpUrl
import http.HttpMethod
import java.security.PublicKey

class IdTokenVerifierCallback(
    private val manager: AuthSession
) : AuthCallback {

    override fun onFailure(exception: AuthException) {
        // The cast expects each AuthException arriving here to be an ErrorResponse.
        val error = exception as ErrorResponse
        if ("Unauthorized" == error.error) {
            Log.e(
                "f0",
                "Unable to complete authentication with PKCE. PKCE support can be enabled by setting Application Type to 'Native' and Token Endpoint Authentication Method to 'None' for this app at 'https://manage.auth0.com/#/applications/${manager.apiClient.account.clientId}/settings'."
            )
        }
        manager.callback.onFailure(error)
    }

    override fun onSuccess(payload: Any?) {
        val credentials = payload as Credentials
        val idToken = credentials.idToken
        val campaign = Campaign2(manager, 0, credentials)
        // A null or empty ID token fails with MissingIdTokenException before any decoding or
        // network request.
        if (TextUtils.isEmpty(idToken)) {
            campaign.onFailure(MissingIdTokenException())
            return
        }
        val decodedIdToken = try {
            k_2(idToken!!)
        } catch (e: Exception) {
            campaign.onFailure(InvalidIdTokenException(e))
            return
        }
        val verificationCallback = TokenVerificationCallback(campaign, manager, decodedIdToken)
        val apiClient = manager.apiClient

        // Fetch the JSON web keys used to verify the token signature
        val url = apiClient.account.domainUrl.toString().toHttpUrl().newBuilder()
            .addPathSegment(".well-known")
            .addPathSegment("jwks.json")
            .build()
        // Gson needs the full generic type at runtime, so Map<String, PublicKey> is built as a
        // parameterized TypeToken rather than taken from a class literal.
        val typeToken = TypeToken.getParameterized(
            Map::class.java,
            String::class.java,
            PublicKey::class.java
        ) as TypeToken<Map<String, PublicKey>>
        val adapter = GsonAdapter(apiClient.gson.getAdapter(typeToken))
        val factory = apiClient.requestFactory
        val request = factory.a(HttpMethod.GET, url.toString(), adapter, factory.b)
        val keyCallback = Campaign2(decodedIdToken.c, 1, verificationCallback)
        request.e.a(TaggedRunnable(request, 14, keyCallback))
    }
}
