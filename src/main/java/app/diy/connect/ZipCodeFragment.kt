/*
 * Collects the postal code for a new location. onCreateView inflates the layout and fills the
 * header. It picks the field's input type and filters from the stored locale's country, then adds
 * a 30-character cap and attaches editorActionListener. Cancel and back both record analytics
 * through saveAddressData on the shared EnteredZipCodeEvent, storing CANCEL or BACK as the action
 * together with the field's current text. The keyboard is shown on resume and hidden when the view
 * is destroyed. showErrorDialog puts up a non-cancelable message with an OK button.
 */
package app.diy.connect

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import app.model.DeviceType2
import dialog.DialogParams
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.event.rebate.CancelledDiyEvent
import app.event.rebate.CommonResponse
import app.event.rebate.OnboardingScreen
import app.editor.EditorActionDispatcher
import app.deviceflow.LogUtils
import app.analytics.events.EnteredZipCodeEvent
import app.analytics.events.ZipEventKey
import diy.location.LocationNamingLogic
import logging.Logger2
import org.json.JSONException
import app.util.fan.CommonUtils
import security.SecurityDialogClickListener
import support.Preconditions
import java.util.Locale

class ZipCodeFragment : DiyStepFragment() {
    /**
     * Assigned in onCreateView and read by onResume and saveAddressData.
     */
    var zipCodeEditText: EditText? = null

    val secondaryListener = ConnectCallbacks(this,2)
    val editorActionListener = EditorActionDispatcher(this, 5)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.diy_zipcode_layout,container,false)

        val headerLayout = view.findViewById<HeaderLayout>(R.id.header_layout)!!
        zipCodeEditText = view.findViewById(R.id.custom_generic_edit)
        headerLayout.setHeaderText(getString(R.string.zip_code_tittle))
        headerLayout.setSubHeaderText(getString(R.string.zip_code_sub_tittle))
        headerLayout.enableHeaderView(true,true,false)

        if (DeviceType2.isTCCDevice(DiySetupState.mSharedInstance.mDeviceType)) {
            (activity as BaseActivity?)?.updateActionBar(getString(R.string.diy_create_new_location_actionbar_title),getString(R.string.diy_tcc_link_account_step_one_subtitle))
        } else {
            (activity as BaseActivity?)?.updateActionBar(getString(R.string.diy_create_new_location_actionbar_title), null)
        }

        val zip = zipCodeEditText
        // The locale is read from SharedPrefManager, and its country decides the branch below.
        val locale = SharedPrefManager.getInstance().getLocale()
        // Numeric postal codes for the locale's country, upper-case text otherwise
        if (CommonUtils.usesNumericZipCode(activity, locale.getCountry())) {
            zip?.inputType = InputType.TYPE_CLASS_NUMBER
            // Only an exact match with Locale.US (English, United States) gets the 5-digit limit.
            // Any other country with numeric codes has no length filter until the 30-character cap
            // is added below.
            if (locale == Locale.US) {
                zip?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            }
        } else {
            // AllCaps upper-cases letters as they are typed, for alphanumeric codes.
            zip?.inputType = InputType.TYPE_CLASS_TEXT
            zip?.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        }

        zipCodeEditText?.setOnEditorActionListener(editorActionListener)
        // Appends to the filters set above rather than replacing them, and each filter applies in
        // turn, so the tighter limit wins. Example: for en_US the field holds LengthFilter(5) and
        // LengthFilter(30), allowing at most 5 digits; for a country with text codes it holds
        // AllCaps and LengthFilter(30).
        zipCodeEditText?.filters = (zipCodeEditText?.filters ?: arrayOf<InputFilter>()) + InputFilter.LengthFilter(30)
        zipCodeEditText?.requestFocus()

        Logger2.log("[DIYREG-LocationNaming]", "Screen -> Create Location, Confirm your address ZIP Code")
        updateActivityUI()
        return view
    }

    override fun onDIYCanceled() {
        // Only the action is recorded here. The null status and reason leave those fields
        // untouched, but the field's current text is still saved as the zip code.
        saveAddressData(CommonResponse.CANCEL.toString(),null,null)
        val screenType = OnboardingScreen.ZIP_CODE.toString()
        CancelledDiyEvent.getInstance().submitScreenType(screenType)
        super.onDIYCanceled()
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
        // Hides the keyboard before the base class destroys the view.
        Preconditions.hideKeyboard(activity)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Preconditions.showKeyboard(context,zipCodeEditText)
    }

    override fun onBackPressed(): Boolean {
        Logger2.log("[DIYREG-LocationNaming]", "Action -> Back")
        // BACK is recorded before navigating. The flow logic's resolveNextLogic then picks the
        // target, and the cast throws if the parent flow logic is not a LocationNamingLogic.
        saveAddressData(CommonResponse.BACK.toString(),null,null)
        val flowLogic: LocationNamingLogic = mViewLogic.getDiyFlowModel().mDiyParentFlowLogic as LocationNamingLogic
        navigateToNext(flowLogic.resolveNextLogic())
        return true
    }

    fun showErrorDialog(title : String?, message : String?) {
        // Skipped when the fragment is detached, because requireActivity below would throw.
        if (activity != null) {
            Logger2.log("[DIYREG-LocationNaming]", "View -> Show error dialog, msg: $message")

            val inParams = DialogParams()
            inParams.message = message
            inParams.title = title
            inParams.buttons = DialogButton(getString(R.string.err_dialog_ok), null, null)

            val dialog = MessageDialogFragment.newInstance(inParams)
            // Back presses and outside taps do not dismiss the dialog. Its button clicks go to
            // SecurityDialogClickListener, which is handed the dialog itself.
            dialog.isCancelable = false
            dialog.dialogListener = SecurityDialogClickListener(dialog,1)
            dialog.show(requireActivity().supportFragmentManager, "ZipcodeError", true)
        }
    }

    /**
     * Each non-null argument updates the shared event, and null ones leave the earlier value in
     * place. A JSON error while storing the reason is logged, and the zip code is still set.
     */
    fun saveAddressData(cta: String?, status: String?, reason: String?) {
        if (cta != null) {
            EnteredZipCodeEvent.INSTANCE.setCta(cta)
        }
        if (status != null) {
            EnteredZipCodeEvent.INSTANCE.setStatus(status)
        }
        if (reason != null) {
            try {
                EnteredZipCodeEvent.INSTANCE.userProperties.put(ZipEventKey.ERROR_DESC.toString(), reason)
            } catch (e: JSONException) {
                LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
            }
        }
        // Runs on every call, so each call refreshes the zip code from the field's current text.
        EnteredZipCodeEvent.INSTANCE.setZipCode(zipCodeEditText?.text.toString())
    }

}
