/*
 * Builds a stat network flow one step at a time. Each forward request appends the step that
 * follows the active one in the fixed chain START_STAT_NETWORK, _1, _2, _3, keyed by its StatState
 * name in the inherited mFlowMap. Choosing and activating the new step is left to the base class.
 * Stepping back drops the current step from that map unless the flow status reads Completed.
 */
package app.flow.stat;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

import cynotra.StatUiFlow;
import statflow.StatState;

public final class StatNetworkFlowLogic extends DiyFlowLogic
{
    public StatNetworkFlowLogic(DiySection section)
    {
        super(section);
    }

    @Override
    public DiyBaseLogic getNextViewLogic()
    {
        // With no active step the flow is starting over: the map is cleared and seeded with the
        // first step only, and that step is made active and returned without calling the base
        // class.
        if(mActiveManager == null)
        {
            mFlowMap.clear();
            StatState state = StatState.START_STAT_NETWORK;
            String stateKey = state.toString();
            StatUiFlow stat = new StatUiFlow(new DiySection(this, state.toString(), state.toString()));
            mFlowMap.putKeyed(stat, stateKey);

            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }
        else
        {
            // The active step's model id is the StatState name it was keyed under. For example, an
            // active START_STAT_NETWORK_1 step gives state _1 and appends a _2 step, while _3 or
            // any other state appends nothing.
            StatState state = StatState.getValue(mActiveManager.getDiyFlowModel().mId);
            switch (state)
            {
                case START_STAT_NETWORK:
                {
                    state = StatState.START_STAT_NETWORK_1;
                    String stateKey = state.toString();
                    StatUiFlow stat = new StatUiFlow(new DiySection(this, state.toString(), state.toString()));
                    mFlowMap.putKeyed(stat, stateKey);
                    break;
                }

                case START_STAT_NETWORK_1:
                {
                    state = StatState.START_STAT_NETWORK_2;
                    String stateKey = state.toString();
                    StatUiFlow stat = new StatUiFlow(new DiySection(this, state.toString(), state.toString()));
                    mFlowMap.putKeyed(stat, stateKey);
                    break;
                }
                case START_STAT_NETWORK_2:
                {
                    state = StatState.START_STAT_NETWORK_3;
                    String stateKey = state.toString();
                    StatUiFlow stat = new StatUiFlow(new DiySection(this, state.toString(), state.toString()));
                    mFlowMap.putKeyed(stat, stateKey);
                    break;
                }

                default:
                    break;
            }
        }

        return super.getNextViewLogic();
    }

    @Override
    public DiyBaseLogic getPreviousViewLogic()
    {
        // Read before the base call, so the removal below acts on the step and status as they were
        // when back was requested.
        DiyBaseLogic current = mActiveManager;
        StepResult result = mFlowStatus;
        DiyBaseLogic previous = super.getPreviousViewLogic();
        if(!(result == StepResult.Completed))
        {
            mFlowMap.removeKeyed(current, current.getDiyFlowModel().mId);
        }
        return previous;
    }
}
