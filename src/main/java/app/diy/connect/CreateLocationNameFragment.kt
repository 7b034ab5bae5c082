/*
 * Shows the step where the user types a name for a new location. onCreateView inflates the naming
 * layout, sets up a text field whose keyboard action goes to editorActionListener, and fills the
 * action bar and header. It also reads the parent flow logic once and keeps it in flowLogic, which
 * onBackPressed later uses to choose the next screen. onResume raises the keyboard on the field,
 * and onDestroyView hides it and closes any progress dialog, so keyboard state follows the view's
 * lifecycle. Errors appear through showErrorDialog as a modal dialog with one OK button.
 */
package app.diy.connect

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.utils.StringUtils
import com.honeywell.granite.framework.presentation.views.LyricEditText
import app.model.DeviceType2
import dialog.DialogParams
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.editor.EditorActionDispatcher
import app.diy.discovery.DialogClickListener
import diy.location.LocationNamingLogic
import logging.Logger2
import app.ui.progress.ProgressDialogs
import support.Preconditions

class CreateLocationNameFragment : DiyStepFragment() {

    /**
     * Assigned in onCreateView and read in onResume; it stays null until the view is created.
     */
    var nameEditText: LyricEditText? = null
    /**
     * Parent flow logic captured in onCreateView; while it is null, onBackPressed passes null to
     * navigateToNext.
     */
    var flowLogic   : LocationNamingLogic? = null

    val primaryListener   = ConnectCallbacks(this,0)
    val secondaryListener = ConnectCallbacks(this,0)
    val editorActionListener = EditorActionDispatcher(this,4)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.diy_new_naming_screen,container,false)
        nameEditText = view.findViewById(R.id.create_new_name_text)
        nameEditText?.contentDescription = getString(R.string.diy_create_new_location_header)

        // Plain text input without keyboard suggestions
        nameEditText?.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        // The Done key is delivered to the editorActionListener attached on the next line.
        nameEditText?.imeOptions = EditorInfo.IME_ACTION_DONE

        nameEditText?.setOnEditorActionListener(editorActionListener)

        // Assigning filters replaces any filters the layout had already put on the field.
        nameEditText?.filters = StringUtils.createInputFilters(30)
        nameEditText?.requestFocus()


        // The `as` cast throws if the parent flow logic is null or is not a LocationNamingLogic.
        flowLogic = mViewLogic.getDiyFlowModel().mDiyParentFlowLogic as LocationNamingLogic
        // Only devices for which isTCCDevice is true get a second action-bar line; all others pass
        // null.
        if (DeviceType2.isTCCDevice(DiySetupState.mSharedInstance.mDeviceType)) {
            (activity as BaseActivity?)?.updateActionBar(getString(R.string.diy_create_new_location_actionbar_title),getString(R.string.diy_tcc_link_account_step_one_subtitle))
        } else {
            (activity as BaseActivity?)?.updateActionBar(getString(R.string.diy_create_new_location_actionbar_title), null)
        }

        setHeaderProperties(HeaderProperties(getString(R.string.diy_create_new_location_header),getString(R.string.diy_create_new_location_subheader),false))

        Logger2.log("[DIYREG-LocationNaming]", "Screen -> Create Location, Name your location")
        updateActivityUI()
        return view
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }

    override fun getNextButtonVisibility(): Int {
        return View.GONE
    }

    override fun getCancelButtonVisibility(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // Hides the keyboard and dismisses progress dialogs before the base class tears the view
        // down.
        Preconditions.hideKeyboard(activity)
        ProgressDialogs.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this step reopens the keyboard on the name
        // field.
        Preconditions.showKeyboard(context,nameEditText)
    }

    override fun onBackPressed(): Boolean {
        Logger2.log("[DIYREG-LocationNaming]", "Screen -> Back")
        // Back does not simply pop here: the flow logic's resolveNextLogic chooses the screen
        // passed to navigateToNext, and true is returned.
        navigateToNext(flowLogic?.resolveNextLogic())
        return true
    }

    fun showErrorDialog(title: String?, message: String?, autoRedirectFlag: Boolean) {
        // Skipped when the fragment is detached, because requireActivity below would throw.
        if (activity != null) {
            Logger2.log("[DIYREG-LocationNaming]", "View -> Error dialog, msg: $message")
            val inParams = DialogParams()
            inParams.message = message
            inParams.title = title
            inParams.buttons = DialogButton(getString(R.string.err_dialog_ok), null, null)
            val dialog = MessageDialogFragment.newInstance(inParams)
            // Back presses and outside taps do not close the dialog. Its button click goes to
            // DialogClickListener, which is given autoRedirectFlag.
            dialog.isCancelable = false
            dialog.dialogListener = DialogClickListener(autoRedirectFlag,this,17)
            dialog.show(this.requireActivity().supportFragmentManager, "quick_start", true)
        }
    }

}
