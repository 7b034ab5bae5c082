package app.devices

import com.solnetro.granite.restclient.titan.devices.response.CaspianDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.stat.StatTitanDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.wld.WldDeviceResponse
import json.elements.n_2
import json.elements.v_2
import json.elements.w_2

/**
 * The constructor is private, so no code outside this class can create an instance to call toObj.
 */
class DeviceResponseMapper private constructor() {
    // Picks the response class from the device's type id.
    private fun getDeviceList(device: v_2): TitanDeviceResponse {
        // Both water sensor ids map to WldDeviceResponse, and any unlisted id falls back to the
        // base TitanDeviceResponse. Each branch is cast to TitanDeviceResponse, so a class added
        // here must be a subtype or the cast throws at runtime.
        return when (device.s("type").m().s("id").n()) {
            "homes.d.l5leakprotectionvalve" ->
                n_2().c(
                    CaspianDeviceResponse::class.java,
                    device.toString(),
                ) as TitanDeviceResponse
            "homes.d.focuspro" ->
                n_2().c(
                    StatTitanDeviceResponse::class.java,
                    device.toString(),
                ) as TitanDeviceResponse
            "homes.d.l1smartwatersensor",
            "homes.d.waterleakdetector" ->
                n_2().c(
                    WldDeviceResponse::class.java,
                    device.toString(),
                ) as TitanDeviceResponse
            else ->
                n_2().c(
                    TitanDeviceResponse::class.java,
                    device.toString(),
                ) as TitanDeviceResponse
        }
    }

    /**
     * A null input returns null. A non-null input is parsed and mapped with no error handling
     * here.
     */
    fun toObj(json: String?): DeviceResponse2? {
        var obj: DeviceResponse2? = null
        if (json != null) {
            val jsonObj = w_2.b(json).m()
            obj = DeviceResponse2(getDeviceList(jsonObj))
        }
        return obj
    }

}
