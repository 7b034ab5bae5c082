/*
 * Runs the demand-response enrolment step of the DIY flow, where the user either fetches rebate
 * offers or skips them. onCreateView reads the shared DiySetupState and starts offer loading,
 * first fetching the thermostat configuration when the cached device is not available. It also
 * fills the shared PlatformOfferEnrollmentEvent with device, location and source tags. The
 * configuration reply arrives through the EventBus in onPostData, which unregisters and calls
 * fetchOffers. The next, skip and back handlers then record the user's choice in that event, in
 * FindRebatesEvent and in DrEnrollmentState before navigating.
 */
package app.jalvatix.devices

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import events.EventBus
import events.EventSubscriber
import app.logic.ResponseCallback
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiyAction
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.DiySource
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.model.errorhandling.LyricError
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.restclient.base.GraniteRestFacade
import devicecache.DeviceRegistry
import ixraren.DIYDREnrolmentViewLogic
import drenrollment.DrEnrollmentState
import app.analytics5.CtaKeyAttribute
import app.analytics5.FindRebatesEvent
import app.analytics5.RebateChoice
import app.ixvatec.DrStatKey
import app.ixvatec.DrStatValue
import app.ixvatec.DrStepStats
import logging.Logger2
import app.model.MigrationInfo
import app.offer.analytics.EnrollmentAttribute
import app.offer.analytics.EnrollmentStatus
import app.offer.analytics.PlatformOfferEnrollmentEvent
import app.marketplace2.OfferTag
import app.thermostat.model.ApiOperation
import app.ui.progress.ProgressDialogs
import app.provisioning.CommandRequest
import app.event.rebate.RebateFinderEvent
import app.event.rebate.ScreenValue
import app.device.setup.SetupState
import app.device.setup.StatVariant
import app.geo.TaskRunnable
import thermostat.ThermostatDevice

class DrEnrolmentFragment : DiyStepFragment(), OfferTag, EventSubscriber {

    var descriptionView: LyricTextView? = null
    var imageView: ImageView? = null
    var nextVisibility = View.GONE
    /**
     * Applies to the skip button only in the SOURCE_DIY flow; other sources hide that button
     * whatever this holds.
     */
    var previousVisibility = View.GONE

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, group, savedInstanceState)
        val viewFragment = inflater.inflate(R.layout.fragment_diy_dr_enrolment, group, false)

        val baseActivity = requireActivity() as BaseActivity
        baseActivity.updateActionBar(null, null)
        viewFragment.findViewById<View>(R.id.header_view_layout).visibility = View.GONE
        descriptionView = viewFragment.findViewById(R.id.header_view_description)
        imageView = viewFragment.findViewById(R.id.fragment_diy_image)
        enableDisableMargin(false)

        val registry = DeviceRegistry.instance
        val mSharedInstance = DiySetupState.mSharedInstance
        // The cast throws if the id maps to a device that is not a ThermostatDevice. A null device
        // goes straight to fetchOffers, while an unavailable one must first wait for its
        // configuration in onPostData.
        val device = registry.getByKey(mSharedInstance.mDeviceID) as ThermostatDevice?
        if (device != null && !device.available)
        {
            Logger2.debug("Fetch Device configuration")
            val strLoadingMessage = getString(R.string.str_loading)
            ProgressDialogs.show(context, strLoadingMessage, true)
            // Subscribes before sending the request so the reply is not missed; onPostData and
            // onDestroyView are where it unregisters.
            EventBus.register(ApiOperation::class.java, this)
            val category = device.category.locationId
            val deviceId = device.deviceId
            val reqCtx = CommandRequest.create()
            GraniteRestFacade().getThermostatConfiguration(category, deviceId, ResponseCallback(4, deviceId, reqCtx))
        }
        else
        {
            Logger2.info("fetching offers")
            fetchOffers()
        }

        // Resets the shared event before the tags below are written, so that they describe this
        // visit.
        val TE_SD = PlatformOfferEnrollmentEvent.getInstance()
        TE_SD.reset()

        val migrationInfo = MigrationInfo.INSTANCE
        if (migrationInfo.version != null) {
            PlatformOfferEnrollmentEvent.getInstance().tags[EnrollmentAttribute.USER_ID] = migrationInfo.version.toString()
        }

        val deviceType = mSharedInstance.mDeviceType
        PlatformOfferEnrollmentEvent.getInstance()
            .tags[EnrollmentAttribute.DEVICE_TYPE] = deviceType

        var variantType = mSharedInstance.mDeviceVariantType
        // TextUtils.isEmpty is true for both null and empty text, so either case is tagged as
        // EnrollmentStatus.NA.
        if (TextUtils.isEmpty(variantType)) {
            variantType = EnrollmentStatus.NA.toString()
        }
        PlatformOfferEnrollmentEvent.getInstance()
            .tags[EnrollmentAttribute.DEVICE_VARIANT] = variantType

        PlatformOfferEnrollmentEvent.getInstance()
            .tags[EnrollmentAttribute.DEVICE_ID] = mSharedInstance.mDeviceID

        PlatformOfferEnrollmentEvent.getInstance()
            .tags[EnrollmentAttribute.LOCATION_ZIP_CODE] =
            mSharedInstance.mLocation?.postalCode

        val rebateSourceFlow = mSharedInstance.getRebateSourceFlow()

        // SETTINGS and BANNER_DASHBOARD keep their own values, and every other source, SOURCE_DIY
        // included, is tagged as SOURCE_DIY.
        when (rebateSourceFlow) {
            DiySource.SOURCE_SETTINGS -> {
                PlatformOfferEnrollmentEvent.getInstance()
                    .tags[EnrollmentAttribute.SOURCE] = EnrollmentStatus.SOURCE_SETTINGS.toString()
            }
            DiySource.SOURCE_BANNER_DASHBOARD -> {
                PlatformOfferEnrollmentEvent.getInstance()
                    .tags[EnrollmentAttribute.SOURCE] = EnrollmentStatus.SOURCE_BANNER_DASHBOARD.toString()
            }
            else -> {
                PlatformOfferEnrollmentEvent.getInstance()
                    .tags[EnrollmentAttribute.SOURCE] = EnrollmentStatus.SOURCE_DIY.toString()
            }
        }

        // Only the HoneyBadger variant marks this timestamp; the skip and back paths later stop
        // the same stats with a SKIPPED tag.
        if (SetupState.instance.variant == StatVariant.HoneyBadger) {
            DrStepStats.getInstance().markTimestamp()
        }
        return viewFragment
    }

    /**
     * Shows a loading dialog, posts a TaskRunnable to run on the main thread after 2000 ms, and
     * gives this fragment to the view logic as its view. It is reached either from onCreateView or
     * after the configuration reply.
     */
    fun fetchOffers()
    {
        val strLoadingMessage = getString(R.string.loading)
        ProgressDialogs.show(context, strLoadingMessage, true)
        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(4, this), 2000)
        (mViewLogic as DIYDREnrolmentViewLogic).view = this
    }

    /**
     * Null input and ApiOperation values other than GetStatConfiguration are ignored and leave the
     * subscription in place. GetStatConfiguration and LyricError both unregister, so only one
     * fetchOffers follows, and an error still proceeds to the offers.
     */
    override fun onPostData(o: Any?) {
        if (o != null) {
            if (o is ApiOperation) {
                Logger2.debug("Device configuration received")
                if (o === ApiOperation.GetStatConfiguration) {
                    EventBus.unregister(ApiOperation::class.java, this)
                    fetchOffers()
                }
            } else if (o is LyricError) {
                Logger2.info("Device configuration error")
                EventBus.unregister(ApiOperation::class.java, this)
                fetchOffers()
            }
        }
    }

    /**
     * Covers a view torn down before the configuration reply arrives, so a late reply no longer
     * reaches onPostData and fetchOffers.
     */
    override fun onDestroyView() {
        EventBus.unregister(ApiOperation::class.java, this)
        super.onDestroyView()
    }

    override fun getNextButtonVisibility(): Int {
        return nextVisibility
    }

    override fun getPreviousButtonVisibility(): Int {
        // Example: from settings the skip button is GONE, while in SOURCE_DIY it follows
        // previousVisibility, which starts as GONE.
        return if (DiySetupState.mSharedInstance.getRebateSourceFlow() == DiySource.SOURCE_DIY) previousVisibility else View.GONE
    }

    override fun getNextButtonTextResId(): Int {
        return R.string.diy_dr_fetch_rebate
    }

    override fun getPreviousButtonTextResId(): Int {
        return R.string.skip_text
    }

    /**
     * OFFERS_VIEWED is stored as the string "true". The rebate finder event is sent only in the
     * SOURCE_DIY flow, while the FIND_REBATES CTA is tracked for every source before the base
     * class navigates.
     */
    override fun onNextButtonClicked(): Boolean {

        PlatformOfferEnrollmentEvent.getInstance().tags[EnrollmentAttribute.OFFERS_VIEWED] = true.toString()

        if (DiySource.SOURCE_DIY == DiySetupState.mSharedInstance.getRebateSourceFlow()) {
            RebateFinderEvent.getInstance().setScreenType(ScreenValue.ON_BOARDING)
            val rebateFinderEvent = RebateFinderEvent.getInstance()
            rebateFinderEvent.trackEventWithProperties(rebateFinderEvent.userProperties)
        }

        val findRebatesEvent = FindRebatesEvent.INSTANCE
        findRebatesEvent.userProperties.put(CtaKeyAttribute.CTA.toString(), RebateChoice.FIND_REBATES.toString())
        findRebatesEvent.trackEventWithProperties(findRebatesEvent.userProperties)

        return super.onNextButtonClicked()
    }

    /**
     * The previous button is labelled as skip, so this ends the enrolment event as SKIPPED_OFFERS,
     * records a SKIP flow type and moves forward rather than back.
     */
    override fun onPreviousButtonClicked(): Boolean {
        PlatformOfferEnrollmentEvent.getInstance().setEndState(EnrollmentStatus.SKIPPED_OFFERS)
        PlatformOfferEnrollmentEvent.getInstance().submit()

        DrEnrollmentState.instance.enrollmentFlowType = DiyAction.SKIP
        if (SetupState.instance.variant == StatVariant.HoneyBadger) {
            val drStepStats = DrStepStats.getInstance()
            drStepStats.tags[DrStatKey.HB_DR_ENROLMENT] = DrStatValue.SKIPPED.toString()
            drStepStats.stop()
        }

        // send event
        val findRebatesEvent = FindRebatesEvent.INSTANCE
        // put replaces any CTA that an earlier next click left in the shared userProperties.
        findRebatesEvent.userProperties.put(CtaKeyAttribute.CTA.toString(), RebateChoice.SKIP.toString())
        findRebatesEvent.trackEventWithProperties(findRebatesEvent.userProperties)

        return navigateToNext()
    }

    /**
     * Back is shown only outside SOURCE_DIY, which is the reverse of the skip button rule.
     */
    override fun showBackButton(): Boolean {
        return DiySetupState.mSharedInstance.getRebateSourceFlow() != DiySource.SOURCE_DIY
    }

    /**
     * In SOURCE_DIY, back acts as skip: it repeats onPreviousButtonClicked's enrolment and stats
     * steps, without the FindRebatesEvent, and moves forward. Other sources return to the previous
     * step. It returns true either way and ignores the navigation result.
     */
    override fun onBackPressed(): Boolean {
        if (DiySetupState.mSharedInstance.getRebateSourceFlow() == DiySource.SOURCE_DIY) {
            mViewLogic as DIYDREnrolmentViewLogic
            PlatformOfferEnrollmentEvent.getInstance().setEndState(EnrollmentStatus.SKIPPED_OFFERS)
            PlatformOfferEnrollmentEvent.getInstance().submit()
            DrEnrollmentState.instance.enrollmentFlowType = DiyAction.SKIP
            if (SetupState.instance.variant == StatVariant.HoneyBadger) {
                val drStepStats = DrStepStats.getInstance()
                drStepStats.tags[DrStatKey.HB_DR_ENROLMENT] = DrStatValue.SKIPPED.toString()
                drStepStats.stop()
            }
            navigateToNext()
        } else {
            navigateToPrevious()
        }
        return true
    }
}
