/*
 * Parses a JSON string into a GetDalraRexResponse and wraps it in its parser; null input gives
 * null.
 */
package alexa.linking.response

import app.diy3.JsonUtils
import com.solnetro.granite.restclient.titan.dalrarex.response.GetDalraRexResponse

object GetDalraRexMapper {
    fun toObj(json: String?): GetDalraRexResponseParser? = json?.let {
        GetDalraRexResponseParser(JsonUtils.fromJson(GetDalraRexResponse::class.java, it) as GetDalraRexResponse)
    }
}
