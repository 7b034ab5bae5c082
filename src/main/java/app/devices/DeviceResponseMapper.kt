/*
 * Turns one device's JSON into a DeviceResponse2 that wraps a response class chosen from the
 * device's type id. toObj parses the text into a JsonObject. getDeviceList reads type.id and
 * deserializes the same object again through Gson into the matching TitanDeviceResponse subtype,
 * using the base type for ids it does not list.
 */
package app.devices

import com.solnetro.granite.restclient.titan.devices.response.CaspianDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.stat.StatTitanDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.wld.WldDeviceResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Maps the JSON of one device to a DeviceResponse2; DeviceResponse2 holds the instance it parses
 * with (its Companion).
 */
class DeviceResponseMapper {
    // Picks the response class from the device's type id.
    private fun getDeviceList(device: JsonObject): TitanDeviceResponse {
        // A missing "type" or "id" throws here before any branch is taken. For example,
        // "homes.d.waterleakdetector" and "homes.d.l1smartwatersensor" both map to
        // WldDeviceResponse.
        return when (device.get("type").asJsonObject.get("id").asString) {
            "homes.d.l5leakprotectionvalve" ->
                Gson().fromJson(
                    device.toString(),
                    CaspianDeviceResponse::class.java,
                ) as TitanDeviceResponse
            "homes.d.focuspro" ->
                Gson().fromJson(
                    device.toString(),
                    StatTitanDeviceResponse::class.java,
                ) as TitanDeviceResponse
            "homes.d.l1smartwatersensor",
            "homes.d.waterleakdetector" ->
                Gson().fromJson(
                    device.toString(),
                    WldDeviceResponse::class.java,
                ) as TitanDeviceResponse
            else ->
                Gson().fromJson(
                    device.toString(),
                    TitanDeviceResponse::class.java,
                ) as TitanDeviceResponse
        }
    }

    fun toObj(json: String?): DeviceResponse2? {
        var obj: DeviceResponse2? = null
        // Null input returns null. Malformed JSON, or JSON that is not an object at the top level,
        // throws from the parser or from asJsonObject instead.
        if (json != null) {
            val jsonObj = JsonParser.parseString(json).asJsonObject
            obj = DeviceResponse2(getDeviceList(jsonObj))
        }
        return obj
    }

}
