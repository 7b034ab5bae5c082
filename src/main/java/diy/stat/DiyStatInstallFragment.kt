/*
 * Thermostat install step with Yes and No buttons. Once the view exists, it picks the title,
 * subtitle, description and image from the flow model's id, covering the PREPARE_THERMOSTAT and
 * DISPLAYING_QR_CODE states. Yes records the QR-code path in the shared DIY setup state when the
 * current id is DISPLAYING_QR_CODE, then proceeds as the base step does. No clears that flag and
 * navigates to whatever view the parent ThermostatPrepareLogic prepares next. Without view logic,
 * the step returns to the previous one.
 */
package diy.stat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.context.AppContext
import app.thermostat.setup.ThermostatPrepareLogic
import app.thermostat.setup.ThermostatUiLogic
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import logging.Logger2
import diy.content.DiyScreenContent
import thermostatsteps.ThermostatStep as ThermostatFlowState

class DiyStatInstallFragment : DiyStepFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.diy_stat_fragment_install, container, false)
    }

    override fun onNextButtonClicked(): Boolean {
        // The id is compared as a string with the enum name. For any other id the flag keeps its
        // prior value.
        if ("DISPLAYING_QR_CODE" == (this.mViewLogic as ThermostatUiLogic).diyFlowModel.mId) {
            DiySetupState.mSharedInstance.setQrCodePathSelected(true)
        }
        return super.onNextButtonClicked()
    }

    override fun onPreviousButtonClicked(): Boolean {
        DiySetupState.mSharedInstance.setQrCodePathSelected(false)
        // No goes to the view chosen by the parent flow logic rather than to the previous step,
        // and returns false.
        super.navigateToNext((this.mViewLogic.diyFlowModel.mDiyParentFlowLogic as ThermostatPrepareLogic).prepareNextView())
        return false
    }

    override fun getNextButtonVisibility(): Int {
        return View.VISIBLE
    }

    override fun getNextButtonTextResId(): Int {
        return R.string.str_yes
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.VISIBLE
    }

    override fun getPreviousButtonTextResId(): Int {
        return R.string.str_no
    }

    override fun getCancelButtonVisibility(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Guards the casts below, and the method returns right after navigating away.
        if (this.mViewLogic == null) {
            Logger2.logWarning("onViewCreated() exiting and navigation to previous step!!")
            super.navigateToPrevious()
            return
        }

        val id = (this.mViewLogic as ThermostatUiLogic).diyFlowModel.mId
        // Enum valueOf throws IllegalArgumentException when the id is not a ThermostatFlowState
        // name.
        val modelEnum = ThermostatFlowState.valueOf(id)
        val context = AppContext.instance.context

        // Example: PREPARE_THERMOSTAT gives the prepare header, the fc_prepare_thermostat subtitle
        // and the connect-app image. Any other state gives null, which sets the title and
        // description to null and leaves the subtitle and image as they are.
        val model = when (modelEnum) {
            ThermostatFlowState.PREPARE_THERMOSTAT -> DiyScreenContent(
                context.getString(R.string.prepare_stat_header),
                R.string.fc_prepare_thermostat,
                null,
                imageResId = R.drawable.ic_fc_connectapp
            )

            ThermostatFlowState.DISPLAYING_QR_CODE -> DiyScreenContent(
                context.getString(R.string.qr_code_title),
                R.string.fc_displaying_qr_code_title,
                null,
                imageResId = R.drawable.ic_fc_qr_code
            )

            else -> null
        }

        val subtitleView: TextView = view.findViewById<LyricTextView>(R.id.header_view_subtitle)
        val descriptionView: TextView = view.findViewById<LyricTextView>(R.id.header_view_description)
        val image: ImageView = view.findViewById(R.id.fragment_diy_image)

        //Info
        val infoView: View = view.findViewById(R.id.header_view_info_button)
        // The info button is always hidden on this step.
        infoView.visibility = View.GONE

        val baseActivity: BaseActivity? = getActivity() as BaseActivity?
        if (baseActivity != null) {
            baseActivity.setActionBarTitle(model?.title)
        }

        if (model != null) {
            subtitleView.setText(model.subtitleResId)
        }

        descriptionView.text = if (model != null) model.description else null

        if (model != null) {
            image.setImageResource(model.imageResId)
        }
    }
}
