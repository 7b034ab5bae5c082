/*
 * Shows the geofence settings menu for the location selected in LocationManager2 and keeps its
 * geofence state current. onCreate seeds the enabled flag, alert flag, within-fence count and
 * fence values from that location. onCreateView builds menuItems: one row for each device whose
 * card handler supports geofencing, then fixed separator, alert, location-status and disclaimer
 * rows. onResume subscribes to four event types on EventBus and requests the location's geofence.
 * onPostData updates the state from what arrives and calls refreshUi, which posts the redraw to
 * the UI thread.
 */
package app.geofence.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.HomeApiFacade
import app.card.SortableCard
import app.diy3.JsonUtils
import app.geofence.FenceValuesListener
import app.geofence5.GeofenceConstants
import app.geofence5.GeofenceEditFragment
import app.geo.TaskRunnable
import app.geofence10.BaseLocationFragment
import app.integration.LocalyticsTracker
import app.obvovik.ViewType
import app.logic.ResponseCallback
import app.lyric.LyricHelper
import app.model.LocationCollection
import app.model.LocationManager2
import app.model2.GeofenceMenuData
import app.callbacks3.ResultCallback
import app.ui.progress.ProgressDialogs
import cards.CardHandler
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.geofence.model.FenceViewValues
import com.honeywell.granite.framework.model.geofence.LyricFenceValues
import com.honeywell.granite.framework.model.geofence.LyricGeofence
import com.honeywell.granite.framework.model.reachability.PostReachabilityModel
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.utils.CircularList
import com.honeywell.granite.services.model.GeofenceCacheSingleton
import events.EventBus
import logging.Logger2
import com.google.gson.Gson

class GeofenceMenuFragment : BaseLocationFragment(), ResultCallback, FenceValuesListener {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    var recyclerView: RecyclerView? = null
    var adapter: LyricHelper? = null

    var locationDevices: CircularList<SortableCard>? = null
    var menuItems: CircularList<GeofenceMenuData>? = null
    /**
     * Read from the geofence's within-fence occupancy. It stays 0 until a location geofence or an
     * event supplies it.
     */
    var mWithinFenceCount = 0
    private var fenceViewValues: FenceViewValues? = null
    private var fenceValues: LyricFenceValues? = null
    /**
     * Starts from the location's isDefault flag in onCreate, then takes the fence-enabled flag of
     * each fence event received.
     */
    private var mGeoEnabled = false
    /**
     * A snapshot of the location's isConnected. onCreate and onDismiss record it, and onConfirm
     * writes it back to the location.
     */
    private var mAlertFlag = false

    override fun onPostData(data: Any?) {
        super.onPostData(data)
        // The progress dialog is closed for any posted data, whether or not its type matches
        // below.
        ProgressDialogs.dismiss()
        if (data is LyricFenceValues) {
            mGeoEnabled = data.isFenceEnabled
            fenceValues = data
            Logger2.debug("GeofenceMenuFragment", " FenceViewValues received")
            Logger2.debug(
                "GeofenceMenuFragment", "mGeoEnabled : "
                        + mGeoEnabled.toString() + " mFenceValues.mLatitude "
                        + fenceValues?.mLatitude + " mFenceValues.mLongitude : "
                        + fenceValues?.mLongitude + " mFenceValues.mRadius : "
                        + fenceValues?.mRadius
            )
            // This branch writes the values into the selected location's geofence, so other
            // readers of that model see them, and then reads the within-fence count from it. A
            // location must be selected here.
            val locationModel = LocationManager2.INSTANCE.getSelectedLocation()!!
            locationModel.geofence.values = fenceValues
            mWithinFenceCount = locationModel.geofence.geoOccupancy.withinFence.toInt()
            refreshUi()
        } else if (data is LyricGeofence) {
            // Unlike the branch above, a full geofence is used as it comes, and the selected
            // location is left unchanged.
            fenceValues = data.values
            mGeoEnabled = data.values.isFenceEnabled
            mWithinFenceCount = data.geoOccupancy.withinFence.toInt()
            Logger2.debug("GeofenceMenuFragment", " LyricGeofence received")
            Logger2.debug(
                "GeofenceMenuFragment", "mGeoEnabled "
                        + mGeoEnabled.toString() + " mFenceValues.mLatitude "
                        + fenceValues?.mLatitude + " mFenceValues.mLongitude : "
                        + fenceValues?.mLongitude + " mFenceValues.mRadius : "
                        + fenceValues?.mRadius
            )
            refreshUi()
        } else if (data is PostReachabilityModel) {
            // Refreshes only when the event reports a connection. Other types, LocationCollection
            // included, go only to super.onPostData.
            if (data.IsConnectedtoInternet()) {
                refresh()
            }
        }
    }


    override fun isAddToBackStack(): Boolean {
        val isFromGeofence: Boolean =
            SharedPrefManager.getInstance().getBooleanOrDefault("isFromGeoFence", false)
        // One-shot flag: when it is set, it is reset and this fragment stays off the back stack
        // once; the next call uses the base behaviour.
        if (isFromGeofence) {
            SharedPrefManager.getInstance().putBoolean2(false, "isFromGeoFence")
            return false
        }
        return super.isAddToBackStack()
    }

    override fun onResume() {
        super.onResume()
        if (null == LocationManager2.INSTANCE.getSelectedLocation()) {
            return
        }
        LocalyticsTracker.INSTANCE.trackEvent("Geofence Configuration")
        val eventBus = EventBus
        eventBus.register(LyricGeofence::class.java, this)
        eventBus.register(LyricFenceValues::class.java, this)
        eventBus.register(LocationCollection::class.java, this)
        eventBus.register(PostReachabilityModel::class.java, this)
        val moduleState = GeofenceConstants.MEMBERS_OFFSET
        val location2 = LocationManager2.INSTANCE.getSelectedLocation()!!
        val locationId = location2.locationId
        // The id makes a round trip through Int, so a non-numeric id throws NumberFormatException
        // and "007" is sent as "7".
        val locationID = locationId.toInt()
        val observer = GeofenceEditFragment()
        val locationIDString = locationID.toString()
        val homeApiFacade = HomeApiFacade()
        // The response goes through ResponseCallback to a newly created GeofenceEditFragment, not
        // to this fragment.
        homeApiFacade.getGeofenceByLocation(
            locationIDString,
            ResponseCallback(2, locationIDString, observer)
        )
        // Redraws from the current state right after the request is issued.
        refreshUi()
    }

    override fun onDismiss() {
        Logger2.info("[GEOFENCE-EVENTLOG]", "Callback -> Geo fence alert success")
        ProgressDialogs.dismiss()
        // Logged as alert success. The current connection state becomes the value that onConfirm
        // restores.
        mAlertFlag = LocationManager2.INSTANCE.getSelectedLocation()!!.isConnected
        refreshUi()
    }

    override fun onConfirm() {
        Logger2.warn("[GEOFENCE-EVENTLOG]", "Callback -> Geo fence alert failure")
        ProgressDialogs.dismiss()
        // Logged as a failure. It puts back the isConnected value recorded in onCreate or in the
        // last onDismiss.
        LocationManager2.INSTANCE.getSelectedLocation()!!.isConnected = mAlertFlag
        refreshUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val locationModel = LocationManager2.INSTANCE.getSelectedLocation()
        if (null != locationModel) {
            mGeoEnabled = locationModel.isDefault
            mAlertFlag = locationModel.isConnected
            val geofence = locationModel.geofence
            // Without a geofence, fenceViewValues stays null and the count stays 0.
            if (null != geofence) {
                mWithinFenceCount = geofence.geoOccupancy.withinFence.toInt()
                val fenceValues = geofence.values
                fenceViewValues = FenceViewValues(
                    fenceValues.mLatitude, fenceValues.mLongitude,
                    fenceValues.mRadius, true
                )
            }
        } else {
            Logger2.error("GeofenceMenuFragment", "Current Location is Null")
            ToastUtils.showToast(R.string.try_again_msg)
            // Without a selected location the user sees a retry message and the fragment closes.
            // The null checks in onCreateView and onResume cover the same case.
            close()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (null == LocationManager2.INSTANCE.getSelectedLocation()) {
            // Returning null leaves the fragment without a view.
            return null
        }
        // The action bar gets the menu title and the location name only while the fragment is
        // attached.
        if (null != activity) {
            (activity as BaseActivity?)!!.updateActionBar(
                getString(R.string.fragment_geofence_menu_title),
                LocationManager2.INSTANCE.getSelectedLocation()!!.name
            )
        }

        val root: View = inflater.inflate(
            R.layout.fragment_geofence_menu_settings,
            container,
            false
        )

        adapter = LyricHelper()
        recyclerView = root.findViewById<View>(R.id.fragment_stat_geofence_settings_list) as RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Rebuilt from scratch on each view creation, so rows don't pile up when the view is
        // recreated.
        menuItems = CircularList()
        @Suppress("UNCHECKED_CAST")
        locationDevices = LocationManager2.INSTANCE.getSelectedLocation()!!.getSortedDevices() as CircularList<SortableCard>?
        Logger2.info("locationDevices", "size : ${locationDevices?.size}");
        // With three devices, indices 0 and 2 end up unpinned and 1 pinned, and
        // GeofenceToggleHandler reads pinned as the enabled state. This flag turns true once two
        // or more devices exist and is passed to the alert, status and disclaimer rows.
        var hasOddDevice = false
        // every second device is marked as pinned
        locationDevices?.forEachIndexed { index, sortableCard ->
            if (index % 2 === 0) {
                sortableCard.pinned = false
            } else {
                hasOddDevice = true
                sortableCard.pinned = true

            }
            // Pinning applies to every device, but only devices whose handler reports geofence
            // support get a row. A card with no registered handler throws at the !!.
            val isDeviceCard = ((GeofenceCacheSingleton.cardHandlers.get(sortableCard.card) as CardHandler?)!!.isGeofenceSupported(
                sortableCard.deviceType
            )
                    == true)
            if (isDeviceCard) {

                menuItems?.add(
                    GeofenceMenuData(
                        ViewType.VIEW_TYPE_DEVICE_SOLUTIONS.ordinal,
                        sortableCard,
                        null
                    )
                )
            }


        }
        // These four rows always follow the device rows in this order, even when no device
        // qualifies.
        menuItems?.add(
            GeofenceMenuData(
                ViewType.VIEW_TYPE_SEPARATOR.ordinal,
                null,
                null
            )
        )

        menuItems?.add(
            GeofenceMenuData(
                ViewType.VIEW_TYPE_GEOFENCE_ALERT.ordinal,
                null,
                hasOddDevice
            )
        )

        menuItems?.add(
            GeofenceMenuData(
                ViewType.MENU_ITEM_LOCATION_STATUS.ordinal,
                null,
                hasOddDevice
            )
        )

        menuItems?.add(
            GeofenceMenuData(
                ViewType.VIEW_TYPE_DISCLAIMER_TEXT.ordinal,
                null,
                hasOddDevice
            )
        )

        return root
    }

    fun refreshUi() {
        // Does nothing when detached. Otherwise it posts a TaskRunnable to the UI thread, so
        // callers need not be on that thread.
        if (activity == null) {
            return
        }
        requireActivity().runOnUiThread(TaskRunnable(9, this))
    }

    override fun setFenceValues(values: FenceViewValues) {
        // Replaces the values set in onCreate and logs them as Gson JSON, both through Logger2 and
        // through JsonUtils.appendAndLog.
        fenceViewValues = values
        JsonUtils.appendAndLog(
            StringBuilder("FenceViewValues: "), if (null != fenceViewValues) {
                val gson = Gson()
                val json: String = gson.toJson(fenceViewValues)
                Logger2.log("FenceViewValues : $json")
                json
            } else {
                null
            }, "GeofenceMenuFragment"
        )
    }

}
