/*
 * Turns a JSON string into HeroFeatures by parsing it as a GetHeroFeatureResponse with JsonUtils
 * and wrapping the result; a null string returns null without parsing.
 */
package app.devicefeatures

import app.diy3.JsonUtils
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetHeroFeatureResponse

object HeroFeatureParser {

    fun toObj(json: String?): HeroFeatures? {
        val features: HeroFeatures?
        if (json != null) {
            val resp: GetHeroFeatureResponse = JsonUtils.fromJson(GetHeroFeatureResponse::class.java, json)
            features = HeroFeatures(resp)
        } else {
            features = null
        }

        return features
    }
}
