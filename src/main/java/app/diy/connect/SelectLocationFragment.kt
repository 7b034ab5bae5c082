/*
 * Lets the user pick the location where the device is being installed. onCreateView builds one
 * option for each stored location, or one for each built-in suggested name when none are stored.
 * It hands that list to BleDeviceAdapter with clickHandler as the click callback. The header text
 * depends on the device type, with separate cases for TCC devices and DASPRO. The link under the
 * list moves to the NewLocation step through the parent flow logic kept in flowLogic.
 * saveLocationSelection records either a chosen location id or a new-location choice on the shared
 * SelectedLocationEvent and sends it; cancelling the flow calls it with null.
 */
package app.diy.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import com.google.firebase.crashlytics.TaggedCallback
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.FlowStep
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.adapter.BleDeviceAdapter
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import app.model.DeviceType2
import app.model.LocationManager2
import app.model.LocationModel
import app.event.rebate.CancelledDiyEvent
import app.event.rebate.OnboardingScreen
import app.deviceflow.LogUtils
import app.analytics.events.ExistingOrNewAttr
import app.analytics.events.SelectedLocationEvent
import app.analytics.events.SelectedLocationKey
import app.lyric.util.AppHelper
import diy.location.CreateLocationViewLogic
import diy.location.LocationNamingLogic
import logging.Logger2
import app.diy.model.OptionItem2
import org.json.JSONException
import registry.ServiceRegistry
import app.integration.LocalyticsTracker

class SelectLocationFragment : DiyStepFragment() {
    /**
     * Click callback handed to the list adapter in onCreateView.
     */
    val clickHandler = TaggedCallback(23,this)
    /**
     * Starts at DEFAULT_VALUE, which is 0.
     */
    var position = DEFAULT_VALUE
    val firstListener = ConnectCallbacks(this,1)
    val secondListener = ConnectCallbacks(this,1)

    /**
     * Set near the end of onCreateView and used by onLinkTextClicked.
     */
    var flowLogic : LocationNamingLogic? = null

    init {
        ArrayList<Any?>()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.diy_recycler_layout_without_padding,container,false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.diy_naming_list)!!.apply {
            layoutManager = LinearLayoutManager(activity)
            // With motion event splitting disabled, touches are not split across child rows, so
            // two rows cannot take simultaneous touches.
            setMotionEventSplittingEnabled(false)
        }
        val logic = mViewLogic as CreateLocationViewLogic
        val locationModelArrayList = LocationManager2.INSTANCE.locationStore.getItems()
        val locationItemArrayList : ArrayList<OptionItem2>
        // Existing locations are listed when there are any; otherwise suggested names are offered
        if (!(locationModelArrayList != null) || locationModelArrayList.isEmpty()) {
            val resources = AppContext.instance.context.resources
            val stringArray = resources.getStringArray(R.array.fragment_diy_home_naming_suggestions_v3)

            // The spread operator turns the resource string array into a List that can be
            // iterated.
            val stringArrayList = listOf(*stringArray)
            locationItemArrayList = ArrayList()
            val iterator = stringArrayList.iterator()

            while (iterator.hasNext()) {
                val string : String? = iterator.next()
                val locationModel = ServiceRegistry()
                locationModel.name = string
                val locationItem = OptionItem2(string,locationModel)
                locationItemArrayList.add(locationItem)
            }
        } else {
            val iterator = locationModelArrayList.iterator()
            locationItemArrayList = ArrayList<OptionItem2>()
            while (iterator.hasNext()) {
                // The `!!` throws a NullPointerException if the store yields a null entry. Each
                // option shows the location's name and carries the model itself.
                val locationModel = iterator.next() as LocationModel?
                val name = locationModel!!.name
                val locationItem = OptionItem2(name,locationModel)
                locationItemArrayList.add(locationItem)
            }
        }

        val mutableList = AppHelper.asMutableList(locationItemArrayList)
        val bleDeviceAdapter = BleDeviceAdapter(mutableList,clickHandler)
        recyclerView.adapter = bleDeviceAdapter
        val diySetupState = DiySetupState.mSharedInstance

        // Header precedence is TCC devices first, then DASPRO, then the general header. Every
        // branch passes an empty header and sets only the subheader text.
        if (DeviceType2.isTCCDevice(diySetupState.mDeviceType)) {
            (activity as BaseActivity?)?.updateActionBar(getString(R.string.diy_38_personalize_name_thermostat_home_name),getString(R.string.diy_tcc_link_account_step_one_subtitle))
            val headerString = getString(R.string.tcc_location_select_new_header)
            setHeaderProperties(HeaderProperties("",headerString,false))

        } else {
            (activity as BaseActivity?)?.updateActionBar(getString(R.string.diy_38_personalize_name_thermostat_home_name), null)
            // The comparison ignores case, so a device type in any letter case that matches
            // DASPRO's value selects the DASPRO header.
            if (DeviceType2.DASPRO.getDeviceTypeValue().equals(diySetupState.mDeviceType,true)) {
                val headerString = getString(R.string.diy_select_location_header_das_pro)
                setHeaderProperties(HeaderProperties("",headerString,false))
            } else {
                val headerString = getString(R.string.diy_select_location_header)
                setHeaderProperties(HeaderProperties("",headerString,false))
            }
        }

        // The cast throws if the parent flow logic is null or of another type.
        flowLogic = mViewLogic.getDiyFlowModel().mDiyParentFlowLogic as LocationNamingLogic
        Logger2.log("[DIYREG-LocationNaming]", "Screen -> Choose Location, Select the location where you are installing this device")
        updateActivityUI()
        // Screen-view analytics event, sent each time the view is created.
        LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_location_name_selection))
        return view
    }

    override fun onDIYCanceled() {
        // Passing a null id records the selection type as NEW. This happens before the
        // cancellation screen is reported and before the base cancel runs.
        saveLocationSelection(null)
        val screenType = OnboardingScreen.LOCATION_NAMING.toString()
        CancelledDiyEvent.getInstance().submitScreenType(screenType)
        super.onDIYCanceled()
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun getNextButtonVisibility(): Int {
        return View.GONE
    }

    override fun getCancelButtonVisibility(): Boolean {
        return true
    }

    override fun getLinkTextViewVisibility(): Int {
        return View.VISIBLE
    }

    override fun getLinkTextViewTextResourceId(): Int {
        return R.string.diy_create_new_location_link
    }

    override fun onLinkTextClicked() {
        Logger2.log("[DIYREG-LocationNaming]", "Action -> " + Logger2.appContext().getString(R.string.diy_create_new_location_link))
        // Navigates to the step the flow logic returns for FlowStep.NewLocation; if flowLogic is
        // still null, null is passed.
        navigateToNext(flowLogic?.getNextLogicFor(FlowStep.NewLocation))
    }

    override fun showBackButton(): Boolean {
        return false
    }

    /**
     * Writes into userProperties of the single shared SelectedLocationEvent and then tracks it. A
     * JSON error on either put is logged and does not stop the event from being sent.
     */
    fun saveLocationSelection(locationId: String?) {
        var type : String? = null
        if (locationId != null) {
            try {
                SelectedLocationEvent.INSTANCE.userProperties.put(SelectedLocationKey.LOCATION_ID.toString(), locationId)
            } catch (e: JSONException) {
                LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
            }
        }

        // TYPE ends as EXISTING for any non-null id and NEW for null. Example:
        // saveLocationSelection("42") puts LOCATION_ID "42" and TYPE EXISTING, while
        // saveLocationSelection(null) puts only TYPE NEW.
        type = ExistingOrNewAttr.EXISTING.toString()

        if (locationId == null) {
            type = ExistingOrNewAttr.NEW.toString()
        }

        try {
            SelectedLocationEvent.INSTANCE.userProperties.put(SelectedLocationKey.TYPE.toString(), type)
        } catch (e: JSONException) {
            LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
        }
        // Device properties are set on the event before it is tracked with its userProperties.
        SelectedLocationEvent.INSTANCE.setDeviceProperties()
        SelectedLocationEvent.INSTANCE.trackEventWithProperties(SelectedLocationEvent.INSTANCE.userProperties)
    }
}
