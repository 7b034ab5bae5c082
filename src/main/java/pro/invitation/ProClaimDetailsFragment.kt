package pro.invitation

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.card.SortableCard
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.services.model.GeofenceCardSelector
import com.solnetro.granite.graniteui.presentation.bramevio.BrameVioActivity

/**
 * Step that shows the claimed pro device's logo and the devices at its location whose image key
 * matches the pro serial number.
 */
class ProClaimDetailsFragment : DiyStepFragment() {

    @JvmField var networkId: Int? = null
    @JvmField var deviceName: String? = null
    @JvmField var imageUrl: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var serialNumber: String? = null


    override fun showBackButton(): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun getNextButtonVisibility(): Int {
        return View.VISIBLE
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    /**
     * deviceId must be set before the view is created, or the lookup below throws on the null
     * assertion.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pro_claim_details, container, false)

        (activity as BrameVioActivity?)?.updateActionBar("", "")
        updateActivityUI()
        val imageViewWordMark = view.findViewById<ImageView>(R.id.image_view)
        val titleLyricTextView = view.findViewById<LyricTextView>(R.id.title_view)
        val descAboveLyricTextView = view.findViewById<LyricTextView>(R.id.desc_1_view)
        val descBelowLyricTextView = view.findViewById<LyricTextView>(R.id.desc_2_view)
        val devicesSeparator = view.findViewById<View>(R.id.seperator)
        val deviceListHeaderText = view.findViewById<LyricTextView>(R.id.device_list_header)
        val deviceListContainer = view.findViewById<LinearLayout>(R.id.pro_devices_container)

        titleLyricTextView.text = getString(R.string.pro_claim_pro_logo_title)

        descAboveLyricTextView.text = getString(R.string.pro_claim_pro_logo_desc_above, deviceName)
        descBelowLyricTextView.text = getString(R.string.pro_claim_pro_logo_desc_below, deviceName)

        // Both stay hidden unless the loop below finds at least one matching device.
        devicesSeparator.visibility = View.GONE
        deviceListHeaderText.visibility = View.GONE
        if (!TextUtils.isEmpty(imageUrl)) {

            val imageUrlSegments = imageUrl?.split("/")?.toTypedArray()

            // Load the logo scaled to the configured height
            val heightDimension: Int = resources.getDimension(R.dimen.pro_logo_details_heights).toInt()
                // Asks for the logo at the display height in pixels. For example, if the dimension
                // resolves to 120.0 px, the URL becomes "<imageUrl>?tr=h-120". toInt truncates any
                // fraction.
                val uriString = "$imageUrl?tr=h-$heightDimension"
                val task = ImageLoadTask(uriString, imageViewWordMark, imageUrlSegments, 0)
                // Posted to the view so it runs on the main thread after the view is queued for
                // layout.
                imageViewWordMark.post(task)
        }

        val proDevice = GeofenceCardSelector.findById(deviceId!!)
        val location = GeofenceCardSelector.getCardById(proDevice.getCategory().locationId)

            // The header text is always set but only shown when a device matches.
            deviceListHeaderText.text = getString(R.string.pro_claim_pro_logo_devices_desc_new, location.name, deviceName)

        //clear all views
        deviceListContainer.removeAllViews()

        //Fetching devices from location and filtering with serial number of Pro device to show other matching devices under that device
        val devices = location.getSortedDevices() as List<SortableCard>
        for (card in devices) {
            // Cards without a small image never match. A match needs the image file key to equal
            // serialNumber exactly.
            if (card.smallImage != null && card.smallImage!!.file.key == serialNumber) {
                val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated without a parent; addView below attaches each row in location sort
                // order.
                val viewDevice = inflater.inflate(R.layout.list_item_lyric_horizontal_text_view_without_margin, null)
                val primaryText = viewDevice.findViewById<LyricTextView>(R.id.list_item_primary_text)
                val secondaryText = viewDevice.findViewById<LyricTextView>(R.id.list_item_secondary_text)
                primaryText.text = card.name
                secondaryText.text = getString(R.string.pro_invitation_list_mac_id, card.titleKey)
                devicesSeparator.visibility = View.VISIBLE
                deviceListHeaderText.visibility = View.VISIBLE
                deviceListContainer.addView(viewDevice)
            }
        }
        deviceListContainer.invalidate()

        return view
    }

    override fun onNextButtonClicked(): Boolean {
        // The host must be a BrameVioActivity; any other host type throws on the cast. When
        // detached, nothing is sent, but the step still reports the click as handled.
        if (activity != null) {
            val activity: BrameVioActivity? = activity as BrameVioActivity?
            activity?.handleInviteResult(deviceId, serialNumber, networkId)
        }
        return true
    }

    override fun getNextButtonTextResId(): Int {
        return R.string.okay
    }

    companion object {
        const val VISIBLE: Int = 0
    }
}
