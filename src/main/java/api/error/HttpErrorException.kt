/*
 * Exception that carries an HTTP status code, an optional response body and an optional
 * retry-after delay in seconds.
 */
package api.error

class HttpErrorException(val statusCode : Int,  val response : String? = null, val retryAfterSeconds : Int? = null) : Exception()
