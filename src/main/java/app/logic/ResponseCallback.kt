/*
 * Routes the results of REST requests to screens, view models and shared device caches, and picks
 * a branch by the integer type fixed when the object is built. The branches are: 0 dealer and
 * monitoring details, 1 notification subscriptions, 2 geofence list, 3 thermostat priority, 4
 * thermostat configuration, 5 whole-home setting, 6 data consent, 7 connected-services partners, 8
 * hero feature, 9 alert subscriptions, and any other code water leak. onData, onError and
 * onSuccess each switch on those same codes. Each one casts target and argument to the classes
 * that code expects. target and argument live on the instance, so they must be set before the
 * request starts, either by a constructor or by one of the request methods. The companion object
 * also holds helpers that choose alert icons and check for a WLD device.
 */
package app.logic

import device2.SensorType as AccessoryType
import alertsettings.DetailPaneListener
import alertsettings.SettingsPage
import app.alerts5.SecurityAlertConfigFragment
import app.alerts5.SecurityAlertSettingsFragment
import android.view.View
import androidx.appcompat.widget.x_2
import androidx.biometric.u_2
import androidx.fragment.app.Fragment
import app.api2.ApiRequestType
import app.lyric.util.AppHelper
import app.util.labels.DealerInfo
import app.util.labels.DeviceLabel
import app.util.labels.EmailAddress
import app.util.labels.EmergencyContact
import app.caspian.TestModeViewModel
import app.caspian.WaterLeakViewModel
import caspian.models.CaspianEventModel
import caspian.models.EventGetError
import caspian.models.EventGetSuccess
import caspian.models.EventList
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.model.errorhandling.LyricError
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity
import com.honeywell.granite.restclient.base.EmptyResponse
import com.honeywell.granite.restclient.base.GraniteRestFacade
import com.honeywell.granite.restclient.base.RequestCallback
import com.honeywell.granite.restclient.fenratia.response.RPLAddressModel
import com.honeywell.granite.restclient.fenratia.response.RPLCustomerInfoModel
import com.honeywell.granite.restclient.fenratia.response.RPLDealerDetail
import com.honeywell.granite.restclient.fenratia.response.RPLEmergencyInfo
import com.honeywell.granite.restclient.fenratia.response.RPLMainResponseModel
import com.honeywell.granite.restclient.fenratia.response.RPLStateModel
import com.solnetro.granite.restclient.solralia.response.KTConnectedServicesDevice
import com.solnetro.granite.restclient.solralia.response.KTConnectedServicesPartnerResponse
import com.solnetro.granite.restclient.solralia.response.KTConnectedServicesResponse
import alerts.serialization.AlertsSubscriptionsResponse as GetAlertsSubscriptionResponseModel
import app.runtime.AvailabilityStatus
import app.runtime.LyricErrorListener
import app.listeners2.ResultListener
import consent.ConsentCallback
import consent.ConsentModel
import consent.ConsentStatus
import app.valtatix.UserDataConsentParser
import consentitems.ConsentItems
import onboarding.consent.DataConsentFragment
import app.settings2.DataConsentFragment as ConsentSettingsFragment
import renmevex.DismissListener
import app.card.SortableCard
import app.card.TimedEvent
import app.devicestate2.DeviceRegistry
import app.devicestate2.DeviceStateManager
import app.devicestate2.FlagState
import app.editor.ActionDispatcher
import app.thermostat.events.ApiStatusValue
import app.thermostat.events.WholeHomeEcosystemKey
import app.thermostat.events.WholeHomeEcosystemStatusEvent
import network.ErrorResponse
import events.EventBus
import feature.model.EventUpdateError
import feature.model.EventUpdateSuccess
import app.geofence5.GeofenceEditFragment
import geofence3.GeofenceListParser as GeofenceListResponse
import herocache.HeroFeatureCache
import app.devicesetup2.SetupViewModel
import app.integration.LocalyticsTracker
import java.util.Locale
import app.model.DeviceType2
import app.model.LocationManager2
import logutil.LogHelper
import logging.Logger2
import app.notification.response.SubscriptionResponse
import app.thermostat.model.ApiOperation
import app.priority.PriorityLever
import app.priority.PriorityLeverSelection
import app.priority.RoomSetting
import app.tasks2.PriorityErrorForwarder
import app.tasks2.PriorityErrorListener
import app.tasks2.PriorityFragment
import app.ui.progress.ProgressDialogs
import app.analytics5.PriorityReport
import app.event.rebate.CommonResponse as ReportValue
import app.error.HasReadableName
import sensor.SensorType
import app.settings4.StatConfigurationSettingsResult
import app.settings4.StatPriorityResult
import app.settings4.WheSettingResult
import thermostat.ThermostatDevice
import device.settings.DeviceConfig as ThermostatConfigCache
import devicecache.DeviceRegistry as ThermostatRegistry
import app.thermostat2.ThermostatRequestType
import com.google.gson.Gson
import app.waterleak.ErrorResult
import app.waterleak.SuccessResult
import app.alerts3.WholeHomeFragment

/**
 * Implements RequestCallback with one pair of untyped fields that every branch shares. What target
 * and argument must hold therefore depends on type. Type 0 expects a ProMonitoringInfoView target
 * and a device id argument. Type 5 GET uses a WholeHomeFragment in target, while type 5 PUT uses
 * one in argument. Type 7 takes a ResultListener target and a device id argument. A mismatch
 * throws ClassCastException at the cast in the branch, because none of the casts are checked
 * first.
 */
class ResponseCallback : RequestCallback {
    companion object {
        @JvmField
        var instance: ResponseCallback? = null

        /**
         * Returns true as soon as one device in the selected location has type DeviceType2.WLD. It
         * returns false when no location is selected or the device list is empty, for example a
         * location with three thermostats and no WLD.
         */
        @JvmStatic
        fun hasWldDevice(): Boolean {
            val location = LocationManager2.INSTANCE.selectedLocation
            if (null != location) {
                for (deviceListEntry in location.devices.items) {
                    // Each list item is cast to SortableCard before its type is read, so every
                    // entry in location.devices.items must be one, or the loop throws.
                    if (DeviceType2.WLD == (deviceListEntry as SortableCard).deviceType) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Chooses the normal-state drawable for an activity entry and writes it into
         * timedEvent.type, which then holds a drawable resource id. MOTION gets the motion sensor
         * icon, and ISMV and OSMV share the indoor motion tamper icon. Every other type, including
         * null, falls back to the access sensor icon.
         */
        @JvmStatic
        fun setAlertIcon(sensorType: SensorType?, timedEvent: TimedEvent) {
            if (SensorType.MOTION == sensorType) {
                timedEvent.type = R.drawable.ic_alert_motion_sensor_normal
            } else if (SensorType.ISMV == sensorType || SensorType.OSMV == sensorType) {
                timedEvent.type = R.drawable.ic_indoor_motion_tamper_activity_log
            } else {
                timedEvent.type = R.drawable.ic_alert_access_sensor
            }
        }

        /**
         * Makes the same three-way choice as setAlertIcon, for entries in an issue state. Here
         * ISMV and OSMV map to the outdoor motion tamper drawable, and MOTION and the fallback use
         * the issue variants of their icons. A null sensor type again lands on the access sensor
         * drawable.
         */
        @JvmStatic
        fun setAlertIssueIcon(sensorType: SensorType?, timedEvent: TimedEvent) {
            if (SensorType.MOTION == sensorType) {
                timedEvent.type =
                    R.drawable.ic_alert_motion_sensor_issue
            } else if (SensorType.ISMV == sensorType || SensorType.OSMV == sensorType) {
                timedEvent.type =
                    R.drawable.ic_outdoor_motion_tamper_activity_log
            } else {
                timedEvent.type =
                    R.drawable.ic_alert_access_sensor_issue
            }
        }
    }

    // Selects which request's responses this instance handles.
    @JvmField
    val type: Int

    /**
     * Receives the outcome of the request. Its class depends on type: a view, a fragment, a
     * listener, a view model, or a ConsentCallback that is also an ActionDispatcher. Some branches
     * check it for null after the cast, and others, such as type 3 errors, call it directly.
     */
    @JvmField
    var target: Any? = null

    /**
     * Holds a second context value. For types 0, 2, 3, 4, 7 and 9 and for water leak it is a
     * device or location id string. For the type 1 save path it is a SettingsPage. For a type 5
     * PUT it is the fragment, and for type 8 it is the value passed to setHeroFeatureShown. The
     * type 6 constructor stores its DismissListener here.
     */
    @JvmField
    var argument: Any? = null

    /**
     * Sets only the branch code. target and argument stay null until a request method or the
     * caller fills them, and branches that check for null then do nothing.
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * The parameters are crossed: the second one (label) goes into argument and the third one
     * (timer) into target. Callers therefore pass the receiver last.
     */
    constructor(type: Int, label: String?, timer: Any?) {
        this.type = type
        target = timer
        argument = label
    }

    /**
     * Always selects branch 6, data consent. partner becomes target, which onData reads as a
     * ConsentCallback and then casts to ActionDispatcher, whose kind chooses between the dashboard
     * path and the settings path. result is kept in argument.
     */
    constructor(result: DismissListener?, partner: ActionDispatcher?) {
        type = 6
        argument = result
        target = partner
    }

    /**
     * Stores the listener and the id before starting the request on a new GraniteRestFacade. This
     * method does not set type, so the instance must already have been built with type 7 for the
     * reply to reach the partner-matching branch. That branch compares argument against each
     * partner device's deviceId.
     */
    fun requestConnServicesPartners(result: ResultListener?, locId: String?) {
        target = result
        argument = locId
        GraniteRestFacade().getConnServicesPartners(this)
    }

    /**
     * Stores the view in target and the device id in argument, then starts the dealer request on
     * the given manager. locationId only goes to the request. The type 0 branch later reads
     * argument to look up the device in DeviceRegistry, so the instance must have type 0.
     */
    fun requestDealerInfo(
        result: ProMonitoringInfoView?,
        locationId: String?,
        deviceId: String?,
        manager: GraniteRestFacade
    ) {
        target = result
        argument = deviceId
        manager.getDealerInfo(this, locationId, deviceId)
    }

    /**
     * Dispatches a parsed response by type. Most branches check the concrete response class with
     * is, so a reply of another class falls through without effect. Type 9 casts data
     * unconditionally once its test-mode check passes, and type 8 only logs.
     */
    override fun onData(data: EmptyResponse?) {
        when (type) {
            // Handles dealer and monitoring details. The branch runs only when data is an
            // RPLMainResponseModel and target is non-null. It first normalises the response in
            // place so that every string read later is non-null, creating empty sub-objects where
            // the server left them out. It then flattens the result into one DealerInfo for the
            // view.
            0 -> {
                if (data is RPLMainResponseModel && (target as ProMonitoringInfoView?) != null) {
                    val rplMainResponseModel = data
                    val dealerDetail = rplMainResponseModel.mDealerDetailsResponse
                    // A missing dealer block is replaced by one whose six text fields are empty.
                    // The later reads through mDealerDetailsResponse then never meet null.
                    if (dealerDetail == null) {
                        val rplDealerDetail = RPLDealerDetail()
                        rplDealerDetail.mDealerName = ""
                        rplDealerDetail.mPhoneNo = ""
                        rplDealerDetail.mEmail = ""
                        rplDealerDetail.mWebSite = ""
                        rplDealerDetail.mDealerLogo = ""
                        rplDealerDetail.mDescription = ""
                        rplMainResponseModel.mDealerDetailsResponse = rplDealerDetail
                    } else {
                        // Each null field becomes an empty string and present values are kept. For
                        // example, a dealer with a name but no logo keeps the name and gets an
                        // empty logo.
                        dealerDetail.mDealerName =
                            if (dealerDetail.mDealerName == null) "" else dealerDetail.mDealerName
                        dealerDetail.mPhoneNo =
                            if (dealerDetail.mPhoneNo == null) "" else dealerDetail.mPhoneNo
                        dealerDetail.mEmail =
                            if (dealerDetail.mEmail == null) "" else dealerDetail.mEmail
                        dealerDetail.mWebSite =
                            if (dealerDetail.mWebSite == null) "" else dealerDetail.mWebSite
                        dealerDetail.mDealerLogo =
                            if (dealerDetail.mDealerLogo == null) "" else dealerDetail.mDealerLogo
                        dealerDetail.mDescription =
                            if (dealerDetail.mDescription == null) "" else dealerDetail.mDescription
                    }
                    val customerInfo = rplMainResponseModel.mCustomerInfo
                    // A freshly created RPLCustomerInfoModel is written through mAddress and
                    // mAddress.mState without a check. Both objects must therefore already exist
                    // after construction.
                    if (customerInfo == null) {
                        val rplCustomerInfoModel = RPLCustomerInfoModel()
                        rplCustomerInfoModel.mFirstName = ""
                        rplCustomerInfoModel.mLastname = ""
                        val address = rplCustomerInfoModel.mAddress
                        address.mAddressLine1 = ""
                        address.mAddressLine2 = ""
                        address.mState.mStateName = ""
                        address.mZip = ""
                        rplMainResponseModel.mCustomerInfo = rplCustomerInfoModel
                    } else {
                        customerInfo.mFirstName =
                            if (customerInfo.mFirstName == null) "" else customerInfo.mFirstName
                        customerInfo.mLastname =
                            if (customerInfo.mLastname == null) "" else customerInfo.mLastname
                        val address = customerInfo.mAddress
                        // An absent address is attached to the customer before its fields are set.
                        // Its mState is also assumed to exist once constructed.
                        if (address == null) {
                            val rplAddressModel = RPLAddressModel()
                            customerInfo.mAddress = rplAddressModel
                            rplAddressModel.mAddressLine1 = ""
                            rplAddressModel.mAddressLine2 = ""
                            rplAddressModel.mZip = ""
                            rplAddressModel.mState.mStateName = ""
                        } else {
                            address.mAddressLine1 =
                                if (address.mAddressLine1 == null) "" else address.mAddressLine1
                            address.mAddressLine2 =
                                if (address.mAddressLine2 == null) "" else address.mAddressLine2
                            address.mZip = if (address.mZip == null) "" else address.mZip
                            val state = address.mState
                            // A missing state gets a fresh RPLStateModel. Its name is then set
                            // through customerInfo.mAddress, which is the same object as address
                            // here.
                            if (state == null) {
                                address.mState = RPLStateModel()
                                customerInfo.mAddress.mState.mStateName = ""
                            } else {
                                state.mStateName = if (state.mStateName == null) "" else state.mStateName
                            }
                        }
                    }
                    val emergencyInfo = rplMainResponseModel.mEmergencyInfo
                    // Creates emergency info when absent, with both pass phrases set empty, so the
                    // two reads below always get a string.
                    if (emergencyInfo == null) {
                        val rplEmergencyInfo = RPLEmergencyInfo()
                        rplEmergencyInfo.mAlarmDismissalPassPhrase = ""
                        rplEmergencyInfo.mDuressPassPhrase = ""
                        rplMainResponseModel.mEmergencyInfo = rplEmergencyInfo
                    } else {
                        emergencyInfo.mAlarmDismissalPassPhrase =
                            if (emergencyInfo.mAlarmDismissalPassPhrase == null) ""
                            else emergencyInfo.mAlarmDismissalPassPhrase
                        // This conditional is written in the opposite order from the one above,
                        // but it has the same effect: null becomes an empty string and any other
                        // value is kept.
                        emergencyInfo.mDuressPassPhrase =
                            if (emergencyInfo.mDuressPassPhrase != null) emergencyInfo.mDuressPassPhrase
                            else ""
                    }
                    // After normalisation, every object read from here on is non-null. Each value
                    // is either the server's string or an empty string.
                    val dealerDetails = rplMainResponseModel.mDealerDetailsResponse
                    val mDealerName = dealerDetails.mDealerName
                    val mPhoneNo = dealerDetails.mPhoneNo
                    val mEmail = dealerDetails.mEmail
                    val mWebSite = dealerDetails.mWebSite
                    val mDealerLogo = dealerDetails.mDealerLogo
                    val mDescription = dealerDetails.mDescription
                    val customer = rplMainResponseModel.mCustomerInfo
                    val mFirstName = customer.mFirstName
                    val mLastname = customer.mLastname
                    val customerAddress = customer.mAddress
                    val mAddressLine1 = customerAddress.mAddressLine1
                    val mAddressLine2 = customerAddress.mAddressLine2
                    val mStateName = customerAddress.mState.mStateName
                    val mZip = customerAddress.mZip
                    val emergency = rplMainResponseModel.mEmergencyInfo
                    val mAlarmDismissalPassPhrase = emergency.mAlarmDismissalPassPhrase
                    val mDuressPassPhrase = emergency.mDuressPassPhrase
                    // Wraps each phone number in a DeviceLabel, keeping order. A null list gives
                    // an empty list, never null, so DealerInfo always receives a list.
                    val phoneNumberList = ArrayList<DeviceLabel>()
                    if (customer.mPhoneNumbers != null) {
                        var i = 0
                        while (i < customer.mPhoneNumbers.size) {
                            phoneNumberList.add(DeviceLabel(customer.mPhoneNumbers[i].phoneNumber))
                            ++i
                        }
                    }
                    val customerForEmails = rplMainResponseModel.mCustomerInfo
                    val emailAddressList = ArrayList<EmailAddress>()
                    // mCustomerInfo was made non-null above, so only a null mEmail list leaves
                    // emailAddressList empty. Each entry contributes its mEmailAddress.
                    if (customerForEmails != null && customerForEmails.mEmail != null) {
                        var i = 0
                        while (i < customerForEmails.mEmail.size) {
                            emailAddressList.add(EmailAddress(customerForEmails.mEmail[i].mEmailAddress))
                            ++i
                        }
                    }
                    val emergencyForContacts = rplMainResponseModel.mEmergencyInfo
                    val emergencyContactsList = ArrayList<EmergencyContact>()
                    // Each monitoring contact is copied as first name, last name and phone number.
                    // A null list yields an empty contact list.
                    if (emergencyForContacts != null && emergencyForContacts.mMonitoringEmergencyContactsList != null) {
                        var i = 0
                        while (i < emergencyForContacts.mMonitoringEmergencyContactsList.size) {
                            val contact = emergencyForContacts.mMonitoringEmergencyContactsList[i]
                            emergencyContactsList.add(
                                EmergencyContact(
                                    contact.mFirstName,
                                    contact.mLastName,
                                    contact.mPhoneNumber
                                )
                            )
                            ++i
                        }
                    }
                    // The arguments are positional: six dealer strings, then the customer names,
                    // two address lines, the state name and the zip, then the two pass phrases,
                    // then the three lists. Reordering any of them would silently mix up fields of
                    // the same type.
                    val dealerInfo = DealerInfo(
                        mDealerName,
                        mPhoneNo,
                        mEmail,
                        mWebSite,
                        mDealerLogo,
                        mDescription,
                        mFirstName,
                        mLastname,
                        mAddressLine1,
                        mAddressLine2,
                        mStateName,
                        mZip,
                        mAlarmDismissalPassPhrase,
                        mDuressPassPhrase,
                        phoneNumberList, emailAddressList, emergencyContactsList
                    )
                    // argument is the device id stored by requestDealerInfo. If the registry has
                    // no such device, the toolbar update is skipped but the view is still
                    // notified.
                    val device =
                        DeviceRegistry.getInstance().getDevice(argument as String?) as DeviceStateManager?
                    if (device != null) {
                        val details = rplMainResponseModel.mDealerDetailsResponse
                        // Builds an x_2 from the six normalised dealer fields and the constant 4,
                        // and stores it on the device.
                        device.toolbarHelper = x_2(
                            details.mDealerName,
                            details.mPhoneNo,
                            details.mEmail,
                            details.mWebSite,
                            details.mDealerLogo,
                            details.mDescription,
                            4
                        )
                    }
                    (target as ProMonitoringInfoView).onResult(dealerInfo)
                }
            }
            // Handles notification subscriptions. Each device entry in the response resets and
            // refills the FlagState held in the icon of the matching DeviceStateManager. Devices
            // unknown to the registry are skipped. Afterwards, if target is set, the settings
            // fragment is driven from its own device's flags.
            1 -> if (data is SubscriptionResponse) {
                val subscription = data.subscription
                var i = 0
                while (i < subscription.deviceLevelNotifications.size) {
                    val dl = subscription.deviceLevelNotifications[i]
                    val manager =
                        DeviceRegistry.getInstance().getDevice(dl.deviceId) as DeviceStateManager?
                    if (manager != null) {
                        // Only the four presence flags are cleared. Per-type fields such as
                        // firstValue or firstEnabled keep older values until a matching entry overwrites
                        // them. A notification type missing from this response therefore ends with
                        // its presence flag false.
                        val flags = manager.icon as FlagState?
                        if (flags != null) {
                            flags.firstChanged = false
                            flags.active = false
                            flags.secondChanged = false
                            flags.thirdChanged = false
                        }
                        // Type names are lowercased with the default locale and compared exactly.
                        // For example, StatusChange matches the statuschange case, while
                        // status_change matches nothing. Entries whose type matches none of the
                        // four names are ignored.
                        for (j in dl.notificationTypeSubscriptions.indices) {
                            val log = dl.notificationTypeSubscriptions[j]
                            if (log.notificationType.lowercase(Locale.getDefault())
                                    .compareTo("partition") == 0
                            ) {
                                // partition entries fill firstChanged (present), firstValue (type id),
                                // firstVisible (isActive), firstEnabled (email) and firstChecked (push).
                                val securityModeCode: Int = log.notificationTypeId
                                // push and email are read as nullable here and forced with !!
                                // further down. Each delivery mode entry must therefore carry both
                                // values, or the loop throws NullPointerException.
                                val deliveryModes = log.deliveryModes
                                val push: Boolean? = deliveryModes.isPushEnabled
                                val email: Boolean? = deliveryModes.isEmailEnbled
                                val securityModeStatus: Boolean = log.isActive
                                // Creates the FlagState on first use, with the four presence flags
                                // false. This matches the reset that runs before the loop for
                                // devices that already had one.
                                if (manager.icon == null) {
                                    val newFlags = FlagState(manager.deviceId)
                                    manager.icon = newFlags
                                    newFlags.firstChanged = false
                                    newFlags.active = false
                                    newFlags.secondChanged = false
                                    newFlags.thirdChanged = false
                                }
                                val current = manager.icon as FlagState
                                val pushEnabled: Boolean = push!!
                                val emailEnabled: Boolean = email!!
                                current.firstChanged = true
                                current.firstValue = securityModeCode
                                current.firstVisible = securityModeStatus
                                current.firstEnabled = emailEnabled
                                current.firstChecked = pushEnabled
                            } else if (log.notificationType.lowercase(Locale.getDefault())
                                    .compareTo("statuschange") == 0
                            ) {
                                // statuschange entries fill active (present), level (type id),
                                // extraVisible (isActive), extraEnabled (email) and extraChecked (push).
                                val doorWindowCode: Int = log.notificationTypeId
                                // Uses the same steps as the partition case, but writes the
                                // extra-named fields and sets active as the presence flag.
                                val deliveryModes = log.deliveryModes
                                val push: Boolean? = deliveryModes.isPushEnabled
                                val email: Boolean? = deliveryModes.isEmailEnbled
                                val doorWindowStatus: Boolean = log.isActive
                                if (manager.icon == null) {
                                    val newFlags = FlagState(manager.deviceId)
                                    manager.icon = newFlags
                                    newFlags.firstChanged = false
                                    newFlags.active = false
                                    newFlags.secondChanged = false
                                    newFlags.thirdChanged = false
                                }
                                val current = manager.icon as FlagState
                                val pushEnabled: Boolean = push!!
                                val emailEnabled: Boolean = email!!
                                current.active = true
                                current.level = doorWindowCode
                                current.extraVisible = doorWindowStatus
                                current.extraEnabled = emailEnabled
                                current.extraChecked = pushEnabled
                            } else if (log.notificationType.lowercase(Locale.getDefault())
                                    .compareTo("sensor") == 0
                            ) {
                                // sensor entries fill secondChanged (present), secondValue (type id),
                                // secondVisible (isActive), secondEnabled (email) and secondChecked (push).
                                val videoCode: Int = log.notificationTypeId
                                // Uses the same steps again, writing the second-named fields and
                                // setting secondChanged.
                                val deliveryModes = log.deliveryModes
                                val push: Boolean? = deliveryModes.isPushEnabled
                                val email: Boolean? = deliveryModes.isEmailEnbled
                                val videoStatus: Boolean = log.isActive
                                if (manager.icon == null) {
                                    val newFlags = FlagState(manager.deviceId)
                                    manager.icon = newFlags
                                    newFlags.firstChanged = false
                                    newFlags.active = false
                                    newFlags.secondChanged = false
                                    newFlags.thirdChanged = false
                                }
                                val current = manager.icon as FlagState
                                val pushEnabled: Boolean = push!!
                                val emailEnabled: Boolean = email!!
                                current.secondChanged = true
                                current.secondValue = videoCode
                                current.secondVisible = videoStatus
                                current.secondEnabled = emailEnabled
                                current.secondChecked = pushEnabled
                            } else if (log.notificationType.lowercase(Locale.getDefault())
                                    .compareTo("motiondetected") == 0
                            ) {
                                // motiondetected entries fill thirdChanged (present), thirdValue (type id),
                                // thirdVisible (isActive), thirdEnabled (email) and thirdChecked (push).
                                val motionCode: Int = log.notificationTypeId
                                // Uses the same steps for the third-named fields and sets
                                // thirdChanged.
                                val deliveryModes = log.deliveryModes
                                val push: Boolean? = deliveryModes.isPushEnabled
                                val email: Boolean? = deliveryModes.isEmailEnbled
                                val motionStatus: Boolean = log.isActive
                                if (manager.icon == null) {
                                    val newFlags = FlagState(manager.deviceId)
                                    manager.icon = newFlags
                                    newFlags.firstChanged = false
                                    newFlags.active = false
                                    newFlags.secondChanged = false
                                    newFlags.thirdChanged = false
                                }
                                val current = manager.icon as FlagState
                                val pushEnabled: Boolean = push!!
                                val emailEnabled: Boolean = email!!
                                current.thirdChanged = true
                                current.thirdValue = motionCode
                                current.thirdVisible = motionStatus
                                current.thirdEnabled = emailEnabled
                                current.thirdChecked = pushEnabled
                            }
                        }
                    }
                    ++i
                }
                // target, when set, must be the SecurityAlertSettingsFragment that made the
                // request. It reads back the icon of its own device, whether or not that device
                // was among the entries updated above.
                val listener = target as DetailPaneListener?
                if (null != listener) {
                    val settings = listener as SecurityAlertSettingsFragment
                    ProgressDialogs.dismiss()
                    settings.alertController = settings.device.icon as FlagState?
                    if (settings.alertController == null) {
                        ToastUtils.showLongToast(
                            settings.activity!!
                                .getString(R.string.unable_to_load_notification_preferences)
                        )
                        return
                    }
                    settings.rootLayout.visibility = View.VISIBLE
                    // Each section is shown only when its presence flag was set. This code never
                    // hides a row, so visibility can only grow across repeated replies.
                    if (settings.alertController.firstChanged) {
                        settings.securityHeading.visibility = View.VISIBLE
                        settings.securityModeRow.visibility = View.VISIBLE
                    }
                    // secondChanged, filled by sensor entries, shows the door/window row. active,
                    // filled by statuschange entries, shows the camera status row.
                    if (settings.alertController.secondChanged) {
                        settings.securityHeading.visibility = View.VISIBLE
                        settings.doorWindowRow.visibility = View.VISIBLE
                    }
                    if (settings.alertController.active) {
                        settings.cameraHeading.visibility = View.VISIBLE
                        settings.cameraStatusRow.visibility = View.VISIBLE
                    }
                    if (settings.alertController.thirdChanged) {
                        settings.cameraHeading.visibility = View.VISIBLE
                        settings.motionEventRow.visibility = View.VISIBLE
                    }
                    // The value texts take each entry's isActive, stored in the Visible-named
                    // fields, through statusText. A section whose presence flag is false still
                    // gets its text from whatever value that field held before.
                    settings.modeValueText.text =
                        settings.statusText(settings.alertController.firstVisible)
                    settings.doorWindowValueText.text =
                        settings.statusText(settings.alertController.secondVisible)
                    settings.cameraStatusValueText.text =
                        settings.statusText(settings.alertController.extraVisible)
                    settings.motionValueText.text =
                        settings.statusText(settings.alertController.thirdVisible)
                }
            }
            // Handles the geofence list. Only the first geofence is used, and it is tagged with
            // the location id from argument before GeofenceEditFragment applies it. A null or
            // empty list, or a reply of another class, does nothing.
            2 -> {
                val locationId = argument as String?
                if (data is GeofenceListResponse) {
                    Logger2.info("[GEOFENCE-EVENTLOG]", "Callback -> Get Geofence List")
                    val geofences = data.geofences
                    if (geofences != null && geofences.isNotEmpty()) {
                        val response = geofences[0]
                        response.locationId = locationId
                        GeofenceEditFragment.applyGeofenceResponse(response)
                    }
                }
            }
            // Handles thermostat priority. priorityLeverSelection stays null unless the response
            // is a StatPriorityResult with non-null settings and priority. That null is what
            // selects the error path at the end of the branch.
            3 -> {
                var priorityLeverSelection: PriorityLeverSelection? = null
                if (data is StatPriorityResult) {
                    Logger2.verbose("onData :GetStatPriorityConfigResponseModel : " + Gson().toJson(data))
                    val mRootStatPrioritySettings = data.statPrioritySettings
                    if (mRootStatPrioritySettings != null) {
                        if (null != mRootStatPrioritySettings.priority) {
                            val priorityLever =
                                PriorityLever.getPriorityLeverFor(mRootStatPrioritySettings.priority.type)
                            // The server's selected room ids are copied into a new list. A null
                            // selectedRooms leaves the list empty.
                            val selectedRoomIds = ArrayList<Int>()
                            val selectedRooms = mRootStatPrioritySettings.priority.selectedRooms
                            if (null != selectedRooms) {
                                selectedRoomIds.addAll(selectedRooms)
                            }

                            val rooms = ArrayList<RoomSetting>()
                            priorityLeverSelection = PriorityLeverSelection(priorityLever)
                            val priorityRooms = mRootStatPrioritySettings.priority.rooms
                            if (priorityRooms != null && !priorityRooms.isEmpty()) {
                                for (room in mRootStatPrioritySettings.priority.rooms) {
                                    // mHighlighted marks a room that has at least one
                                    // IndoorAirSensor, and mVisible one that has at least one
                                    // Thermostat. Accessory types are compared with the enum names
                                    // exactly, so case matters.
                                    var mHighlighted = false
                                    for (accessory in room.accessories) {
                                        if (AccessoryType.IndoorAirSensor.name == accessory.type) {
                                            mHighlighted = true
                                            break
                                        }
                                    }

                                    var mVisible = false
                                    for (accessory in room.accessories) {
                                        if (AccessoryType.Thermostat.name == accessory.type) {
                                            mVisible = true
                                            break
                                        }
                                    }

                                    // Rooms with neither kind are logged and left out of the room
                                    // list, although their ids can still appear in
                                    // selectedRoomIds.
                                    if (!mHighlighted && !mVisible) {
                                        Logger2.warn("room : " + room.roomName + " , not having IndoorSensor and ThermostatSensor")
                                    } else {
                                        val accessories = room.accessories
                                        // Rooms without a working indoor air sensor count as motion-excluded
                                        var excludedCount = 0
                                        // An accessory counts as excluded when excludeMotion is
                                        // set, when it is not an IndoorAirSensor, or when its
                                        // status is not OK (ignoring case). The room's fifth
                                        // constructor argument is true only when all accessories
                                        // count. For example, a thermostat plus one OK indoor
                                        // sensor without excludeMotion gives 1 of 2, so the result
                                        // is false.
                                        for (accessory in accessories) {
                                            if (accessory.excludeMotion || (AccessoryType.IndoorAirSensor.name != accessory.type
                                                        || !AvailabilityStatus.OK.status.equals(accessory.status, ignoreCase = true))
                                            ) {
                                                excludedCount++
                                            }
                                        }
                                        val roomSetting = RoomSetting(
                                            room.id,
                                            room.roomName,
                                            room.roomAvgTemp,
                                            room.overallMotion,
                                            accessories.size == excludedCount
                                        )
                                        roomSetting.highlighted = mHighlighted
                                        roomSetting.visible = mVisible
                                        val roomAccessories = room.accessories
                                        // checked is true only when no accessory reports OK. For
                                        // example, two offline accessories give 2 of 2 and true,
                                        // while one OK accessory out of three gives false.
                                        var offlineCount = 0
                                        for (accessory in roomAccessories) {
                                            if (!AvailabilityStatus.OK.status.equals(accessory.status, ignoreCase = true)) {
                                                offlineCount++
                                            }
                                        }
                                        roomSetting.checked = roomAccessories.size == offlineCount

                                        // pinned starts true and turns false once any
                                        // non-thermostat accessory is OK. Thermostat OK plus
                                        // sensor offline stays true, and thermostat plus OK sensor
                                        // gives false.
                                        var pinned = true
                                        for (accessory in room.accessories) {
                                            if (AccessoryType.Thermostat.name != accessory.type
                                                && AvailabilityStatus.OK.status.equals(accessory.status, ignoreCase = true)
                                            ) {
                                                pinned = false
                                            }
                                        }
                                        roomSetting.pinned = pinned

                                        rooms.add(roomSetting)
                                    }
                                }
                            }
                            // The selection keeps the filtered rooms and the server's selected
                            // ids. It is also stored as currentSchedule on the thermostat whose id
                            // is in argument, when the registry has one.
                            priorityLeverSelection.rooms = rooms
                            priorityLeverSelection.setRoomIds(selectedRoomIds)
                            val thermostat =
                                ThermostatRegistry.instance.getDevice(argument as String?) as ThermostatDevice?
                            if (thermostat != null) {
                                thermostat.currentSchedule = priorityLeverSelection
                            }
                        }
                    }
                }
                // On this path target must be a non-null LyricErrorListener, because it is cast
                // without a null check.
                if (null == priorityLeverSelection) {
                    (target as LyricErrorListener).onLyricError(
                        LyricError(
                            "",
                            "Priority in server response is NULL"
                        )
                    )
                } else {
                    // There are two listener kinds. PriorityErrorListener keeps its fragment's
                    // existing selection and swaps in only the new room list.
                    // PriorityErrorForwarder replaces the whole selection. Both refresh the
                    // fragment and report afterwards. Any other listener class gets no callback.
                    val listener = target as LyricErrorListener?
                    if (listener is PriorityErrorListener) {
                        val selectedRooms = priorityLeverSelection.rooms
                        ProgressDialogs.dismiss()
                        val fragment = listener.fragment
                        val selection = fragment.selection
                        selection.rooms = selectedRooms
                        PriorityFragment.updateSelection(fragment, selection)
                        val report = PriorityReport.INSTANCE
                        report.putDeviceInfo(fragment.device.getDeviceName(), fragment.device.deviceType.getValue())
                        val apiValue = fragment.selection.priorityLever.apiValue
                        val size = fragment.selection.rooms.size
                        val pickRooms = PriorityLever.PICK_ROOMS
                        val currentSelection = fragment.selection
                        // The third report value is the number of selected room ids when the lever
                        // is PICK_ROOMS, and the NOT_APPLICABLE text otherwise. For example,
                        // PICK_ROOMS with ids 3 and 7 reports 2.
                        report.reportPriority(
                            size, apiValue,
                            if (pickRooms == currentSelection.priorityLever) currentSelection.roomIds.size.toString()
                            else ReportValue.NOT_APPLICABLE.toString()
                        )
                    } else if (listener is PriorityErrorForwarder) {
                        ProgressDialogs.dismiss()
                        val fragment = listener.fragment
                        fragment.selection = priorityLeverSelection
                        PriorityFragment.updateSelection(fragment, priorityLeverSelection)
                        val report = PriorityReport.INSTANCE
                        report.putDeviceInfo(fragment.device.getDeviceName(), fragment.device.deviceType.getValue())
                        val apiValue = fragment.selection.priorityLever.apiValue
                        val size = fragment.selection.rooms.size
                        val pickRooms = PriorityLever.PICK_ROOMS
                        val currentSelection = fragment.selection
                        report.reportPriority(
                            size, apiValue,
                            if (pickRooms == currentSelection.priorityLever) currentSelection.roomIds.size.toString()
                            else ReportValue.NOT_APPLICABLE.toString()
                        )
                    }
                }
            }
            // Handles thermostat configuration. The shared ThermostatConfigCache takes minValue
            // from cooling stages, maxValue from heating stages and description from heating
            // system. When the system block is absent, all three are set to null, so no earlier
            // values remain.
            4 -> if (data is StatConfigurationSettingsResult) {
                val mStatConfigurationModel = data.statConfiguration
                val deviceId = argument as String?
                val systemConfiguration = mStatConfigurationModel.mSystemConfiguration
                val configCache = ThermostatConfigCache.instance
                if (systemConfiguration != null) {
                    configCache.minValue = systemConfiguration.coolingStages
                    configCache.maxValue = systemConfiguration.heatingStages
                    configCache.description = systemConfiguration.heatingSystem
                    // The thermostat whose id is in argument also receives a u_2 built from the
                    // version plus the cooling and heating stages and systems. This is skipped
                    // when the registry lacks that id.
                    val thermostat = ThermostatRegistry.instance.getDevice(deviceId) as ThermostatDevice?
                    if (thermostat != null) {
                        val configuration = mStatConfigurationModel.mSystemConfiguration
                        thermostat.biometricAuth = u_2(
                            mStatConfigurationModel.mThermostatVersion,
                            configuration.coolingStages,
                            configuration.coolingSystem,
                            configuration.heatingStages,
                            configuration.heatingSystem
                        )
                    }
                } else {
                    configCache.minValue = null
                    configCache.maxValue = null
                    configCache.description = null
                }
                // name is written in both cases. The event is posted last, after every cache field
                // has been written.
                configCache.name = mStatConfigurationModel.mThermostatVersion
                EventBus.instance.post(ApiOperation.GetStatConfiguration)
            }
            // Handles the GET reply for the whole-home setting. The server value goes to the
            // fragment and the switch. The shared status tags then get the initial status as true
            // or false and SUCCESS for the GET status.
            5 -> if (data is WheSettingResult) {
                val enabled: Boolean = data.wheSetting.enabled
                val fragment = target as WholeHomeFragment
                ProgressDialogs.dismiss()
                // whsEnabled holds the value the server last confirmed. A failed PUT restores
                // the toggle to it, and a successful PUT copies the toggle into it.
                fragment.whsEnabled = enabled
                fragment.whsSwitch.isChecked = enabled
                // The listener is attached only after isChecked is set, so this programmatic
                // change does not reach the handler unless it was already attached.
                fragment.whsSwitch.setOnCheckedChangeListener(fragment.handler)
                WholeHomeEcosystemStatusEvent.getInstance().tags
                    .put(WholeHomeEcosystemKey.WHOLE_HOME_ECOSYSTEM_INIT_STATUS, enabled.toString())
                val statusStore = WholeHomeEcosystemStatusEvent.getInstance()
                val success = ApiStatusValue.SUCCESS.name
                statusStore.tags.put(WholeHomeEcosystemKey.GET_API_STATUS, success)
            }
            // Handles data consent. A full ConsentStatus is built only when both analytics and
            // crashLogs are present. Otherwise ConsentStatus(0) is used. Nothing is recorded when
            // target is null.
            6 -> {
                Logger2.debug(
                    "DataConsentLogic",
                    "onData"
                )

                val callback = target as ConsentCallback?
                if (data is UserDataConsentParser) {
                    val userDataConsentStatus = data.response.status
                    val status: ConsentStatus
                    if (null != userDataConsentStatus.analytics && null != userDataConsentStatus.crashLogs) {
                        val crashLogs: Boolean = userDataConsentStatus.crashLogs
                        val analytics: Boolean = userDataConsentStatus.analytics
                        status = ConsentStatus(crashLogs, analytics, 0)
                    } else {
                        status = ConsentStatus(0)
                    }
                    if (null == callback) {
                        Logger2.info(
                            "DataConsentLogic",
                            "callback is empty"
                        )
                    } else {
                        // record consent status
                        DismissListener.recordConsent(status)
                        // isConsented splits the flow. Consented users get tracker settings
                        // applied and persisted. Otherwise no tracker change is made here.
                        val consented: Boolean = status.isConsented
                        Logger2.info(
                            "DataConsentLogic",
                            "User Consent Status : $consented"
                        )
                        if (consented) {
                            // update LocalyticsTracker records
                            val tracker = LocalyticsTracker.INSTANCE
                            // Debug logging takes the negation of crashLogs, pausing the negation of analytics.
                            LocalyticsTracker.setDebugLogging(!status.crashLogs)
                            tracker.setPaused(!status.analytics)
                            // Both flags are stored on DismissListener before persist is called,
                            // so the write includes the two new values.
                            DismissListener.setCrashLogs(status.crashLogs)
                            DismissListener.setAnalytics(status.analytics)
                            DismissListener.persist()
                            val afterConsentClickListener = callback as ActionDispatcher
                            val from: Int = afterConsentClickListener.kind
                            val activity = afterConsentClickListener.target
                            // kind 0 is the dashboard, which goes on to fetch locations. Any other
                            // kind treats target of the ActionDispatcher as the consent settings
                            // fragment.
                            when (from) {
                                0 -> {
                                    Logger2.info(
                                        "DashBoardActivity",
                                        "End user is already accepted the data consent flow "
                                    )
                                    Logger2.log("https:// fetch getLocationsAfterLoggedIn()")
                                    (activity as DashBoardActivity).fetchLocations()
                                }

                                else -> {
                                    val fragment = activity as ConsentSettingsFragment
                                    ProgressDialogs.dismiss()
                                    val analytics = status.analytics
                                    val crashLogs = status.crashLogs
                                    // The saved model and the editable model are separate
                                    // instances with equal values. Editing one therefore does not
                                    // alter the other, and the list items are rebuilt from status.
                                    fragment.savedConsentModel = ConsentModel(analytics, crashLogs)
                                    fragment.consentModel = ConsentModel(analytics, crashLogs)
                                    val adapter = fragment.adapter
                                    if (adapter != null) {
                                        adapter.items = ConsentItems.create(status, fragment.activity)
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        } else {
                            // show data consent UI if user not accepted the data consent flow
                            val afterConsentClickListener = callback as ActionDispatcher
                            val from: Int = afterConsentClickListener.kind
                            val activity = afterConsentClickListener.target
                            // When consent is missing, the dashboard hides its splash screen and
                            // then opens a new DataConsentFragment.
                            when (from) {
                                0 -> {
                                    Logger2.info(
                                        "DashBoardActivity",
                                        "showing data consent pop up "
                                    )
                                    val dashboard = activity as DashBoardActivity
                                    dashboard.hideSplashScreen()
                                    dashboard.onFragmentSelected(DataConsentFragment())
                                }

                                else -> {
                                    // The settings path here is identical to the consented case.
                                    // Only the dashboard path depends on isConsented.
                                    val fragment = activity as ConsentSettingsFragment
                                    ProgressDialogs.dismiss()
                                    val analytics = status.analytics
                                    val crashLogs = status.crashLogs
                                    fragment.savedConsentModel = ConsentModel(analytics, crashLogs)
                                    fragment.consentModel = ConsentModel(analytics, crashLogs)
                                    val adapter = fragment.adapter
                                    if (adapter != null) {
                                        adapter.items = ConsentItems.create(status, fragment.activity)
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            7 -> {
                Logger2.debug(
                    "KTSolraLiaAclLogic",
                    "onData: "
                )
                // A reply of any other class, or a null target, leaves no callback at all.
                if (data is KTConnectedServicesResponse) {
                    val resultListener = target as ResultListener?
                    if (resultListener != null) {
                        // A partner is added once for each of its devices whose deviceId equals
                        // argument (the device being removed) exactly (case-sensitive). Partners
                        // with a null name are skipped. The listener is called even when the list
                        // is empty.
                        val partners = data.partners
                        val partnerNames = ArrayList<String>()
                        if (partners != null) {
                            for (partner in partners as List<KTConnectedServicesPartnerResponse>) {
                                val devices = partner.devices
                                if (devices != null) {
                                    for (device in devices as List<KTConnectedServicesDevice>) {
                                        // For example, partner A with two devices both matching
                                        // argument and partner B with none gives the list A, A.
                                        if (device.deviceId.equals(argument as String?, ignoreCase = false)) {
                                            val name = partner.partnerName
                                            if (name != null) {
                                                partnerNames.add(name)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        resultListener.onListLoaded(partnerNames)
                    }
                }
            }
            // Hero feature replies carry no data handled here. Clearing the caches and notifying
            // the view model happen in onSuccess and onError.
            8 -> {
                Logger2.debug(
                    "HeroFeatureLogic",
                    "onData"
                )
            }
            9 -> {
                Logger2.debug(
                    "CaspianAlertsLogic",
                    "onData"
                )
                // Alert subscriptions reach the view model only when isTestMode accepts target.
                // Otherwise the reply is dropped after the debug line.
                if (TestModeViewModel.isTestMode(target as TestModeViewModel?)) {
                    val modelMutableLiveData1 = (target as TestModeViewModel).detailData
                    val deviceId = argument as String
                    val data2 = EventList(deviceId)
                    val alertsSubscriptions = (data as GetAlertsSubscriptionResponseModel).alertsSubscriptions
                    if (alertsSubscriptions != null) {
                        // Each subscription becomes a CaspianEventModel of event type id, push and
                        // email, in that argument order. A null subscription list still posts an
                        // EventList with no items.
                        alertsSubscriptions.forEach { subscription ->
                            val eventId: Int = subscription.eventTypeId
                            val email: Boolean = subscription.notification.email
                            val push: Boolean = subscription.notification.push
                            val modelParsed = CaspianEventModel(eventId, push, email)
                            data2.items.add(modelParsed)
                        }
                    }
                    // postValue is the LiveData call that may run off the main thread. Observers
                    // receive the result later on the main thread.
                    modelMutableLiveData1.postValue(EventGetSuccess(data2))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Turns a failed request into feedback by type. Types 0, 1, 3, 4, 5 and 7 build a LyricError
     * with AppHelper.buildLyricError(data, false). method is passed on by type 0 and used by type
     * 5 to choose between GET and PUT.
     */
    override fun onError(method: HasReadableName?, data: ErrorResponse?) {
        when (this.type) {
            0 -> {
                val mLyricError = AppHelper.buildLyricError(data, false)
                val res = target as ProMonitoringInfoView?
                if (null != res) {
                    res.onFailure(method, mLyricError)
                }
            }

            // Covers both alert screens. A SettingsPage in argument (the save path) gets the error
            // posted on the event bus, and a fragment in target (the load path) gets a toast. If
            // both are set, both happen.
            1 -> {
                val lyricError = AppHelper.buildLyricError(data, false)
                val setting = argument as SettingsPage?
                if (null != setting) {
                    ProgressDialogs.dismiss()
                    EventBus.instance.post(lyricError)
                }
                val listener = target as DetailPaneListener?
                if (null != listener) {
                    val fragment: Fragment = listener as SecurityAlertSettingsFragment
                    ProgressDialogs.dismiss()
                    ToastUtils.showLongToast(
                        fragment.activity!!
                            .getString(R.string.unable_to_load_notification_preferences)
                    )
                }
            }
            // Geofence failures are only logged, and data must be non-null for the !! read of its
            // code.
            2 -> {
                Logger2.error("Retrieving Geofence Details failure on Silent Push Notification")
                Logger2.warn("Error code: " + data!!.code + ", message: " + data.message)
            }
            // target must be a non-null LyricErrorListener here, as in the null-priority case of
            // onData.
            3 -> {
                (target as LyricErrorListener).onLyricError(AppHelper.buildLyricError(data, false))
            }
            // Configuration errors go to the event bus, the same channel onData type 4 uses for
            // success, so subscribers tell the two apart by event class.
            4 -> {
                EventBus.instance.post(AppHelper.buildLyricError(data, false))
            }
            // method decides which field holds the fragment: GET errors use target, PUT errors use
            // argument. Any other method does nothing.
            5 -> {
                val lyricError = AppHelper.buildLyricError(data, false)
                if (ThermostatRequestType.GET_WHE_SETTING == method) {
                    val whsFragment = target as WholeHomeFragment
                    ProgressDialogs.dismiss()
                    whsFragment.whsSwitch.setOnCheckedChangeListener(whsFragment.handler)
                    ToastUtils.showLongToast(lyricError.mMessage)
                    val statusStore = WholeHomeEcosystemStatusEvent.getInstance()
                    val mMessage = lyricError.mMessage
                    statusStore.tags.put(WholeHomeEcosystemKey.GET_API_STATUS, mMessage)
                } else if (ThermostatRequestType.PUT_WHE_SETTING == method) {
                    val putFragment = argument as WholeHomeFragment
                    ProgressDialogs.dismiss()
                    // Restores the switch to the last confirmed value before re-attaching the
                    // handler. For example, the user turns it on, the PUT fails, and whsEnabled
                    // false turns it back off.
                    putFragment.whsSwitch.isChecked = putFragment.whsEnabled
                    putFragment.whsSwitch.setOnCheckedChangeListener(putFragment.handler)
                    ToastUtils.showLongToast(lyricError.mMessage)
                    val statusStore = WholeHomeEcosystemStatusEvent.getInstance()
                    val mMessage = lyricError.mMessage
                    statusStore.tags.put(WholeHomeEcosystemKey.POST_API_STATUS, mMessage)
                }
            }
            // Consent failures are logged, which needs a non-null data, and reported to the
            // ActionDispatcher in target through onConsentStatusFailed.
            6 -> {
                LogHelper.logAppended(StringBuilder("onError"), data!!.message, "DataConsentLogic")
                val dataConsentFragment = target as ConsentCallback?
                if (null != dataConsentFragment) {
                    (dataConsentFragment as ActionDispatcher).onConsentStatusFailed()
                }
            }
            // The listener gets only the message text, not the LyricError itself.
            7 -> {
                val lyricError = AppHelper.buildLyricError(data, false)
                LogHelper.logAppended(StringBuilder("onError: "), lyricError.mMessage, "KTSolraLiaAclLogic")
                val resultListener = target as ResultListener?
                if (resultListener != null) {
                    resultListener.onError(lyricError.mMessage)
                }
            }
            // All three hero caches are cleared and the error is posted only when
            // isTestModeDisabled accepts target. The log line runs either way.
            8 -> {
                if (SetupViewModel.isTestModeDisabled(target as SetupViewModel?)) {
                    HeroFeatureCache.heroFeatureCacheA = null
                    HeroFeatureCache.heroFeatureCacheB = null
                    HeroFeatureCache.heroFeatureCacheC = null
                    val mutableLiveData = (target as SetupViewModel).liveData
                    val message = data?.message
                    mutableLiveData.postValue(EventUpdateError(message))
                }
                LogHelper.logAppended(StringBuilder("onError"), data?.message, "HeroFeatureLogic")
            }
            // The error message reaches detailData as an EventGetError only when isTestMode
            // accepts target.
            9 -> {
                LogHelper.logAppended(StringBuilder("onError"), data?.message, "CaspianAlertsLogic")
                if (TestModeViewModel.isTestMode(target as TestModeViewModel?)) {
                    val modelMutableLiveData1 = (target as TestModeViewModel).detailData
                    val message = data?.message
                    modelMutableLiveData1.postValue(EventGetError(message))
                }
            }
            else -> {
                // Any code not listed above is treated as the water-leak request. data must be
                // non-null, and the error goes to statusData only when isTestMode accepts target.
                val builder = StringBuilder("onError")
                val error = data!!
                LogHelper.logAppended(builder, error.message, "CaspianLogic")
                if (WaterLeakViewModel.isTestMode(target as WaterLeakViewModel?)) {
                    val statusData = (target as WaterLeakViewModel).statusData
                    val message = error.message
                    statusData.postValue(ErrorResult(message))
                }
            }
        }
    }

    /**
     * Handles requests that complete without a response body. Types 2, 3, 4, 6, 7 and 9 take no
     * action here beyond logging.
     */
    override fun onSuccess(method: HasReadableName?) {
        when (type) {
            // Type 0 reacts only to UPDATE_RPL_LIST. Any other success under this type is ignored.
            0 -> if (ApiRequestType.UPDATE_RPL_LIST == method) {
                val res = target as ProMonitoringInfoView?
                if (null != res) {
                    res.onContinue()
                }
            }

            1 -> {
                // The save path stores the fragment's config as the device's icon, the same field
                // onData type 1 reads and fills, and then closes the screen.
                val setting = argument as SettingsPage?
                if (null != setting) {
                    val configSetting = setting as SecurityAlertConfigFragment
                    ProgressDialogs.dismiss()
                    configSetting.device.icon =
                        configSetting.config
                    configSetting.close()
                }
            }
            2, 3, 4 -> {}
            5 -> {
                // Only a PUT success is handled. The current switch position becomes the confirmed
                // whsEnabled and POST_API_STATUS becomes SUCCESS. A bodiless GET success does
                // nothing here.
                if (ThermostatRequestType.PUT_WHE_SETTING == method) {
                    val putFragment = argument as WholeHomeFragment
                    ProgressDialogs.dismiss()
                    putFragment.whsEnabled = putFragment.whsSwitch.isChecked
                    putFragment.whsSwitch.setOnCheckedChangeListener(putFragment.handler)
                    val statusStore = WholeHomeEcosystemStatusEvent.getInstance()
                    val success = ApiStatusValue.SUCCESS.name
                    statusStore.tags.put(WholeHomeEcosystemKey.POST_API_STATUS, success)
                }
            }
            6, 7 -> {}
            8 -> {
                Logger2.debug(
                    "HeroFeatureLogic",
                    "onSuccess"
                )
                // The hero caches are cleared on every success, before the test-mode check.
                HeroFeatureCache.heroFeatureCacheA = null
                HeroFeatureCache.heroFeatureCacheB = null
                HeroFeatureCache.heroFeatureCacheC = null
                // setHeroFeatureShown and the success event both need isTestModeDisabled to accept
                // target. argument is the value passed to setHeroFeatureShown, and method is
                // wrapped in EventUpdateSuccess.
                if (SetupViewModel.isTestModeDisabled(target as SetupViewModel?)) {
                    SharedPrefManager.getInstance().setHeroFeatureShown(argument as String?)
                    (target as SetupViewModel).liveData.postValue(EventUpdateSuccess(method))
                } else {
                    Logger2.debug(
                        "HeroFeatureLogic",
                        "in test mode do nothing"
                    )
                }
            }
            9 -> {
                Logger2.debug(
                    "CaspianAlertsLogic",
                    "onSuccess"
                )
            }
            else -> {
                Logger2.debug(
                    "CaspianLogic",
                    "onSuccess"
                )
                // The water-leak success posts a SuccessResult carrying argument only when
                // isTestMode accepts target. Otherwise only a debug line is written.
                if (WaterLeakViewModel.isTestMode(target as WaterLeakViewModel?)) {
                    (target as WaterLeakViewModel).statusData.postValue(SuccessResult(argument as String?))
                } else {
                    Logger2.debug(
                        "CaspianLogic",
                        "in test mode do nothing"
                    )
                }
            }
        }
    }
}
