/*
 * Shows one device card in a detail pane, picked either from a push notification carried in the
 * launch intent or from the card already marked current in GeofenceCardSelector. onCreate binds
 * the views and keeps the intent. Each onResume then resolves the card. If the card cannot be
 * shown, the activity finishes with a result code; otherwise the card's CardHandler builds a
 * fragment, which is handed to updateDetailPane through onFragmentSelected. launchIntent is
 * cleared after its first use, so later resumes take the current-card path, and an empty
 * LocationCollection posted on the EventBus sends the user to DiyCommonFlowActivity instead.
 */
package com.solnetro.granite.graniteui.presentation.activity.dashboard

import app.adapter2.ActionClickListener
import app.analytics.events.ViewTargetAttr
import app.analytics.events.ViewedProBrandEvent
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.card.DeviceSummary
import app.card.SortableCard
import com.honeywell.android.lyric.R
import com.honeywell.granite.basecard.CardType
import com.honeywell.granite.framework.diy.model.FlowType
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.services.model.GeofenceCacheSingleton
import com.honeywell.granite.services.model.GeofenceCardSelector
import com.solnetro.granite.graniteui.diy.DiyCommonFlowActivity
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity
import app.context.AppContext
import app.context.CardHostActivity
import context.ToolbarHost
import app.errors.ErrorException
import events.EventBus
import app.geofence10.BaseLocationFragment
import cards.CardHandler
import app.airfilter.DispatchingClickListener
import logging.Logger2
import app.model.DeviceServiceType
import app.model.LocationCollection
import ui.navigation.PaneListener
import pro.consent.ProRecord
import app.lyric.util.AppHelper
import app.ui.widget.ImageLoadListener
import app.ui.widget.ImageLoader

/**
 * Acts as the pane listener, card host and toolbar host, so fragments reach the detail pane and
 * toolbar through this activity.
 */
class PrimaryCardActivity : BaseActivity(), PaneListener, CardHostActivity, ToolbarHost {
    private var toolbar: Toolbar? = null
    /**
     * Armed in onCreate and cleared by setupSubBranding, so the brand-view event is tracked at
     * most once per activity instance however often the branding is set up.
     */
    private var subBrandingTrackPending = false
    /**
     * Holds the starting intent only until it has been consumed by onResume or loadDevice; null
     * afterwards.
     */
    var launchIntent: Intent? = null
    /**
     * Starts at -1, the value of Activity.RESULT_OK, and is overwritten only on the firmware
     * (2001) and maintenance (2000) exits of onResume.
     */
    var resultCode = -1
    var partnerLogo: ImageView? = null
    var subBrandingLogo: ImageView? = null
    /**
     * Reads launchIntent on every access, so it turns false once launchIntent has been set to
     * null, even if the original intent had the extra.
     */
    private val hasPushNotification: Boolean
        get() {
            launchIntent?.let {
                return !(!it.hasExtra("PushNotification"))
            }
            return false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the base onCreate throws ErrorException, the activity finishes before any view is
        // bound, so toolbar and the logo fields stay null in that case.
        try {
            super.onCreate(savedInstanceState)
        } catch (e: ErrorException) {
            Logger2.w(TAG, "Models got cleared")
            this.finish()
            return
        }
        subBrandingTrackPending = true
        setContentView(R.layout.activity_primarycard)
        launchIntent = intent
        toolbar = findViewById(R.id.toolbar)
        partnerLogo = findViewById(R.id.partner_image_logo)
        subBrandingLogo = findViewById(R.id.sub_branding_image_logo)
    }

    override fun onFragmentSelected(fragment: BaseLocationFragment?) {
        Logger2.d("updateDetailFragment : ${fragment?.fragmentTag ?: "null"}")
        updateDetailPane(fragment)
    }

    override fun onResume() {
        super.onResume()

        // The LocationCollection subscription lasts from here until onStop, which is the window in
        // which onPostData can redirect to DiyCommonFlowActivity.
        EventBus.register(LocationCollection::class.java, this)
        var dev: SortableCard?
        if (hasPushNotification) {
            val message: DeviceSummary? = launchIntent?.getParcelableExtra("PushNotification")
            // The non-null assertion holds because hasPushNotification is true only while
            // launchIntent is non-null.
            val pushData: DeviceSummary? = launchIntent!!.getParcelableExtra("PushNotification")
            val deviceId = pushData?.iconUrl
            Logger2.d("deviceId :$deviceId")
            dev = GeofenceCardSelector.findByCardType(
                deviceId,
                pushData?.colorHex,
                pushData?.category,
                pushData?.status
            )
            // No card matches the push data, so the activity finishes with the current resultCode
            // and skips the action bar update.
            if (dev == null) {
                val resultIntent = Intent()
                setResult(resultCode, resultIntent)
                finish()
                return
            }
            // Mandatory firmware upgrade pending for the device
            if ((GeofenceCacheSingleton.INSTANCE[dev.card] as CardHandler).requiresFirmwareUpgrade(dev.deviceId)) {
                val intentScanPrePairingCode = Intent()
                resultCode = 2001
                setResult(resultCode, intentScanPrePairingCode)
                finish()
                return
            }
            // Device is under maintenance or its service is down
            if (DeviceServiceType.DeviceMaintenance == dev.config || DeviceServiceType.DeviceServiceDown == dev.config) {
                val intentScanPrePairingCode = Intent()
                resultCode = 2000
                setResult(resultCode, intentScanPrePairingCode)
                finish()
                return
            }
            // A null detail fragment from the handler falls back to the ordinary device fragment
            // through loadDevice.
            var result: BaseLocationFragment? =
                (GeofenceCacheSingleton.INSTANCE[dev.card] as CardHandler).createDetailFragment(message)
            if (result == null) {
                loadDevice(dev)
            } else {
                GeofenceCardSelector.INSTANCE.current = dev
                // Asserts that the handler's detail fragment already carries an arguments bundle;
                // the DAS command from the intent is added to it, even when that extra is null.
                val args = result.arguments!!
                args.putString(
                    "DASCategoryKeyCommand",
                    launchIntent!!.getStringExtra("DASCategoryKeyCommand")
                )
                // Still true here, because launchIntent is only cleared at the end of this branch.
                if (hasPushNotification) {
                    args.putBoolean("PushNotification", true)
                }
                result.arguments = args
                onFragmentSelected(result)
                // Once the detail pane is shown, the notification whose id came with the push data
                // is cancelled.
                message?.let {
                    val notificationManager =
                        AppContext.instance.context
                            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(it.id)
                }
                launchIntent = null
            }
        } else {
            dev = GeofenceCardSelector.INSTANCE.current
            loadDevice(dev)
        }
        // If either name is missing, the activity is finished and null is passed, so
        // updateActionBar still runs. With both names missing, finish is called twice.
        updateActionBar(
            GeofenceCardSelector.INSTANCE.current?.name ?: let {
                finish()
                null
            },
            GeofenceCardSelector.getActiveCard()?.name ?: let {
                finish()
                null
            }
        )
    }

    /**
     * Marks dev as current and asks its handler for a device fragment. The pane is replaced only
     * when that fragment differs from the one on screen, and the intent is always consumed at the
     * end. A null card or a null fragment finishes the activity.
     */
    fun loadDevice(dev: SortableCard?) {
        Logger2.d("loadSingleDevice $currentDetailFragment")
        dev ?: run {
            Logger2.d("loadSingleDevice dev is Null.Finishing Activity.")
            finish()
            return
        }
        GeofenceCardSelector.INSTANCE.current = dev
        val handler = GeofenceCacheSingleton.INSTANCE[dev.card] as CardHandler
        // For a non-Security card that needs a firmware upgrade, the post-upgrade flow is started
        // and the per-device mandatory-upgrade flag is stored as false. Loading then goes on, so
        // the fragment below is still built.
        if (handler.requiresFirmwareUpgrade(dev.deviceId)
            && CardType.Security != dev.card
        ) {
            val intent = Intent(this, DiyCommonFlowActivity::class.java)
            intent.putExtra("CynoTraType", FlowType.PostFirmwareUpgrade.toString())
            startActivity(intent)
            SharedPrefManager.getInstance().preferences.edit().putBoolean(
                "SharedPrefManager.mandatoryFirmwareUpgrade" + dev.deviceId,
                false
            ).apply()
        }
        val frag = handler.createDeviceFragment(dev)
        if (frag == null) {
            this.finish()
            return
        }
        // Tags are compared ignoring case. For example, current "Thermostat" against new
        // "thermostat" keeps the existing pane and leaves the new fragment unused.
        if ((currentDetailFragment == null || !frag.fragmentTag.equals(
                currentDetailFragment.fragmentTag,
                true
            ))
        ) {
            val args = frag.arguments
            if (args != null) {
                if (hasPushNotification) {
                    args.putBoolean("PushNotification", true)
                    frag.arguments = args
                }
                // The schedule request from the intent is only forwarded when the fragment already
                // has arguments. A fragment without arguments receives only the push flag, in a
                // new bundle.
                val intentOpenScreen = launchIntent?.getStringExtra("open") == "schedule"
                if (intentOpenScreen) {
                    val arg = frag.arguments
                    arg?.putString("open", "schedule")
                    frag.arguments = arg
                }
            } else {
                if (hasPushNotification) {
                    val newArgs = Bundle()
                    newArgs.putBoolean("PushNotification", true)
                    frag.arguments = newArgs
                }
            }

            this.onFragmentSelected(frag)
        }
        launchIntent = null
    }

    override fun addToolbarView(view: View?) {
        toolbar?.let {
            // A custom toolbar view hides the default toolbar_root, and removeToolbarView shows it
            // again. Both methods do nothing when the toolbar was never bound.
            it.findViewById<View>(R.id.toolbar_root)?.visibility = View.GONE
            super.addToolbarView(view)
        }
    }

    override fun getToolbar(): Toolbar? {
        return toolbar
    }

    override fun removeToolbarView(view: View?) {
        toolbar?.let {
            it.findViewById<View>(R.id.toolbar_root)?.visibility = View.VISIBLE
            super.removeToolbarView(view)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The settings menu is inflated only while the default toolbar_root is visible. The
        // non-null assertions assume onCreate bound the toolbar.
        return if (toolbar!!.findViewById<View>(R.id.toolbar_root)!!.visibility == View.VISIBLE) {
            menuInflater.inflate(R.menu.menu_settings, menu)
            // Finishes when no card is current, but the menu is still set up and true is returned.
            GeofenceCardSelector.INSTANCE.current?.name ?: finish()
            val menuItem = menu.findItem(R.id.action_settings)
            val cogButton = menuItem.actionView
            // The cog is the settings item's own view: its click is the item's selection.
            cogButton?.setOnClickListener { onOptionsItemSelected(menuItem) }
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_settings) {
            // The detail fragment gets the settings click first, and settings open only when it
            // does not handle it. With no detail fragment nothing opens, yet the click still
            // counts as consumed.
            if (currentDetailFragment != null && !currentDetailFragment.onOptionsItemSelected(item)) {
                openSettings()
            }
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()

        EventBus.unregister(LocationCollection::class.java, this)
    }

    override fun onPostData(data: Any?) {
        // An empty location list means there is no card to show, so the user is sent to the common
        // DIY flow and this screen closes. The base class still receives the data.
        if (data is LocationCollection && data.count == 0) {
            val locationIntent = Intent(this, DiyCommonFlowActivity::class.java)
            locationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(locationIntent)
            finish()
        }
        super.onPostData(data)
    }

    fun positionPartnerLogo(bitmap: Bitmap?, offsetY: Int, offsetX: Int) {
        if (bitmap != null) {
            partnerLogo!!.setImageBitmap(bitmap)
            val lp = partnerLogo!!.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, 0, offsetX,offsetY)
            // The height limit is checked first, and the width limit then applies to the result.
            // For example, a 400x100 px bitmap with a 64 px MAX_HEIGHT becomes 64 px high
            // and 64/100*400 = 256 px wide.
            val MAX_WIDTH = AppHelper.dpToPx(this, 130f)
            val MAX_HEIGHT = AppHelper.dpToPx(this, 32f)

            // With MAX_WIDTH at 260 px and MAX_HEIGHT at 64 px, a 520x60 bitmap takes the width
            // branch and becomes 260 px wide and 260/520*60 = 30 px high. A bitmap within both
            // limits keeps its layout size unchanged.
            if (bitmap.height > MAX_HEIGHT) {
                lp.height = MAX_HEIGHT
                lp.width = (MAX_HEIGHT.toFloat() / bitmap.height * bitmap.width).toInt()
                if (lp.width > MAX_WIDTH) {
                    lp.width = MAX_WIDTH
                    lp.height = (MAX_WIDTH.toFloat() / bitmap.width * bitmap.height).toInt()
                }
            } else if (bitmap.width > MAX_WIDTH) {
                lp.width = MAX_WIDTH
                lp.height = (MAX_WIDTH.toFloat() / bitmap.width * bitmap.height).toInt()
            }

            partnerLogo!!.layoutParams = lp
            // Raises the logo above its siblings in the parent so it is drawn on top of them.
            partnerLogo!!.bringToFront()
        }
    }

    fun setupSubBranding(proService: ProRecord) {
        // An empty logo path hides the whole sub-branding container and skips tracking and the
        // click handler.
        if (TextUtils.isEmpty(proService.file.path)) {
            setSubBrandingVisible(false)
            return
        }

        setSubBrandingVisible(true)

        val subBrandingImageLogo = subBrandingLogo
        val actualLp =
            subBrandingImageLogo?.layoutParams as LinearLayout.LayoutParams
        actualLp.setMargins(0, 0, 0, 0)

        // The logo fills the width and is fixed at the dp_48 height in pixels. The same pixel
        // height is appended to the image URL as an "h-" query value.
        val logoHeight = resources.getDimension(R.dimen.dp_48).toInt()
        actualLp.width = ViewGroup.LayoutParams.MATCH_PARENT
        actualLp.height = logoHeight
        subBrandingImageLogo?.layoutParams = actualLp

        val filePath = proService.file.path + "?tr=h-$logoHeight"

        // post queues the load until after the current UI work, so it runs after the new layout
        // parameters have been set.
        subBrandingImageLogo?.post {
            subBrandingImageLogo.loadImageUrl(
                filePath,
                null,
                ViewGroup.LayoutParams.MATCH_PARENT,
                logoHeight,
                R.drawable.card_placeholder,
                null
            )
        }

        val pro = proService.file

        if (subBrandingTrackPending) {
            subBrandingTrackPending = false
            ViewedProBrandEvent.INSTANCE.apply {
                setPartnerAccountId(pro.key)
                setScreenTypeAndCompany(ViewTargetAttr.DEVICE.toString(), pro.title)
                // Asserts that a card is current, whose device type and card names go into the
                // event.
                val current = GeofenceCardSelector.INSTANCE.current!!
                putDeviceInfo(current.deviceType.name, current.card.name)
                trackEventWithGroup(userProperties, ViewedProBrandEvent.proBrandViewExtras)
            }
        }


        (findViewById<View>(R.id.sub_branding_container))!!.setOnClickListener(
            ActionClickListener(
                this,
                22,
                proService
            )
        )
    }

    fun setSubBrandingVisible(visible: Boolean) {
        // GONE removes the container from layout rather than leaving an empty gap.
        if (visible) (findViewById<View>(R.id.sub_branding_container))?.visibility =
            View.VISIBLE
        else (findViewById<View>(R.id.sub_branding_container))?.visibility = View.GONE
    }

    private fun openSettings() {
        val settingsIntent = Intent(this, SettingsActivity::class.java)
        val settingsBundle = Bundle()
        // The current card's category name goes into the bundle as the location name, which
        // requires both the card and its category to be non-null. The cogIcon flag marks that the
        // settings screen was opened from this card.
        settingsBundle.putString(
            "com.honeywell.acs.LocationName",
            GeofenceCardSelector.INSTANCE.current!!.category!!.name
        )
        settingsBundle.putBoolean("primaryCard.cogIcon", true)
        settingsIntent.putExtra("com.honeywell.acs.settingsBundle", settingsBundle)
        startActivity(settingsIntent)
    }

    companion object {
        /**
         * Tag for the warning logged when the base onCreate throws.
         */
        private const val TAG: String = "PrimaryCardActivity"
        /** Read (and not used) by the pro popup click (ActionClickListener 22); no value is behind it. */
        const val CODE = 0
    }
}

/**
 * Sizes this view to width x height, shows placeholderRes, and loads url into it through the
 * app's ImageLoader, cached under cacheKey (the url itself when null). With a listener the memory
 * cache is tried first and the listener hears when the bitmap is set.
 */
private fun ImageView.loadImageUrl(
    url: String,
    cacheKey: String?,
    width: Int,
    height: Int,
    placeholderRes: Int,
    listener: ImageLoadListener?
) {
    // The parameters are assigned back so the view requests a new layout. A view that has no
    // layout parameters yet keeps its size and only gets the placeholder and the load.
    layoutParams?.let {
        it.width = width
        it.height = height
        layoutParams = it
    }
    setImageResource(placeholderRes)
    val key = cacheKey ?: url
    if (listener != null) {
        ImageLoader.instance.loadFromMemory(url, this, placeholderRes, key, listener)
    } else {
        ImageLoader.instance.load(url, this, placeholderRes, false, key)
    }
}
