/*
 * Builds and steps through a Z-Wave flow made of nested flow logics. Which steps it installs
 * depends on the variant number held in load and on one-shot flags in the shared ZwaveModel
 * singleton. On the first call to getNextViewLogic, variants 0 to 2 place one head step in the
 * flow map and return it. On later calls, if the head step is active and a flag is set, the flag
 * is cleared, the map is rebuilt as the head step followed by that branch's steps, and the head
 * becomes active again before the base class picks the next logic. The entry variant nests a
 * listing flow, and the listing flow can nest details and utilities flows.
 */
package app.zwave3;

import app.diy.steps.DeviceSelectStep;
import app.replacemode.ZwaveReplaceHandler;
import app.replacemode.ReplaceModePresenter;
import app.zwave11.ZWaveExclusionVariantController;
import app.zwave11.ZWaveRemovalVariantController;
import app.zwave4.ZWaveFixAllPresenter;
import app.zwave4.ZWaveFixAllTransactionListener;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;
import zwave.ZwaveSetupLogic;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;
import zwave2.ZWaveLearnHandler;
import zwave2.ZWaveLearnSyncHandler;
import zwave2.ZWaveRoleShiftHandler;

public final class ZWaveDeviceFlow extends DiyFlowLogic {

    // Flow variant: 0 device details, 1 device listing, 2 utilities, 3 entry flow.
    public final int load;

    /**
     * Adds no steps here; for variants 0 to 2, getNextViewLogic fills the map on its first call.
     */
    public ZWaveDeviceFlow(final int variant, final DiySection diySection) {
        super(diySection);
        this.load = variant;
    }

    /**
     * Entry flow, variant 3: its map starts with a device-selection step followed by a nested
     * listing flow of variant 1, and getNextViewLogic hands every call for it straight to the base
     * class.
     */
    public ZWaveDeviceFlow(final DiySection diySection) {
        super(diySection);
        this.load = 3;
        // Each section uses its step's enum name as both its id and its map key; the other
        // variants read mId back through ZwaveFlowStep.valueOf, which throws
        // IllegalArgumentException for a name that is not a ZwaveFlowStep.
        DiySection selectionSection = new DiySection(this, ZwaveFlowStep.DasDeviceSelection.name(), ZwaveFlowStep.DasDeviceSelection.name());
        this.mFlowMap.putKeyed(new DeviceSelectStep(selectionSection), ZwaveFlowStep.DasDeviceSelection.name());
        DiySection listingSection = new DiySection(this, ZwaveFlowStep.ZWaveDeviceListing.name(), ZwaveFlowStep.ZWaveDeviceListing.name());
        this.mFlowMap.putKeyed(new ZWaveDeviceFlow(1, listingSection), ZwaveFlowStep.ZWaveDeviceListing.name());
    }

    /**
     * Picks the next logic for this flow and may first rebuild the map from one ZwaveModel flag;
     * flags are read and cleared here, so a flag set by a step is used up by the next call made
     * while the head step is active.
     */
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic temp;
        DiySection section;
        // Variant 3, and any value outside 0 to 2, goes to the default branch and gets the base
        // behavior with no rebuild.
        switch (this.load) {
            case 0:
                temp = this.mActiveManager;
                // First call for variant 0: places only the device-details step, makes it active
                // and returns it directly, without calling the base class.
                if (temp == null) {
                    section = new DiySection();
                    section.mId = ZwaveFlowStep.ZWaveDeviceDetails.name();
                    section.mTitle = ZwaveFlowStep.ZWaveDeviceDetails.name();
                    section.mDiyParentFlowLogic = this;
                    this.mFlowMap.putKeyed(new ZWaveSwitchDomain(section), ZwaveFlowStep.ZWaveDeviceDetails.name());
                    temp = this.mFlowMap.getFirstItem();
                    this.mActiveManager = temp;
                } else {
                    // Flags are checked only while the details step is active; on any other step
                    // the base class runs with no rebuild, and the flags stay set.
                    if (ZwaveFlowStep.valueOf(temp.getDiyFlowModel().mId) == ZwaveFlowStep.ZWaveDeviceDetails) {
                        ZwaveModel model = ZwaveModel.INSTANCE;
                        // tryExclude is checked before deviceReplaceFlow, so if both are set only
                        // exclusion is installed and the replace flag remains for a later call.
                        if (model.tryExclude) {
                            // The flag is cleared before rebuilding so that one request installs
                            // the branch once; the next call made on the details step will not
                            // rebuild again unless the flag is set again.
                            model.tryExclude = false;
                            // Clearing drops the old step objects, so the details step is created
                            // again as a new ZWaveSwitchDomain and added first, ahead of the
                            // branch steps.
                            this.mFlowMap.clear();
                            section = new DiySection();
                            section.mId = ZwaveFlowStep.ZWaveDeviceDetails.name();
                            section.mTitle = ZwaveFlowStep.ZWaveDeviceDetails.name();
                            section.mDiyParentFlowLogic = this;
                            this.mFlowMap.putKeyed(new ZWaveSwitchDomain(section), ZwaveFlowStep.ZWaveDeviceDetails.name());

                            DiySection exclusionSection = new DiySection();
                            exclusionSection.mId = ZwaveFlowStep.ZwaveExclusion.name();
                            exclusionSection.mTitle = ZwaveFlowStep.ZwaveExclusion.name();
                            exclusionSection.mDiyParentFlowLogic = this;
                            // Exclusion is built with variant 0 here, while the utilities flow
                            // builds the same controller classes with 1.
                            this.mFlowMap.putKeyed(new ZWaveExclusionVariantController(0, exclusionSection), ZwaveFlowStep.ZwaveExclusion.name());

                            DiySection removalSection = new DiySection();
                            removalSection.mId = ZwaveFlowStep.ZwaveDeviceRemoval.name();
                            removalSection.mTitle = ZwaveFlowStep.ZwaveDeviceRemoval.name();
                            removalSection.mDiyParentFlowLogic = this;
                            this.mFlowMap.putKeyed(new ZWaveRemovalVariantController(0, removalSection), ZwaveFlowStep.ZwaveDeviceRemoval.name());

                            // The head step, the details step, is made active again so the base
                            // call below starts from the rebuilt map and not from a dropped step.
                            this.mActiveManager = this.mFlowMap.getFirstItem();
                        } else if (model.deviceReplaceFlow) {
                            model.deviceReplaceFlow = false;
                            this.mFlowMap.clear();
                            section = new DiySection();
                            section.mId = ZwaveFlowStep.ZWaveDeviceDetails.name();
                            section.mTitle = ZwaveFlowStep.ZWaveDeviceDetails.name();
                            section.mDiyParentFlowLogic = this;
                            this.mFlowMap.putKeyed(new ZWaveSwitchDomain(section), ZwaveFlowStep.ZWaveDeviceDetails.name());

                            DiySection replaceSection = new DiySection();
                            replaceSection.mId = ZwaveFlowStep.ZWaveDeviceReplace.name();
                            replaceSection.mTitle = ZwaveFlowStep.ZWaveDeviceReplace.name();
                            replaceSection.mDiyParentFlowLogic = this;
                            this.mFlowMap.putKeyed(new ReplaceModePresenter(replaceSection), ZwaveFlowStep.ZWaveDeviceReplace.name());

                            DiySection confirmationSection = new DiySection();
                            confirmationSection.mId = ZwaveFlowStep.ZWaveDeviceReplaceConfirmation.name();
                            confirmationSection.mTitle = ZwaveFlowStep.ZWaveDeviceReplaceConfirmation.name();
                            confirmationSection.mDiyParentFlowLogic = this;
                            this.mFlowMap.putKeyed(new ZwaveReplaceHandler(confirmationSection), ZwaveFlowStep.ZWaveDeviceReplaceConfirmation.name());

                            this.mActiveManager = this.mFlowMap.getFirstItem();
                        }
                    }

                    // Runs on every call after the first, whether or not a branch was rebuilt.
                    temp = super.getNextViewLogic();
                }
                break;
            case 1:
                temp = this.mActiveManager;
                // First call for variant 1: places only the listing step, makes it active and
                // returns it without calling the base class.
                if (temp == null) {
                    section = new DiySection();
                    section.mId = ZwaveFlowStep.ZWaveDeviceListing.name();
                    section.mTitle = ZwaveFlowStep.ZWaveDeviceListing.name();
                    section.mDiyParentFlowLogic = this;
                    this.mFlowMap.putKeyed(new ZWaveDeviceListDomain(section), ZwaveFlowStep.ZWaveDeviceListing.name());
                    temp = this.mFlowMap.getFirstItem();
                    this.mActiveManager = temp;
                } else {
                    // Only the listing step can trigger a rebuild; the switch has no other case,
                    // so any other active step goes straight to the base class.
                    switch (ZwaveFlowStep.valueOf(temp.getDiyFlowModel().mId)) {
                        case ZWaveDeviceListing: {
                            ZwaveModel model = ZwaveModel.INSTANCE;
                            // Flags are tested in the order details, utilities, fix-all, and only
                            // the first one found set is cleared and used on each call.
                            if (model.deviceDetailFlow) {
                                model.deviceDetailFlow = false;
                                this.mFlowMap.clear();
                                section = new DiySection();
                                section.mId = ZwaveFlowStep.ZWaveDeviceListing.name();
                                section.mTitle = ZwaveFlowStep.ZWaveDeviceListing.name();
                                section.mDiyParentFlowLogic = this;
                                this.mFlowMap.putKeyed(new ZWaveDeviceListDomain(section), ZwaveFlowStep.ZWaveDeviceListing.name());

                                DiySection detailsSection = new DiySection();
                                detailsSection.mId = ZwaveFlowStep.ZWaveDeviceDetails.name();
                                detailsSection.mTitle = ZwaveFlowStep.ZWaveDeviceDetails.name();
                                detailsSection.mDiyParentFlowLogic = this;
                                // The details branch is a nested variant 0 flow, so that flow's
                                // own getNextViewLogic reads the exclude and replace flags.
                                this.mFlowMap.putKeyed(new ZWaveDeviceFlow(0, detailsSection), ZwaveFlowStep.ZWaveDeviceDetails.name());

                                this.mActiveManager = this.mFlowMap.getFirstItem();
                            } else if (model.deviceUtilityFlow) {
                                model.deviceUtilityFlow = false;
                                this.mFlowMap.clear();
                                section = new DiySection();
                                section.mId = ZwaveFlowStep.ZWaveDeviceListing.name();
                                section.mTitle = ZwaveFlowStep.ZWaveDeviceListing.name();
                                section.mDiyParentFlowLogic = this;
                                this.mFlowMap.putKeyed(new ZWaveDeviceListDomain(section), ZwaveFlowStep.ZWaveDeviceListing.name());

                                DiySection utilitiesSection = new DiySection();
                                utilitiesSection.mId = ZwaveFlowStep.ZWaveUtilities.name();
                                utilitiesSection.mTitle = ZwaveFlowStep.ZWaveUtilities.name();
                                utilitiesSection.mDiyParentFlowLogic = this;
                                // The utilities branch is a nested variant 2 flow, which reads the
                                // six utility flags in its own getNextViewLogic.
                                this.mFlowMap.putKeyed(new ZWaveDeviceFlow(2, utilitiesSection), ZwaveFlowStep.ZWaveUtilities.name());

                                this.mActiveManager = this.mFlowMap.getFirstItem();
                            } else if (model.flowFlags.deviceFixAllFlow) {
                                model.flowFlags.deviceFixAllFlow = false;
                                this.mFlowMap.clear();
                                section = new DiySection();
                                section.mId = ZwaveFlowStep.ZWaveDeviceListing.name();
                                section.mTitle = ZwaveFlowStep.ZWaveDeviceListing.name();
                                section.mDiyParentFlowLogic = this;
                                this.mFlowMap.putKeyed(new ZWaveDeviceListDomain(section), ZwaveFlowStep.ZWaveDeviceListing.name());

                                // Fix-all adds the listing, fix and fix-detection steps in that
                                // order.
                                DiySection fixSection = new DiySection();
                                fixSection.mId = ZwaveFlowStep.ZwaveDeviceFix.name();
                                fixSection.mTitle = ZwaveFlowStep.ZwaveDeviceFix.name();
                                fixSection.mDiyParentFlowLogic = this;
                                this.mFlowMap.putKeyed(new ZWaveFixAllTransactionListener(fixSection), ZwaveFlowStep.ZwaveDeviceFix.name());

                                DiySection detectionSection = new DiySection();
                                detectionSection.mId = ZwaveFlowStep.ZwaveDeviceFixDetection.name();
                                detectionSection.mTitle = ZwaveFlowStep.ZwaveDeviceFixDetection.name();
                                detectionSection.mDiyParentFlowLogic = this;
                                this.mFlowMap.putKeyed(new ZWaveFixAllPresenter(detectionSection), ZwaveFlowStep.ZwaveDeviceFixDetection.name());

                                this.mActiveManager = this.mFlowMap.getFirstItem();
                            }
                            break;
                        }
                    }

                    temp = super.getNextViewLogic();
                }
                break;
            case 2:
                temp = this.mActiveManager;
                // First call for variant 2: places only the utilities step, a FactoryResetDomain,
                // makes it active and returns it.
                if (temp == null) {
                    this.mFlowMap.putKeyed(new FactoryResetDomain(new DiySection(this, ZwaveFlowStep.ZWaveUtilities.name(),
                            ZwaveFlowStep.ZWaveUtilities.name())), ZwaveFlowStep.ZWaveUtilities.name());
                    temp = this.mFlowMap.getFirstItem();
                    this.mActiveManager = temp;
                } else {
                    // Six flags are checked in order: exclude, inclusion, controller info, learn
                    // mode, refresh mode and role shift; only the first one found set is cleared,
                    // and the others stay for later calls.
                    if (ZwaveFlowStep.valueOf(temp.getDiyFlowModel().mId) == ZwaveFlowStep.ZWaveUtilities) {
                        ZwaveModel model = ZwaveModel.INSTANCE;
                        if (model.tryExclude) {
                            model.tryExclude = false;
                            this.mFlowMap.clear();
                            this.mFlowMap.putKeyed(new FactoryResetDomain(new DiySection(this, ZwaveFlowStep.ZWaveUtilities.name(),
                                    ZwaveFlowStep.ZWaveUtilities.name())), ZwaveFlowStep.ZWaveUtilities.name());
                            // The exclusion and removal controllers are built with 1 here, where
                            // the details flow builds them with 0.
                            this.mFlowMap.putKeyed(new ZWaveExclusionVariantController(1, new DiySection(this,
                                    ZwaveFlowStep.ZwaveExclusion.name(), ZwaveFlowStep.ZwaveExclusion.name())),
                                    ZwaveFlowStep.ZwaveExclusion.name());
                            this.mFlowMap.putKeyed(new ZWaveRemovalVariantController(1, new DiySection(this,
                                    ZwaveFlowStep.ZwaveDeviceRemoval.name(), ZwaveFlowStep.ZwaveDeviceRemoval.name())),
                                    ZwaveFlowStep.ZwaveDeviceRemoval.name());

                            this.mActiveManager = this.mFlowMap.getFirstItem();
                        } else if (model.tryInclusion) {
                            model.tryInclusion = false;
                            this.mFlowMap.clear();
                            this.mFlowMap.putKeyed(new FactoryResetDomain(new DiySection(this, ZwaveFlowStep.ZWaveUtilities.name(),
                                    ZwaveFlowStep.ZWaveUtilities.name())), ZwaveFlowStep.ZWaveUtilities.name());
                            // Inclusion adds one ZwaveSetupLogic step of variant 1 after the
                            // utilities step.
                            this.mFlowMap.putKeyed(new ZwaveSetupLogic(1, new DiySection(this,
                                    ZwaveFlowStep.ZWAVE_ENROLLMENT.name(), ZwaveFlowStep.ZWAVE_ENROLLMENT.name())),
                                    ZwaveFlowStep.ZWAVE_ENROLLMENT.name());

                            this.mActiveManager = this.mFlowMap.getFirstItem();
                        } else if (model.fetchControllerInfo) {
                            model.fetchControllerInfo = false;
                            this.mFlowMap.clear();
                            this.mFlowMap.putKeyed(new FactoryResetDomain(new DiySection(this, ZwaveFlowStep.ZWaveUtilities.name(),
                                    ZwaveFlowStep.ZWaveUtilities.name())), ZwaveFlowStep.ZWaveUtilities.name());
                            // Controller info adds one ControllerDetailsDomain step after the
                            // utilities step.
                            this.mFlowMap.putKeyed(new ControllerDetailsDomain(new DiySection(this,
                                    ZwaveFlowStep.ZWavePrimaryControllerInfo.name(), ZwaveFlowStep.ZWavePrimaryControllerInfo.name())),
                                    ZwaveFlowStep.ZWavePrimaryControllerInfo.name());

                            this.mActiveManager = this.mFlowMap.getFirstItem();
                        } else if (model.flowFlags.learnModeFlow) {
                            model.flowFlags.learnModeFlow = false;
                            this.mFlowMap.clear();
                            this.mFlowMap.putKeyed(new FactoryResetDomain(new DiySection(this, ZwaveFlowStep.ZWaveUtilities.name(),
                                    ZwaveFlowStep.ZWaveUtilities.name())), ZwaveFlowStep.ZWaveUtilities.name());
                            // Learn, refresh and role-shift branches each end with a
                            // ZWaveLearnSyncHandler step keyed by that branch's own sync id.
                            this.mFlowMap.putKeyed(new ZWaveLearnHandler(new DiySection(this,
                                    ZwaveFlowStep.ZWAVE_LEARN_MODE.name(), ZwaveFlowStep.ZWAVE_LEARN_MODE.name())),
                                    ZwaveFlowStep.ZWAVE_LEARN_MODE.name());
                            this.mFlowMap.putKeyed(new ZWaveLearnSyncHandler(new DiySection(this,
                                    ZwaveFlowStep.ZWAVE_LEARN_MODE_SYNC.name(), ZwaveFlowStep.ZWAVE_LEARN_MODE_SYNC.name())),
                                    ZwaveFlowStep.ZWAVE_LEARN_MODE_SYNC.name());

                            this.mActiveManager = this.mFlowMap.getFirstItem();
                        } else if (model.flowFlags.deviceRefreshModeFlow) {
                            model.flowFlags.deviceRefreshModeFlow = false;
                            this.mFlowMap.clear();
                            this.mFlowMap.putKeyed(new FactoryResetDomain(new DiySection(this, ZwaveFlowStep.ZWaveUtilities.name(),
                                    ZwaveFlowStep.ZWaveUtilities.name())), ZwaveFlowStep.ZWaveUtilities.name());
                            // Refresh mode uses the same ZWaveRoleShiftHandler and
                            // ZWaveLearnSyncHandler classes as the role-shift branch below; the
                            // two differ only in their section ids and map keys.
                            this.mFlowMap.putKeyed(new ZWaveRoleShiftHandler(new DiySection(this,
                                    ZwaveFlowStep.ZWAVE_REFRESH_MODE.name(), ZwaveFlowStep.ZWAVE_REFRESH_MODE.name())),
                                    ZwaveFlowStep.ZWAVE_REFRESH_MODE.name());
                            this.mFlowMap.putKeyed(new ZWaveLearnSyncHandler(new DiySection(this,
                                    ZwaveFlowStep.ZWAVE_REFRESH_MODE_SYNC.name(), ZwaveFlowStep.ZWAVE_REFRESH_MODE_SYNC.name())),
                                    ZwaveFlowStep.ZWAVE_REFRESH_MODE_SYNC.name());

                            this.mActiveManager = this.mFlowMap.getFirstItem();
                        } else if (model.flowFlags.controllerRoleShiftFlow) {
                            model.flowFlags.controllerRoleShiftFlow = false;
                            this.mFlowMap.clear();
                            this.mFlowMap.putKeyed(new FactoryResetDomain(new DiySection(this, ZwaveFlowStep.ZWaveUtilities.name(),
                                    ZwaveFlowStep.ZWaveUtilities.name())), ZwaveFlowStep.ZWaveUtilities.name());
                            this.mFlowMap.putKeyed(new ZWaveRoleShiftHandler(new DiySection(this,
                                    ZwaveFlowStep.ZWAVE_CONTROLLER_ROLE_SHIFT.name(), ZwaveFlowStep.ZWAVE_CONTROLLER_ROLE_SHIFT.name())),
                                    ZwaveFlowStep.ZWAVE_CONTROLLER_ROLE_SHIFT.name());
                            this.mFlowMap.putKeyed(new ZWaveLearnSyncHandler(new DiySection(this,
                                    ZwaveFlowStep.ZWAVE_CONTROLLER_ROLE_SHIFT_SYNC.name(), ZwaveFlowStep.ZWAVE_CONTROLLER_ROLE_SHIFT_SYNC.name())),
                                    ZwaveFlowStep.ZWAVE_CONTROLLER_ROLE_SHIFT_SYNC.name());

                            this.mActiveManager = this.mFlowMap.getFirstItem();
                        }
                    }

                    // Every call after the first ends up here, whether or not one of the six
                    // branches rebuilt the map.
                    temp = super.getNextViewLogic();
                }
                break;
            default:
                // Covers the entry flow and any other variant number; the map built in the
                // constructor is used as it stands.
                temp = super.getNextViewLogic();
        }

        return temp;
    }

    /**
     * Only the listing variant, 1, adds behavior: after the base class picks the previous logic,
     * it removes the step that was active unless the flow status was Completed; every other
     * variant uses the base behavior unchanged.
     */
    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        switch (this.load) {
            case 1:
                // The active step and status are both saved before the base call, so the removal
                // below acts on the step that was active when this method was called and on the
                // status at that moment.
                DiyBaseLogic diyCurrentViewManager = this.mActiveManager;
                StepResult diyFlowStatus = this.mFlowStatus;
                DiyBaseLogic response = super.getPreviousViewLogic();
                // Example: a nested details flow left while its status is anything but Completed
                // is removed from the map, so the next details request adds a new instance.
                if (diyFlowStatus != StepResult.Completed) {
                    // This needs a step to be active, since the saved step is dereferenced to get
                    // its id, which is also the key it was stored under.
                    this.mFlowMap.removeKeyed(diyCurrentViewManager, diyCurrentViewManager.getDiyFlowModel().mId);
                }
                return response;
            default:
                return super.getPreviousViewLogic();
        }
    }
}
