/*
 * Parses JSON into a PostDalraRexResponse and wraps it in its parser; null input gives null
 * without any parsing.
 */
package alexa.linking.response

import app.diy3.JsonUtils
import com.solnetro.granite.restclient.titan.dalrarex.response.PostDalraRexResponse

object PostDalraRexMapper {
    fun toObj(json: String?): PostDalraRexResponseParser? = json?.let {
        PostDalraRexResponseParser(JsonUtils.fromJson(PostDalraRexResponse::class.java, it) as PostDalraRexResponse)
    }
}
