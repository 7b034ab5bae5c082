/*
 * Builds the settings menu for the current water leak device and sends each row tap to its screen.
 * onViewCreated tracks a viewed-menu analytics event, sets the action bar and fills a RecyclerView
 * with Card rows whose numeric codes onCardClicked later switches on. A tap first records which
 * menu was picked, then opens the matching fragment or launches the Wi-Fi reset activity. Back
 * either finishes the activity or closes only this fragment, depending on the cog_icon argument
 * read in onCreateView.
 */
package app.caspian.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.SelectedDeviceMenuEvent
import analytics3.ViewedDeviceMenuEvent
import analytics3.MenuAttribute
import analytics3.SettingsMenuItem
import app.card.Card
import app.caspian.WaterLeakViewModel
import app.devicelist.holders.CardClickListener
import app.event.rebate.CommonResponse
import app.geofence10.BaseLocationFragment
import app.geofence10.ProDetailsFragment
import logging.Logger2
import app.ui.text.TextRowAdapter
import app.deviceflow.LogUtils
import app.waterleak.CaspianModel
import app.waterleak.WaterLeakStatusViewModel
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.solnetro.granite.wldsolution.caspian.presentation.activity.CaspianNordeNiaActivity
import org.json.JSONException

class CaspianSettingsFragment : BaseLocationFragment(), CardClickListener {

    var settingsList: RecyclerView? = null
    /**
     * True only when the arguments carry cog_icon set to true; missing arguments leave it false.
     */
    var fromCogIcon: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val arguments = arguments
        fromCogIcon = if (arguments != null) arguments.getBoolean("cog_icon") else false

        return inflater.inflate(R.layout.fragment_caspian_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires currentDevice to be a WaterLeakStatusViewModel, because the non-null cast
        // throws otherwise.
        val mWaterLeakStatusViewModel = CaspianModel.currentDevice as WaterLeakStatusViewModel

        // Tracked each time the view is created, so coming back to this screen records it again.
        val event = ViewedDeviceMenuEvent.INSTANCE
        event.putDeviceInfo(
            mWaterLeakStatusViewModel.getDeviceName(),
            mWaterLeakStatusViewModel.card.value
        )
        event.trackEventWithProperties(event.userProperties)

        (activity as BaseActivity?)?.updateActionBar(
            getString(R.string.settings_title),
            mWaterLeakStatusViewModel.name
        )
        settingsList = view.findViewById(R.id.settings_list)
        settingsList?.apply {
            layoutManager = LinearLayoutManager(this@CaspianSettingsFragment.context)
        }
        settingsList?.setHasFixedSize(true)

        val context = requireContext()
        WaterLeakViewModel()
        Logger2.log("CaspianLogic", "get Caspian Settings")
        // Rows appear in insertion order: maintenance cycle, reset Wi-Fi, valve configuration,
        // alerts, then My Pro. The leading numbers 6, 7, 9, 5 and 15 line up with the cases
        // onCardClicked branches on.
        val cardList = mutableListOf<Card>()
        val maintenanceCycleTitle = context.getString(R.string.maintenance_cycle_title)
        cardList.add(
            Card(
                6,
                4,
                maintenanceCycleTitle,
                "",
                "",
                (CaspianModel.currentDevice as WaterLeakStatusViewModel).visible
            )
        )
        val caspianNordeniaTitle = context.getString(R.string.settings_caspian_reset_wi_fi_title)
        cardList.add(
            Card(
                7,
                4,
                caspianNordeniaTitle,
                "",
                "",
                true
            )
        )
        val valveTitle = context.getString(R.string.settings_value_config_title)
        cardList.add(
            Card(
                9,
                4,
                valveTitle,
                "",
                "",
                true
            )
        )
        val alertsTitle = context.getString(R.string.settings_headers_alert_title)
        cardList.add(
            Card(
                5,
                4,
                alertsTitle,
                "",
                "",
                (CaspianModel.currentDevice as WaterLeakStatusViewModel).visible
            )
        )
        // Comparing with true treats a null editable as false, so the My Pro row is added only
        // when editable is exactly true.
        if ((CaspianModel.currentDevice as WaterLeakStatusViewModel).editable == true) {
            cardList.add(
                Card(
                    15,
                    4,
                    context.getString(R.string.settings_item_my_pro),
                    "",
                    "",
                    true
                )
            )
        }
        val settingsAdapter = TextRowAdapter(cardList, this)
        settingsList?.setAdapter(settingsAdapter)
    }

    override fun onCardClicked(card: Card) {
        val event = SelectedDeviceMenuEvent.INSTANCE
        // The same code drives both the analytics menu name and the navigation below. Example: a
        // tap on code 5 records MANAGE_ALERTS and opens CaspianAlertsFragment2, while code 15
        // records NOT_APPLICABLE because the mapping has no case for it.
        val type = card.sortOrder
        val mWaterLeakStatusViewModel =
            CaspianModel.currentDevice as WaterLeakStatusViewModel


        // A JSONException while filling properties skips the tracking and is only logged; the
        // navigation below still happens.
        try {
            event.putDeviceInfo(
                mWaterLeakStatusViewModel.getDeviceName(),
                mWaterLeakStatusViewModel.card.value
            )
            event.userProperties.put(
                MenuAttribute.MENU_NAME.toString(),
                when (type) {
                    5 -> SettingsMenuItem.MANAGE_ALERTS.toString()

                    9 -> SettingsMenuItem.VALVE_CONFIGURATION.toString()

                    6 -> SettingsMenuItem.MAINTENANCE_CYCLE.toString()

                    7 -> SettingsMenuItem.RESET_WI_FI.toString()

                    else -> CommonResponse.NOT_APPLICABLE.toString()
                }
            )
            event.trackEventWithProperties(event.userProperties)
        } catch (e: JSONException) {
            LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
        }

        when (type) {

            6 -> {
                // The maintenance cycle screen is opened with FROM_HERO set to false.
                val lyricActivity = activity as BaseActivity
                val maintenanceCycleFragment = MaintenanceCycleFragment()
                val bundle = Bundle()
                bundle.putBoolean("FROM_HERO", false)
                maintenanceCycleFragment.arguments = bundle
                lyricActivity.updateDetailPane(maintenanceCycleFragment)
            }

            5 -> {
                (activity as BaseActivity).updateDetailPane(CaspianAlertsFragment2())
            }

            // My Pro opens only when the device has an image, whose key is passed to
            // ProDetailsFragment; otherwise the tap does nothing.
            15 -> if ((CaspianModel.currentDevice as WaterLeakStatusViewModel).image != null) {
                (activity as BaseActivity).updateDetailPane(
                    ProDetailsFragment.newInstance(
                        (CaspianModel.currentDevice as WaterLeakStatusViewModel).image.key,
                        false
                    )
                )
            }

            7 -> {
                // The shared DIY setup state is cleared and resetWifiFlow is set before launch, so
                // the activity started below sees cleared data with that flag on.
                val diySetupState = DiySetupState.mSharedInstance
                diySetupState.resetData()
                diySetupState.resetWifiFlow = true
                val device = CaspianModel.currentDevice as WaterLeakStatusViewModel
                val intent =
                    Intent(activity, CaspianNordeNiaActivity::class.java)
                intent.putExtra(
                    "Device_Type",
                    device.deviceType.deviceTypeValue
                )
                intent.putExtra("Card_Type", device.card.name)
                intent.setAction("com.honeywell.granite.graniteui.diy.LAUNCH_DIY")
                startActivity(intent)
            }

            9 -> {
                (activity as BaseActivity).updateDetailPane(CaspianConfigFragment())
            }

            else -> {}
        }

    }

    /**
     * Always consumes the back press, whichever path is taken.
     */
    override fun onBackPressed(): Boolean {
        // Coming from the cog icon closes the whole activity, otherwise only this fragment

        if (fromCogIcon) {
            // exit activity
            requireActivity().finish()
        } else
            // close fragment
            close()

        return true
    }
}
