/*
 * Turns a JSON array of devices into a TitanDeviceListResponse, with Gson choosing each element's
 * target class from its type id, ignoring case. toObj parses the string and passes the array to
 * getDeviceList. getDeviceList deserialises the elements in their original order, and toObj wraps
 * the resulting list as an array. Type ids that match none of the listed values fall back to the
 * base TitanDeviceResponse.
 */
package app.device.model

import com.solnetro.granite.restclient.titan.devices.response.CaspianDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.stat.StatTitanDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.wld.WldDeviceResponse

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser

object DeviceResponseParser {

    // Picks the response class for each device by its type id.
    private fun getDeviceList(devices: JsonArray): List<TitanDeviceResponse> {
        val allDevices = mutableListOf<TitanDeviceResponse>()
        for (i in 0 until devices.size()) {
            val jsonDevice = devices.get(i).asJsonObject
            // Each element must be an object holding a "type" object with a string "id", otherwise
            // the Gson accessors throw and the whole list fails.
            val deviceType: String = jsonDevice.get("type").asJsonObject.get("id").asString
            if("homes.d.l5leakprotectionvalve".equals(deviceType, ignoreCase = true))
            {
                // The element is written back to text and parsed into its subclass, so Gson
                // ignores fields that the subclass does not declare.
                val r = Gson()
                    .fromJson(jsonDevice.toString(), CaspianDeviceResponse::class.java)
                allDevices.add(r)
            } else if ("homes.d.l1smartwatersensor".equals(deviceType, ignoreCase = true))
            {
                val r = Gson().fromJson(
                    jsonDevice.toString(),
                    WldDeviceResponse::class.java
                )
                allDevices.add(r)
            }
            else if ("homes.d.waterleakdetector".equals(deviceType, ignoreCase = true))
            {
                val r = Gson().fromJson(
                    jsonDevice.toString(),
                    WldDeviceResponse::class.java
                )
                allDevices.add(r)
            }
            else if("homes.d.focuspro".equals(deviceType, ignoreCase = true) || "homes.d.t6trade".equals(deviceType, ignoreCase = true))
            {
                val r = Gson()
                    .fromJson(jsonDevice.toString(), StatTitanDeviceResponse::class.java)
                allDevices.add(r)
            }else{
                val r = Gson()
                    .fromJson(jsonDevice.toString(), TitanDeviceResponse::class.java)
                allDevices.add(r)

            }
        }
        return allDevices
    }

    /**
     * Null input yields null, while malformed JSON or a top-level value that is not an array
     * throws.
     */
    fun toObj(json: String?): TitanDeviceListResponse? = json?.let {
        TitanDeviceListResponse(
            getDeviceList(
                JsonParser.parseString(it).asJsonArray
            ).toTypedArray()
        )
    }
}
