/*
 * Shows and edits the email and push alert settings of the water leak device held in
 * CaspianModel.currentDevice. When the view is created, it starts a fetch of the alert settings
 * through HomeApiFacade and observes the result on the view's lifecycle. Card clicks change flags
 * on currentSettings. On back, the fragment compares currentSettings with originalSettings; if
 * they differ, it tracks an analytics event and sends one update request before consuming the back
 * press. showErrorDialog puts up a blocking error message.
 */
package app.caspian.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.device.AmplitudeEventBase
import analytics3.UpdatedManageAlertsEvent
import analytics3.ValveChangeNotificationKey
import app.api.HomeApiFacade
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.card.Card
import app.caspian.CaspianAlertsCallback
import app.caspian.TestModeViewModel
import caspian.models.CaspianEventModel
import app.devicelist.holders.CardClickListener
import app.geofence10.BaseLocationFragment
import json.elements.JsonParser
import logging.Logger2
import app.logic.ResponseCallback
import security.SecurityDialogClickListener
import navigation.BackPressHandler
import dialog.DialogParams
import app.ui.progress.ProgressDialogs
import app.deviceflow.LogUtils
import app.waterleak.CaspianModel
import app.waterleak.WaterLeakStatusViewModel
import app.wld.WldAssociationViewModel
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.solnetro.granite.restclient.titan.alerts.response.CaspianAlertUpdateRequest
import com.solnetro.granite.restclient.titan.alerts.response.CaspianNotificationModel
import org.json.JSONException

class CaspianAlertsFragment2 : BaseLocationFragment(), CardClickListener {

    @JvmField
    var settingsList: RecyclerView? = null
    /**
     * Obtained from the activity's ViewModelStore, so it is shared with other fragments of the
     * same activity; the fetch and the update only run while it is non-null.
     */
    @JvmField
    var viewModel: WldAssociationViewModel? = null
    /**
     * Baseline that onBackPressed compares currentSettings against with !=, so the result depends
     * on CaspianEventModel's equals.
     */
    @JvmField
    var originalSettings: CaspianEventModel? = null
    /**
     * Working copy changed by onCardClicked; while it is null, toggles are dropped and back never
     * sends an update.
     */
    @JvmField
    var currentSettings: CaspianEventModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requires currentDevice to hold a WaterLeakStatusViewModel, because the non-null cast
        // throws otherwise; its name becomes the subtitle under the alerts title.
        val mWaterLeakStatusViewModel =
            CaspianModel.currentDevice as WaterLeakStatusViewModel
        val subtitle = mWaterLeakStatusViewModel.name

        (activity as BaseActivity?)?.updateActionBar(
            getString(R.string.settings_headers_alert_title),
            subtitle
        )
        return inflater.inflate(R.layout.fragment_caspian_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingsList = view.findViewById(R.id.settings_list)
        settingsList?.apply {
            layoutManager = LinearLayoutManager(this@CaspianAlertsFragment2.context)
        }
        settingsList?.setHasFixedSize(true)

        val mWaterLeakStatusViewModel =
            CaspianModel.currentDevice as WaterLeakStatusViewModel
        val deviceId = mWaterLeakStatusViewModel.getDeviceId()
        viewModel =
            ViewModelProvider(requireActivity() as ViewModelStoreOwner)
                .get(WldAssociationViewModel::class.java)
        val stringId = getString(R.string.please_wait)
        // Shown before the request starts; nothing in this method dismisses it.
        ProgressDialogs.show(context, stringId, true)
        viewModel?.let {
            val caspianAlertsLogic = TestModeViewModel()
            val repo = HomeApiFacade()
            Logger2.log("CaspianAlertsLogic", "fetch alert settings")
            repo.getCaspianAlerts(
                deviceId,
                ResponseCallback(9, deviceId, caspianAlertsLogic),
                true
            )
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed; if
            // detailData is null, no observer is attached.
            caspianAlertsLogic.detailData
                ?.observe(viewLifecycleOwner, InviteEventObserver(this, 0))
        }
    }


    /**
     * Only sort orders 10, 11 and 12 react, and any other card is ignored. Example: clicking card
     * 12 with visible false sets isPushNotificationEnabled to false, so the comparison on back may
     * now see a change.
     */
    override fun onCardClicked(card: Card) {
        when (card.sortOrder) {
            10 -> (activity as BaseActivity).updateDetailPane(InviteEmailFragment())
            11 -> currentSettings?.isEmailNotificationEnabled = card.visible
            12 -> currentSettings?.isPushNotificationEnabled = card.visible
        }
    }

    /**
     * The back press is consumed whenever the two settings differ, even when currentSettings is
     * null and nothing is sent. With no change, the result is only whether this fragment is a
     * BackPressHandler, and no navigation happens here.
     */
    override fun onBackPressed(): Boolean {
        if (currentSettings != originalSettings) {
            // If anything has changed then we want to update it
            if (currentSettings != null) {

                val stringId = getString(R.string.please_wait)
                ProgressDialogs.show(context, stringId, true)
                val mWaterLeakStatusViewModel =
                    CaspianModel.currentDevice as WaterLeakStatusViewModel

                val event = UpdatedManageAlertsEvent.INSTANCE
                event.putDeviceInfo(
                    mWaterLeakStatusViewModel.getDeviceName(),
                    mWaterLeakStatusViewModel.card.value
                )
                // These puts can throw JSONException; a failure is only logged, and the event
                // below is still tracked with whatever properties were set.
                try {
                    event.userProperties.put(
                    ValveChangeNotificationKey.ALERT_NOTIFICATION.toString(),
                    AmplitudeEventBase.toYesNo(currentSettings!!.isEmailNotificationEnabled)
                    )
                    event.userProperties.put(
                        ValveChangeNotificationKey.EMAIL_NOTIFICATION.toString(),
                        AmplitudeEventBase.toYesNo(currentSettings!!.isPushNotificationEnabled)
                    )
                } catch (e: JSONException) {
                    LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
                }
                event.trackEventWithProperties(event.userProperties)

                viewModel?.let {
                    val deviceId = mWaterLeakStatusViewModel.getDeviceId()
                    val caspianAlertsLogic = TestModeViewModel()
                    val repo = HomeApiFacade()
                    val jsonParser = JsonParser()
                    Logger2.log("CaspianAlertsLogic", "update alert settings")
                    // The body is a JSON list holding exactly one update, for currentSettings'
                    // event type, carrying both notification flags.
                    val updateRequest = jsonParser.toJson(
                        listOf(
                            CaspianAlertUpdateRequest(
                                currentSettings!!.eventTypeId, CaspianNotificationModel(
                                    currentSettings!!.isEmailNotificationEnabled,
                                    currentSettings!!.isPushNotificationEnabled
                                )
                            )
                        )
                    )
                    Logger2.log("CaspianAlertsLogic", "update alert settings req = : $updateRequest")
                    // The response goes to a CaspianAlertsCallback wrapping a new
                    // TestModeViewModel, whose detailData is observed below on the view lifecycle.
                    repo.updateCaspianAlerts(
                        deviceId, updateRequest,
                        CaspianAlertsCallback(caspianAlertsLogic, 3),
                        true
                    )
                    caspianAlertsLogic.detailData
                        ?.observe(viewLifecycleOwner, InviteEventObserver(this, 1))
                }
            }
            return true
        }
        // Default back handling of the base fragment
        return (this as Any) is BackPressHandler
    }

    /**
     * Does nothing once the fragment has no activity. Otherwise it shows a non-cancelable dialog
     * with a single OK button under the tag MANAGE_ALERT_POP_UP, and only when a fragment manager
     * is available.
     */
    fun showErrorDialog() {
        if (activity == null) return

        val dialogParams = DialogParams()
        dialogParams.message = getString(R.string.caspian_device_status_error)
        dialogParams.title = getString(R.string.error)
        dialogParams.buttons = DialogButton(getString(R.string.err_dialog_ok), null, null)
        val messageDialogFragment = MessageDialogFragment.newInstance(dialogParams)
        messageDialogFragment.setCancelable(false)
        messageDialogFragment.dialogListener = SecurityDialogClickListener(
            messageDialogFragment,
            13
        )
        getActivity()?.supportFragmentManager?.let {
            messageDialogFragment.show(
                it,
                "MANAGE_ALERT_POP_UP", true
            )
        }
    }

}
