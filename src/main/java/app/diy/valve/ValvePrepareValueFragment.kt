/*
 * Builds a DIY setup step that shows a push-button image and header text for preparing the valve.
 * Each user action (back, next or cancel) is recorded on the shared PoweredUpEvent valve field
 * before the base DiyStepFragment handles it. Cancelling also submits the valve-instructions
 * screen type to CancelledDiyEvent. The step hides its back and previous buttons and shows cancel.
 */
package app.diy.valve

import analytics3.PoweredUpEvent
import analytics3.ValveInstructions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.event.rebate.CancelledDiyEvent
import app.event.rebate.CommonResponse
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import logging.Logger2

class ValvePrepareValueFragment : DiyStepFragment() {

    /**
     * Set when the layout is inflated in onCreateView, and null before that.
     */
    @JvmField
    var imageView: ImageView? = null

    override fun onBackPressed(): Boolean {
        // The event is recorded before the base handler runs, so it is set whatever super returns.
        PoweredUpEvent.INSTANCE.setValve(CommonResponse.BACK)
        return super.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.common_install_prepare_value, container, false)
        (view.findViewById<View>(R.id.fragment_diy_image) as ImageView).also { imageView = it }
        // The nullable cast gives null when there is no activity, but a host that is not a
        // BaseActivity throws ClassCastException.
        val activity = activity as BaseActivity?
        activity?.setActionBarTitle(getString(R.string.device_prepare_value_title))

        imageView?.setImageResource(R.drawable.ic_push_button_caspian)
        setHeaderProperties(
            HeaderProperties(
                R.string.caspian_prepare_value_header,
                R.string.caspian_prepare_value_sub_header,
                false
            )
        )
        Logger2.getContext().getString(R.string.caspian_prepare_value_header)

        updateActivityUI()
        return view
    }

    override fun showBackButton() = false

    override fun onNextButtonClicked(): Boolean {
        Logger2.getContext().getString(R.string.caspian_prepare_value_header)

        PoweredUpEvent.INSTANCE.setValve(CommonResponse.NEXT)
        return super.onNextButtonClicked()
    }


    override fun onDIYCanceled() {
        PoweredUpEvent.INSTANCE.setValve(CommonResponse.CANCEL)
        // Passes the enum constant's toString() value to mark this screen as where the flow was
        // cancelled.
        CancelledDiyEvent.getInstance().submitScreenType(ValveInstructions.VALVE_INSTRUCTIONS.toString())
        super.onDIYCanceled()
    }

    override fun getPreviousButtonVisibility(): Int {
        // GONE rather than INVISIBLE, so the button takes no layout space.
        return View.GONE
    }


    override fun getCancelButtonVisibility() = true
}
