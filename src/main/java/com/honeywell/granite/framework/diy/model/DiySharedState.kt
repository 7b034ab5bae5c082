/*
 * Holds the state of one DIY device setup flow in a single shared object, exposed as public fields
 * and as getter/setter pairs over private fields. The socket communicator, BLE logic and event log
 * manager are created the first time they are read and kept until set to null.
 * getCommunicationLogic reads the isBleEnabledDevice flag to choose between the Flutter bridge
 * callback and the socket communicator, so setBleEnabledDevice has to run before the first lookup
 * in a flow. updateDeviceTypeAndVariant derives the device type, variant and card type from a
 * thermostat state. resetData also clears the static FlutterDeviceBridge callback, listener and
 * device name.
 */
package com.honeywell.granite.framework.diy.model

import device.flutter.BrileTorLogic
import device.flutter.FlutterDeviceBridge
import com.honeywell.granite.basecard.CardType
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic
import com.honeywell.granite.framework.diy.domain.network.ble.BleCommunicationLogic
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic
import com.honeywell.granite.framework.diy.domain.network.socket.domain.DiySocketCommunicator
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager
import com.honeywell.granite.framework.eventlogmessaging.domain.EventLogManager
import wifi.WifiNetworkMode
import app.model.DeviceType2
import app.model.LocationModel
import app.errors2.ConnectionFailureReason
import diy.device.session.DeviceListener
import logging.Logger
import app.device4.DeviceInfo
import thermostat.request.ThermostatState
import app.wifi.model.WifiNetwork

/**
 * Process-wide state for one DIY setup flow, reached only through mSharedInstance because the
 * constructor is private. resetData returns most fields to their defaults. mCynotraType,
 * mDeviceID, mDeviceNetwork, mDiscoveredNetworks, mExistingDeviceNames, mDeviceHandOffInviteId,
 * QrCodePathSelected, the BLE logic and status, and the certificate source are left as they are.
 */
class DiySetupState private constructor() : ClientConfig() {

    private var QrCodePathSelected = false
    private var mCurrentBleStatus: BleStatus? = null
    /**
     * Created by getSocketCommLogic when null. resetData sets it back to null, so the next get or
     * setSocketCommListener builds a new communicator.
     */
    private var mDiySocketCommunicationLogic: DiySocketCommunicator? = null
    @JvmField
    var mWifiNetworkLogic: WifiReachabilityManager? = null
    private var mDeviceCertificateSourceType: CertificateSource? = null
    @JvmField
    var isAddNewNetwork = false
    @JvmField
    var mDeviceNetwork: WifiNetwork? = null
    @JvmField
    var mDiscoveredNetworks: List<WifiNetwork>? = null
    @JvmField
    var mDiyJasperErrorType: ConnectionFailureReason? = null
    @JvmField
    var mCynotraType: FlowType? = null
    /**
     * Separate from the FlutterDeviceBridge callback that getCommunicationLogic returns for BLE
     * devices. Code that calls getBleCommLogic and code that calls getCommunicationLogic are not
     * handed the same object.
     */
    private var mDiyBleCommunicationLogic: BleCommunicationLogic? = null
    @JvmField
    var mPreSelectedHomeNetwork: WifiNetwork? = null
    @JvmField
    var misAirplaneModeOnSkipped = false
    @JvmField
    var misAirplaneModeHelpClicked = false
    @JvmField
    var mIsAuthenticationRequired = false
    @JvmField
    var mLocation: LocationModel? = null
    @JvmField
    var resetWifiFlow = false
    @JvmField
    var mLocationName: String? = null
    @JvmField
    var mCurrentViewLogic: DiyBaseLogic? = null
    /**
     * Starts as Home. resetData does not touch it, so the value from the previous flow carries
     * over.
     */
    @JvmField
    var mConnectedNetworkType: WifiNetworkMode = WifiNetworkMode.Home
    /**
     * Starts as null, but resetData sets it to an empty string. Readers should treat null and ""
     * alike.
     */
    @JvmField
    var mNewRegistrationMacId: String? = null
    @JvmField
    var mCardType: String? = null
    @JvmField
    var mDeviceID: String? = null
    /**
     * Null before the first reset and "" after one. Both mean that no PIN is held.
     */
    @JvmField
    var mDevicePin: String? = null
    @JvmField
    var mDeviceType: String? = null
    @JvmField
    var mProvisioningUrl: String? = null
    @JvmField
    var mSeamlessHandOffInvite = false
    @JvmField
    var mSkipZipCodeView = false
    @JvmField
    var isFromProInvitations = false
    @JvmField
    var isDiscoverStopRequested = false
    @JvmField
    var mExistingDeviceNames = ArrayList<String>()
    @JvmField
    var mQrCodeScanData: DeviceInfo? = null
    @JvmField
    var isDrEnrolmentInfoClicked: Boolean = false
    @JvmField
    var mCustomerEmailId: String? = null
    @JvmField
    var mDeviceVariant: String? = null
    private var addSensor = false
    private var isBackLightFlow = false
    /**
     * Starts as "" and resetData restores "". The setter takes a non-null String, so the getter
     * never returns null even though its type allows it.
     */
    private var mConfiguredNetwork: String? = ""
    private var isDeviceAlreadyRegistered: Boolean = false
    private var isDeviceRegistrationSuccess: Boolean = false
    /**
     * SOURCE_DIY is both the initial value and the value that resetData restores.
     */
    private var rebateSourceFlow: DiySource = DiySource.SOURCE_DIY
    @JvmField
    var mDeviceVariantId = 0
    /**
     * Starts as null and is set to "" by resetData, so a flow that has been reset reads an empty
     * string here.
     */
    @JvmField
    var mDeviceVariantType: String? = null
    /**
     * -1 is both the initial value and the value that resetData restores.
     */
    private var mSensorId = -1
    private var mEventLogManager: EventLogManager? = null
    /**
     * resetData does not clear this flag, unlike the airplane-mode help flag.
     */
    @JvmField
    var misBluetoothModeHelpClicked: Boolean = false
    private var mDeviceHandOffInviteId: String? = null
    @JvmField
    var mRetryPinRequest = false
    private var mStatStateConfigSummary: Boolean = false
    @JvmField
    var mUserSelectedHomeNetwork: WifiNetwork? = null
    /**
     * Chooses the path in getCommunicationLogic. resetData sets it to false, so the socket
     * communicator is returned until setBleEnabledDevice(true) is called again.
     */
    private var isBleEnabledDevice: Boolean = false
    /**
     * Has three states. It is null until setDeviceWiFiConnCompleted is called and becomes null
     * again after resetData, so callers must tell null apart from false.
     */
    private var mDeviceWiFiConnCompleted: Boolean? = null
    private var postDiyMacId: String = ""
    private var mProId: String = ""

    private var isTitanDevice: Boolean = false
    private var autoVariantSelected: Boolean = false

    companion object {
        /**
         * Built once when the class initialises, and every caller shares this object and its
         * fields.
         */
        @JvmField
        val mSharedInstance = DiySetupState()
    }

    /**
     * Reads no state. Thermostat gives true, and every other card type gives false.
     */
    fun isContractorModeSupported(cardType: CardType): Boolean {
        return when (cardType) {
            CardType.Thermostat -> true
            else -> false
        }
    }

    /**
     * Method will return mCardType for hands off based upon device type
     */
    fun getCardTypeForHandsOff(deviceType: String?): CardType? {
        // This local shadows the mCardType field, so the field is left unchanged. Enum values not
        // listed in the when, including an unrecognised type string, give null. For example, a
        // string that resolves to WLD3 gives LeakDetector.
        val mCardType: CardType?
        when (DeviceType2.getDeviceType(deviceType)) {

            DeviceType2.CASPIAN -> mCardType = CardType.Caspian
            DeviceType2.Jasper,
            DeviceType2.STORM,
            DeviceType2.Blackbeard,
            DeviceType2.FlyCatcher,
            DeviceType2.HoneyBadger,
            DeviceType2.EVRILIX -> mCardType = CardType.Thermostat
            DeviceType2.WLD, DeviceType2.WLD3 -> mCardType = CardType.LeakDetector
            else -> mCardType = null
        }
        return mCardType
    }

    fun setBleEnabledDevice(bleEnabledDevice: Boolean) {
        isBleEnabledDevice = bleEnabledDevice
    }

    /**
     * returns Ble and Socket communications based on isBleEnabledDevice
     */
    fun getCommunicationLogic(): CommonCommunicationLogic {
        // BLE devices share FlutterDeviceBridge.callback, creating a BrileTorLogic on first
        // use, so the Flutter side and this class use the same instance. Other devices get the
        // socket communicator.
        if (isBleEnabledDevice()) {
            if (FlutterDeviceBridge.callback == null) {
                FlutterDeviceBridge.callback = BrileTorLogic()
            }
            // The as-cast throws ClassCastException if other code has stored a callback that is
            // not a CommonCommunicationLogic.
            return FlutterDeviceBridge.callback as CommonCommunicationLogic
        }
        return getSocketCommLogic()
    }

    /**
     * Lazily creates the communicator. The !! cannot fail here, because the field was assigned
     * just above when it was null.
     */
    fun getSocketCommLogic(): DiySocketCommunicator {
        if (mDiySocketCommunicationLogic == null) {
            mDiySocketCommunicationLogic = DiySocketCommunicator()
        }
        return mDiySocketCommunicationLogic!!
    }

    /**
     * Passing null makes the next getSocketCommLogic build a fresh communicator.
     */
    fun setSocketCommLogic(socketCommLogic: DiySocketCommunicator?) {
        this.mDiySocketCommunicationLogic = socketCommLogic
    }

    fun resetData() {
        Logger.log("resetData called")
        mDiyJasperErrorType = ConnectionFailureReason.None
        mIsAuthenticationRequired = false
        isAddNewNetwork = false
        mLocation = null
        mLocationName = null
        mDeviceType = null
        mSkipZipCodeView = false
        mDeviceVariant = null
        mCardType = null
        mRetryPinRequest = false
        mDevicePin = ""
        mProvisioningUrl = null
        mSeamlessHandOffInvite = false
        // Drops the socket communicator without calling removeListener on it. To detach the
        // listener first, call removeSocketListener before resetData.
        setSocketCommLogic(null)
        isDiscoverStopRequested = false
        misAirplaneModeOnSkipped = false
        misAirplaneModeHelpClicked = false
        resetWifiFlow = false
        mNewRegistrationMacId = ""
        mQrCodeScanData = null
        addSensor = false
        isBackLightFlow = false
        mConfiguredNetwork = ""
        isDeviceAlreadyRegistered = false
        isDeviceRegistrationSuccess = false
        rebateSourceFlow = DiySource.SOURCE_DIY
        mDeviceVariantId = 0
        isDrEnrolmentInfoClicked = false
        mDeviceVariantType = ""
        mSensorId = -1
        mEventLogManager = null
        mStatStateConfigSummary = false
        mUserSelectedHomeNetwork = null
        mDeviceWiFiConnCompleted = null
        // From here on, getCommunicationLogic takes the socket path until the flag is set again.
        isBleEnabledDevice = false
        postDiyMacId = ""
        isTitanDevice = false
        autoVariantSelected = false
        FlutterDeviceBridge.currentDeviceName = ""
        // The existing callback is told its connection state is unknown before it is dropped.
        // After that, the next BLE getCommunicationLogic creates a fresh BrileTorLogic.
        val communicationLogic: CommonCommunicationLogic? = FlutterDeviceBridge.callback
        if (communicationLogic != null) {
            communicationLogic.setIsConnectionAlive(null)
        }
        FlutterDeviceBridge.callback = null
        FlutterDeviceBridge.listener = null
        mProId = ""
    }

    /**
     * Does nothing when no communicator exists. Unlike setSocketCommListener, it never creates
     * one.
     */
    fun removeSocketListener() {
        if (mDiySocketCommunicationLogic != null) {
            mDiySocketCommunicationLogic!!.removeListener()
        }
    }

    /**
     * Goes through getSocketCommLogic, so calling it after resetData attaches the listener to a
     * newly created communicator.
     */
    fun setSocketCommListener(listener: DeviceListener) {
        getSocketCommLogic().setDiySocketCommunicationListener(listener)
    }

    fun getDeviceCertificateSourceType(): CertificateSource? {
        return mDeviceCertificateSourceType
    }

    fun setDeviceCertificateSourceType(sourceType: CertificateSource?) {
        this.mDeviceCertificateSourceType = sourceType
    }

    /**
     * Logs each creation. resetData keeps this instance, so only setBleCommLogic(null) forces a
     * new one on the next call.
     */
    fun getBleCommLogic(): BleCommunicationLogic {
        if (mDiyBleCommunicationLogic == null) {
            Logger.log("getBleCommLogic new instance")
            mDiyBleCommunicationLogic = BleCommunicationLogic()
        }
        return mDiyBleCommunicationLogic!!
    }

    fun setBleCommLogic(bleCommLogic: BleCommunicationLogic?) {
        this.mDiyBleCommunicationLogic = bleCommLogic
    }

    fun getCurrentBleStatus(): BleStatus? {
        return mCurrentBleStatus
    }

    fun setCurrentBleStatus(currentBleStatus1: BleStatus?) {
        this.mCurrentBleStatus = currentBleStatus1
    }

    fun getPostDiyMacId(): String {
        return postDiyMacId
    }

    fun setPostDiyMacId(postDiyMacId: String) {
        this.postDiyMacId = postDiyMacId
    }

    fun getDeviceHandOffInviteId(): String? {
        return mDeviceHandOffInviteId
    }

    fun setDeviceHandOffInviteId(deviceHandOffInviteId: String?) {
        this.mDeviceHandOffInviteId = deviceHandOffInviteId
    }

    fun isQrCodePathSelected() = QrCodePathSelected

    fun setQrCodePathSelected(QrCodePathSelected: Boolean) {
        this.QrCodePathSelected = QrCodePathSelected
    }

    fun isPostDiyAddSensor(): Boolean {
        return addSensor
    }

    fun setPostDiyAddSensor(addSensor: Boolean) {
        this.addSensor = addSensor
    }

    fun setBackLightFlow(isBackLightFlow: Boolean) {
        this.isBackLightFlow = isBackLightFlow
    }

    fun isBackLightFlow(): Boolean {
        return isBackLightFlow
    }

    fun setStatConfiguredNetwork(configuredNetwork: String) {
        this.mConfiguredNetwork = configuredNetwork
    }

    fun getStatConfiguredNetwork(): String? {
        return mConfiguredNetwork
    }

    fun setDeviceRegisteredToDiffLocation(isDeviceAlreadyRegistered: Boolean) {
        this.isDeviceAlreadyRegistered = isDeviceAlreadyRegistered
    }

    fun isDeviceRegisteredToDiffLocation(): Boolean {
        return isDeviceAlreadyRegistered
    }

    fun setDeviceRegistrationSuccess(isDeviceRegistrationSuccess: Boolean) {
        this.isDeviceRegistrationSuccess = isDeviceRegistrationSuccess
    }

    fun isDeviceRegistrationSuccess(): Boolean {
        return isDeviceRegistrationSuccess
    }

    fun setRebateSourceFlow(rebateSourceFlow: DiySource) {
        this.rebateSourceFlow = rebateSourceFlow
    }

    fun getRebateSourceFlow(): DiySource {
        return rebateSourceFlow
    }

    fun setSensorId(sensorId: Int) {
        this.mSensorId = sensorId
    }

    fun getSensorId(): Int {
        return mSensorId
    }

    /**
     * Lazily created. resetData nulls the field, so the first call after a reset returns a new
     * manager.
     */
    fun getEventLogManager(): EventLogManager {
        if (mEventLogManager == null) {
            mEventLogManager = EventLogManager()
        }
        return mEventLogManager!!
    }

    fun isStatStateConfigSummary(): Boolean {
        return mStatStateConfigSummary
    }

    fun setStatStateConfigSummary(statStateConfigSummary: Boolean) {
        this.mStatStateConfigSummary = statStateConfigSummary
    }

    fun setDeviceWiFiConnCompleted(connCompleted: Boolean) {
        this.mDeviceWiFiConnCompleted = connCompleted
    }

    fun isDeviceWiFiConnCompleted(): Boolean? {
        return mDeviceWiFiConnCompleted
    }

    fun isBleEnabledDevice(): Boolean {
        return isBleEnabledDevice
    }

    fun isTitanDevice(): Boolean {
        return isTitanDevice
    }

    fun setTitanDevice(titanDevice: Boolean) {
        this.isTitanDevice = titanDevice
    }

    fun setProId(proId: String) {
        this.mProId = proId
    }

    fun getProId(): String {
        return mProId
    }

    fun isAutoVariantSelected(): Boolean {
        return autoVariantSelected
    }

    fun setAutoVariantSelected(autoVariantSelected: Boolean) {
        this.autoVariantSelected = autoVariantSelected
    }

    /**
     * Does nothing for a null state. Otherwise it overwrites mDeviceType, then possibly
     * mDeviceVariant and mDeviceVariantId, then mCardType, in that order.
     */
    fun updateDeviceTypeAndVariant(thermostatState: ThermostatState?) {
        if (thermostatState != null) {
            val deviceType = DeviceType2.getDeviceType(thermostatState.status)
            // Titan-supported types store titanDeviceType, and all other types store
            // chilDeviceType. This string is also what the card-type lookup below receives.
            mDeviceType =
                if (DeviceType2.isTitanSupportedDevice(deviceType)) deviceType.titanDeviceType else deviceType.chilDeviceType

            // Sets the variant to the raw status only when the status equals
            // DeviceType2.HoneyBadger.name. A hold read below can still replace it.
            if (DeviceType2.HoneyBadger.name == thermostatState.status) {
                mDeviceVariant = thermostatState.status
            }

            // Runs after the HoneyBadger check, so a present hold always wins. Its label becomes
            // the variant and its period becomes the variant id.
            val holdInfo = thermostatState.hold
            if (holdInfo != null) {
                mDeviceVariant = holdInfo.label
                mDeviceVariantId = holdInfo.period
            }
            // Re-parses the new mDeviceType through getCardTypeForHandsOff. If that returns null,
            // !! throws NullPointerException, leaving mDeviceType and the variant already updated
            // while mCardType keeps its old value.
            mCardType = mSharedInstance.getCardTypeForHandsOff(mDeviceType)!!.getValue()
        }
    }

}
