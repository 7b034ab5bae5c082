/*
 * Handles the result of the marketplace offer lookup for the demand-response enrolment step of a
 * DIY flow. It first records how many rebates were ineligible and stores the offers in the shared
 * DrEnrollmentState. If the view is an added DrEnrolmentFragment, it then chooses what comes next.
 * An empty offer list sets the action to SKIP, and the flow either advances (DIY source) or shows
 * an empty or no-offers pane in JalvaTixActivity. A non-empty list sets SETUP_COMPLETE, and the
 * flow either auto-advances (other sources) or reveals the navigation and content so the user
 * proceeds manually.
 */
package ixraren

import android.view.View
import analytics2.RebateCountAttribute
import analytics2.RebateCountEvent
import app.deviceflow.LogUtils
import app.device.setup.SetupState
import app.device.setup.StatVariant
import app.ixvatec.DrStatKey
import app.ixvatec.DrStatValue
import app.ixvatec.DrStepStats
import app.jalvatix.devices.DrEnrolmentFragment
import app.jalvatix.devices.NoOffersFragment
import app.lyric.LyricHelper
import app.marketplace2.OfferMarker
import app.marketplace2.OfferTag
import app.model.LocationManager2
import app.offer.analytics.EnrollmentStatus
import app.offer.analytics.PlatformOfferEnrollmentEvent
import app.ui.progress.ProgressDialogs
import alerts6.ResponseDispatcher
import app.marketplace2.MarketplaceOffer
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.DiyStepLogic
import com.honeywell.granite.framework.diy.model.DiyAction
import com.honeywell.granite.framework.diy.model.DiySection
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.DiySource
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.solnetro.granite.comfortsolution.diy.drenrollment.settings.presentation.JalvaTixActivity
import drenrollment.DrEnrollmentState
import logging.Logger2
import org.json.JSONException

class DIYDREnrolmentViewLogic protected constructor(section: DiySection?) : DiyStepLogic(section), OfferMarker {

    /**
     * Cast to DrEnrolmentFragment when offers arrive. If it is null, only the analytics count and
     * the stored offer list are updated.
     */
    var view: OfferTag? = null

    /**
     * The ineligible count is total rebates minus returned offers. For example, with 5 rebates and
     * 3 offers it records "2".
     */
    fun onOfferResponseReceived2(
        totalRebates: Int,
        offerResponse: ArrayList<MarketplaceOffer>
    ) {
        // A failed JSON put is logged and swallowed, so offer handling still goes on.
        try {
            RebateCountEvent.INSTANCE.userProperties.put(
                RebateCountAttribute.NUMBER_OF_INELIGIBLE_REBATES.toString(),
                (totalRebates - offerResponse.size).toString()
            )
        } catch (e: JSONException) {
            LogUtils.logException(e, StringBuilder("toJson():"), e)
        }
        val enrollmentState: DrEnrollmentState = DrEnrollmentState.instance
        // The offers are stored before the view checks, so the shared state holds them even when
        // the fragment is gone.
        enrollmentState.offerDetailsList=offerResponse;
        view?.let { current ->
            val view = current as DrEnrolmentFragment

            // A detached fragment is closed before the progress dialog is dismissed, and nothing
            // else runs.
            if (!view.isAdded) {
                Logger2.warn("[DIYREG-Registration]", "onOfferResponseReceived(), frag not added!!")
                view.close()
                return
            }

            ProgressDialogs.dismiss()
            // A temporary locale from shared preferences takes precedence over the selected
            // location's country code.
            val mCountryCode =
                if (SharedPrefManager.getInstance().tempLocale != null)
                    SharedPrefManager.getInstance().tempLocale.country
                else
                    LocationManager2.INSTANCE.getSelectedLocation().countryCode
            val stateCodeStore = LyricHelper()
            // State codes for that country are fetched with stateCodeStore as the receiver, for
            // both the empty and the non-empty offer lists.
            LyricHelper().getStateCodes(mCountryCode, ResponseDispatcher(stateCodeStore, null, mCountryCode, 5))
            if (offerResponse.isEmpty())
            {
                // the fragment must be driven by this logic
                view.mViewLogic as DIYDREnrolmentViewLogic
                // SKIP is recorded, and the no-offers enrolment event is submitted, before the
                // source check, so both DIY and non-DIY flows report it.
                enrollmentState.action = DiyAction.SKIP
                PlatformOfferEnrollmentEvent.getInstance().setEndState(EnrollmentStatus.NO_OFFERS_AVAILABLE);
                PlatformOfferEnrollmentEvent.getInstance().submit();
                // In the DIY source flow an empty list advances straight to the next step. The
                // HoneyBadger variant first tags the stats as having no offers and stops them.
                if(DiySetupState.mSharedInstance.getRebateSourceFlow()==DiySource.SOURCE_DIY)
                {
                    if (SetupState.instance.variant==StatVariant.HoneyBadger) {
                        val stats = DrStepStats.getInstance()
                        stats.tags.put(DrStatKey.OFFER_LIST, DrStatValue.OFFER_NOT_AVAILABLE.toString())
                        stats.stop()
                    }
                    view.navigateToNext()
                    return
                }
                // No offers but rebates exist means every rebate was ineligible, so only an empty
                // pane is shown. With zero rebates the buttons are disabled and NoOffersFragment
                // is shown. Outside JalvaTixActivity neither case changes the screen.
                if (totalRebates >0){
                    if (view.getActivity() is JalvaTixActivity) {
                        val jalvatixActivity : JalvaTixActivity = view.getActivity() as JalvaTixActivity
                        if (jalvatixActivity != null) {
                            jalvatixActivity.showEmptyPane()
                        }
                    }
                    return
                }
                else if (view.getActivity() is JalvaTixActivity) {
                    val jalvatixActivity : JalvaTixActivity = view.getActivity() as JalvaTixActivity
                    if (jalvatixActivity != null) {
                        jalvatixActivity.enableButtons(false,false)
                        jalvatixActivity.updateDetailPane(NoOffersFragment())
                    }
                }
                return
            }

            // This mirrors the empty-list stats step, but tags offers as available.
            if (SetupState.instance.variant==StatVariant.HoneyBadger) {
                val stats = DrStepStats.getInstance()
                stats.tags.put(DrStatKey.OFFER_LIST, DrStatValue.OFFER_AVAILABLE.toString())
                stats.stop()
            }
            // the fragment must be driven by this logic
            view.mViewLogic as DIYDREnrolmentViewLogic
            enrollmentState.action = DiyAction.SETUP_COMPLETE
            (view.requireActivity() as BaseActivity).updateActionBar(view.getString(R.string.diy_dr_fetch_rebate),null)
            // For non-DIY sources the step completes by itself. For the DIY source, the next and
            // previous buttons, the icon and the message are shown, and the UI is refreshed for
            // the user to continue.
            if(DiySetupState.mSharedInstance.getRebateSourceFlow() != DiySource.SOURCE_DIY)
            {
                view.onNextButtonClicked();
            }
            else {
                view.nextVisibility = View.VISIBLE
                view.previousVisibility = View.VISIBLE
                view.imageView?.setBackgroundResource(R.drawable.dr_icon)
                view.descriptionView?.setText(view.getString(R.string.diy_dr_message_new))
                view.updateActivityUI()
            }
        }
    }

    /**
     * Returns a new DrEnrolmentFragment on each call. The cast in onOfferResponseReceived2 expects
     * view to be of this type.
     */
    override fun getUIFragment(): DiyStepFragment {
        return DrEnrolmentFragment()
    }
}
