/*
 * Decides which setup steps the DIY flow contains and assembles them in the inherited mFlowMap, a
 * keyed list of step logics. Step lists come from a card handler looked up by the shared
 * DiySetupState card type, so each branch sets mCardType before asking for flows. The no-argument
 * getNextViewLogic reads the shared state and rebuilds the map at the start of a flow, when
 * leaving the AddDevice step, after a firmware upgrade or for a hand-off invite, then lets the
 * superclass pick the next step. A country-selection step is created on demand and made active
 * without rebuilding the map.
 */
package app.diy2;

import cards.CardHandler;
import app.diy.configuration.LocationConfigurationLogic;
import app.diy.selection.DiyDeviceSelectionViewLogic;
import app.diy.selection.DiySelectionDomain;
import logging.Logger2;
import app.model.DeviceType2;
import text.StringUtils;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.FlowType;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;

import diy.location.LocationNamingLogic;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class DiyCommonFlowLogic extends DiyFlowLogic {

    public DiyCommonFlowLogic() {
        super(new DiySection());
    }

    /**
     * Appends the pre-login flows keyed by their model id. Then, unless the device type matches
     * the M5 sensor value ignoring case, it appends a LocationNamingLogic step keyed
     * LocationConfiguration and the post-login flows. Callers clear the map and put the active
     * step first, so these steps follow it. A null flow list adds nothing for that phase.
     */
    public final void addStandardFlows() {
        AbstractCollection preLoginFlows = this.getFlowsForType(FlowType.PreLoginFlow);
        if (preLoginFlows != null) {
            Iterator iterator = preLoginFlows.iterator();
            while (iterator.hasNext()) {
                DiyBaseLogic logic = (DiyBaseLogic) iterator.next();
                this.mFlowMap.putKeyed(logic, logic.getDiyFlowModel().mId);
            }
        }

        // M5 sensors stop after the pre-login flows
        if (!StringUtils.equalsIgnoreCase(DeviceType2.M5_SENSOR.getDeviceTypeValue(), DiySetupState.mSharedInstance.mDeviceType, true)) {
            KeyedCircularList flowMap = this.mFlowMap;
            FlowStep step = FlowStep.LocationConfiguration;
            flowMap.putKeyed(new LocationNamingLogic(new DiySection(this, step.name(), step.name())), step.name());
            Collection postLoginFlows = this.getFlowsForType(FlowType.PostLoginFlow);
            if (postLoginFlows != null) {
                Iterator iterator = postLoginFlows.iterator();
                while (iterator.hasNext()) {
                    DiyBaseLogic logic = (DiyBaseLogic) iterator.next();
                    this.mFlowMap.putKeyed(logic, logic.getDiyFlowModel().mId);
                }
            }
        }
    }

    /**
     * Looks up the card handler for the DiySetupState card type and asks it to build the steps for
     * the given phase, device type and variant. The result depends on whatever mCardType holds at
     * the moment of the call.
     */
    public final KeyedCircularList getFlowsForType(FlowType flowType) {
        ItemMap cardHandlers = GeofenceCacheSingleton.INSTANCE;
        DiySetupState setupState = DiySetupState.mSharedInstance;
        return ((CardHandler) cardHandlers.get(CardType.getCardType(setupState.mCardType))).buildSetupFlow(this, flowType, setupState.mDeviceType, setupState.mDeviceVariant);
    }

    /**
     * The country selection that the device list's footer asks for follows the active step, so
     * going back from it returns to the device list.
     */
    @Override
    public final DiyBaseLogic getNextViewLogic(DiySection section) {
        if (!FlowStep.SelectCountry.name().equalsIgnoreCase(section.mId)) {
            return super.getNextViewLogic(section);
        }
        // Reuses the step already stored under this id, so repeated visits keep one instance. A
        // new DiySelectionDomain is created and stored only on the first visit.
        DiyBaseLogic countrySelection = this.mFlowMap.getByKey(section.mId);
        if (countrySelection == null) {
            countrySelection = new DiySelectionDomain(new DiySection(this, section.mId, section.mTitle));
            this.mFlowMap.putKeyed(countrySelection, section.mId);
        }
        // Making it active lets the superclass continue from the country selection on the next
        // call.
        this.mActiveManager = countrySelection;
        return countrySelection;
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic activeManager;
        DiySetupState setupState = DiySetupState.mSharedInstance;
        FlowType flowType = setupState.mCynotraType;
        // Branches are checked in this order: install flow, firmware upgrade, hand-off invite, no
        // active step, active AddDevice step. At most one runs, and each then ends in the
        // superclass lookup.
        if (flowType == FlowType.InstallDeviceFlow) {
            activeManager = this.mActiveManager;
            // Start of an install. The shared state is preset to the Jasper device type, the given
            // variant and the Thermostat card, and the map holds only the device-selection step.
            if (activeManager == null) {
                this.mFlowMap.clear();
                setupState.mDeviceType = DeviceType2.Jasper.getDeviceTypeValue();
                setupState.mDeviceVariant = "homes.d.t6wired";
                setupState.mCardType = CardType.Thermostat.getValue();
                KeyedCircularList flowMap = this.mFlowMap;
                FlowStep step = FlowStep.AddDevice;
                flowMap.putKeyed(new DiyDeviceSelectionViewLogic(new DiySection(this, step.name(), "AddDevice")), step.name());
            } else {
                // While the active step is anything other than AddDevice, the map is left as it is
                // and the superclass advances through it.
                if (!StringUtils.equalsIgnoreCase(activeManager.getDiyFlowModel().mId, FlowStep.AddDevice.name(), true)) {
                    return super.getNextViewLogic();
                }

                // Clearing and re-adding the active step keeps it first, so the steps built below
                // come after device selection.
                this.mFlowMap.clear();
                this.mFlowMap.add(this.mActiveManager);
                AbstractCollection flows = this.getFlowsForType(FlowType.InstallDeviceFlow);
                if (flows != null) {
                    Iterator iterator = flows.iterator();
                    while (iterator.hasNext()) {
                        DiyBaseLogic logic = (DiyBaseLogic) iterator.next();
                        this.mFlowMap.putKeyed(logic, logic.getDiyFlowModel().mId);
                    }
                }

                KeyedCircularList flowMap = this.mFlowMap;
                FlowStep step = FlowStep.LocationConfiguration;
                // The install flow uses LocationConfigurationLogic here, while addStandardFlows
                // uses LocationNamingLogic under the same key.
                flowMap.putKeyed(new LocationConfigurationLogic(new DiySection(this, step.name(), "LocationConfiguration")), step.name());
                flows = this.getFlowsForType(FlowType.PostLoginFlow);
                if (flows == null) {
                    return super.getNextViewLogic();
                }

                Iterator iterator = flows.iterator();
                while (iterator.hasNext()) {
                    DiyBaseLogic logic = (DiyBaseLogic) iterator.next();
                    this.mFlowMap.putKeyed(logic, logic.getDiyFlowModel().mId);
                }
            }
        } else if (flowType == FlowType.PostFirmwareUpgrade) {
            this.mFlowMap.clear();
            activeManager = this.mActiveManager;
            if (activeManager != null) {
                this.mFlowMap.add(activeManager);
            }

            // Must be set before getFlowsForType, which resolves the card handler from mCardType.
            setupState.mCardType = CardType.Security.getValue();
            AbstractCollection flows = this.getFlowsForType(FlowType.PostFirmwareUpgrade);
            if (flows != null) {
                Iterator iterator = flows.iterator();
                while (iterator.hasNext()) {
                    DiyBaseLogic logic = (DiyBaseLogic) iterator.next();
                    this.mFlowMap.putKeyed(logic, logic.getDiyFlowModel().mId);
                }
            }
        } else if (setupState.mSeamlessHandOffInvite) {
            this.mFlowMap.clear();
            activeManager = this.mActiveManager;
            if (activeManager != null) {
                this.mFlowMap.add(activeManager);
            }

            // The card type comes from the device type. If none matches, only an error is logged
            // and the map holds at most the active step.
            CardType handOffCardType = setupState.getCardTypeForHandsOff(setupState.mDeviceType);
            if (handOffCardType == null) {
                Logger2.error("DiyCommonFlowLogic", "invalid device type");
            } else {
                setupState.mCardType = handOffCardType.getValue();
                this.addStandardFlows();
            }

            // The hand-off flag is kept only for Chil and Titan devices
            if (!StringUtils.equalsIgnoreCase(DeviceType2.Jasper.getChilDeviceType(), setupState.mDeviceType, true) && !StringUtils.equalsIgnoreCase(DeviceType2.Jasper.getTitanDeviceType(), setupState.mDeviceType, true)) {
                // Clearing the flag sends later calls to the branches below. For Chil and Titan
                // device types the flag stays set, so each call rebuilds the map again.
                setupState.mSeamlessHandOffInvite = false;
            }
        } else if (this.mActiveManager == null) {
            this.mFlowMap.clear();
            KeyedCircularList flowMap = this.mFlowMap;
            FlowStep step = FlowStep.AddDevice;
            flowMap.putKeyed(new DiyDeviceSelectionViewLogic(new DiySection(this, step.name(), "AddDevice")), step.name());
        } else if (StringUtils.equalsIgnoreCase(this.mActiveManager.getDiyFlowModel().mId, FlowStep.AddDevice.name(), true)) {
            this.mFlowMap.clear();
            this.mFlowMap.add(this.mActiveManager);
            this.addStandardFlows();
        }

        return super.getNextViewLogic();
    }
}
