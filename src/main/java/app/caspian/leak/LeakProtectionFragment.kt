/*
 * Shows and edits the leak-protection setting for each leak detector linked to one device, either
 * during onboarding or as a standalone screen. onViewCreated looks up the device's shared status
 * model by the DEVICE_ID argument, binds the views, then observes the association list and copies
 * each successful result into the model's userEvents. Row changes arrive through onDeviceChanged,
 * which rewrites userEvents and then refreshes the save button and the enable-all label from it.
 * userEvents is the one shared list, and originalItems is the baseline the save button is compared
 * against.
 */
package app.caspian.leak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.caspian.util.hasLeakDetector
import app.device.json.EmptyConsumer
import app.devicelist.holders.DeviceChangeListener
import app.flow.ResultCallback
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.geofence10.BaseLocationFragment
import app.ui.adapter.MultiTypeAdapter
import app.ui.progress.ProgressDialogs
import app.waterleak.LeakAlertReceiver
import app.waterleak.LeakProtectionUiModel
import app.waterleak2.WaterLeakBackClickListener
import app.waterleak.WaterLeakStatusViewModel
import app.waterleak.SuccessResult
import app.wld.WldAssociationViewModel
import caspian.models.CaspianWldAssociation
import dialog.DialogParams
import diy2.DialogClickListener
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricButton
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.framework.utils.CircularList
import com.solnetro.granite.wldsolution.caspian.presentation.activity.WaterLeakProtectionActivity

class LeakProtectionFragment() :
    BaseLocationFragment(), DeviceChangeListener {
    // The system re-creates the fragment with the no-argument constructor, so both values live in
    // the arguments.
    constructor(deviceId: String, onBoarding: Boolean) : this() {
        arguments = Bundle().apply { putString("DEVICE_ID", deviceId); putBoolean("ON_BOARDING", onBoarding) }
    }
    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was built
     * without them, and the !! throws if DEVICE_ID is missing.
     */
    val deviceId: String get() = requireArguments().getString("DEVICE_ID")!!
    val onBoarding: Boolean get() = requireArguments().getBoolean("ON_BOARDING")
    /**
     * Fetched in onViewCreated from LeakAlertReceiver by deviceId; every use goes through a safe
     * call, so before then, or with no registered model, the list updates do nothing.
     */
    var model: WaterLeakStatusViewModel? = null
    var saveButton: LyricButton? = null
    lateinit var noWldFoundView: LinearLayout
    var deviceList: RecyclerView? = null
    var enableAllText: LyricTextView? = null
    var adapter: MultiTypeAdapter? = null
    /**
     * Written only by updateEnableAllLabel: true when no association in userEvents has its status
     * set.
     */
    var allDisabled = true
    var deviceItems: ArrayList<CaspianWldAssociation>? = null
    var viewModel: WldAssociationViewModel? = null
    /**
     * Baseline that updateSaveButton compares userEvents against to decide whether there is
     * anything to save.
     */
    val originalItems = CircularList<CaspianWldAssociation>()

    fun showErrorDialog(title: String?, message: String?) {
        // Returns without showing anything once the fragment is detached from its activity.
        if (activity == null) {
            return
        }
        val dialogParams = DialogParams()
        dialogParams.message = message
        dialogParams.title = title
        dialogParams.buttons =
            DialogButton(getString(R.string.err_dialog_ok), null, null)
        val messageDialog = MessageDialogFragment.newInstance(dialogParams)
        // Not cancelable, so the dialog closes only through its OK button, whose clicks go to a
        // DialogClickListener built with code 20 and this fragment.
        messageDialog.isCancelable = false
        messageDialog.dialogListener = DialogClickListener(
            messageDialog,
            20,
            this
        )
        activity?.supportFragmentManager?.let {
            messageDialog.show(
                it,
                "LEAK_PROTECTION_POP_UP", true
            )
        }
    }

    fun updateEnableAllLabel() {
        // Counts associations whose status is true; for example three rows with one enabled give
        // 1, so allDisabled is false and the label offers to disable all.
        val enabledCount = model?.userEvents?.filter { (it as CaspianWldAssociation).status }?.size as Int
        allDisabled = enabledCount <= 0
        enableAllText?.text = if (allDisabled)
            getString(R.string.caspian_enable_all) else getString(R.string.caspian_disable_all)
    }

    fun updateSaveButton() {
        // During onboarding the button keeps the state set in onViewCreated; on the standalone
        // screen it is enabled and clickable only when EmptyConsumer.equalCollections reports that
        // userEvents differs from originalItems.
        if (!onBoarding) {
            saveButton?.isEnabled = !EmptyConsumer.equalCollections(originalItems, model?.userEvents)
            saveButton?.isClickable = !EmptyConsumer.equalCollections(originalItems, model?.userEvents)
        }
    }

    override fun onDeviceChanged(leakProtectionUiModel: LeakProtectionUiModel) {
        // Only view type 1 changes the list; any other type is ignored and triggers no refresh.
        when (leakProtectionUiModel.viewType) {
            1 -> {
                val isPresent = model?.userEvents?.isEmpty() == false
                val deviceId = leakProtectionUiModel.deviceId
                val deviceType = leakProtectionUiModel.deviceType
                val setting = leakProtectionUiModel.settingStatus
                // With a non-empty list, the row with the matching deviceID is replaced by a new
                // association built from the UI model, and a device id not found in the list is
                // not added; only an empty list gets the association appended.
                if (isPresent) {
                    val index = model?.userEvents?.indexOfFirst { (it as CaspianWldAssociation).deviceID == deviceId }
                    if (index != null && index >= 0) {
                        model?.userEvents?.set(
                            index,
                            CaspianWldAssociation(deviceId, deviceType, setting)
                        )
                    }
                    updateSaveButton()
                } else {
                    model?.userEvents?.add(CaspianWldAssociation(deviceId, deviceType, setting))
                    updateSaveButton()
                }
                // Runs after the list is updated so the label counts the new status.
                updateEnableAllLabel()
            }

            else -> {

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_leak_protection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside onboarding the host must be a WaterLeakProtectionActivity with a toolbar,
        // otherwise the cast or the !! throws.
        if (!onBoarding) {
            (this.activity as WaterLeakProtectionActivity)
                .also {
                    it.toolbar!!.setNavigationIcon(R.drawable.close_activity)
                    it.toolbar!!
                        .setNavigationOnClickListener(WaterLeakBackClickListener(it, 0))
                }
        }
        // Must come before the description and the observer below, which both read model.deviceId.
        model =
            LeakAlertReceiver.INSTANCE.getByKey(deviceId) as WaterLeakStatusViewModel?
        (activity as BaseActivity?)?.updateActionBar(
            getString(
                R.string.leak_protection_title
            ), null
        )
        view.findViewById<LyricTextView>(R.id.description).text = getString(
            R.string.leak_protection_sub_title,
            model?.deviceId
        )
        saveButton = view.findViewById(R.id.button_save)
        noWldFoundView = view.findViewById(R.id.no_wld_found_view)
        deviceList = view.findViewById(R.id.device_list)
        enableAllText = view.findViewById(R.id.text_view_enable_all)
        enableAllText?.setOnClickListener(LeakProtectionClickListener(this, 0))
        view.findViewById<LyricButton>(R.id.learn_more_button)
            .setOnClickListener(LeakProtectionClickListener(this, 1))
        saveButton?.text = if (onBoarding) getString(R.string.next) else getString(R.string.save)
        saveButton?.setOnClickListener(LeakProtectionClickListener(this, 2))
        deviceList?.layoutManager = context.let { LinearLayoutManager(it) }
        deviceList?.setHasFixedSize(true)

        // The visibility switch applies only outside onboarding; during onboarding these views
        // keep the layout's visibility.
        if (!onBoarding) {
            if (hasLeakDetector()) {
                noWldFoundView.visibility = View.GONE
                saveButton?.let { it.visibility = View.VISIBLE }
                enableAllText?.let { it.visibility = View.VISIBLE }
            } else {
                noWldFoundView.visibility = View.VISIBLE
                saveButton?.let { it.visibility = View.GONE }
                enableAllText?.let { it.visibility = View.GONE }
            }
        }
        // Runs before any result arrives, so the label first reflects whatever userEvents already
        // holds.
        updateEnableAllLabel()
        //get the wld device list
        viewModel = ViewModelProvider(requireActivity()).get(WldAssociationViewModel::class.java)
        // This observer dismisses the progress dialog only when a SuccessResult arrives.
        ProgressDialogs.show(context, getString(R.string.progress_please_wait), true)
        model?.deviceId?.let { subtitle ->
            viewModel?.let {
                // Observing with viewLifecycleOwner ties the subscription to this view, so it
                // stops when the view is destroyed.
                WldAssociationViewModel.observeWldAssociation(
                    subtitle
                ).observe(
                    viewLifecycleOwner
                ) { response ->
                    if (response is SuccessResult) {
                        ProgressDialogs.dismiss()
                        // Clearing first means a repeated success replaces the list instead of
                        // appending duplicates.
                        model?.userEvents?.clear()
                        // The content is the CircularList of associations that CaspianLeakProtectionCallback posts.
                        val associations = (response.content as? Collection<CaspianWldAssociation>).orEmpty()
                        model?.userEvents?.addAll(associations)
                        deviceItems?.addAll(associations)
                        // With no associations, both the no-detector view and the enable-all text
                        // are hidden, and the error dialog explains the situation instead.
                        if (model?.userEvents?.isEmpty() == true) {
                            noWldFoundView.visibility = View.GONE
                            enableAllText?.visibility = View.GONE
                            showErrorDialog(
                                getString(R.string.leak_protection_no_wld_title),
                                getString(R.string.leak_protection_no_wld_message)
                            )
                        }
                        updateEnableAllLabel()
                    }
                    // The rows, the list's adapter, the saved state and the error dialog come from the shared handler.
                    if (response != null) {
                        // Every non-null response, successful or not, is passed on here after the
                        // success handling above.
                        ResultCallback(4, this@LeakProtectionFragment).invoke(response)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
