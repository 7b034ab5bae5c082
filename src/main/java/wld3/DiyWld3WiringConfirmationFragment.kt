/*
 * Shows one wiring step in two variants chosen by the constructor value: 101 asks for confirmation
 * with yes and no buttons, and any other value shows a setup screen. onCreateView must run before
 * any button handler, because it binds the flow logic and the image that the handlers and
 * updateScreen use. Both the next and previous buttons record the answer on the flow through
 * setParentFlag and then move forward with navigateToNext.
 */
package wld3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.devicename.WiringSetupFlow
import app.device.json.ProConfirmationViewedEvent

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity

import logging.Logger2

// variant 101 is the confirmation screen with yes/no buttons, any other value the setup screen
class DiyWld3WiringConfirmationFragment(private val variant: Int) : DiyStepFragment() {
    private lateinit var diyWld3DeviceWiringConfirmationViewLogic: WiringSetupFlow
    private var image: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.common_install_prepare_value, container, false)
        // mViewLogic is cast to WiringSetupFlow here, so the host must supply that type before any
        // click reaches setParentFlag.
        diyWld3DeviceWiringConfirmationViewLogic = mViewLogic as WiringSetupFlow
        image = view.findViewById<View>(R.id.fragment_diy_image) as ImageView
        // The trade device name is inserted into the header string of both variants.
        val homeGatewayName = getString(R.string.add_new_device_list_item_wld3_trade)
        if(variant == 101) {
            val retailTradeString = getString(R.string.wld3_trade_wiring_confirmation_label,
                homeGatewayName)
            updateScreen(R.string.label_confirmation, retailTradeString,
                R.drawable.ic_wld3_confirmation)
        } else {
            val retailTradeString = getString(R.string.wld3_trade_wiring_setup_label,
                homeGatewayName)
            updateScreen(R.string.label_setup, retailTradeString,
                R.drawable.ic_set_up_trade)
        }
        updateActivityUI()
        // The viewed event is tracked on every view creation, for both variants and again whenever
        // the view is recreated.
        ProConfirmationViewedEvent.instance.trackEvent()
        return view
    }

    private fun updateScreen(actionBarText: Int, headerText: String, imageId: Int) {
        (activity as BaseActivity?)?.setActionBarTitle(getString(actionBarText))
        image?.setImageResource(imageId)
        // Only the header text changes per variant; the other two HeaderProperties arguments are
        // fixed.
        setHeaderProperties(HeaderProperties(headerText, "", false))
    }

    override fun showBackButton(): Boolean {
        return true
    }

    /**
     * The setup variant hides the previous button, so only next can advance from it.
     */
    override fun getPreviousButtonVisibility(): Int {
        if(variant == 101) {
            return View.VISIBLE
        }
        return View.GONE
    }

    /**
     * In variant 101 the next button uses dialog_no_button text and the previous button uses
     * dialog_yes_button text.
     */
    override fun getNextButtonTextResId(): Int {
        if(variant == 101) {
            return R.string.dialog_no_button
        }
        return super.getNextButtonTextResId()
    }

    override fun getPreviousButtonTextResId(): Int {
        if(variant == 101) {
            return R.string.dialog_yes_button
        }
        return super.getPreviousButtonTextResId()
    }

    override fun getCancelButtonVisibility(): Boolean = true

    override fun onBackPressed(): Boolean {
        Logger2.trace("onBackPressed() called...")
        return super.onBackPressed()
    }

    /**
     * Next, the no answer on variant 101, sets the flag true, while previous, the yes answer, sets
     * it false. Both then advance with navigateToNext rather than going back.
     */
    override fun onNextButtonClicked(): Boolean {
        Logger2.trace("onNextButtonClicked() called...")
        diyWld3DeviceWiringConfirmationViewLogic.setParentFlag(true)
        return super.navigateToNext()
    }

    override fun onPreviousButtonClicked(): Boolean {
        Logger2.trace("onPreviousButtonClicked() called...")
        // The previous button still moves forward, so only the false flag tells it apart from
        // next.
        diyWld3DeviceWiringConfirmationViewLogic.setParentFlag(false)
        return super.navigateToNext()
    }

    override fun onDIYCanceled() {
        Logger2.trace("onDIYCanceled() called...")
        super.onDIYCanceled()
    }

}
