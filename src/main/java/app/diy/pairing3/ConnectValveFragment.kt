/*
 * Shows a fixed instruction step in the DIY setup flow for connecting the valve. It inflates a
 * shared prepare layout, then sets the action bar title, the header texts and the image, and hides
 * the footer. The step keeps the cancel button visible, hides the previous and back buttons, and
 * returns true from the back-press handler.
 */
package app.diy.pairing3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView

class ConnectValveFragment  : DiyStepFragment() {
      override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with attachToRoot false because the fragment manager attaches the view this
        // method returns.
        val view = inflater.inflate(R.layout.common_install_prepare_value, container, false)

        (activity as BaseActivity?)?.setActionBarTitle((getString(R.string.caspian_connect_valve_title)))

        var img: ImageView = view.findViewById(R.id.fragment_diy_image)
        img?.setImageResource(R.drawable.ic_push_button_caspian)
        var footer: LyricTextView = view.findViewById(R.id.footer_text)
        footer?.visibility = View.GONE
        // The header and sub-header strings go to the base class; the trailing false is passed
        // through as it stands.
        setHeaderProperties(getString(R.string.caspian_connect_valve_header), getString(R.string.caspian_connect_valve_sub_header), false)
        return view
    }

    override fun getCancelButtonVisibility(): Boolean {
        return true
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun showBackButton(): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        return true
    }

}
