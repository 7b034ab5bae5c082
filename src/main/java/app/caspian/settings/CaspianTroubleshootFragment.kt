/*
 * Shows troubleshooting help for the current water leak device in one of two modes chosen by
 * isNotOpenOrClose. Error mode has a status line and four numbered steps. Power fault mode has its
 * own title and subtitle, an empty status line and no steps. The fragment also tracks a
 * troubleshoot analytics event with the error type, and tapping a step row only logs a message.
 */
package app.caspian.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ViewedTroubleShootEvent
import caspian.models.TroubleshootInstruction
import app.devicelist.holders.RowClickListener
import app.devicelist.holders.StepsAdapter
import app.geofence10.BaseLocationFragment
import logging.Logger2
import app.waterleak.CaspianModel
import app.waterleak.WaterLeakStatusViewModel
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.solnetro.granite.wldsolution.caspian.presentation.activity.CaspianAlertsActivity

class CaspianTroubleshootFragment : BaseLocationFragment(), RowClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_error_trobleshoot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as CaspianAlertsActivity).toolbar?.setNavigationIcon(R.drawable.close_activity)
        val mWaterLeakStatusViewModel =
            CaspianModel.currentDevice as WaterLeakStatusViewModel?

        if (mWaterLeakStatusViewModel != null) {
            val event = ViewedTroubleShootEvent.INSTANCE
            // The error type is the valve state's status in error mode and otherwise the power
            // fault text from the app context, so a device not in error mode is tracked as a power
            // fault.
            val shouldTrackAlert: Boolean = mWaterLeakStatusViewModel.isNotOpenOrClose!!
            val errorType: String? =
                if (shouldTrackAlert) mWaterLeakStatusViewModel.valveState
                    ?.status else Logger2.appContext()
                    .getString(R.string.value_status_power_fault_error)
            event.setErrorType(mWaterLeakStatusViewModel,errorType);
        }

        // With no device, the title is null and the method ends early after calling super, leaving
        // the texts and the step list unset.
        val titleID: String? = if (mWaterLeakStatusViewModel == null)
            null
        else if (mWaterLeakStatusViewModel.isNotOpenOrClose)
            getString(R.string.troubleshoot_error_title)
        else
            getString(R.string.troubleshoot_power_error_title)

        (activity as BaseActivity?)?.updateActionBar(titleID, null)

        if (mWaterLeakStatusViewModel == null) {
            super.onViewCreated(view, savedInstanceState)
            return
        }

        (view.findViewById<LyricTextView>(R.id.sub_title)).text =
            if (mWaterLeakStatusViewModel.isNotOpenOrClose)
                getString(
                    R.string.caspian_trouble_shoot_error_sub_title,
                    mWaterLeakStatusViewModel.name
                )
            else
                getString(
                    R.string.troubleshoot_power_error_sub_title,
                    mWaterLeakStatusViewModel.name
                )

        (view.findViewById<LyricTextView>(R.id.value_status_text_view)).text =
            if (mWaterLeakStatusViewModel.isNotOpenOrClose)
                getString(R.string.caspian_trouble_shoot_error_title)
            else
                ""

        val stepsList = view.findViewById<View>(R.id.steps_list) as RecyclerView
        stepsList.apply {
            layoutManager = LinearLayoutManager(this@CaspianTroubleshootFragment.context)
        }
        stepsList.setHasFixedSize(true)

        // Steps are labelled "1" to "4"; in power fault mode the list stays empty, so the adapter
        // shows no rows.
        val steps = ArrayList<TroubleshootInstruction>()
        if (mWaterLeakStatusViewModel.isNotOpenOrClose) {
            steps.add(
                TroubleshootInstruction(
                    R.string.caspian_trouble_shoot_error_desc,
                    "1"
                )
            )
            steps.add(
                TroubleshootInstruction(
                    R.string.caspian_trouble_shoot_error_desc_1,
                    "2"
                )
            )
            steps.add(
                TroubleshootInstruction(
                    R.string.caspian_trouble_shoot_error_desc_2,
                    "3"
                )
            )
            steps.add(
                TroubleshootInstruction(
                    R.string.caspian_trouble_shoot_error_desc_3,
                    "4"
                )
            )
        }
        val stepsAdapter = StepsAdapter(steps, context, this)
        stepsList.setAdapter(stepsAdapter)

        // super.onViewCreated runs last on both paths, after the content is set.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Steps are display-only; a tap is only logged.
     */
    override fun onRowClicked(item: TroubleshootInstruction) {
        Logger2.logMessage("Do nothing")
    }
}
