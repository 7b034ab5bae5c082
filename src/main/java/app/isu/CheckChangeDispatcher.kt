/*
 * Routes checked-state changes from many switches and checkboxes through one listener class. The
 * integer kind, fixed at construction, picks a branch, and that branch casts target to the type it
 * expects before updating that object's state or calling its method. Most branches copy isChecked
 * into a field and refresh the screen. Others read a model from the button's tag, start a network
 * request, or change row visibility. A target whose type does not match its kind throws a cast
 * exception on the first change, and kinds without their own branch fall to the last one.
 */
package app.isu

import app.adapter2.MultiTypeAdapter
import app.alert.ui.AlertSettingsAdapter
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.logic.ResponseCallback
import app.card.Card
import app.card.SortableCard
import app.caspian.leak.LeakProtectionFragment
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.common.subbranding.presentation.DiySubBrandingViewFragment
import com.honeywell.granite.restclient.base.GraniteRestFacade
import app.geofence.menu.GeofenceToggleHandler
import app.geofence5.GeofenceEditFragment
import app.obvovik.ViewType
import app.api.HomeApiFacade
import app.diy.config.IriMultiSelectFragment
import app.waterleak.LeakProtectionUiModel
import logging.Logger2
import app.list2.ItemAdapter
import iri.IriOption
import app.schedule9.PowerModeScheduleFragment
import app.ui.progress.ProgressDialogs
import app.ui.filter.ReminderViewHolder
import settings2.RequestHolder
import app.settings2.DataConsentFragment
import app.settings2.RateAppFeedbackDialogFragment
import app.list2.SettingsListAdapter
import app.model.LocationManager2
import alarm.SystemSetting
import textsettings.TextSettingsHolder
import app.diy.wifi6.VerifyFragment
import app.alerts3.WholeHomeFragment
import wldsolution.DeviceListHolder

/**
 * Shared checked-change listener; [kind] selects how the change is applied to [target].
 */
class CheckChangeDispatcher(
    @JvmField

    val kind: Int,
    @JvmField val target: Any
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Runs on every checked change of the button it is attached to; only kind decides the branch,
     * so one class serves every wired screen.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // The row's adapter position indexes the data source, so the option updated is the one
            // bound at that position; the next-button state is re-evaluated only when the adapter
            // has a listener.
            0 -> {
                val parent = target as IsuToggleViewHolder
                val f = (parent.presenter as MultiTypeAdapter)
                @Suppress("UNCHECKED_CAST")
                val move = (f.dataSource as List<IriOption>)[parent.adapterPosition]
                move.selected = isChecked
                val l = f.listener as IsuCallback?
                if (l != null) {
                    @Suppress("UNCHECKED_CAST")
                    val move2 = (f.dataSource as List<IriOption>)[parent.adapterPosition]
                    (l as IriMultiSelectFragment).updateNextButtonState()
                }
            }
            // Stores the checked state as the placement flag, then refreshes the activity UI so it
            // reflects the new value.
            1 -> {
                val parent = target as app.placement.PlaceSensorFragment
                parent.placed = isChecked
                parent.updateActivityUI()
            }
            // Here the switch gates the next action directly instead of setting a placement flag.
            2 -> {
                val parent = target as app.welsalin.PlaceSensorFragment
                parent.nextEnabled = isChecked
                parent.updateActivityUI()
            }
            // The checked value is not stored; the fragment only recomputes its UI.
            3 -> {
                val parent = target as VerifyFragment
                parent.updateActivityUI()
            }
            4 -> {
                val parent = target as AlertSettingsAdapter
                // Changes are ignored while the adapter is binding, so only changes made outside
                // binding write card.visible and reach onItemClick; the card comes from the
                // button's tag.
                if (!parent.switchBinding) {
                    val card = button.tag as Card
                    card.visible = isChecked
                    parent.onItemClick(card)
                }
            }
            5 -> {
                val parent = target as PowerModeScheduleFragment
                // Maps the boolean to the strings "On" or "Off" for applyPowerMode.
                parent.applyPowerMode(if (isChecked) "On" else "Off")
            }
            6 -> {
                val parent = target as WholeHomeFragment
                // Once the listener is detached, further toggles of this switch skip this
                // dispatcher until a listener is attached again; this covers the time the progress
                // dialog is shown and the update runs.
                parent.whsSwitch.setOnCheckedChangeListener(null)
                val loadingMsg = parent.getString(R.string.string_firmware_updating)
                ProgressDialogs.show(parent.context, loadingMsg, true)
                // The location and device ids for the request come from the settings card, and the
                // callback receives the fragment as its argument.
                val sortableCard = parent.settings as SortableCard
                val location = sortableCard.category.locationId
                val deviceId = sortableCard.deviceId
                val callback = ResponseCallback(5)
                val restFacade = GraniteRestFacade()
                callback.argument = parent
                val content = SystemSetting(isChecked, 1)
                restFacade.updateStatWheSettings(location, deviceId, RequestHolder(content), callback)
            }
            7 -> {
                // Kinds 7 through 11 pass the fragment, button and state to static handlers on the
                // target's class, so their logic lives there.
                val parent = target as DiySubBrandingViewFragment
                DiySubBrandingViewFragment.runAnalyticsToggle(parent, button, isChecked)
            }
            8 -> {
                val parent = target as com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment
                com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment.onPasswordCheckedChange(parent, button, isChecked)
            }
            9 -> {
                val parent = target as com.honeywell.granite.framework.diy.presentation.fragment.WifiPasswordFragment
                com.honeywell.granite.framework.diy.presentation.fragment.WifiPasswordFragment.passwordCheckChanged(parent, button, isChecked)
            }
            10 -> {
                val parent = target as com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiAddNetworkFragment
                com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiAddNetworkFragment.onPasswordCheckedChange(parent, button, isChecked)
            }
            11 -> {
                val parent = target as com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiPasswordFragment
                com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiPasswordFragment.handlePasswordCheckedChange(parent, button, isChecked)
            }
            12 -> {
                val parent = target as com.honeywell.granite.framework.presentation.profeatures.ProSubBrandingFragment
                // Only the flag is recorded; no UI refresh is triggered here.
                parent.analyticsEnabled = isChecked
            }
            13 -> {
                val viewHolder = target as RecyclerView.ViewHolder
                Logger2.log("DiyStatBleDiscoveryFragment", "Air Filter Reminder Switch " + isChecked)
                val filterVh = (viewHolder as ReminderViewHolder)
                // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE: unchecking hides the reset text
                // but keeps its space, while the two layouts collapse.
                filterVh.resetTimerText.setVisibility(if (isChecked) 0 else 4)
                filterVh.remindEveryLayout.setVisibility(if (isChecked) 0 else 8)
                filterVh.changeFilterLayout.setVisibility(if (isChecked) 0 else 8)
            }
            14 -> {
                val parent = target as ItemAdapter
                // The tag gives the row type; only the geofence alert row acts, and any other type
                // returns without change.
                val geofenceMenuVar = button.tag as ViewType
                val parent2 = parent.source as GeofenceToggleHandler?
                if (parent2 != null) {
                    val systemModel = LocationManager2.INSTANCE
                    // Without geofence values on the selected location, the only effect is a log
                    // line.
                    if (systemModel.getSelectedLocation().geofence != null && systemModel.getSelectedLocation().geofence.values != null) {
                        when (geofenceMenuVar) {
                            ViewType.VIEW_TYPE_GEOFENCE_ALERT -> {
                                val progressMsg = parent2.fragment.getString(R.string.progress_please_wait)
                                ProgressDialogs.show(parent2.fragment.getContext(), progressMsg, true)
                                // The connected flag is set and the dialog shown before the
                                // adapter check, so both happen even when no request is sent.
                                systemModel.getSelectedLocation().isConnected = isChecked
                                if (parent2.fragment.adapter != null) {
                                    val geofenceId = systemModel.getSelectedLocation().geofence.geoFenceID
                                    val geofence = systemModel.getSelectedLocation().locationId
                                    // The new GeofenceEditFragment only carries the callback and
                                    // forwards it to the menu's fragment; the location id is
                                    // converted with Integer.valueOf.
                                    val alertCallback = GeofenceEditFragment()
                                    val locationId = Integer.valueOf(geofence)
                                    val response = HomeApiFacade()
                                    alertCallback.alertCallback = parent2.fragment
                                    response.updateGeofenceAlert(locationId, isChecked, alertCallback)
                                }
                            }
                            else -> return
                        }
                    } else {
                        Logger2.log("GeofenceMenuFragment", "SystemModel.mSharedInstance.getCurrentLocation().mGeoFences is null")
                    }
                }
            }
            15 -> {
                val parent = target as SettingsListAdapter
                // Uses the same binding guard as kind 4; the consent change goes to the adapter's
                // context and is skipped when that context is null.
                if (!parent.binding) {
                    val card = button.tag as Card
                    card.visible = isChecked
                    val live = parent.context
                    if (live != null) {
                        (live as DataConsentFragment).handleConsentEvent(card)
                    }
                }
            }
            16 -> {
                val parent = target as RateAppFeedbackDialogFragment
                val compat = parent.anonymousSwitch
                // Sets the anonymous switch to the value just reported, so it shows the same state
                // as the button that fired; the flag is stored even when the switch is null.
                if (compat != null) {
                    compat.setChecked(isChecked)
                }
                parent.anonymous = isChecked
            }
            17 -> {
                val viewHolder = target as TextSettingsHolder
                // Changes are ignored while binding; otherwise the tag card's visibility is set
                // and the card goes to the listener.
                if (!viewHolder.binding) {
                    val card = button.tag as Card
                    card.visible = isChecked
                    (viewHolder.listener as DeviceListHolder).onSettingChanged(card)
                }
            }
            else -> {
                // Reached by every kind from 18 upward and by any negative kind; with the binding
                // guard, the leak protection model on the tag takes the new status and is handed
                // on.
                val parent = target as SettingsListAdapter
                if (!parent.binding) {
                    val tag = button.tag as LeakProtectionUiModel
                    tag.settingStatus = isChecked
                    (parent.items as LeakProtectionFragment).onDeviceChanged(tag)
                }
            }
        }
    }
}
