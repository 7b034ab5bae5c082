/*
 * Runs the root settings menu. It builds its card list from FeatureFlags and, on a card click,
 * turns the card into an AppMenuItem, records analytics, then swaps the host BaseActivity's detail
 * pane, starts another activity, or begins logout. Logout happens in two steps: the LOGOUT branch
 * shows a progress dialog and calls registerSession with this fragment as the callback target;
 * onSuccess or onError3 then finishes the job. Arguments given at creation can jump straight to
 * address editing or pro invitations, and each flag is cleared so the jump happens once. The
 * session handle from logout is reset when the view is destroyed.
 */
package app.settings2

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.activityhistory.ActivityHistoryFragment as LegacyActivityHistoryFragment
import app.activityhistory.ManageUsersFragment as LegacyManageUsersFragment
import app.activityhistory.LocationDetailFragment
import app.activityhistory.VacationSettingsFragment as VacationFragment
import app.diy.sensor.MultiTypeListAdapter
import app.analytics.events.MenuItemValue
import app.analytics.events.MenuOptionKey
import app.analytics.events.SelectedMenuEvent
import app.analytics2.AboutAppAttributes
import app.analytics2.AboutViewEvent
import app.analytics2.YesNoNotApplicable
import app.analytics6.AttributeKey
import app.analytics6.MfaEvent
import app.analytics6.TagValue
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.card.Card
import cards.CardHandler
import app.solralia.ConnectedServicesPartnersFragment
import security.SecurityFeature
import security.ConnectivityUtils
import app.deviceflow.LogUtils
import thermostat.request.ThermostatState
import dialog.DialogParams
import app.diy3.JsonUtils
import app.event.rebate.CommonResponse
import app.event.rebate.EntryPoint
import app.event.rebate.GeofenceSettingSelectEvent
import app.event.rebate.RebateFinderEvent
import app.event.rebate.ScreenValue
import events.EventBus
import app.features.FeatureFlags
import app.geofence.menu.GeofenceMenuFragment
import app.geofence10.BaseLocationFragment
import app.geofence10.GeofenceSettingsFragment
import app.integration.LocalyticsTracker
import logging.Logger2 as L
import analytics.events.LogoutEvent
import app.menu.AppMenuItem
import app.model.LocationManager2
import app.model.LocationModel
import app.model.TransitionAnim
import app.model3.MobilePlatform
import app.environment.Environment2
import app.context.AppContext
import renmevex.DismissListener
import pro.invitation.BrameVioInvitationFragment
import pro.invitation.ProPendingInvitationListFragment
import app.push.PushSdk
import app.push.notification.PushNotificationManager
import security.SecurityDialogClickListener
import security.SecurityTimer
import app.support.AppUtils
import app.lyric.util.AppHelper
import app.ui.progress.ProgressDialogs
import app.util.fan.CommonUtils
import analytics2.MfaDisplayedEvent
import analytics2.ReminderValue
import contractor2.ContractorMonitoringFragment
import webview.MarketplaceWebFragment
import integration.IntegrationManager
import lifecycle.LifecycleEvent
import lifecycle.LifecycleState
import fensadex.ErrorListener
import app.obvovik.ItemSelectionListener
import app.obvovik.PresenterView
import startup.RemoteLoggerSetupThread
import com.honeywell.android.lyric.R
import com.honeywell.granite.basecard.CardFeature
import com.honeywell.granite.basecard.CardType
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.model.errorhandling.LyricError
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity
import com.honeywell.granite.restclient.base.RestClientConfig
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.SessionManager
import com.honeywell.granite.services.model.GeofenceCacheSingleton
import com.honeywell.granite.services.model.GeofenceCardSelector
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity
import com.solnetro.granite.graniteui.presentation.activity.dalrarex.DalraRexActivity
import java.io.File
import java.util.Arrays
import java.util.Collections
import org.json.JSONException
import prefs.PreferenceManager2

class RootSettingFragment : BaseLocationFragment(), PresenterView, ErrorListener, ItemSelectionListener {
   /**
    * Created in onCreateView and given a fresh item list in each onResume. While it is still null,
    * onResume skips the refresh.
    */
   var adapter: MultiTypeListAdapter? = null

   /**
    * Set from the pro-invitations argument in onCreateView. If it is already true when the view is
    * built again with arguments present, the flag is cleared and the activity finishes instead of
    * reopening invitations. For example, the first build with the argument true opens invitations.
    * A later build with arguments and no address flag then finishes.
    */
   var openProInvitations: Boolean = false

   var selectedIndex: Int = 0
   /**
    * Registered while the fragment is being constructed, as AndroidX requires registration before
    * the fragment is created. FIND_REBATE passes it to startDrEnrollment so the enrollment result
    * comes back through this fragment.
    */
   val activityResultLauncher =
      registerForActivityResult(StartActivityForResult(), com.google.firebase.crashlytics.TaggedCallback(26, this))
   /**
    * Holds the handle returned by registerSession when LOGOUT is chosen. It stays null until then,
    * and onDestroyView resets it only if it was set.
    */
   var registrationHandle: SessionManager? = null

   /**
    * Exactly one parameter in the primary state holder opens the claim screen for that device. No
    * holder, or zero or several parameters, opens the pending list. The single parameter must be a
    * ThermostatState, or the cast throws.
    */
   fun openDeviceDetail() {
      val thermStateHolder = GeofenceCardSelector.INSTANCE.primaryStateHolder

      if (thermStateHolder != null && thermStateHolder.parameters.size == 1) {
         val baseActivity = this.requireActivity() as BaseActivity
         val device2 = thermStateHolder.parameters[0] as ThermostatState
         val detailFragment = BrameVioInvitationFragment()
         // The single state object reaches the claim fragment through deviceDetails before the
         // pane is swapped, so the fragment has it when it is shown.
         detailFragment.deviceDetails = device2
         baseActivity.updateDetailPane(detailFragment, TransitionAnim.SUB_MENU)
      } else {
         val baseActivity = this.requireActivity() as BaseActivity
         baseActivity.updateDetailPane(ProPendingInvitationListFragment(), TransitionAnim.SUB_MENU)
      }
   }

   override fun onSettingsItemClicked(card: Card) {
      // The card's sortOrder is used as an ordinal into AppMenuItem. Card sort orders must
      // therefore follow the enum's declaration order: sortOrder 0 picks the first constant, and a
      // value past the last constant throws.
      val menuItem = AppMenuItem.values()[card.sortOrder]

      var selectedMenuItemValue: MenuItemValue? = null
      val selectedMenuItemName: String = menuItem.name

      // Matches by name while ignoring case. For example, AppMenuItem LOGOUT would match a
      // MenuItemValue named Logout. Items with no matching value send no menu event.
      for (value in MenuItemValue.values()) {
         if (value.name.equals(selectedMenuItemName, ignoreCase = true)) {
            selectedMenuItemValue = value
            break
         }
      }

      if (selectedMenuItemValue != null) {
         val menuEvent = SelectedMenuEvent.INSTANCE
         val menuName = selectedMenuItemValue.toString()
         // A failed JSON put is only logged. The event is still tracked below with whatever
         // properties it already held.
         try {
            menuEvent.userProperties.put(
               MenuOptionKey.MENU_NAME.toString(),
               menuName
            )
         } catch (exception: JSONException) {
            LogUtils.logJsonError(
               exception,
               StringBuilder("toJson():"),
               exception
            )
         }

         // This is the same singleton as menuEvent, so the MENU_NAME just written goes out with
         // this call.
         val trackedEvent = SelectedMenuEvent.INSTANCE
         trackedEvent.trackEventWithProperties(trackedEvent.userProperties)
      }

      // Menu items with no branch here reach else and return without doing anything.
      when (menuItem) {
         AppMenuItem.APP_SETTINGS_AND_INFO -> (this.requireActivity() as BaseActivity).updateDetailPane(
            AppSettingsInfoFragment(),
            TransitionAnim.SUB_MENU
         )

         // The cached Thermostat entry must be a CardHandler. If the entry is missing or of
         // another type, the cast throws and no pane opens.
         AppMenuItem.AIR_FILTER -> (this.requireActivity() as BaseActivity).updateDetailPane(
            (GeofenceCacheSingleton.INSTANCE.get(CardType.Thermostat) as CardHandler).createFragment(
               CardFeature.AirFilterReminder,
               null
            ), TransitionAnim.SUB_MENU
         )

         AppMenuItem.ADD_NEW_DEVICE -> this.startActivity(
            Intent(
               this.requireActivity(),
               DiyCommonFlowActivity::class.java
            )
         )

         AppMenuItem.CONNECTED_SERVICES -> (this.requireActivity() as BaseActivity).updateDetailPane(
            ConnectedServicesPartnersFragment(),
            TransitionAnim.SUB_MENU
         )

         AppMenuItem.CONTACTCONTRACTOR -> (this.requireActivity() as BaseActivity).updateDetailPane(
            ContactContractorFragment(),
            TransitionAnim.SUB_MENU
         )

         AppMenuItem.CONTRACTORMONITORING -> (this.requireActivity() as BaseActivity).updateDetailPane(
            ContractorMonitoringFragment(),
            TransitionAnim.SUB_MENU
         )

         AppMenuItem.DIAGNOSTICS -> (this.requireActivity() as BaseActivity).updateDetailPane(
            DataConsentFragment(),
            TransitionAnim.SUB_MENU
         )

         AppMenuItem.FIND_REBATE -> {
            // The screen type is set before tracking so the rebate event carries the settings page
            // as its source. Enrollment is only started after the event is tracked.
            RebateFinderEvent.getInstance().setScreenType(ScreenValue.SETTING_PAGE)
            val rebateFinderEvent = RebateFinderEvent.getInstance()
            rebateFinderEvent.trackEventWithProperties(
               rebateFinderEvent.userProperties
            )
            (GeofenceCacheSingleton.INSTANCE.get(CardType.Thermostat) as CardHandler).startDrEnrollment(
               this.activityResultLauncher,
               false,
               false
            )
         }

         AppMenuItem.GEOFENCING -> {
            // The entry point is set and submitted before navigating. The feature flag then
            // chooses between the newer geofence menu and the older settings screen.
            GeofenceSettingSelectEvent.getInstance().setEntryPoint(EntryPoint.SETTING_PAGE)
            GeofenceSettingSelectEvent.getInstance().submit()

            if (FeatureFlags.isGeofenceMenuEnabled()) {
               (this.requireActivity() as BaseActivity).updateDetailPane(
                  GeofenceMenuFragment(),
                  TransitionAnim.SUB_MENU
               )
            } else {
               (this.requireActivity() as BaseActivity).updateDetailPane(
                  GeofenceSettingsFragment(),
                  TransitionAnim.SUB_MENU
               )
            }
         }

         AppMenuItem.MESSAGES -> (this.requireActivity() as BaseActivity).updateDetailPane(
            if (FeatureFlags.useNewSettingsScreens()) {
               ActivityHistoryFragment()
            } else {
               LegacyActivityHistoryFragment()
            }, TransitionAnim.SUB_MENU
         )

         AppMenuItem.MY_ACCOUNT -> (this.requireActivity() as BaseActivity).updateDetailPane(
            MyAccountSettingsFragment(),
            TransitionAnim.SUB_MENU
         )

         AppMenuItem.MY_PRO -> (this.requireActivity() as BaseActivity).updateDetailPane(
            ProDeviceListFragment(),
            TransitionAnim.SUB_MENU
         )

         AppMenuItem.LINK_WITH_ALEXA -> {
            val locations = LocationManager2.INSTANCE.locationStore.items

            // Total device count across all locations
            var numberOfDevices: Int
            // A null or empty location list gives 0. Otherwise each location's sortedDevices are
            // added up. For example, locations holding 2 and 0 devices give 2, which opens
            // DalraRexActivity. Every item must be a LocationModel or the cast throws.
            if (locations != null && !locations.isEmpty()) {
               numberOfDevices = 0
               for (location in locations) {
                  numberOfDevices += (location as LocationModel).sortedDevices.size
               }
            } else {
               numberOfDevices = 0
            }

            // With no devices, a dialog that cannot be cancelled is shown with a single OK button,
            // and no activity is started. It is shown only while the fragment still has a host
            // activity.
            if (numberOfDevices == 0) {
               val title = this.getString(R.string.link_with_alexa_no_devices)
               val message = this.getString(R.string.link_with_alexa_no_devices_desc)
               val dialogParams = DialogParams()
               dialogParams.message = message
               dialogParams.title = title
               dialogParams.buttons = DialogButton(this.getString(R.string.err_dialog_ok), null, null)
               val dialog = MessageDialogFragment.newInstance(dialogParams)
               dialog.setCancelable(false)
               dialog.dialogListener = SecurityDialogClickListener(dialog, 10)
               val hostActivity = this.activity

               if (hostActivity != null) {
                  val fragmentManager = hostActivity.supportFragmentManager
                  if (fragmentManager != null) {
                     dialog.show(fragmentManager, "INFO_DIALOG", true)
                  }
               }
            } else {
               this.startActivity(Intent(this.requireActivity(), DalraRexActivity::class.java))
            }
         }

         AppMenuItem.LOCATION_DETAILS -> (this.requireActivity() as BaseActivity).updateDetailPane(
            if (FeatureFlags.useNewSettingsScreens()) {
               LocationDetailsFragment()
            } else {
               LocationDetailFragment()
            }, TransitionAnim.SUB_MENU
         )

         AppMenuItem.VACATION -> (this.requireActivity() as BaseActivity).updateDetailPane(
            VacationFragment(),
            TransitionAnim.SUB_MENU
         )

         AppMenuItem.LOGOUT -> {
            // The retry map and the dashboard dialog preference are cleared first, so a later
            // login starts without them.
            SharedPrefManager.getInstance()
               .putMap("SharedPrefManager.Dr.InApp.RetryCount", Collections.emptyMap<Any, Any>())
            SharedPrefManager.getInstance()
               .putBoolean2(false, "PREF_IS_SEAMLESS_DIALOG_FOR_DASHBOARD")
            // Contractor mode is read before the logout event is reset, and written back after the
            // reset, so the mode survives the reset.
            val isContractorMode = SharedPrefManager.getInstance().isContractorMode
            val logoutEvent = LogoutEvent.getInstance()
            logoutEvent.reset()
            logoutEvent.setContractorMode(isContractorMode)
            val progressMessage: String = this.getString(R.string.progress_logout)
            // The progress dialog stays up across the async step. Only onSuccess and onError3
            // dismiss it; onWarning and onFatalError leave it shown.
            ProgressDialogs.show(this.context, progressMessage, true)
            // Posts STOPPED on the event bus so subscribers see the app leaving its running state
            // before the session call.
            EventBus.instance.post(LifecycleEvent(LifecycleState.STOPPED))

            L.info("OneSignal Logged out...")

            // Both push calls check isInitialized, so they are only made once the SDK has been set
            // up.
            if (PushSdk.isInitialized()) {
               PushSdk.getInstance().inAppMessages.clearTriggers()
            }

            if (PushSdk.isInitialized()) {
               PushSdk.getInstance().logout()
            }

            // Registers against Production with this fragment as the listener. The returned handle
            // is kept so onDestroyView can reset it if the fragment's view goes away first.
            this.registrationHandle = ProgressDialogs.registerSession(
               MobilePlatform.Android,
               RestClientConfig.getInstance().mFCMRegistrationToken,
               AppHelper.isTablet(),
               Environment2.Production,
               this
            )
         }

         AppMenuItem.RPLDATA -> (this.requireActivity() as BaseActivity).updateDetailPane(
            (GeofenceCacheSingleton.INSTANCE.get(CardType.Security) as CardHandler).createFragment(
               CardFeature.RPL_INFO,
               null
            ), TransitionAnim.SUB_MENU
         )

         AppMenuItem.GET_HELP -> {
            // The help URL depends on the selected location's country. A US country gets the US
            // help URL. Every other case, whether the code is in other_country_array, not in it,
            // null, or there is no selected location, gets the EMEA URL.
            LocalyticsTracker.INSTANCE.trackEvent("Get Help")
            val getHelpIntent = Intent("android.intent.action.VIEW")
            val location = LocationManager2.INSTANCE.selectedLocation

            if (location != null) {
               val countryCode = location.countryCode
               if (countryCode != null && CommonUtils.isUsCountry(this.activity, countryCode)) {
                  getHelpIntent.data = Uri.parse(this.getString(R.string.get_help_url))
               } else if (countryCode != null && Arrays.asList(
                     *this.activity!!.resources.getStringArray(R.array.other_country_array)
                  ).contains(countryCode)
               ) {
                  getHelpIntent.data = Uri.parse(this.getString(R.string.options_help_url_emea))
               } else {
                  getHelpIntent.data = Uri.parse(this.getString(R.string.options_help_url_emea))
               }
            } else {
               getHelpIntent.data = Uri.parse(this.getString(R.string.options_help_url_emea))
            }

            // startActivity throws ActivityNotFoundException if no app can view the URL. In that
            // case the GET_HELP_VIEWED tag below is not set.
            this.startActivity(getHelpIntent)
            AboutAppAttributes.INSTANCE.tags.put(
               AboutViewEvent.GET_HELP_VIEWED,
               YesNoNotApplicable.YES.toString()
            )
         }

         AppMenuItem.USERS -> {
            val connectivityUtils = ConnectivityUtils.instance

            // When isConnected is true, the users screen opens directly and the MFA state is
            // recorded as skipped. When it is false, the screen opens directly only if
            // MANAGE_USERS is not protected; otherwise it goes through authentication first.
            if (connectivityUtils.isConnected) {
               // A null host activity skips navigation, but the MFA event below is still recorded
               // and sent.
               val baseActivity = this.activity as BaseActivity?

               if (baseActivity != null) {
                  baseActivity.updateDetailPane(
                     if (FeatureFlags.useNewSettingsScreens()) {
                        ManageUsersFragment()
                     } else {
                        LegacyManageUsersFragment()
                     }, TransitionAnim.SUB_MENU
                  )
               }

               val mfaDisplayedEvent = MfaDisplayedEvent.INSTANCE
               mfaDisplayedEvent.recordMfaState(
                  ReminderValue.INVITE_USER.toString(),
                  ReminderValue.SKIPPED.toString(),
                  ReminderValue.AUTHENTICATION.toString(),
                  CommonResponse.NOT_APPLICABLE.toString(),
                  0,
                  true,
                  AppUtils.getBiometricType(),
                  AppUtils.isBiometricEnrolled(),
                  PreferenceManager2.getInstance().isFingerprintEnabled
               )
               mfaDisplayedEvent.send()
            } else {
               // For a protected feature, the MFA tags name user management and a fetch action.
               // The state is recorded as success with app passcode, and authentication starts
               // with ManageUsersMfaCallback holding this fragment.
               if (ConnectivityUtils.isProtected(SecurityFeature.MANAGE_USERS)) {
                  MfaEvent.getInstance().tags.put(
                     AttributeKey.FEATURE, TagValue.USER_MANAGEMENT.toString()
                  )
                  MfaEvent.getInstance().tags.put(
                     AttributeKey.ACTION, TagValue.FETCH.toString()
                  )
                  val mfaDisplayedEvent = MfaDisplayedEvent.INSTANCE
                  mfaDisplayedEvent.recordMfaState(
                     ReminderValue.INVITE_USER.toString(),
                     CommonResponse.SUCCESS.toString(),
                     ReminderValue.AUTHENTICATION.toString(),
                     ReminderValue.APP_PASSCODE.toString(),
                     0,
                     false,
                     AppUtils.getBiometricType(),
                     AppUtils.isBiometricEnrolled(),
                     PreferenceManager2.getInstance().isFingerprintEnabled
                  )
                  connectivityUtils.authenticate(
                     this.activity,
                     ManageUsersMfaCallback(this)
                  )
                  // The event is sent right after authentication is requested, not after it
                  // completes.
                  mfaDisplayedEvent.send()
               } else {
                  val hostActivity = this.activity as BaseActivity?

                  if (hostActivity != null) {
                     hostActivity.updateDetailPane(
                        if (FeatureFlags.useNewSettingsScreens()) {
                           ManageUsersFragment()
                        } else {
                           LegacyManageUsersFragment()
                        }, TransitionAnim.SUB_MENU
                     )
                  }
               }
            }
         }

         AppMenuItem.GENERATE_QR -> (this.requireActivity() as BaseActivity).updateDetailPane(
            UserDetailsQrFragment(),
            TransitionAnim.SUB_MENU
         )

         // Goes through the same claim-or-list choice as the pro-invitations launch argument.
         AppMenuItem.PRO_INVITATIONS -> this.openDeviceDetail()

         AppMenuItem.SUBSCRIPTION_WEB -> (this.requireActivity() as BaseActivity).updateDetailPane(
            MarketplaceWebFragment(),
            TransitionAnim.SUB_MENU
         )

         else -> return
      }
   }

   /**
    * Warnings are ignored here.
    */
   override fun onWarning(error: LyricError) {
   }

   override fun isAddToBackStack(): Boolean {
      return false
   }

   /**
    * Records the logout as failed and closes the progress dialog. The user stays on the settings
    * menu with stored data untouched.
    */
   override fun onError3(error: LyricError) {
      super.onPostData(error)
      LogoutEvent.getInstance().recordOutcome(false)

      ProgressDialogs.dismiss()
   }

   /**
    * Fatal errors are ignored here.
    */
   override fun onFatalError(error: LyricError) {
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      val view = inflater.inflate(R.layout.fragment_settings, container, false)

      val settingsList =
         view.findViewById<View>(R.id.fragment_settings_list) as RecyclerView

      // The visible cards come from FeatureFlags for this activity. onResume rebuilds the same
      // list, so flag changes show up when the screen is resumed.
      val settingsCardList = FeatureFlags.getSettingsItems(this.activity)
      this.adapter = MultiTypeListAdapter(settingsCardList, this)
      settingsList.adapter = this.adapter
      settingsList.layoutManager = LinearLayoutManager(this.activity)

      val args = this.arguments
      if (args != null) {
         // The address flag is cleared in this fragment's own arguments so a rebuilt view does not
         // open the editor again. The new location fragment gets a separate bundle with the flag
         // set to true.
         if (args.getBoolean("com.honeywell.acs.open.settings.edit.address", false)) {
            args.putBoolean("com.honeywell.acs.open.settings.edit.address", false)
            this.arguments = args
            val fragment: BaseLocationFragment
            fragment = if (FeatureFlags.useNewSettingsScreens()) {
               LocationDetailsFragment()
            } else {
               LocationDetailFragment()
            }

            val bundle = Bundle()
            bundle.putBoolean("com.honeywell.acs.open.settings.edit.address", true)
            fragment.arguments = bundle
            val hostActivity = this.activity as BaseActivity?
            hostActivity?.updateDetailPane(fragment, TransitionAnim.SUB_MENU)
         } else if (this.openProInvitations) {
            this.openProInvitations = false
            this.finishActivity()
         } else {
            // The pro-invitations flag is read only when the address flag is not set and no
            // earlier open is pending. If it is true, it is cleared in the arguments and the
            // invitations screen opens right away.
            this.openProInvitations =
                  args.getBoolean("com.honeywell.acs.open.settings.pro.invitations", false)

            if (this.openProInvitations) {
               args.putBoolean("com.honeywell.acs.open.settings.pro.invitations", false)
               this.arguments = args
               this.openDeviceDetail()
            }
         }
      }

      return view
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // The handle is set only after LOGOUT was chosen, so views that never logged out skip the
      // reset.
      if (this.registrationHandle != null) {
         this.registrationHandle!!.reset()
      }
   }

   override fun onResume() {
      super.onResume()

      LocalyticsTracker.INSTANCE.trackEvent("App Menu")
      // The action bar shows the account name only when the host is a SettingsActivity. The cast
      // to a nullable type throws if the host is some other activity.
      val settingsActivity = this.activity as SettingsActivity?

      if (settingsActivity != null) {
         settingsActivity.updateActionBar(
            if (this.activity as SettingsActivity? != null) SettingsActivity.getAccountName() else null,
            null
         )
      }

      val settingsItems = FeatureFlags.getSettingsItems(this.activity)
      val currentAdapter = this.adapter

      if (currentAdapter != null) {
         // Swaps in a freshly built list and rebinds every row, because the flag-driven items may
         // have changed while the screen was away.
         currentAdapter.items = settingsItems
         currentAdapter.notifyDataSetChanged()
      }
   }

   override fun onSuccess() {
      // The success outcome is recorded first. Stored credentials, timers, files and state are
      // then cleared before the login screen starts.
      LogoutEvent.getInstance().recordOutcome(true)
      EncryptedCredentialsManager.mSharedInstance.clearEncryptionKey()

      val isConnected = AppContext.instance.connected
      // Restarts remote logging on a new thread, passing the current connectivity.
      RemoteLoggerSetupThread(false, isConnected).start()
      IntegrationManager.getInstance()
      L.debug("IntegrationManager", "Clear info")
      SharedPrefManager.getInstance().saveString("integration_info_pref", "")
      // The 24-hour timer is stopped, and its last-shown time set to 0, only when it is still
      // running.
      if (!SecurityTimer.getInstance(this.activity).stopped) {
         L.debug("RootSettingFragment", "24 hour timer stopped on logout")
         SecurityTimer.getInstance(this.activity).stopTwentyFourHourTimer()
         PreferenceManager2.getInstance().setLastShownTime(0L)
      }

      // Cached thumbnails are deleted one file at a time. A failed delete is logged and the loop
      // carries on. Only direct children are removed, and File.delete fails on any subdirectory
      // that is not empty.
      val path = ContextWrapper(this.context).getDir("CameraThumbnails", 0)
      if (path != null && path.exists() && path.isDirectory && path.list() != null) {
         for (fileName in path.list()) {
            if (!File(path, fileName).delete()) {
               L.debug("RootSettingFragment", "File is not deleted")
            }
         }
      }

      // The passcode is turned off and the stored pin removed, so the next user is not asked for
      // this account's passcode.
      PreferenceManager2.getInstance().setPasscodeEnabled(false)

      JsonUtils.clearValue(SharedPrefManager.getInstance().preferences, "SharedPrefManager.pin", null)
      val cardSelector = GeofenceCardSelector.INSTANCE
      // With both holders cleared, a later openDeviceDetail finds no primary holder and opens the
      // pending list.
      cardSelector.primaryStateHolder = null
      cardSelector.secondaryStateHolder = null
      PushNotificationManager.cancelAllNotifications()
      // The settings activity finishes before login starts, and the progress dialog is dismissed
      // last.
      this.finishActivity()
      val loginIntent = Intent(this.activity, LoginActivity::class.java)
      loginIntent.addFlags(268468224)
      this.startActivity(loginIntent)
      ProgressDialogs.dismiss()
   }

   companion object {
      const val DEFAULT_FLAG = 0
   }
}
