/*
 * Builds the offline troubleshooting screen for a leak-alert device. onCreateView sets the
 * analytics error type, onViewCreated fills the titles and a fixed list of steps, and onRowClicked
 * starts the Wi-Fi reset setup flow from one row. All three read the card from
 * LeakAlertReceiver.INSTANCE.receiver, so it must stay set while this fragment is shown. onCreate
 * must run before onViewCreated, because showBackButton decides the toolbar icon there.
 */
package app.caspian.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.solnetro.granite.wldsolution.caspian.presentation.activity.CaspianAlertsActivity
import com.solnetro.granite.wldsolution.caspian.presentation.activity.CaspianNordeNiaActivity
import analytics3.ViewedTroubleShootEvent
import app.geofence10.BaseLocationFragment
import app.devicelist.holders.RowClickListener
import app.devicelist.holders.StepsAdapter
import app.waterleak.LeakAlertReceiver
import app.waterleak.WaterLeakStatusViewModel
import app.card.SortableCard
import caspian.models.TroubleshootInstruction
import logging.Logger

/**
 * Shows offline troubleshooting steps for the current leak-alert card. The host must be a
 * CaspianAlertsActivity, and LeakAlertReceiver.INSTANCE.receiver must hold a WaterLeakStatusViewModel.
 */
class TroubleshootOfflineFragment : BaseLocationFragment(), RowClickListener {
    /**
     * Defaults to false when there are no arguments or no BACK_BUTTON_CASPIAN key.
     */
    var showBackButton = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton = arguments?.getBoolean("BACK_BUTTON_CASPIAN") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The nullable cast means an empty holder only skips the analytics call here, but a holder
        // of another type still throws.
        val viewModel = LeakAlertReceiver.INSTANCE.receiver as WaterLeakStatusViewModel?
        if (viewModel != null) {
            ViewedTroubleShootEvent.INSTANCE.setErrorType(
                viewModel,
                Logger.getAppContext().getString(R.string.dashboard_device_offline))
        }
        return inflater.inflate(R.layout.fragment_error_trobleshoot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The close icon is set only when the host is the alerts activity and the arguments did
        // not ask for a back button.
        if (activity is CaspianAlertsActivity && !showBackButton) {
            Logger.debug("show the close mark if fragment lunched from the Alerts screen")
            (activity as CaspianAlertsActivity).toolbar?.setNavigationIcon(R.drawable.close_activity);
        }

        // Here the casts are non-null, so an empty holder or a host other than
        // CaspianAlertsActivity throws.
        val cardViewModel: SortableCard = LeakAlertReceiver.INSTANCE.receiver as WaterLeakStatusViewModel
        (activity as CaspianAlertsActivity).updateActionBar(getString(R.string.dashboard_device_offline), null)
        val deviceName = cardViewModel.deviceName
        view.findViewById<LyricTextView>(R.id.sub_title).text = getString(R.string.troubleshoot_offline_sub_title,deviceName)

        val statusTV: LyricTextView = view.findViewById<LyricTextView>(R.id.value_status_text_view)
        statusTV.text = getString(R.string.trouble_shoot_offline_title)

        view.findViewById<RecyclerView>(R.id.steps_list).let {
            it.layoutManager = LinearLayoutManager(context)
            // The list below is built once and never changed, so the RecyclerView's own size does
            // not depend on its content.
            it.setHasFixedSize(true)

            // Seven rows in display order: three carry step labels "1" to "3", and the four with
            // an empty label each pass a drawable and extra numbers that TroubleshootInstruction
            // interprets.
            val stepData= ArrayList<TroubleshootInstruction>()
            stepData.add(TroubleshootInstruction(R.string.caspian_trouble_shoot_error_desc, "1"))
            stepData.add(TroubleshootInstruction(R.string.caspian_offline_error_desc_2, "2"))
            stepData.add(TroubleshootInstruction(R.string.caspian_trouble_shoot_error_desc, "", 13, 0, false, R.drawable.ic_caspian_wi_fi_led, 22))
            stepData.add(TroubleshootInstruction(R.string.caspian_offline_error_desc_3, "3"))
            // onRowClicked acts only on a row that is clickable and has this exact string id.
            // Changing either one stops the reset Wi-Fi flow from starting.
            stepData.add(TroubleshootInstruction(R.string.caspian_offline_error_desc_3_1, "", 0, R.drawable.ic_wifi_off, true, 0, 78))
            // These two pass false where the Wi-Fi-off row passes true, so tapping them only
            // reaches the logging branch of onRowClicked.
            stepData.add(TroubleshootInstruction(R.string.caspian_offline_error_desc_3_2, "", 0, R.drawable.ic_wifi_solid, false, 0, 110))
            stepData.add(TroubleshootInstruction(R.string.caspian_offline_error_desc_3_3, "", 0, R.drawable.ic_wifi_flashing, false, 0, 110))

            // The fragment passes itself as the listener, so every row tap lands in onRowClicked.
            val adapter = StepsAdapter(stepData, context, this)
            it.adapter = adapter
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onRowClicked(troubleshootInstruction: TroubleshootInstruction) {

        if(troubleshootInstruction.clickable && troubleshootInstruction.titleString == R.string.caspian_offline_error_desc_3_1){

            DiySetupState.mSharedInstance.apply {
                // The flag is set after resetData, so that reset cannot clear it.
                resetData()
                resetWifiFlow = true
            }

            val viewModel: SortableCard = LeakAlertReceiver.INSTANCE.receiver as WaterLeakStatusViewModel
            val accessoryInfo = viewModel.deviceType

            // The intent carries the device type value, the card name and the LAUNCH_DIY action
            // for the setup activity.
            var intent = Intent(activity, CaspianNordeNiaActivity::class.java)
            intent.putExtra("Device_Type", accessoryInfo.deviceTypeValue)
            intent.putExtra("Card_Type", viewModel.card.name)

            intent.action = "com.honeywell.granite.graniteui.diy.LAUNCH_DIY"
            startActivity(intent)
        }else{
            Logger.info("Do nothing")
        }

    }
}
