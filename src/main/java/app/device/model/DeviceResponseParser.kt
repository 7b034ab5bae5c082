package app.device.model

import com.solnetro.granite.restclient.titan.devices.response.CaspianDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.stat.StatTitanDeviceResponse
import com.solnetro.granite.restclient.titan.devices.response.wld.WldDeviceResponse

import json.elements.n_2
import json.elements.p_2
import json.elements.w_2

object DeviceResponseParser {

    // Picks the response class for each device by its type id.
    private fun getDeviceList(devices: p_2): List<TitanDeviceResponse> {
        val allDevices = mutableListOf<TitanDeviceResponse>()
        // Output keeps input order, one entry per element; an empty array gives an empty list.
        for (i in 0 until devices.size()) {
            val jsonDevice = devices.o(i).m()
            val deviceType: String = jsonDevice.s("type").m().s("id").n()
            // Type ids match ignoring case, so any letter case picks the same class.
            if("homes.d.l5leakprotectionvalve".equals(deviceType, ignoreCase = true))
            {
                val r = n_2()
                    .c(CaspianDeviceResponse::class.java, jsonDevice.toString())
                allDevices.add(r)
            } else if ("homes.d.l1smartwatersensor".equals(deviceType, ignoreCase = true))
            {
                val r = n_2().c(
                    WldDeviceResponse::class.java,
                    jsonDevice.toString()
                )
                allDevices.add(r)
            }
            else if ("homes.d.waterleakdetector".equals(deviceType, ignoreCase = true))
            {
                val r = n_2().c(
                    WldDeviceResponse::class.java,
                    jsonDevice.toString()
                )
                allDevices.add(r)
            }
            else if("homes.d.focuspro".equals(deviceType, ignoreCase = true) || "homes.d.t6trade".equals(deviceType, ignoreCase = true))
            {
                val r = n_2()
                    .c(StatTitanDeviceResponse::class.java, jsonDevice.toString())
                allDevices.add(r)
            }else{
                val r = n_2()
                    .c(TitanDeviceResponse::class.java, jsonDevice.toString())
                allDevices.add(r)

            }
        }
        return allDevices
    }

    /**
     * A null string yields null, not an empty list.
     */
    fun toObj(json: String?): TitanDeviceListResponse? = json?.let {
        TitanDeviceListResponse(
            getDeviceList(
                w_2.b(it).l()
            ).toTypedArray()
        )
    }
}
