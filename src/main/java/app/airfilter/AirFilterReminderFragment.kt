/*
 * Shows and edits the air filter replacement reminder for the selected location. onCreate looks
 * for a Blackbeard device and, if it finds one, starts a help-link fetch. onCreateView wires the
 * switches, the month spinner and the date rows, hides the reminder until the server reply
 * arrives, and requests the current reminder. The listeners write into filterReminderModel and
 * call updateUI, which pushes the model back into the views and derives its end time and, in one
 * case, its expiry. On back, a model that differs from originalFilterReminderModel is reported to
 * analytics and sent with putAirFilterReminder, while help-link replies arrive through onPostData.
 */
package app.airfilter

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner

import app.analytics5.FilterReminderKey
import app.analytics5.FilterReminderUpdate
import app.deviceflow.LogUtils
import devicecache.DeviceRegistry
import app.event.rebate.CommonResponse
import app.filters.parse.FilterAlertHelpParser
import app.geo.TaskRunnable
import app.geofence10.BaseLocationFragment
import app.integration.LocalyticsTracker
import app.tormerex.SplitConfirmationFragment
import app.model.DeviceType2
import app.model.LocationManager2
import app.state3.AirFilterReminderDto
import app.state3.ViewStateHolder
import app.ui.progress.ProgressDialogs
import app.wifi5.WifiConfig
import app.card.SortableCard
import thermostat.ThermostatDevice
import ui.airfilter.AirFilterReminderCallback
import ui.airfilter.ResponseListener

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.model.errorhandling.LyricError
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.adapter.LyricSpinnerAdapter
import com.honeywell.granite.framework.presentation.views.LyricSwitch
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.restclient.base.GraniteRestFacade
import com.honeywell.granite.restclient.base.RestClientConfig
import com.solnetro.granite.restclient.alerts.response.devicelevel.KTFilterAlertHelpResponse

import events.EventBus
import logging.Logger2
import support.Preconditions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException

/**
 * The fragment is its own date-set listener, and frequencyItemListener forwards picker results
 * into onDateSet.
 */
class AirFilterReminderFragment : BaseLocationFragment(),
    DatePickerDialog.OnDateSetListener,
    ResponseListener {

    /**
     * The settings block under the switch; setFilterEnabled shows it only while the reminder is
     * enabled.
     */
    private var filterRemainderLayout: LinearLayout? = null
    private var monthLabels: List<String>? = null
    /**
     * The model every listener edits; onBackPressed compares it against
     * originalFilterReminderModel and saves only when the two are not equal.
     */
    var filterReminderModel: WifiConfig? = null
    var originalFilterReminderModel: WifiConfig? = null
    private var filterRemainderHelpLayout: RelativeLayout? = null
    /**
     * Filled from the FilterAlertHelpParser in onPostData and searched for an externalID equal to
     * helpLinkId.
     */
    @JvmField var helpResponses: List<KTFilterAlertHelpResponse>? = null
    /**
     * Set true in onCreate only when the location has a Blackbeard device; it gates both the
     * help-link fetch and whether the help row can ever be shown.
     */
    private var isHelpAvailable = false
    /**
     * Stays -1 unless a Blackbeard ThermostatDevice carries a positive id, so by default only a
     * help response with externalID -1 would match.
     */
    @JvmField var helpLinkId = -1
    var airFilterView: View? = null
    /**
     * Date fields captured by updateDateDisplay from the start date; month is zero-based as in
     * Calendar.
     */
    @JvmField var month = ZERO_VALUE
    @JvmField var year = ZERO_VALUE
    @JvmField var dayOfMonth = ZERO_VALUE
    /**
     * A reused calendar: updateDateDisplay first loads it with the start date, then advances it by
     * durationMonths, and the next call reloads it from startTime.
     */
    private var selectedDate: Calendar? = null
    private var lastReplacedText: LyricTextView? = null
    private var nextScheduleText: LyricTextView? = null
    private var recurrenceText: LyricTextView? = null
    private var filterSwitch: LyricSwitch? = null
    private var emailSwitch: LyricSwitch? = null
    private var frequencySpinner: Spinner? = null

    /**
     * Returns each distinct device type value in the selected location, in first-seen order;
     * devices of types A, B, A yield [A, B].
     */
    fun collectDeviceTypes(): ArrayList<String> {
        // collect the deviceTypes of all the devices in this location
        val alDeviceType = ArrayList<String>()
        val allDevices = DeviceRegistry.instance.findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId)

        if (allDevices.isNotEmpty()) {
            for (device in allDevices) {
                // Every registry entry is cast to SortableCard, so a device of another type would
                // throw here.
                val deviceType = (device as SortableCard).deviceType.deviceTypeValue
                if (!alDeviceType.contains(deviceType)) {
                    alDeviceType.add(deviceType)
                }
            }
        }
        return alDeviceType
    }

    var spinnerSelectionListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // Handles only selections made while the spinner is pressed, so the setSelection calls
            // in updateUI do not rewrite expirySeconds or re-enter updateUI.
            if (parent.isPressed) {
                val spinnerPos = parent.selectedItemPosition

                // Spinner position n stands for n + 1 months of 30 days, in seconds
                filterReminderModel?.expirySeconds = (spinnerPos + 1) * 2592000L

                updateUI()
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    private var filterSwitchListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Switch callbacks that arrive after the fragment is detached are ignored.
            if (activity != null) {
                setFilterEnabled(isChecked)
            }
        }
    }

    private var emailSwitchListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (activity != null) {
                // The email switch writes only wifi9KEnabledFlag, whichever backend mode
                // RestClientConfig reports.
                filterReminderModel?.wifi9KEnabledFlag = isChecked
            }
        }
    }

    @JvmField var frequencyItemListener: DatePickerDialog.OnDateSetListener =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            onDateSet(view, year, monthOfYear, dayOfMonth)
        }

    // On click listeners for views to set specific actions. The picker opens on the date captured
    // by the last updateDateDisplay. Before that first call it uses ZERO_VALUE for all three fields.
    private var lastReplacedClickListener: FilterClickListener = FilterClickListener(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val selectedLocation = LocationManager2.INSTANCE.getSelectedLocation()

        // Without a location the fragment closes, and selectedDate and monthLabels stay null.
        if (selectedLocation == null) {
            close()
            return
        } else {
            (activity as BaseActivity?)?.updateActionBar(getString(R.string.fragment_air_filter_replacement_air_filter), selectedLocation.name)
            Preconditions.setScreenTitle(getActivity(), getString(R.string.settings_item_air_filter))
        }

        selectedDate = Calendar.getInstance()
        val resource: Array<String> = resources.getStringArray(R.array.fragment_air_filter_replacement_month_array)
        // The spinner labels; position n maps to n + 1 months in spinnerSelectionListener.
        monthLabels = listOf(*resource)
        isHelpAvailable = false
        // Find the Blackbeard device and its help link id
        val allDevices = selectedLocation.devices.items

        // Only the first Blackbeard device is used, because the loop breaks once it is found.
        for (device in allDevices) {
            val isBlackbeard = DeviceType2.Blackbeard == (device as SortableCard).deviceType

            if (isBlackbeard) {
                isHelpAvailable = true

                (device as? ThermostatDevice)?.let { thermostatDevice ->
                    thermostatDevice.updateLock?.b?.let { linkId ->
                        if (linkId > 0) {
                            helpLinkId = linkId
                        }
                    }
                }

                break
            }
        }

        // The help fetch passes null to AirFilterReminderCallback, unlike the reminder fetch in
        // onCreateView, and its progress dialog is dismissed in onPostData.
        if (isHelpAvailable) {
            ProgressDialogs.show(context, getString(R.string.fetch_help_links), true)
            GraniteRestFacade().getAirFilterReminderHelpLinks(
                "Thermostat",
                DeviceType2.Blackbeard.deviceTypeValue, AirFilterReminderCallback(null)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_air_filter_reminder, container, false)
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.register(LyricError::class.java, this)
        EventBus.register(FilterAlertHelpParser::class.java, this)

        airFilterView = view.findViewById(R.id.air_filter_view)
        filterSwitch = airFilterView?.findViewById(R.id.list_item_lyric_switch_view)

        val airFilterEmailView = view.findViewById<View>(R.id.air_filter_email_view)
        emailSwitch = airFilterEmailView.findViewById(R.id.list_item_lyric_switch_view)
        // The email row is always hidden, but its switch is still wired and updateUI still sets
        // its checked state.
        airFilterEmailView.setVisibility(View.GONE)

        frequencySpinner = view.findViewById(R.id.air_filter_replacement_replace_filter_every_spinner)
        // The adapter needs monthLabels, which onCreate builds only if a location was selected.
        frequencySpinner?.adapter = LyricSpinnerAdapter(monthLabels)
        frequencySpinner?.setOnItemSelectedListener(spinnerSelectionListener)
        frequencySpinner?.setContentDescription(getString(R.string.fragment_air_filter_replacement_replace_filter_every))

        val airFilterReplacementLast = view.findViewById<View>(R.id.setting_filter_remainder_last_replaced)
        lastReplacedText = airFilterReplacementLast.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text)
        (airFilterReplacementLast.findViewById<View>(R.id.list_item_lyric_horizontal_text_view_primary_text) as LyricTextView)
            .setText(R.string.fragment_air_filter_replacement_filter_last_replaced)

        // The subtext of this row is not used.
        airFilterReplacementLast.findViewById<View>(R.id.list_item_lyric_horizontal_text_view_subtext).visibility = View.GONE

        val airFilterScheduleView = view.findViewById<View>(R.id.setting_filter_next_schedule_reminder_lay)

        (airFilterScheduleView.findViewById<View>(R.id.list_item_lyric_horizontal_text_view_primary_text) as LyricTextView)
            .setText(R.string.fragment_air_filter_replacement_next_scheduled_reminder)
        recurrenceText = airFilterScheduleView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext)
        nextScheduleText = airFilterScheduleView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text)
        (airFilterView?.findViewById<View>(R.id.list_item_lyric_switch_text) as LyricTextView)
            .setText(R.string.fragment_air_filter_replacement_air_filter)
        filterSwitch?.setOnCheckedChangeListener(filterSwitchListener)
        filterSwitch?.setContentDescription(getString(R.string.fragment_air_filter_replacement_air_filter))

        filterRemainderLayout = view.findViewById(R.id.filter_remainder_layout)
        lastReplacedText?.setOnClickListener(lastReplacedClickListener)

        filterRemainderHelpLayout = view.findViewById(R.id.filter_remainder_help_layout)

        // Without a Blackbeard device the help row is hidden for good, because onPostData can only
        // show it when isHelpAvailable is true.
        if (!isHelpAvailable && filterRemainderHelpLayout != null) {
            filterRemainderHelpLayout?.setVisibility(View.GONE)
        }

        (airFilterEmailView.findViewById<View>(R.id.list_item_lyric_horizontal_text_view_subtext) as LyricTextView)
            .setText(R.string.stat_email_notification)
        (airFilterEmailView.findViewById<View>(R.id.list_item_lyric_horizontal_text_view_secondary_text) as LyricTextView)
            .setText(R.string.alerts_settings_email_for_enabled_alerts_secondary_text)
        emailSwitch?.setContentDescription(getString(R.string.stat_email_notification))
        emailSwitch?.setOnCheckedChangeListener(emailSwitchListener)

        // Both sections stay hidden until the fetched reminder is applied.
        airFilterView?.setVisibility(View.GONE)
        filterRemainderLayout?.setVisibility(View.GONE)

        // This dialog is dismissed in onFetchSuccess or onPostData.
        ProgressDialogs.show(context, getString(R.string.str_loading), true)

        val selectedLocation = LocationManager2.INSTANCE.getSelectedLocation()

        if (selectedLocation != null) {
            GraniteRestFacade().getAirFilterReminder(
                selectedLocation.locationId,
                AirFilterReminderCallback(this)
            )
            LocalyticsTracker.INSTANCE.trackEvent("Filter Reminder")
        } else {
            close()
        }

        return view
    }

    override fun onDateSet(view: DatePicker?, selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
        // Only year, month and day change, so the time of day stays whatever selectedDate last
        // held.
        selectedDate?.set(selectedYear, selectedMonth, selectedDay)
        selectedDate?.let {
            // The model stores times in epoch seconds, so milliseconds are divided by 1000.
            val dateSelected = it.getTimeInMillis() / 1000
            filterReminderModel?.startTime = dateSelected
        }

        updateUI()
    }

    private fun updateDateDisplay() {
        val lastReplaced = filterReminderModel?.startTime

        // A start time of zero starts from the current date
        if ((lastReplaced == null) || (lastReplaced != ZERO_VALUE.toLong())) {
            lastReplaced?.let {
                selectedDate?.timeInMillis = it * 1000
            }
        } else {
            selectedDate = Calendar.getInstance()
        }

        selectedDate?.let {
            month = it.get(Calendar.MONTH)
            dayOfMonth = it.get(Calendar.DAY_OF_MONTH)
            year = it.get(Calendar.YEAR)
            // The date shown is the start date, before any months are added.
            lastReplacedText?.setText(formatDate(it))
        }

        val lCalenderCurrent: Calendar = Calendar.getInstance()
        // Re-applies the captured fields so the months below are added to the start date.
        selectedDate?.set(year, month, dayOfMonth)

        filterReminderModel?.let {
            val lMonth: Int = it.durationMonths

            // Calendar.add clamps the day, so a start on the 31st plus one month lands on the last
            // day of a 30-day month.
            selectedDate?.add(Calendar.MONTH, lMonth)
        }

        selectedDate?.let {
            val nextScheduledDate: String

            // A reminder already due is moved to now. With a start four months ago and a duration
            // of 3, the due date has passed, so endTime and the shown date become the current
            // time.
            if (it.after(lCalenderCurrent)) {
                nextScheduledDate = formatDate(it)
                filterReminderModel?.endTime = it.timeInMillis / 1000
            } else {
                nextScheduledDate = formatDate(lCalenderCurrent)
                filterReminderModel?.endTime = lCalenderCurrent.timeInMillis / 1000
            }

            nextScheduleText?.text = nextScheduledDate
        }
    }

    fun setFilterEnabled(isEnabled: Boolean) {
        // setChecked fires filterSwitchListener only when the state changes, and that listener
        // calls back here with the same value, so the loop ends after one pass.
        filterSwitch?.isChecked = isEnabled
        filterReminderModel?.let {
            // The field that holds the enabled state depends on the backend mode: a boolean in
            // WiFi9K mode, otherwise the status string.
            if (RestClientConfig.getInstance().isWiFi9KEnabled) {
                it.cachedEnabled = isEnabled
            } else {
                it.status = if (isEnabled) "Enabled" else "Disabled"
            }
        }
        filterRemainderLayout?.visibility = (if (isEnabled) View.VISIBLE else View.GONE)
    }

    override fun onBackPressed(): Boolean {
        var isConsumed = false
        // Check if user has made changes. If not, we dont want to make
        // an extra AirFilterReminder API call to Server
        if ((originalFilterReminderModel != null) &&
            (filterReminderModel != null) && originalFilterReminderModel != filterReminderModel
        ) {
            // INSTANCE is shared, so keys not set below keep any earlier values in userProperties.
            val lAirFilterReminderUpdate = FilterReminderUpdate.INSTANCE

            // Event for User Action of Filter Status Enable/Disable
            filterReminderModel?.let {
                try {
                    lAirFilterReminderUpdate.userProperties.put(
                        FilterReminderKey.FILTER_STATUS.toString(),
                        if (it.isEnabled) CommonResponse.ON.toString() else CommonResponse.OFF.toString()
                    )
                } catch (e: JSONException) {
                    LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
                }
            }

            // Event for User Action of Frequency of Filter Replacement
            val frequency = filterReminderModel?.let {
                if (it.isEnabled) it.durationMonths.toString() else null
            }

            frequency?.let {
                lAirFilterReminderUpdate.userProperties.put(FilterReminderKey.FREQUENCY.toString(), it)
            }

            val alDeviceType = collectDeviceTypes()

            // Event for tracking all deviceTypes in this location
            if (alDeviceType.isNotEmpty()) {
                val jsonArray = JSONArray()
                for (deviceType in alDeviceType) {
                    jsonArray.put(deviceType)
                }
                try {
                    lAirFilterReminderUpdate.userProperties.put(FilterReminderKey.ALL_DEVICE_TYPES.toString(), jsonArray)
                } catch (e: JSONException) {
                    LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
                }
            }

            // Event for tracking deviceCount in this location
            val deviceCount = DeviceRegistry.instance.findByGroup(
                LocationManager2.INSTANCE.getSelectedLocation().locationId
            ).size
            try {
                lAirFilterReminderUpdate.userProperties.put(FilterReminderKey.DEVICE_COUNT.toString(), deviceCount.toString())
            } catch (e: JSONException) {
                LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
            }

            lAirFilterReminderUpdate.trackEventWithProperties(lAirFilterReminderUpdate.userProperties)

            ProgressDialogs.show(context, getString(R.string.dialog_progress_filter_remainder), true)

            val selectedLocation = LocationManager2.INSTANCE.getSelectedLocation()
            val facade = GraniteRestFacade()

            // If the model or its expirySeconds is null, the ViewStateHolder wraps null instead of
            // a DTO.
            facade.putAirFilterReminder(
                ViewStateHolder(
                    filterReminderModel?.let {
                        it.expirySeconds?.let { it1 ->
                            AirFilterReminderDto(
                                it.status,
                                it.profileType,
                                it1,
                                it.endTime,
                                it.startTime,
                                it.password
                            )
                        }
                    }
                ),
                selectedLocation.locationId,
                AirFilterReminderCallback(this)
            )
            // The back press is reported as handled while the save is in progress.
            isConsumed = true
        }
        // Without changes the result is whether this instance is a SplitConfirmationFragment.
        return (if (isConsumed) {
            true
        } else {
            (this as Any) is SplitConfirmationFragment
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.unregister(LyricError::class.java, this)
        EventBus.unregister(FilterAlertHelpParser::class.java, this)
    }

    override fun onPostData(response: Any?) {
        super.onPostData(response)
        ProgressDialogs.dismiss()
        // Only FilterAlertHelpParser results are handled here; any other response only dismisses
        // the progress dialog.
        response?.let {
            if (it is FilterAlertHelpParser) {
                it.helpResponses?.let { getHelp ->
                    helpResponses = listOf(*getHelp)
                }

                // The help row needs both a Blackbeard device and a help response whose externalID
                // equals helpLinkId.
                var hasId = isHelpAvailable

                if (hasId) {
                    hasId = helpResponses?.any { help -> help.externalID == helpLinkId } ?: false
                }

                if (hasId) {
                    filterRemainderHelpLayout?.visibility = View.VISIBLE
                    filterRemainderHelpLayout?.setOnClickListener(FilterClickListener(this, 1))
                } else {
                    filterRemainderHelpLayout?.visibility = View.GONE
                }
            }
        }
    }

    fun onFetchSuccess() {
        Logger2.log("Successfully fetched AirFilterReminder")

        ProgressDialogs.dismiss()

        // A reply that arrives after the fragment has left its activity closes it instead of
        // touching the views.
        if ((activity == null) || !isAdded) {
            close()
            return
        }

        // Hands TaskRunnable(7, this) to the main thread, since the callback may arrive on another
        // thread.
        requireActivity().runOnUiThread(TaskRunnable(7, this))
    }

    /**
     * Pushes filterReminderModel into the switch, spinner, date rows and email switch, and is a
     * no-op while the model is null.
     */
    fun updateUI() {
        filterReminderModel?.let {
            setFilterEnabled(it.isEnabled)

            filterReminderModel?.let {
                val lMonthSelected = it.durationMonths

                // The spinner stops at 11 months, at position 10. A duration of 14 selects
                // position 10 and rewrites expirySeconds to 11 * 2592000 = 28512000.
                if (lMonthSelected > 11) {
                    frequencySpinner?.setSelection(10)
                    // 11 months of 30 days, in seconds
                    filterReminderModel?.expirySeconds = 11 * 2592000L
                } else {
                    // Durations map to position durationMonths - 1, so 3 months selects position
                    // 2.
                    frequencySpinner?.setSelection(lMonthSelected - 1)
                }

                val frequency = if (lMonthSelected == 1) {
                    getString(R.string.fragment_air_filter_replacement_recurs_every_month_one)
                } else {
                    getString(R.string.fragment_air_filter_replacement_recurs_every_month_other, lMonthSelected.toString())
                }

                recurrenceText?.text = frequency
            }

            // Runs after the spinner sync so the end date uses the same durationMonths shown
            // above.
            updateDateDisplay()

            // In WiFi9K mode the email state comes from wifi9KEnabledFlag; otherwise the switch is
            // on only when password equals "Enabled".
            if (RestClientConfig.getInstance().isWiFi9KEnabled) {
                emailSwitch?.isChecked = it.wifi9KEnabledFlag
            } else {
                emailSwitch?.isChecked = ("Enabled" == it.password)
            }
        }
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * Formats with abbreviated month, two-digit day and four-digit year in the device locale,
         * using a new formatter on each call so no formatter is shared between callers.
         */
        fun formatDate(calendar: Calendar): String {
            var lDateFormat: SimpleDateFormat
            lDateFormat = SimpleDateFormat(
                "MMM dd yyyy",
                Locale.getDefault()
            )

            return lDateFormat.format(Date(calendar.timeInMillis))
        }
    }
}
