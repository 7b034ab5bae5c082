/*
 * Parses a JSON string as GetAssociatedWldDeviceResponse and wraps the result in
 * AssociatedDeviceResponse; null input gives null, while a null parse result is still wrapped.
 */
package app.caspian.convert

import app.diy3.JsonUtils
import com.solnetro.granite.restclient.titan.leak_protection.response.GetAssociatedWldDeviceResponse

object DeviceResponseParser {
    fun toObj(json: String?): AssociatedDeviceResponse? {
        return if (json != null) {
            val response = JsonUtils.fromJson(GetAssociatedWldDeviceResponse::class.java, json) as GetAssociatedWldDeviceResponse?
            AssociatedDeviceResponse(response)
        } else {
            null
        }
    }
}
