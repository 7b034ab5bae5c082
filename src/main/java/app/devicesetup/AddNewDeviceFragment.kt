/*
 * Runs the device-selection step of the setup flow and is where a chosen device starts its
 * install. onCreateView asks the view logic to load the devices for the saved locale's country
 * through deviceListener. For an account with no locations it also queries pending installations,
 * and submitRequest turns the answer into an invitation dialog. A chosen device goes through
 * checkLocationPermission. If fine location is missing, the device is parked in pendingDevice and
 * the permission compliance activity is launched, and that activity reports back through
 * onPermissionConsentAccepted or onPermissionConsentDeclined. Otherwise the device goes straight
 * to proceedWithDevice, which writes it into DiySetupState, records analytics and advances the
 * flow. With no device, proceedWithDevice shows the pro invitations instead.
 */
package app.devicesetup

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.AddNewDeviceEvent
import analytics.events.DiyCountrySelectionEvent
import analytics.events.DiyCountrySelectionKey
import analytics.events.DiyScreenName
import app.analytics.events.EntryPointAttr
import analytics.events.ErrorEvent
import analytics.events.ErrorKey
import analytics.events.ScreenActionValue
import analytics.events.ScreenParam
import analytics.events.SessionEvent
import app.api.HomeApiFacade
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.card.CardConfig
import app.context.AppContext
import app.diy.sensor.MultiTypeListAdapter
import app.diy2.DialogClickListener
import app.event.rebate.CancelledDiyEvent
import app.event.rebate.LocationPermissionViewedEvent
import app.event.rebate.OnboardingScreen
import app.integration.LocalyticsTracker
import app.lyric.util.AppHelper
import app.zallator.MegaGetController
import app.model.DeviceType2
import app.model.LocationManager2
import app.model.TransitionAnim
import pro.invitation.BrameVioInvitationFragment
import pro.invitation.ProPendingInvitationListFragment
import bramevio.ProClaimLogic
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DescriptionLink
import com.honeywell.granite.framework.diy.model.DiySection
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.FlowStep
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.domain.tenant.PostTenantResponseRecieved
import com.honeywell.granite.framework.model.errorhandling.LyricError
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.services.model.GeofenceCardSelector
import com.solnetro.granite.framework.permissioncompliance.presentation.PermissionComplianceActivity
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity
import app.diy.selection.DiySelectionDomain
import app.diy.selection.DiyDeviceSelectionViewLogic
import dial.PermissionUtils
import dialog.DialogParams
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import events.EventBus
import logging.Logger2
import compliance.ScheduleOptionsProvider
import selection.FragmentDialogListener
import thermostat.request.GeofenceStateHolder
import thermostat.request.ThermostatRequestListener
import thermostat.request.RequestStatus
import thermostat.request.ThermostatState
import java.util.Locale

/**
 * Acts as the ThermostatRequestListener given to the pending-installation query in onCreateView,
 * so submitRequest and submitHold receive GeofenceStateHolder results.
 */
class AddNewDeviceFragment : DiyStepFragment(), ScheduleOptionsProvider, ThermostatRequestListener {

	@JvmField var adapter: MultiTypeListAdapter? = null
	@JvmField var recyclerView: RecyclerView? = null
	/**
	 * Set only when checkLocationPermission finds fine location not granted. It is read later by
	 * launchPermissionCompliance for the intent extra and by both consent callbacks. When it is
	 * null, proceedWithDevice takes the invitation branch.
	 */
	@JvmField
	var pendingDevice: CardConfig? = null   // Keep track of which device user selected, if location denied
	@JvmField val rowItems = ArrayList<Any>()
	val installationListener = CloudConnectionRef(this)

	companion object {
		/**
		 * Feature key passed to the Permission Compliance Activity for the location permission consent.
		 */
		const val NO_FEATURE = 0
		// A computed getter that reads the contractor flag on every access, with nothing cached.
		// It returns the "yes" string in contractor mode and the "no" string otherwise.
		val confirmButtonText: String
			get() {
				val LoggerSharedPrefManager = SharedPrefManager.getInstance()
				return if (LoggerSharedPrefManager.isContractorMode) Logger2.resources()
					.getString(R.string.global_alert_button_yes) else Logger2.resources()
					.getString(R.string.global_alert_button_no)
			}
	}

	/**
	 * As a property initializer it registers during construction, which the Activity Result API
	 * requires to happen before the fragment is created.
	 */
	val permissionLauncher = registerForActivityResult(
		RequestMultiplePermissions()
	) {
		// Result is ignored
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		// The base view returned here is discarded; the call is kept only for its side effects,
		// and this fragment inflates its own layout below.
		super.onCreateView(inflater, container, savedInstanceState)
		val rootView = inflater.inflate(
			R.layout.fragment_add_new_device_without_footer, container, false
		)
		// Update the action bar title
		val baseActivity = activity as BaseActivity?
		baseActivity?.updateActionBar(getString(R.string.fragment_add_device_title), null)

		// Reset Session
		SessionEvent.getInstance().reset()
		// Paired with enableSelectDeviceHeader(false) in onDestroyView, so the header is only on
		// while this view exists.
		enableSelectDeviceHeader(true)
		recyclerView = rootView.findViewById(R.id.fragment_add_new_device_list)

		// findViewById returns null if the inflated layout has no view with this id, so the layout
		// manager is set only when the list was found.
		if (recyclerView != null) {
			recyclerView!!.layoutManager = LinearLayoutManager(activity)
		} // The Footer
		// The country name is rendered in the locale's own language, for example de_DE gives
		// "Deutschland". The log line below uses English ("Germany") so the log text stays
		// language independent.
		val footerText = String.format(
			getString(R.string.fragment_add_device_showing_devices_for),
			SharedPrefManager.getInstance().locale.getDisplayCountry(
				SharedPrefManager.getInstance().locale
			)
		)
		val changeText = getString(R.string.fragment_add_device_change_country)
		val descriptionLink = DescriptionLink(footerText, changeText)
		setFooter(descriptionLink)
		enableContractor(SharedPrefManager.getInstance().isContractorMode)

		// Logging
		var footerLink = Logger2.resources()
			.getString(R.string.fragment_add_device_showing_devices_for)
		footerLink = String.format(
			footerLink,
			SharedPrefManager.getInstance().locale.getDisplayCountry(
				Locale("en")
			)
		)

		Logger2.info(
			"[DIYREG-SelectDevice]", "<<<<<<<<<<<< start of Screen >>>>>>>>>>>>> "
					+ Logger2.resources().getString(R.string.fragment_add_device_title)
					+ ", " + footerLink
		)

		// These subscriptions are undone in onDestroyView. PostTenantResponseRecieved is the
		// payload that onPostData treats specially.
		EventBus.subscribe(LyricError::class.java, this)
		EventBus.subscribe(GeofenceStateHolder::class.java, this)
		EventBus.subscribe(PostTenantResponseRecieved::class.java, this)

		// Shows a progress dialog that stays up until onPostData receives a payload other than a
		// tenant response.
		loadDeviceList()

		// if locations not available then query for new pro invites
		if (LocationManager2.INSTANCE.locationStore.getCount() == 0 && !SharedPrefManager.getInstance().isContractorMode && ProgressDialogs.isDiyFlow
		) {
			// Runs only when the account has no locations, is not in contractor mode and is in the
			// DIY flow. It asks for installations in the PENDING status and hands the result to
			// this fragment as the callback.
			val proClaimLogic = ProClaimLogic()
			proClaimLogic.callback = this
			HomeApiFacade().getConsumerDeviceInstallationStatus(
				RequestStatus.PENDING.toString(), proClaimLogic
			)
		}

		// Clears shared setup data from any earlier run. A selected device is written back into it
		// by applyToSharedInstance in proceedWithDevice.
		DiySetupState.mSharedInstance.resetData()

		if (ProgressDialogs.isDiyFlow) {
			// Started under the same DIY-flow condition that stops it in onDestroyView, so both
			// sides must keep the same test.
			MegaGetController.startAfter(0)
		}
		return rootView
	}

	/**
	 * Undoes what onCreateView set up: the header flag, the three bus subscriptions and, in the
	 * DIY flow, the controller.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		enableSelectDeviceHeader(false)
		EventBus.unsubscribe(LyricError::class.java, this)
		EventBus.unsubscribe(GeofenceStateHolder::class.java, this)
		EventBus.unsubscribe(PostTenantResponseRecieved::class.java, this)

		if (ProgressDialogs.isDiyFlow) {
			MegaGetController.stop()
		}
	}

	/**
	 * A tenant response reloads the device list for the locale country and returns early. This
	 * leaves the progress dialog alone and skips the base handler. Every other payload first
	 * dismisses the dialog shown by loadDeviceList, then goes to the base class.
	 */
	override fun onPostData(data: Any?) {
		if (data is PostTenantResponseRecieved) {
			// Reload the device list once the tenant response arrives
			val viewLogic = mViewLogic as DiyDeviceSelectionViewLogic?
			viewLogic?.loadDevices(
				SharedPrefManager.getInstance().locale.country, deviceListener
			)
			return
		}
		ProgressDialogs.dismiss()
		super.onPostData(data)
	}

	/**
	 * Requests help content for the unknown device type under the "add_new_device" key and flags
	 * the info click on the session. It returns false.
	 */
	override fun onInfoButtonClicked(): Boolean {
		Logger2.info("[DIYREG-SelectDevice]", "Action -> Info")
		getHelpContent(DeviceType2.UNKNOWN.deviceTypeValue, "add_new_device")
		SessionEvent.getInstance().infoButtonClicked = true
		return false
	}

	override fun onResume() {
		super.onResume()
		LocalyticsTracker.INSTANCE.trackEvent("Add New Device List")
		EventBus.subscribe(LyricError::class.java, this)
		EventBus.subscribe(GeofenceStateHolder::class.java, this)
		EventBus.subscribe(PostTenantResponseRecieved::class.java, this)

	}

	/**
	 * Previous and next are hidden and cancel is disabled. The screen is therefore left by
	 * selecting a device, using the footer link or pressing back.
	 */
	override fun getPreviousButtonVisibility(): Int {
		return View.GONE
	}

	override fun getNextButtonVisibility(): Int {
		return View.GONE
	}

	override fun getCancelButtonVisibility(): Boolean {
		return false
	}

	/**
	 * Ends the session with no device selected before branching, so every back path closes it. In
	 * the DIY flow with an activity present there are three cases. With locations and contractor
	 * mode, an exit dialog offers logout (listener code 1) and the method returns true. With zero
	 * locations, the dialog also offers account deletion (code 2) and returns true. In every other
	 * case, for example three locations and not contractor mode, it records the cancellation and
	 * defers to the base class.
	 */
	override fun onBackPressed(): Boolean {
		Logger2.info("[DIYREG-SelectDevice]", "Action -> Back")
		val event = SessionEvent.getInstance()
		event.tags.put(ScreenParam.DeviceSelected, ScreenActionValue.NA.toString())
		event.endSession(ScreenActionValue.BackButton.toString())
		val count = LocationManager2.INSTANCE.locationStore.getCount()
		if (ProgressDialogs.isDiyFlow && activity != null) {
			if (count > 0 && SharedPrefManager.getInstance().isContractorMode) {
				val activity = activity as DiyCommonFlowActivity?
				if (activity != null) {
					AlertDialog.Builder(activity)
						.setTitle(R.string.exit_honeywell)
						.setNeutralButton(R.string.str_cancel, null)
						.setPositiveButton(
							R.string.settings_item_logout, DialogClickListener(
								activity, 1
							)
						).show()
				}
			} else if (count == 0) {
				val activity = activity as DiyCommonFlowActivity?
				if (activity != null) {
					AlertDialog.Builder(activity)
						.setTitle(R.string.exit_honeywell)
						.setNeutralButton(R.string.str_cancel, null)
						.setPositiveButton(
							R.string.settings_item_logout, DialogClickListener(
								activity, 2
							)
						)
						.setNegativeButton(
							R.string.delete_account_text, activity.lifecycleHandler
						).show()
				}
			} else {
				val event1 = CancelledDiyEvent.getInstance()
				event1.submitScreenType(OnboardingScreen.ADD_NEW_DEVICE.toString())
				return super.onBackPressed()
			}
			return true
		}
		val event1 = CancelledDiyEvent.getInstance()
		event1.submitScreenType(OnboardingScreen.ADD_NEW_DEVICE.toString())
		return super.onBackPressed()
	}

	/**
	 * Builds a SelectCountry section and asks the parent flow logic for its view logic. It enables
	 * that logic before navigating, then records AddNewDevice as the step the country screen came
	 * from.
	 */
	override fun onFooterLinkTextClicked() {
		Logger2.info("[DIYREG-SelectDevice]", "Action -> Country Selection")
		val nextSection = DiySection(
			null, FlowStep.SelectCountry.name, "CountrySelection"
		)
		val logic = mViewLogic.diyFlowModel.mDiyParentFlowLogic.getNextViewLogic(nextSection)
		(logic as DiySelectionDomain).enabled = true
		navigateToNext(logic)
		val instance = DiyCountrySelectionEvent.getInstance()
		instance.tags.put(DiyCountrySelectionKey.PreviousStep, DiyScreenName.AddNewDevice.toString())
		instance.recordSessionState(ProgressDialogs.isDiyFlow)
	}

	/**
	 * Passed to loadDevices both on the first load and on the reload after a tenant response.
	 */
	@JvmField val deviceListener = CloudConnectionRef(this)

	/**
	 * Key 0 (NO_FEATURE) handles location: it clears the shared navigator, requests
	 * ACCESS_FINE_LOCATION with request code 3 and, if location services are off, tracks the event
	 * and prompts. Key 3 requests the Bluetooth scan and connect permissions with request code 16.
	 * Both branches continue with pendingDevice right away, without waiting for the grant result.
	 * Any other key does nothing.
	 */
	override fun onPermissionConsentAccepted(featureKey: Int) {
		Logger2.info("[DIYREG-SelectDevice]", "onPermissionConsentAccepted")
		if (featureKey == 0) {
			PermissionComplianceActivity.sharedNavigator = null
			checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 3)
			if (!PermissionUtils.isLocationServiceEnabled()) { // location service not enabled.
				// Creates the event lazily under a lock on its class, so concurrent callers share
				// a single instance. checkLocationPermission uses the same block.
				val locationEvent = synchronized(LocationPermissionViewedEvent::class.java) {
					if (LocationPermissionViewedEvent.instance == null) {
						LocationPermissionViewedEvent.instance = LocationPermissionViewedEvent()
					}
					LocationPermissionViewedEvent.instance
				}
				locationEvent.trackEvent()
				checkLocationServiceEnabled()
			}
			// If pendingDevice is null here, proceedWithDevice shows the pro invitations instead
			// of starting an install.
			proceedWithDevice(pendingDevice)
		} else if (3 == featureKey) {
			// Bluetooth permissions
			checkAndRequestPermission(
				arrayOf(
					Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
				), 16
			)
			proceedWithDevice(pendingDevice)
		}
	}

	/**
	 * Only key 0 is handled, and no navigation happens. The toast names the pending device, or
	 * falls back to the generic "add devices" string when none is parked.
	 */
	override fun onPermissionConsentDeclined(featureKey: Int) {
		Logger2.info("[DIYREG-SelectDevice]", "onPermissionConsentDeclined")
		if (featureKey == 0) {
			/*
            Currently, only the Location permission has to be handled.
            */
			PermissionComplianceActivity.sharedNavigator = null
			val prompt = getString(R.string.settings_item_add_devices)
			// The device's id is used as a string resource id for its display name.
			val deviceName = if (pendingDevice != null) getString(pendingDevice!!.id) else prompt
			ToastUtils.showShortToast(
				getString(R.string.location_consent_device_diy_desc, deviceName)
			)
		}
	}

	override fun tagLocalyticsOnFetchHelpContentFailure() {
		val errorEvent = ErrorEvent.getInstance()
		errorEvent.recordError(
			ErrorKey.AddNewDeviceScreenInfoClickFailed.toString(), ErrorKey.Install
		)
	}


	/**
	 * Starts the install flow for the selected device. Without a device, shows the pending
	 * pro invitation (or the list of them) instead.
	 *
	 * @param device the device selected
	 */
	fun proceedWithDevice(device: CardConfig?) {
		var screenTag: String? = null
		if (device == null) {
			// A null holder, or one with zero or several parameters, opens the invitation list.
			// Exactly one parameter opens that invitation's details, and that parameter must be a
			// ThermostatState or the cast fails.
			val proInviteHolder = GeofenceCardSelector.INSTANCE.primaryStateHolder
			if (proInviteHolder != null && proInviteHolder.parameters.size == 1) {
				(requireActivity() as BaseActivity).updateDetailPane(
					BrameVioInvitationFragment().apply {
						deviceDetails = proInviteHolder.parameters[0] as ThermostatState
					}, TransitionAnim.SUB_MENU
				)
			} else {
				(requireActivity() as BaseActivity).updateDetailPane(
					ProPendingInvitationListFragment(), TransitionAnim.SUB_MENU
				)
			}
			setFooter(null)
			return
		}

		// Writes the device into the shared setup state before mDeviceType is read below. The
		// pro-invitation fields are then cleared so this run is treated as an ordinary install.
		device.applyToSharedInstance()
		DiySetupState.mSharedInstance.isFromProInvitations = false
		DiySetupState.mSharedInstance.setDeviceHandOffInviteId(null)
		registerEventHandlers()


		val event = SessionEvent.getInstance()
		val dataCollectManager = DiySetupState.mSharedInstance
		val type = dataCollectManager.mDeviceType
		// The session is ended with BeginInstall only when the shared state holds a device type.
		if (type != null) {
			event.tags.put(ScreenParam.DeviceSelected, type)
			event.endSession(ScreenActionValue.BeginInstall.toString())
		}


		val country = SharedPrefManager.getInstance().locale.getDisplayCountry(Locale("en"))
		val event1 = AddNewDeviceEvent.INSTANCE
		// Zero locations marks the entry point as a new account; any other count marks it as the
		// dashboard.
		val newAccount: String =
			if (LocationManager2.INSTANCE.locationStore.getCount() == 0) EntryPointAttr.NEW_ACCOUNT.toString() else EntryPointAttr.DASHBOARD.toString()
		event1.setDiyFlowEntry(newAccount)
		event1.setCountry(country)
		val properties = event1.userProperties
		event1.trackEventWithProperties(properties)
		val context = requireContext()
		val deviceStartTag = device.deviceVariant
		// Both naming forms of a variant map to the same screen tag. Unknown variants leave
		// screenTag null for the type lookup below.
		if (deviceStartTag != null) {
			when (deviceStartTag) {
				"Jasper_T6_Wired", "homes.d.t6wired" -> screenTag =
					context.getString(R.string.tag_screen_Jasper_T6_Wired_tag)

				"Jasper_T6_Pro", "homes.d.t6pro" -> screenTag =
					context.getString(R.string.tag_screen_Jasper_T6_Pro_tag)

				"homes.d.t10", "FlyCatcher_NA" -> screenTag =
					context.getString(R.string.tag_screen_FlyCatcher_NA_tag)

				"Jasper_T5", "homes.d.t5" -> screenTag =
					context.getString(R.string.tag_screen_Jasper_T5_tag)

				"Storm_M5_Classic" -> screenTag =
					context.getString(R.string.tag_screen_storm_retro)

				"TMUSDAS" -> screenTag = context.getString(R.string.tag_screen_TMUSDAS_tag)
				"FlyCatcher_EMEA" -> screenTag =
					context.getString(R.string.tag_screen_FlyCatcher_EMEA_tag)

				"HoneyBadger", "homes.d.honeybadger" -> screenTag =
					context.getString(R.string.tag_screen_HoneyBadger_tag)

				"homes.d.blackbeard", "BlackBeard" -> screenTag =
					context.getString(R.string.tag_screen_BlackBeard_tag)

				"FlyCatcher_NA_T9", "homes.d.t9" -> screenTag =
					context.getString(R.string.tag_screen_FlyCatcher_NA_T9_tag)

				"homes.d.t6wireless", "Jasper_T6R_Wireless" -> screenTag =
					context.getString(R.string.tag_screen_Jasper_T6R_Wireless_tag)

				"homes.d.hondas", "HONDAS" -> screenTag =
					context.getString(R.string.tag_screen_HONDAS_tag)

				"Storm_M5" -> screenTag =
					context.getString(R.string.tag_screen_storm_premium)

				else -> {}
			}
		}

		val type1 = device.deviceType
		// This fallback runs only when the variant had no match. "TCC" is set first, and the
		// switch then overwrites it for the listed types. For example, a WLD type ends with the
		// WLD tag even if it also counts as TCC. An unlisted non-TCC type leaves screenTag null.
		if (screenTag == null) {
			val deviceType = DeviceType2.getDeviceType(type1)
			if (DeviceType2.isTCCDevice(deviceType.getDeviceTypeValue())) {
				screenTag = "TCC"
			}
			when (deviceType) {
				DeviceType2.WLD -> screenTag = context.getString(R.string.tag_screen_wld_tag)
				DeviceType2.Camera -> screenTag = context.getString(R.string.tag_screen_c1_tag)
				DeviceType2.CameraC2 -> screenTag = context.getString(R.string.tag_screen_c2_tag)
				DeviceType2.ZWave -> screenTag = DeviceType2.ZWave.getDeviceTypeValue()
				DeviceType2.SENSOR -> screenTag =
					context.getString(R.string.tag_screen_SensorsKeyfob_tag)

				DeviceType2.Pelvovik -> screenTag = context.getString(R.string.tag_screen_Slim_tag)
				else -> {}
			}
		}
		// A null or empty tag sends no "Add New" tracker event.
		if (!TextUtils.isEmpty(screenTag)) {
			LocalyticsTracker.INSTANCE.trackEvent("Add New $screenTag")
		}
		val meta_tag = "[DIYREG-META]"
		Logger2.info(
			meta_tag, "<<<<<<<<<<<< OS -> " + Build.VERSION.RELEASE
					+ "; PhoneType -> " + Build.MODEL + ", " + Build.MANUFACTURER
					+ "; AppVersion -> " + AppHelper.getAppVersionWithCode(
				AppContext.instance.context
			) + " >>>>>>>>>>>>"
		)
		// The value logged under the DeviceVariant label is the derived screen tag, which may be
		// null, not the raw variant.
		Logger2.info(
			"[DIYREG-SelectDevice]",
			"Device Selected; Device Type -> " + type1 + "; DeviceVariantId -> " + device.deviceVariantId + "; DeviceVariant -> " + screenTag
		)
		Logger2.info("[DIYREG-SelectDevice]", "Action -> Auto Next")
		Logger2.info("[DIYREG-BEGIN]", "DIY Begins")
		SharedPrefManager.getInstance().locale.getDisplayCountry(Locale("en"))
		confirmButtonText
		confirmButtonText
		// Moves on to the next step of the setup flow.
		navigateToNext()
	}

	/**
	 * Has three outcomes. Without fine location it parks the device and opens the consent
	 * activity. With the permission but location services off, it prompts, and the device travels
	 * inside the dialog listener (code 11) rather than in pendingDevice. Otherwise it proceeds
	 * immediately.
	 */
	fun checkLocationPermission(device: CardConfig?) {
		Logger2.info("[DIYREG-SelectDevice]", "handleLocationPermission")
		if (!PermissionUtils.hasPermission(
				AppContext.instance.context, Manifest.permission.ACCESS_FINE_LOCATION
			)
		) {
			// 1. Save pending device in state
			pendingDevice = device
			// 2. Launch the consent activity directly
			launchPermissionCompliance(NO_FEATURE)
		} else {
			if (!PermissionUtils.isLocationServiceEnabled()) {
				val locationEvent = synchronized(LocationPermissionViewedEvent::class.java) {
					if (LocationPermissionViewedEvent.instance == null) {
						LocationPermissionViewedEvent.instance = LocationPermissionViewedEvent()
					}
					LocationPermissionViewedEvent.instance
				}
				locationEvent.trackEvent()
				checkLocationServiceEnabled(FragmentDialogListener(this, 11, device))
			} else {
				// Location services are on; proceed
				proceedWithDevice(device)
			}
		}
	}

	/**
	 * Only a DiyDeviceSelectionViewLogic can load devices. Any other logic, or none, logs a
	 * warning and ends the DIY flow through the hosting activity.
	 */
	fun loadDeviceList() {
		if (mViewLogic != null && mViewLogic is DiyDeviceSelectionViewLogic) {
			ProgressDialogs.show(
				context, getString(R.string.progress_fetch_device_list), true
			)
			(mViewLogic as DiyDeviceSelectionViewLogic).loadDevices(
				SharedPrefManager
					.getInstance().locale.country, deviceListener
			)
		} else {
			Logger2.warn("[DIYREG-SelectDevice]", "Incorrect logic mapping")
			val activity = activity as DiyBaseActivity?
			activity?.finishDIY()
		}
	}

	/**
	 * Launches the Permission Compliance Activity for the requested feature.
	 */
	fun launchPermissionCompliance(featureKey: Int) {
		// The extras carry the feature key and the pending device's display name, or null when no
		// device is parked. That is why pendingDevice must be set before this is called.
		val permissionComplianceIntent = Intent(
			context, PermissionComplianceActivity::class.java
		)
		permissionComplianceIntent.putExtra("FEATURE_KEY", featureKey)
		permissionComplianceIntent.putExtra(
			"FEATURE_DEVICE_TYPE_KEY",
			if (pendingDevice != null) getString(pendingDevice!!.id) else null
		)
		val permissionComplianceProvider = PermissionComplianceActivity.sharedNavigator
		// Registering this fragment as the shared navigator is what lets the consent results reach
		// onPermissionConsentAccepted and onPermissionConsentDeclined. Those callbacks clear it
		// again for key 0.
		PermissionComplianceActivity.sharedNavigator = this
		startActivity(permissionComplianceIntent)
	}

	/**
	 * Registers with register rather than subscribe, and only once a device has been chosen.
	 */
	fun registerEventHandlers() {
		EventBus.register(LyricError::class.java, this)
		EventBus.register(GeofenceStateHolder::class.java, this)
		EventBus.register(PostTenantResponseRecieved::class.java, this)
	}

	/**
	 * Returns with no effect for a null holder or one without parameters.
	 */
	override fun submitRequest(proInviteHolder: GeofenceStateHolder?) {
		Logger2.debug("onProInvitationAvailable()")
		if (proInviteHolder == null || proInviteHolder.parameters.isEmpty()) {
			return
		}

		Logger2.debug("onProInvitationAvailable : " + proInviteHolder.parameters.size)

		// Need the details during the installation
		GeofenceCardSelector.INSTANCE.primaryStateHolder = proInviteHolder
		// The holder is stored before this check, so proceedWithDevice can still read it even if
		// the fragment is not attached and no dialog is shown.
		if (activity != null && isAdded) {
			Logger2.info("[DIYREG-SelectDevice]", "View -> showConsumerDeviceInstallationsDialog")
			val dialogParams = DialogParams().apply {
				title = getString(R.string.pro_invitation_title)
				message = getString(R.string.pro_invitation_desc)
				buttons = DialogButton(
					getString(R.string.pro_invitation_action_button),
					getString(R.string.str_dismiss),
					null
				)
			}
			val dialogFragment = MessageDialogFragment.newInstance(dialogParams)
			// The dialog cannot be dismissed by back or outside touch, so the user must pick one
			// of its buttons, which reach the listener created with code 12.
			dialogFragment.isCancelable = false
			dialogFragment.dialogListener = FragmentDialogListener(
				this, dialogFragment, 12
			)
			dialogFragment.show(
				requireActivity().supportFragmentManager, "Device_Selection_Seamless_Handoff_dialog", true
			)
		}
	}

	/**
	 * Only logs; a hold result triggers no other action.
	 */
	override fun submitHold(transaction: GeofenceStateHolder?) {
		Logger2.debug("onBrameVioAvailable()")
	}
}
