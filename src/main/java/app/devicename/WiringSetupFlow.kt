/*
 * Defines a DIY step whose screen is a wiring confirmation fragment built for this step's index.
 * It also lets callers set the confirmationPending flag on the parent flow logic.
 */
package app.devicename

import com.honeywell.granite.framework.diy.domain.DiyStepLogic
import com.honeywell.granite.framework.diy.model.DiySection
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import wld3.DiyWld3WiringConfirmationFragment

class WiringSetupFlow(private val stepIndex: Int, model: DiySection) : DiyStepLogic(model) {
    override fun getUIFragment(): DiyStepFragment{
        return DiyWld3WiringConfirmationFragment(stepIndex)
    }

    /**
     * The parent flow logic must be a ConfirmationFlowLogic, or the cast throws
     * ClassCastException.
     */
    fun setParentFlag(flag: Boolean) {
        (mFlowModel.mDiyParentFlowLogic as ConfirmationFlowLogic).confirmationPending = flag
    }
}
