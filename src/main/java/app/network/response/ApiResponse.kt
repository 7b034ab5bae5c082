/*
 * Holds the status code, body, optional error and retry hints of one HTTP call, and treats 200,
 * 201, 202 and 304 as success.
 */
package app.network.response

import java.net.HttpURLConnection

class ApiResponse(
    val statusCode: Int,
    val payload: String?,
    val throwable: Throwable? = null,
    val retryAfterSeconds: Int? = null,
    val retryLimit: Int? = null
) {
    /**
     * This is evaluated on every read, and any other code, 204 included, counts as failure.
     */
    val isSuccess: Boolean
        get() = statusCode == HttpURLConnection.HTTP_OK ||
                statusCode == HttpURLConnection.HTTP_ACCEPTED ||
                statusCode == HttpURLConnection.HTTP_NOT_MODIFIED ||
                statusCode == HttpURLConnection.HTTP_CREATED
}
