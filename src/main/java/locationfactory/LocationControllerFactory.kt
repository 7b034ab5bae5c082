/*
 * Picks a LocationController for a ServiceProvider. It builds m_2 from the LocationService and z_2
 * services on an Android device type with the GMS location library, y_2 from LocationService on a
 * Huawei device type with HMS, and a0_2 otherwise. The checks run in that order, so GMS wins if
 * both match.
 */
package locationfactory

import app.indent.ServiceProvider
import com.onesignal.core.internal.device.impl.b_2
import com.onesignal.location.internal.controller.impl.a0_2
import com.onesignal.location.internal.controller.impl.m_2
import com.onesignal.location.internal.controller.impl.y_2
import com.onesignal.location.internal.controller.impl.z_2
import device.DeviceService2
import functions.ValueFunction1
import locationcontroller.LocationController
import locationutils.LocationLibraryUtils
import services.LocationService

object LocationControllerFactory : ValueFunction1<ServiceProvider, LocationController> {

    override fun invoke(provider: ServiceProvider): LocationController {
        // Throws if the registered DeviceService2 is not a b_2.
        val deviceService = provider.getService(DeviceService2::class.java) as b_2

        if (deviceService.isAndroidDeviceType && LocationLibraryUtils.hasGMSLocationLibrary()) {
            val locationHandlerThread = provider.getService(LocationService::class.java)
            val timeoutHandler = provider.getService(z_2::class.java)
            return m_2(locationHandlerThread, timeoutHandler)
        }
        if (deviceService.isHuaweiDeviceType && LocationLibraryUtils.hasHMSLocationLibrary()) {
            val locationHandlerThread = provider.getService(LocationService::class.java)
            return y_2(locationHandlerThread)
        }
        return a0_2()
    }
}
