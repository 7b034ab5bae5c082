/*
 * Picks the next and previous screen logic for a setup section. It keeps the section's steps in
 * the inherited keyed list mFlowMap and the current step in mActiveManager. While setup is busy,
 * getNextViewLogic hands off to resolveActiveFlow, which keys steps by IriParameter names;
 * otherwise steps are keyed by SetupStep names. On the first call the list is cleared and seeded
 * with either a configuration-done step, when the device is already registered, or the first
 * question step. Later calls append the step that follows the active step's id and then defer to
 * the base class's navigation. If BLE drops during the interview, discovery, pairing and
 * sensing-wires steps are inserted and removed again once sensing wires is reached.
 */
package app.diy.flow7;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.analytics6.TaggedEvent;
import config.IriParameter;
import app.diy.setup4.SetupState;
import logging.Logger2;
import app.setup.analytics.IsuAnalytics;
import app.setup.analytics.IsuKey;
import app.setup.flow.StormDiscoveryLogic;
import app.setup.flow.StormPairingLogic;
import setup.SetupStep;

public final class ConfigFlowLogic extends DiyFlowLogic {
    public ConfigFlowLogic(DiySection section) {
        super(section);
    }

    /**
     * Busy-setup counterpart of getNextViewLogic, and also the shared tail of that method. It
     * seeds the list on first use, keeps the user on the IRI_CONFIG step, or appends
     * DIY_POST_CONFIGURE_SUMMARY after DIY_CONFIGURE_SUMMARY before deferring to the base class.
     */
    public final DiyBaseLogic resolveActiveFlow() {
        // When getNextViewLogic reaches this method while setup is not busy, it returns here at
        // once, so the step that method just appended is reached through the base class's
        // navigation.
        if (!SetupState.instance.isBusy()) {
            return super.getNextViewLogic();
        }
        String key;
        // No active step means the section is entered for the first time, so any steps left from
        // an earlier pass are dropped before seeding exactly one.
        if (mActiveManager == null) {
            this.mFlowMap.clear();
            // A registered device skips the questions and shows only the post-configure summary.
            if (app.device.setup.SetupState.instance.isRegistered) {
                Logger2.log("Isu already configured displaying configuration done page");
                DiyBaseLogic diyConfigurationDone = new DiyConfigurationHandler(new DiySection(this, IriParameter.DIY_POST_CONFIGURE_SUMMARY.name(), IriParameter.DIY_POST_CONFIGURE_SUMMARY.name()));
                key = IriParameter.DIY_POST_CONFIGURE_SUMMARY.name();
                this.mFlowMap.putKeyed(diyConfigurationDone, key);
            } else {
                // Records when the question flow started on the shared analytics event, with the
                // day first and a 24-hour clock in the device's default time zone.
                TaggedEvent stormEvent = IsuAnalytics.getInstance();
                stormEvent.markTimestamp();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                stormEvent.tags.put(IsuKey.EVENT_TIME_STAMP, sdf.format(new Date()));
                DiyBaseLogic diyJasperViewLogic = new DiyJasperViewLogic(new DiySection(this, IriParameter.IRI_CONFIG.name(), IriParameter.IRI_CONFIG.name()));
                key = IriParameter.IRI_CONFIG.name();
                this.mFlowMap.putKeyed(diyJasperViewLogic, key);
            }
            // The list was just cleared and given one entry, so its first item is that entry.
            this.mActiveManager = this.mFlowMap.getFirstItem();
            return this.mActiveManager;
        }
        // The active step's id must be the exact name of an IriParameter constant, since valueOf
        // throws IllegalArgumentException for any other string.
        IriParameter id = IriParameter.valueOf(this.mActiveManager.getDiyFlowModel().mId);
        // The configuration step stays active until the flow moves on, so repeated calls return
        // the same logic.
        if (IriParameter.IRI_CONFIG == id) {
            return this.mActiveManager;
        }
        if (IriParameter.DIY_CONFIGURE_SUMMARY == id) {
            DiyBaseLogic diyConfigurationDone2 = new DiyConfigurationHandler(new DiySection(this, IriParameter.DIY_POST_CONFIGURE_SUMMARY.name(), IriParameter.DIY_POST_CONFIGURE_SUMMARY.name()));
            key = IriParameter.DIY_POST_CONFIGURE_SUMMARY.name();
            this.mFlowMap.putKeyed(diyConfigurationDone2, key);
        }
        // Any other id, including the summary handled just above, is passed to the base class to
        // move forward.
        return super.getNextViewLogic();
    }

    /**
     * Forward navigation for the non-busy flow, which delegates to resolveActiveFlow while setup
     * is busy. Each branch either returns a step directly or appends the step that follows the
     * active one and then ends in resolveActiveFlow.
     */
    @Override 
    public final DiyBaseLogic getNextViewLogic() {
        SetupState setupState = SetupState.instance;
        String key;
        if (setupState.isBusy()) {
            return resolveActiveFlow();
        }
        String key2;
        DiySetupState diySetupState;
        if (this.mActiveManager == null) {
            this.mFlowMap.clear();
            // The shared setup queue is cleared along with the step list, so a fresh entry into
            // the section does not inherit queued work.
            setupState.queue.clear();
            if (app.device.setup.SetupState.instance.isRegistered) {
                Logger2.log("Isu already configured displaying configuration done page");
                Logger2.logInfo("[DIYREG-Configure]", "Isu already configured displaying configuration done page");
                DiyBaseLogic diyConfigurationDone = new DiyConfigurationHandler(new DiySection(this, SetupStep.CONFIGURATION_DONE.name(), SetupStep.CONFIGURATION_DONE.name()));
                key2 = SetupStep.CONFIGURATION_DONE.name();
                this.mFlowMap.putKeyed(diyConfigurationDone, key2);
            } else {
                Logger2.logInfo("[DIYREG-Configure]", ">>>>>>>>>>>>>Start Storm InterView Questions <<<<<<<<<<<<<<<<<<<<");
                TaggedEvent stormEvent = IsuAnalytics.getInstance();
                stormEvent.markTimestamp();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                stormEvent.tags.put(IsuKey.EVENT_TIME_STAMP, sdf.format(new Date()));
                DiyBaseLogic diyJasperViewLogic = new InterviewFlowController(new DiySection(this, SetupStep.INTERVIEW_QUESTION.name(), SetupStep.INTERVIEW_QUESTION.name()));
                key2 = SetupStep.INTERVIEW_QUESTION.name();
                this.mFlowMap.putKeyed(diyJasperViewLogic, key2);
            }
            DiyBaseLogic diyBaseLogic = this.mFlowMap.getFirstItem();
            this.mActiveManager = diyBaseLogic;
            return this.mActiveManager;
        }
        // As in resolveActiveFlow, the active id must match a SetupStep constant name exactly.
        SetupStep step = SetupStep.valueOf(this.mActiveManager.getDiyFlowModel().mId);
        SetupStep setupStep = SetupStep.INTERVIEW_QUESTION;
        if (step == setupStep) {
            BleStatus2 disconnected = BleStatus2.DisConnected;
            BleStatus2 deviceState = setupState.deviceState;
            // While on the interview step, only a BLE state of DisConnected sends the user into
            // reconnection; any other state keeps the interview step active.
            if (disconnected == deviceState) {
                diySetupState = DiySetupState.mSharedInstance;
                // Clears the socket communication listener on the shared BLE logic before the
                // discovery step is added.
                diySetupState.getBleCommLogic().setDiySocketCommunicationListener(null);
                DiyBaseLogic diyDemandDiscoveryLogic = new StormDiscoveryLogic(new DiySection(this, SetupStep.RECONNECTING_DISCOVERY.name(), SetupStep.RECONNECTING_DISCOVERY.name()));
                key = SetupStep.RECONNECTING_DISCOVERY.name();
                this.mFlowMap.putKeyed(diyDemandDiscoveryLogic, key);
                return resolveActiveFlow();
            }
            // The device is still connected, so the interview question stays the active screen.
            return this.mActiveManager;
        }
        // The reconnection chain advances one step per call: discovery adds pairing, pairing adds
        // sensing wires, and sensing wires removes all three.
        SetupStep setupStep2 = SetupStep.RECONNECTING_DISCOVERY;
        if (step == setupStep2) {
            DiyBaseLogic diyStormPairingLogic = new StormPairingLogic(new DiySection(this, SetupStep.RECONNECTING_PAIRING.name(), SetupStep.RECONNECTING_PAIRING.name()));
            key = SetupStep.RECONNECTING_PAIRING.name();
            this.mFlowMap.putKeyed(diyStormPairingLogic, key);
        } else if (step == SetupStep.RECONNECTING_PAIRING) {
            DiyBaseLogic diyJasperViewLogic2 = new InterviewFlowController(new DiySection(this, SetupStep.SENSING_WIRES.name(), SetupStep.SENSING_WIRES.name()));
            key = SetupStep.SENSING_WIRES.name();
            this.mFlowMap.putKeyed(diyJasperViewLogic2, key);
        } else {
            SetupStep setupStep3 = SetupStep.SENSING_WIRES;
            if (step == setupStep3) {
                // Reconnection is finished: drop the reconnection steps and continue with the last item
                KeyedCircularList circularList = this.mFlowMap;
                DiyBaseLogic diyBaseLogic2 = this.mFlowMap.getByKey(SetupStep.RECONNECTING_DISCOVERY.name());
                key2 = SetupStep.RECONNECTING_DISCOVERY.name();
                circularList.removeKeyed(diyBaseLogic2, key2);
                KeyedCircularList circularList2 = this.mFlowMap;
                DiyBaseLogic diyBaseLogic22 = this.mFlowMap.getByKey(SetupStep.RECONNECTING_PAIRING.name());
                key2 = SetupStep.RECONNECTING_PAIRING.name();
                circularList2.removeKeyed(diyBaseLogic22, key2);
                KeyedCircularList circularList3 = this.mFlowMap;
                DiyBaseLogic diyBaseLogic3 = this.mFlowMap.getByKey(setupStep3.name());
                key2 = setupStep3.name();
                circularList3.removeKeyed(diyBaseLogic3, key2);
                // With the three reconnection steps removed, the last remaining item becomes
                // active again, which in the usual reconnection path is the interview step.
                DiyBaseLogic diyBaseLogic4 = this.mFlowMap.getLastItem();
                this.mActiveManager = diyBaseLogic4;
                return this.mActiveManager;
            } else if (step == SetupStep.INTERVIEW_COMPLETE) {
                DiyBaseLogic diyConfigurationDone2 = new DiyConfigurationHandler(new DiySection(this, SetupStep.CONFIGURATION_DONE.name(), SetupStep.CONFIGURATION_DONE.name()));
                key = SetupStep.CONFIGURATION_DONE.name();
                this.mFlowMap.putKeyed(diyConfigurationDone2, key);
            }
        }
        return resolveActiveFlow();
    }

    /**
     * Back navigation is blocked on a DiyJasperViewLogic step, which returns itself. From any
     * other step, the base class picks the previous view, and the step being left is dropped
     * unless it completed.
     */
    @Override 
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic activeManager = this.mActiveManager;
        if (!(activeManager instanceof DiyJasperViewLogic)) {
            // The flow status is read before the base method runs, so the check below uses the
            // status the step had when back was pressed.
            StepResult status = this.mFlowStatus;
            DiyBaseLogic previousView = super.getPreviousViewLogic();
            if (status != StepResult.Completed) {
                // An unfinished step is removed by its own id key, so moving forward again creates
                // it afresh instead of reusing the half-done instance.
                this.mFlowMap.removeKeyed(activeManager, activeManager.getDiyFlowModel().mId);
            }
            activeManager = previousView;
        }
        return activeManager;
    }
}
