/*
 * Parses a JSON array of GetSupportedFeatures entries with JsonUtils and wraps the whole array in
 * SupportedFeatures; a null string returns null without parsing.
 */
package app.devicefeatures

import app.diy3.JsonUtils
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetSupportedFeatures

object SupportedFeaturesParser {

    fun toObj(json: String?): SupportedFeatures? {
        val features: SupportedFeatures?
        if (json != null) {
            val resp: Array<GetSupportedFeatures> = JsonUtils.fromJson(Array<GetSupportedFeatures>::class.java, json)
            features = SupportedFeatures(resp)
        } else {
            features = null
        }

        return features
    }
}
