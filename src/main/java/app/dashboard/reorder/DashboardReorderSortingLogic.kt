/*
 * Keeps a dashboard order for each location: SortItem entries (a device id plus an order) are
 * stored as Gson JSON in a preference map keyed by the active location id, and are also passed to
 * HomeApiFacade.addDashboardReorderItems. applyOrder reads that JSON back and writes the saved
 * orders into the device positions of the views given to setViews. A new order is stored in two
 * steps: updateReorderList stages a copy, and commitReorder then saves it.
 */
package app.dashboard.reorder

import app.api.HomeApiFacade
import app.location.DashboardReorderLogic
import app.location.DashboardView
import app.model.DeviceType2
import app.model.LocationModel
import com.honeywell.granite.basecard.presentation.DashboardDeviceView
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.services.model.GeofenceCardSelector
import logging.Logger2
import sortitem.SortItem
import thermostat.ThermostatDevice

class DashboardReorderSortingLogic(private val callback: DashboardView) {
    lateinit var unusedViews: ArrayList<DashboardDeviceView>
    /**
     * Set only by setViews. It must hold a list before applyOrder meets a non-empty saved order,
     * or the lateinit access throws.
     */
    lateinit var mViews: ArrayList<DashboardDeviceView>

    /** The order a drag produced, built entry by entry before updateReorderList takes it. */
    var dashboardReorderList: ArrayList<SortItem> = ArrayList()

    /** The order that commitReorder saves and sends. */
    private var pendingReorderList: ArrayList<SortItem>? = null

    fun setViews(views: ArrayList<DashboardDeviceView>) {
        // An empty list keeps the previous views. A non-empty one is copied, so later edits to the
        // caller's list don't reach applyOrder.
        if (views.isNotEmpty()) {
            this.mViews = ArrayList(views)
        }
    }

    /**
     * Views are visited in mViews order, and thisSor holds only orders from views already visited,
     * so a Blackbeard device can borrow an order only from an earlier view. Example: the first
     * view has subtitle "a", getSortOrder 2 and saved order 5, which gives {2: 5}. A later
     * Blackbeard view whose subtitle matches no entry and whose getSortOrder is 2 then gets
     * position 5.
     */
    fun applyOrder() {
        // keeps the last known device id when a view has none
        var deviceId = ""

        val sortingOrder = getSavedOrder()
        val thisSor: MutableMap<Int, Int> = HashMap() // child device index -> saved order
        if (sortingOrder.isNotEmpty()) {
            if (mViews.isNotEmpty()) {
                for (e in mViews.indices) {
                    val view = mViews[e]
                    val device = view.device
                    if (device != null && device.subtitle != null) {
                        deviceId = device.subtitle
                    }
                    // Because of this carry-over, a device with no subtitle matches the same saved
                    // entry as the view before it.
                    val finalDeviceId: String = deviceId
                    // If several saved entries share one id, findAny may return any of them.
                    val appModel: SortItem? =
                        sortingOrder.stream().filter { model -> finalDeviceId == model.id }
                            .findAny().orElse(null)
                    if (appModel != null) {
                        if (device != null) {
                            // A matched entry must carry an order; a null order throws here.
                            device.position = appModel.order!!
                            val index = getSortOrder(view)
                            // Every non-thermostat view gets index -1, so those views share one
                            // key and the last one written wins.
                            thisSor[index] = appModel.order!!
                        }
                    }
                    // A Blackbeard device with no saved entry takes the order recorded for an
                    // earlier view with the same child index; with no such key its position stays.
                    if (appModel == null) {
                        if (device != null) {
                            if (device.deviceType == DeviceType2.Blackbeard) {
                                if (thisSor.isNotEmpty()) {
                                    val index = getSortOrder(view)
                                    thisSor[index]?.let { device.position = it }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The order is stored locally before the API call, so it stays saved whatever the request
     * does. Both steps use the location that is active at call time.
     */
    fun saveOrder(list: ArrayList<SortItem>?) {
        val gson = com.google.gson.Gson()
        val json = gson.toJson(list)
        saveOrderJson(json)
        val location: LocationModel = GeofenceCardSelector.getActiveCard()
        val reorderLogic =
            DashboardReorderLogic(
                callback
            )
        val homeApiFacade = HomeApiFacade()
        homeApiFacade.addDashboardReorderItems(location.locationId, json, reorderLogic)
    }

    /** Takes the order built in dashboardReorderList as the one commitReorder saves. */
    fun updateReorderList(list: List<*>) {
        // The list is copied, so later edits to dashboardReorderList don't change the staged
        // order. A non-SortItem or null element throws before the assignment, which leaves the
        // previous staged order in place.
        pendingReorderList = list.mapTo(ArrayList()) { it as SortItem }
    }

    /** Saves and sends the order that updateReorderList took; nothing when there is none. */
    fun commitReorder() {
        val list = pendingReorderList ?: return
        // Cleared before saving, so each staged order is saved at most once.
        pendingReorderList = null
        saveOrder(list)
    }

    companion object {
        @JvmStatic
        fun toSortItems(deviceIds: Set<String>): ArrayList<SortItem> {
            // Every id gets order 0, and the list follows the set's iteration order.
            val list = ArrayList<SortItem>()
            for (deviceId in deviceIds) {
                list.add(SortItem(deviceId, 0))
            }
            return list
        }

        @JvmStatic
        fun getSavedOrder(): List<SortItem> {
            // Null or empty JSON gives an empty list. Malformed JSON is not caught here.
            val sortingOrder = savedOrderJson
            if (sortingOrder != null) {
                if (sortingOrder.isNotEmpty()) {
                    val gson = com.google.gson.Gson()
                    val items =
                        gson.fromJson(
                            sortingOrder,
                            Array<SortItem>::class.java
                        )
                    return items.toList()
                }
            }
            return emptyList()
        }

        @JvmStatic
        val savedOrderJson: String?
            get() {
                // Returns null when no map is stored, no card is active, or the location has no
                // entry. It also returns null when any lookup throws, for example on a non-String
                // value; the exception is logged, not rethrown.
                try {
                    val savedMap =
                        SharedPrefManager.getInstance()
                            .getMap("SharedPrefManager.dashboardreorder.sortingOrder")
                    val location: LocationModel? = GeofenceCardSelector.getActiveCard()
                    if (savedMap != null && location != null) {
                        return savedMap[location.locationId] as String?
                    }
                } catch (e: Exception) {
                    Logger2.logException("DashboardReorderSortingLogic", e.message, e)
                }
                return null
            }

        @JvmStatic
        fun getSortOrder(deviceView: DashboardDeviceView): Int {
            // -1 for any device that is not a ThermostatDevice, including a view with no device.
            var sortOrder = -1
            val device = deviceView.device
            if (device is ThermostatDevice) {
                sortOrder = device.sortOrder
            }
            return sortOrder
        }

        @JvmStatic
        fun saveOrderJson(sortingOrder: String) {
            val savedMap =
                SharedPrefManager.getInstance()
                    .getMap("SharedPrefManager.dashboardreorder.sortingOrder")
            // A missing or empty map is replaced by a one-entry map. Otherwise only the active
            // location's entry is overwritten, and the whole map is written back. Example: {"1":
            // A, "2": B}, with "2" active and order C, becomes {"1": A, "2": C}.
            if (savedMap == null || savedMap.isEmpty()) {
                val map: MutableMap<String, String> = HashMap()
                map[GeofenceCardSelector.getActiveCard().locationId] = sortingOrder
                SharedPrefManager.getInstance().putMap(
                    "SharedPrefManager.dashboardreorder.sortingOrder",
                    map as Map<String, String>?
                )
            } else {
                savedMap[GeofenceCardSelector.getActiveCard().locationId] = sortingOrder
                SharedPrefManager.getInstance().putMap(
                    "SharedPrefManager.dashboardreorder.sortingOrder",
                    savedMap as Map<String, String>?
                )
            }
        }
    }
}
