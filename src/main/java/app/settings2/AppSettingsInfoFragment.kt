/*
 * Builds the app settings and info screen, which lists entries for the privacy policy, app rating,
 * acknowledgements and log sending, plus the app version, and routes taps on those entries to
 * detail panes or dialogs. onCreateView inflates the layout, stores the entry views in fields and
 * makes the fragment their click listener. onClick then finds the tapped entry by comparing view
 * identity against those fields. The selected location sets the action bar subtitle and the
 * privacy policy locale, and the activity is finished when no location is selected. A shared
 * AboutAppAttributes event is timestamped in onCreate, collects tags from taps, and is sent with
 * the elapsed seconds in onDestroy.
 */
package app.settings2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import analytics.events.RateAppParam
import analytics.events.RateMyAppEvent
import analytics.events.RatingAction
import app.analytics.events.ViewedAckPolicyEvent
import app.analytics2.AboutAppAttributes
import app.analytics2.AboutViewEvent as AboutAppKey
import app.analytics2.YesNoNotApplicable
import analytics2.PrivacyEulaViewedEvent
import analytics2.ScreenName
import app.context.AppContext
import app.geofence10.BaseLocationFragment
import app.integration.LocalyticsTracker
import app.lyric.LyricHelper
import app.lyric.util.AppHelper
import app.model.LocationManager2
import app.model.TransitionAnim
import app.ui.progress.ProgressDialogs
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import support.Preconditions
import logging.Logger2
import java.util.Locale

class AppSettingsInfoFragment : BaseLocationFragment(), View.OnClickListener {

    /**
     * These stay null until onCreateView assigns them, and onClick matches taps against them by
     * reference.
     */
    var privacyPolicyTextView: LyricTextView? = null
    var rateTextView: LyricTextView? = null
    var acknowledgeTextView: LyricTextView? = null
    var sendLogsTextView: LyricTextView? = null
    var privacyPolicySubheaderTextView: LyricTextView? = null

    var dialogFragmentManager: FragmentManager? = null


    override fun onClick(v: View) {
        // Both privacy entries open the same country-specific policy, but the subheader only
        // receives this listener for SI and HR locations.
        if (v === privacyPolicyTextView || v === privacyPolicySubheaderTextView) {
            PrivacyEulaViewedEvent.INSTANCE.setScreenType(ScreenName.SETTINGS)
            val location = LocationManager2.INSTANCE.getSelectedLocation()
            if (location != null) {
                // The app's language code is combined with the selected location's country code,
                // so the policy fragment is chosen by both language and country.
                val locale = Locale(ProgressDialogs.getLanguageCode(), location.countryCode)

                (activity as BaseActivity?)!!.updateDetailPane(
                    LyricHelper.newCountryFragment(locale), TransitionAnim.MAIN_MENU
                )
                AboutAppAttributes.INSTANCE.tags.put(AboutAppKey.PRIVACY_POLICY_VIEWED, YesNoNotApplicable.YES.toString())
            } else {
                // Without a selected location there is no country for the policy, so the whole
                // activity is closed.
                finishActivity()
            }
        } else if (v === rateTextView) {

            val rfd = RateAppDialogFragment()
            // A non-cancelable dialog cannot be dismissed with back or an outside touch, so the
            // user has to act inside it.
            rfd.isCancelable = false
            rfd.show(requireActivity().supportFragmentManager, "RateAppDialogFragment", true)
            // Records that the rating flow was started from this popup.
            RateMyAppEvent.getInstance().tags.put(RateAppParam.TRIGGER, RatingAction.POPUP.toString())
        } else if (v === acknowledgeTextView) {

            ViewedAckPolicyEvent.INSTANCE.trackEvent()
            AboutAppAttributes.INSTANCE.tags.put(AboutAppKey.ACK_VIEWED, YesNoNotApplicable.YES.toString())
            // The activity's fragment manager is used, not the child manager, so the dialog's host
            // is the activity rather than this fragment.
            dialogFragmentManager = requireActivity().supportFragmentManager
            val newFragment = LicenseDialogFragment()
            newFragment.show(dialogFragmentManager!!, "License Dialog")

        }else if(v === sendLogsTextView){
            if (activity as BaseActivity? != null)
                (activity as BaseActivity?)?.updateDetailPane(SendLogFragment(), TransitionAnim.MAIN_MENU)
        }
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the start time that onDestroy subtracts to get the screen duration, so this has to
        // run before any destroy.
        AboutAppAttributes.INSTANCE.markTimestamp()
    }

    override  fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val selectedLocation = LocationManager2.INSTANCE.getSelectedLocation()
        if(selectedLocation != null) {
            (activity as BaseActivity?)!!.updateActionBar(getString(R.string.settings_item_app_settings_and_info_title),
                selectedLocation!!.nickname)
        }else{
            Logger2.warn(TAG, "System Model cleared after mega get update, hence closing the activity")
            finishActivity()
        }
        Log.d("TAG", "onCreateView: KOTLIN FRAG APP SETTINGS FRAGMENT")
        val rootView: View = inflater.inflate(R.layout.fragment_app_settings_info_fragment, container, false)
        privacyPolicyTextView = rootView.findViewById(R.id.privacy_policy_text_view)
        rateTextView = rootView.findViewById(R.id.rate_text_view)
        acknowledgeTextView = rootView.findViewById(R.id.acknowledge_text_view)
        sendLogsTextView = rootView.findViewById(R.id.send_logs_text_view)

        privacyPolicyTextView?.setOnClickListener(this)
        rateTextView?.setOnClickListener(this)
        acknowledgeTextView?.setOnClickListener(this)
        sendLogsTextView?.setOnClickListener(this)

        // The version row reuses a two-line list item layout; the casts require both of its text
        // views to be LyricTextView instances.
        val appVersionView: View = rootView.findViewById(R.id.app_version_view)
        (appVersionView.findViewById<View>(R.id.list_item_lyric_subtext_primary_text_view) as LyricTextView).setText(resources.getString(R.string.version_title))
        (appVersionView.findViewById<View>(R.id.list_item_lyric_subtext_sub_text_view) as LyricTextView).setText(AppHelper.getAppVersionWithCode(AppContext.getInstance().context))

        privacyPolicySubheaderTextView = rootView.findViewById(R.id.privacy_policy_subheader_text_view)
        val location = LocationManager2.INSTANCE.getSelectedLocation()
        if (location != null) {
            // The match ignores case, so "si" and "SI" both qualify; for other countries the
            // subheader keeps its layout-defined visibility and gets no listener.
            if ("SI".equals(location.countryCode, true)) {
                privacyPolicySubheaderTextView?.setText(R.string.privacy_policy_disclaimer_text_si)
                privacyPolicySubheaderTextView?.setVisibility(View.VISIBLE)
                privacyPolicySubheaderTextView?.setOnClickListener(this)
            } else if ("HR".equals(location.countryCode, true)) {
                privacyPolicySubheaderTextView?.setText(R.string.privacy_policy_disclaimer_text_hr)
                privacyPolicySubheaderTextView?.setVisibility(View.VISIBLE)
                privacyPolicySubheaderTextView?.setOnClickListener(this)
            }
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()

        // Seconds spent on this screen since onCreate
        val event = AboutAppAttributes.INSTANCE
        // The millisecond difference is cut to Int and then divided with integer division, so
        // 125,900 ms gives 125 seconds.
        val sec = (System.currentTimeMillis() - event.timestamp).toInt() / 1000
        event.tags.put(AboutAppKey.DURATION, sec.toString())
        // The event is sent only after the duration tag has been added, so the duration goes out
        // with the other tags collected on this screen.
        event.tagEvent()
    }

    override  fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from a detail pane logs the screen view again.
        LocalyticsTracker.INSTANCE.trackEvent("About the App")
        Preconditions.setToolbarTitle(activity, getString(R.string.settings_item_app_settings_and_info_title))
    }

    companion object {
        private const val TAG = "KTAppSettingsFragment"
    }
}
