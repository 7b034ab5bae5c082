/*
 * Shows a list of data-consent cards and saves changed consent choices when the user leaves the
 * screen. onCreateView shows a loading dialog, registers dataListener with FeatureFlags, and fills
 * a MultiTypeAdapter with cards built from a fresh ConsentModel. The adapter reports card taps
 * back through handleConsentEvent, because this fragment is passed to it as the ConsentHost.
 * Toggle cards write into consentModel. On back press, saveChangesIfModified compares consentModel
 * with savedConsentModel and hands it to FeatureFlags together with saveCallback when the two
 * differ.
 */
package app.settings2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.PrivacyEulaViewedEvent
import analytics2.ScreenName
import app.card.Card
import app.editor.ActionDispatcher
import app.geofence10.BaseLocationFragment
import app.lyric.LyricHelper
import app.ui.adapter.MultiTypeAdapter
import app.ui.dispatch.DispatchCallback
import app.ui.progress.ProgressDialogs
import navigation.BackPressHandler
import app.obvovik.ConsentHost
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import app.features.FeatureFlags
import consent.ConsentModel
import logging.Logger2
import support.Preconditions

class DataConsentFragment : BaseLocationFragment(), BackPressHandler, ConsentHost {

    var recyclerView: RecyclerView? = null
    var adapter: MultiTypeAdapter? = null
    var consentModel: ConsentModel? = null
    var savedConsentModel: ConsentModel? = null
    @JvmField
    var backPressed = false
    /**
     * This listener is registered with FeatureFlags in onCreateView.
     */
    val dataListener: ActionDispatcher = ActionDispatcher(1, this)

    /**
     * Passed to FeatureFlags.saveConsentModel to receive the result of a save.
     */
    val saveCallback: DispatchCallback = DispatchCallback(2,this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView: View = inflater.inflate(R.layout.fragment_data_consent, container, false)
        recyclerView = rootView.findViewById(R.id.fragment_settings_list)

        ProgressDialogs.show(context, getString(R.string.str_loading), true)
        FeatureFlags.registerListener(dataListener)

        val context: Context = requireContext()
        val consentModel: ConsentModel = ConsentModel()
        val list: MutableList<Card?>? = FeatureFlags.buildConsentList(consentModel, getActivity())
        adapter = MultiTypeAdapter(context, list, this)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // This tells the RecyclerView that adapter content changes do not change its own size.
        recyclerView?.setHasFixedSize(true)

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Guards the BaseActivity cast below for when the fragment is no longer attached.
        if (activity != null){
            (activity as BaseActivity?)!!.updateActionBar(getString(R.string.settings_item_diagnostics), "")
            Preconditions.setToolbarTitle(activity, getString(R.string.settings_item_diagnostics))
        }

    }

    /**
     * Returns true only when a save was started, so the back press is consumed while saving; with
     * no changes it returns false.
     */
    override fun onBackPressed(): Boolean {
        backPressed = true
        return saveChangesIfModified()
    }

    fun saveChangesIfModified() : Boolean{
        // Kotlin's != calls equals, so two equal models skip the save, and two nulls count as
        // unchanged.
        if(savedConsentModel != consentModel){
            ProgressDialogs.show(context, getString(R.string.please_wait), true
            )
            FeatureFlags.saveConsentModel(consentModel, saveCallback)
            return true
        }else{
            return false
        }
    }

    // Sort order 6 opens the privacy policy, 2 and 3 toggle the consent flags
    override fun handleConsentEvent(card: Card?){

        if(card?.sortOrder == 6){
            // Pending consent changes are sent for saving before the privacy policy pane replaces
            // this screen.
            saveChangesIfModified()
            PrivacyEulaViewedEvent.INSTANCE.setScreenType(ScreenName.DIAGNOSTICS)
            val locale = SharedPrefManager.getInstance().getLocale()
            (activity as BaseActivity?)!!.updateDetailPane(
                LyricHelper.newCountryFragment(locale)
            )
        }else if(card?.sortOrder == 2){
            // The card's visible flag is used as the consent value.
            consentModel?.setAnalyticsConsent(card.visible)
        }else if(card?.sortOrder == 3){
            consentModel?.setShareDataConsent(card.visible)
        }else{
            Logger2.debug(TAG, "do nothing")
        }

    }

    companion object {
        val DEFAULT_VALUE = 0
        private const val TAG = "KTDataConsentSettingsFragment"
    }

}
