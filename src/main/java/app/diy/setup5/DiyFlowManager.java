package app.diy.setup5;

import android.text.TextUtils;
import app.diy.setup4.SetupState;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import stat.StatCategory;

/**
 * Builds the setup steps lazily and appends the next step based on the step just left. Keys and
 * DiySection ids are StatCategory names.
 */
public final class DiyFlowManager extends DiyFlowLogic {
    public DiyFlowManager(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // On the first call, the flow is rebuilt from an empty map using the current setup state.
        if (this.mActiveManager == null) {
            this.mFlowMap.clear();
            // Without a pending name, the flow starts with choosing a name from the list.
            if (TextUtils.isEmpty(SetupState.instance.pendingName)) {
                KeyedCircularList keyedCircularList = this.mFlowMap;
                StatCategory statCategory = StatCategory.STAT_NAME_LIST;
                keyedCircularList.putKeyed(new NameListFlow(new DiySection(this, statCategory.name(), statCategory.name())), statCategory.name());
            }

            if (this.mFlowMap.isEmpty()) {
                addPendingFlows();
            }

            // When no other step applies, the flow holds only the date-code step, and the result
            // comes from the base class after the active step is set.
            if (this.mFlowMap.isEmpty()) {
                KeyedCircularList keyedCircularList = this.mFlowMap;
                StatCategory statCategory2 = StatCategory.STAT_DATE_CODE;
                keyedCircularList.putKeyed(new DateCodeFlow(new DiySection(this, statCategory2.name(), statCategory2.name())), statCategory2.name());
                this.mActiveManager = this.mFlowMap.getFirstItem();
                return super.getNextViewLogic();
            }

            this.mActiveManager = this.mFlowMap.getFirstItem();
            return this.mActiveManager;
        }
        DiyBaseLogic diyBaseLogic2 = this.mActiveManager;
        // mId must be a StatCategory name. This holds because every section here is built with
        // name().
        switch (StatCategory.valueOf(diyBaseLogic2.getDiyFlowModel().mId)) {
            case STAT_NAME_LIST:
                KeyedCircularList keyedCircularList2 = this.mFlowMap;
                StatCategory statCategory3 = StatCategory.STAT_CUSTOM_NAME;
                keyedCircularList2.putKeyed(new SetNameLogic(new DiySection(this, statCategory3.name(), statCategory3.name())), statCategory3.name());
                break;
            case STAT_CUSTOM_NAME:
                addPendingFlows();
                break;
            case STAT_CONFIGURED:
                // pendingConnect comes from app.diy.setup4.SetupState, while registered comes from
                // the other SetupState class. Both must hold for the date-code step to be added.
                if (SetupState.instance.pendingConnect && !app.device.setup.SetupState.instance.isRegistered) {
                    KeyedCircularList keyedCircularList3 = this.mFlowMap;
                    StatCategory statCategory4 = StatCategory.STAT_DATE_CODE;
                    keyedCircularList3.putKeyed(new DateCodeFlow(new DiySection(this, statCategory4.name(), statCategory4.name())), statCategory4.name());
                }
                break;
            default:
                break;
        }
        return super.getNextViewLogic();
    }

    // Queues the configuration step, or the date-code step when a name is already pending
    public final void addPendingFlows() {
        // Adds nothing when not configured, in contractor mode, or when a name is pending but
        // pendingConnect is false.
        if (app.device.setup.SetupState.instance.isConfigured && !SharedPrefManager.getInstance().isContractorMode()) {
            SetupState state3 = SetupState.instance;
            if (!TextUtils.isEmpty(state3.pendingName)) {
                if (state3.pendingConnect) {
                    KeyedCircularList keyedCircularList4 = this.mFlowMap;
                    StatCategory statCategory5 = StatCategory.STAT_DATE_CODE;
                    keyedCircularList4.putKeyed(new DateCodeFlow(new DiySection(this, statCategory5.name(), statCategory5.name())), statCategory5.name());
                    return;
                }
            } else {
                KeyedCircularList keyedCircularList5 = this.mFlowMap;
                StatCategory statCategory6 = StatCategory.STAT_CONFIGURED;
                keyedCircularList5.putKeyed(new DiyConfigurationLogic(new DiySection(this, statCategory6.name(), statCategory6.name())), statCategory6.name());
            }
        }
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        // Captured before the base call so the removal below targets the step that was active on
        // entry.
        DiyBaseLogic diyBaseLogic = this.mActiveManager;
        StepResult stepResult = this.mFlowStatus;
        DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();

        // A step left without completing is dropped from the flow map, so moving forward again
        // queues a new instance.
        if (stepResult != StepResult.Completed) {
            this.mFlowMap.removeKeyed(diyBaseLogic, diyBaseLogic.getDiyFlowModel().mId);
        }
        return previousViewLogic;
    }
}
