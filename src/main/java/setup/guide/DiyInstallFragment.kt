/*
 * Shows one DIY install step whose content and buttons depend on a SetupStep read from the
 * "FLOW_ID" argument. onCreate resolves the step and builds a DiyScreenContent for it;
 * onCreateView renders that content, sets the action bar title from English resources and marks
 * the shared DiySetupState as BLE-enabled. The button getters switch labels and visibility by
 * step. Each button handler logs the action, reports it through FlowRouter, then navigates.
 * flowType and screenModel are assigned only in onCreate, so the view and the handlers depend on
 * onCreate having run with arguments present.
 */
package setup.guide

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricTextView
import app.analytics5.FlowRouter
import app.context.AppContext
import app.diy.install.InstallSetupLogic
import app.diy.install.InstallUiFlow
import app.event.rebate.CancelledDiyEvent
import app.event.rebate.CommonResponse
import app.event.rebate.OnboardingScreen
import logging.Logger
import diy.content.DiyScreenContent
import setup2.SetupStep
import setup2.SetupStepLookup

class DiyInstallFragment : DiyStepFragment() {

    /**
     * Stays null until onCreate resolves FLOW_ID. While it is null, the getters fall to their else
     * branches and the handlers skip FlowRouter reporting.
     */
    private var flowType: SetupStep? = null
    /**
     * Starts as an empty DiyScreenContent, which is kept if onCreate returns early or gets no
     * arguments. A step with no branch below sets it to null, which onCreateView turns into empty
     * text and no image.
     */
    private var screenModel: DiyScreenContent? = DiyScreenContent()

    override fun getCancelButtonVisibility(): Boolean {
        return true
    }

    /**
     * Yes for the two SET_UP steps, OK for FOLLOW_GUIDE, and "next" for CONNECT or any other
     * value, including null. This pairs with getPreviousButtonVisibility, which shows the No
     * button only for the SET_UP steps.
     */
    override fun getNextButtonTextResId(): Int =
        when(flowType){
            SetupStep.SET_UP_2,SetupStep.SET_UP -> R.string.dialog_yes_button
            SetupStep.FOLLOW_GUIDE -> R.string.dialog_ok_button
            else -> R.string.next
        }

    override fun getPreviousButtonTextResId(): Int = R.string.dialog_no_button

    override fun getPreviousButtonVisibility(): Int {
        return if(flowType == SetupStep.SET_UP_2 || flowType == SetupStep.SET_UP){
            View.VISIBLE
        }else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without view logic it returns before reading the arguments, so flowType stays null and
        // screenModel keeps its empty default.
        if(!isViewLogicExists()){
            return;
        }
        val arguments = arguments
        // The view logic comes from the shared DiySetupState singleton, not from the fragment
        // arguments.
        mViewLogic = DiySetupState.mSharedInstance.mCurrentViewLogic

        if (arguments != null) {
            val flowId = arguments.getString("FLOW_ID")
            flowType = SetupStepLookup.fromValue(flowId)
            val installLogic = mViewLogic as InstallUiFlow
            val context = AppContext.instance.context
            // Each supported step sets a title string, the subtitle resource used for logging and
            // the action bar, an optional footer and an icon from InstallUiFlow. FOLLOW_GUIDE and
            // SET_UP_2 get no footer.
            screenModel = when(flowType){
                SetupStep.FOLLOW_GUIDE -> DiyScreenContent(
                    context.getString(R.string.diy_evrilix_install_follow_guide_title),
                    R.string.diy_follow_guide_title,
                    null,
                    null,
                    InstallUiFlow.getInstallIconRes(flowType))


                SetupStep.SET_UP_2 -> DiyScreenContent(
                    context.getString(R.string.fragment_diy_is_stat_on_the_wall_title),
                    R.string.set_up_text,
                    null,
                    null,
                    InstallUiFlow.getInstallIconRes(flowType))

                SetupStep.SET_UP -> DiyScreenContent(
                    context.getString(R.string.diy_evrilix_install_set_up_title),
                    R.string.set_up_text,
                    null,
                    context.getString(R.string.diy_evrilix_install_set_up_footer),
                    InstallUiFlow.getInstallIconRes(flowType))

                SetupStep.CONNECT -> DiyScreenContent(
                    context.getString(R.string.diy_evrilix_install_connect_title),
                    R.string.diy_connect_device_title,
                    null,
                    context.getString(R.string.diy_evrilix_install_connect_footer),
                    InstallUiFlow.getInstallIconRes(flowType));

                else -> null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newView: View = inflater.inflate(R.layout.diy_evrilix_install, container, false)
        // The action bar and the log take subtitleResId from Logger.englishResources(), not from the
        // screen's own context. With no model, both get an empty string.
        val englishTitle = if (screenModel != null) Logger.englishResources().getString(
            screenModel!!
                .subtitleResId
        ) ?: "" else ""
        val activity = activity as BaseActivity?
        activity?.setActionBarTitle(englishTitle)
        Logger.log(
            "[DIYREG-Install]",
            "Screen -> $englishTitle"
        )
        val title: LyricTextView = newView.findViewById(R.id.header_view_subtitle)
        val footer: LyricTextView = newView.findViewById(R.id.fragment_footer_text)
        val image: ImageView = newView.findViewById(R.id.fragment_diy_image)
        // The title is parsed as HTML in legacy mode, so markup in the string resource renders.
        // The footer is set as plain text.
        title.text = Html.fromHtml(screenModel?.title ?: "", Html.FROM_HTML_MODE_LEGACY) ?: ""
        footer.text = screenModel?.footer ?: ""
        // The background is set only when the model has an image resource; otherwise the layout
        // default remains.
        screenModel?.imageResId?.let { image.setBackgroundResource(it) }
        val diyViewModelData = DiySetupState.mSharedInstance
        // Flags the shared setup state as a BLE-enabled device before calling updateActivityUI.
        diyViewModelData.setBleEnabledDevice(true)
        updateActivityUI()
        return newView
    }

    override fun onBackPressed(): Boolean {
        Logger.log("[DIYREG-Install]", "Action -> Back")
        // Reports BACK for the current step. runFlowAction tracks only SET_UP, CONNECT and
        // SET_UP_2, so FOLLOW_GUIDE only logs "Do nothing."
        flowType?.let { FlowRouter.runFlowAction(it, CommonResponse.BACK.toString()) }
        return super.onBackPressed()
    }

    override fun onDIYCanceled() {
        Logger.log("[DIYREG-Install]", "Action -> on DIY Canceled")
        // Cancellation is always reported with the STAT_INSTRUCTION screen tag, whatever the flow
        // type.
        val cTag = OnboardingScreen.STAT_INSTRUCTION.toString()
        val canceledEvent: CancelledDiyEvent = CancelledDiyEvent.getInstance()
        canceledEvent.submitScreenType(cTag)
        super.onDIYCanceled()
    }

    override fun onNextButtonClicked(): Boolean {
        val nextValue = Logger.englishResources().getString(nextButtonTextResId)
        val englishTitle = screenModel?.let { Logger.englishResources().getString(it.subtitleResId) }
        Logger.log(
            "[DIYREG-Install]",
            "Action -> $nextValue"
        )

        val nextValue1 = Logger.englishResources().getString(nextButtonTextResId)
        val englishTitle1 = Logger.englishResources().getString(nextButtonTextResId)
        // advanceFlow sends YES for SET_UP and NEXT for CONNECT and SET_UP_2. FOLLOW_GUIDE falls
        // to runFlowAction's else branch, so nothing is tracked. Calling
        // super.onPreviousButtonClicked bypasses this class's override, so no NO is reported.
        flowType?.let { FlowRouter.advanceFlow(it) }
        // Confirming the follow-guide step leaves it through the previous-step path
        return if(flowType == SetupStep.FOLLOW_GUIDE){super.onPreviousButtonClicked()  }else super.onNextButtonClicked()
    }

    override fun onPreviousButtonClicked(): Boolean {
        val previousValue = Logger.englishResources().getString(previousButtonTextResId)
        val englishTitle = screenModel?.let { Logger.englishResources().getString(it.subtitleResId) }
        Logger.log(
            "[DIYREG-Install]",
            "Action -> $previousValue"
        )

        val previousValue1 = Logger.englishResources().getString(previousButtonTextResId)
        val englishTitle1 = Logger.englishResources().getString(previousButtonTextResId)
        if(flowType != null){
            // NO is recorded on InstallOnWallEvent for SET_UP and on ThermostatNetworkEvent for
            // CONNECT or SET_UP_2.
            FlowRouter.runFlowAction(flowType!!, CommonResponse.NO.toString())
        }
        val activity = activity
        // Navigates only inside a DiyBaseActivity. The target comes from dispatchInstallStep, so
        // the parent flow logic must be an InstallSetupLogic or the cast throws.
        if (activity != null && activity is DiyBaseActivity) {
            val viewLogic = mViewLogic
            val diyModel = viewLogic.getDiyFlowModel()
            val diyFlowLogic: DiyFlowLogic? = diyModel.mDiyParentFlowLogic
            val installFlowLogic = diyFlowLogic as InstallSetupLogic
            super.navigateToNext(installFlowLogic.dispatchInstallStep())
        }
        // Always returns false, whether or not navigation ran.
        return false
    }

    override fun getNextButtonEnabled(): Boolean {
        // For CONNECT the enabled state comes from canProceed, which currently always yields true.
        // Other steps defer to the base class.
        return if(flowType == SetupStep.CONNECT){
            canProceed
        }else super.getNextButtonEnabled()
    }

    private val canProceed : Boolean
    get() {
        return true
    }
}
