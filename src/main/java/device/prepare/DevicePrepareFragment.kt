/*
 * Shows the preparation step before a device is added, with the image and header chosen by the
 * variant passed to the constructor. The other overrides either fix the button layout (back and
 * cancel shown, previous hidden) or log and defer to DiyStepFragment.
 */
package device.prepare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import logging.Logger2

class DevicePrepareFragment(val variant: Int) : DiyStepFragment() {

    var imageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val rootView = inflater.inflate(R.layout.common_install_prepare_value, group, false)
        imageView = rootView.findViewById<View>(R.id.fragment_diy_image) as ImageView
        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.device_prepare_value_title))
        // Variant 1 replaces the generic title with the battery title, shows the remove-battery
        // image and fills the sub-header with the device name string. Any other value keeps the
        // generic title and shows the push-button image and sensor sub-header.
        if (variant == 1) {
            (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.wld3_battery_title))
            imageView?.setImageResource(R.drawable.ic_remove_battery)
            setHeaderProperties(HeaderProperties(getString(R.string.prepare_wld3_retail),
                    getString(R.string.prepare_wld3_battery_retail_sub_header, getString(R.string.add_new_device_list_item_wld3_retail)), false))
        } else {
            imageView?.setImageResource(R.drawable.ic_push_button)
            setHeaderProperties(HeaderProperties(R.string.prepare_wld3_retail, R.string.prepare_wld3_sensor_retail_sub_header, false))
        }
        // Runs after setHeaderProperties, so the header chosen above is already in place when the
        // activity UI is updated.
        updateActivityUI()
        return rootView
    }

    override fun onDIYCanceled() {
        Logger2.debug("onDIYCanceled() called...")
        super.onDIYCanceled()
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun onBackPressed(): Boolean {
        Logger2.debug("onBackPressed() called...")
        return super.onBackPressed()
    }

    override fun onNextButtonClicked(): Boolean {
        Logger2.debug("onNextButtonClicked() called...")
        return super.onNextButtonClicked()
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun getCancelButtonVisibility(): Boolean {
        return true
    }
}
