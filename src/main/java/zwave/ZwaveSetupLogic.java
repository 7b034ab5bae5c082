/*
 * Builds the Z-Wave add-device wizard one step at a time. Each time the framework asks for the
 * next view, the step after the active one is chosen from the active step's id and the shared
 * ZwaveModel flags. That step is stored in mFlowMap under its step name before the base class
 * advances. Mode 0 starts with device selection or inclusion, can branch to exclusion and
 * re-inclusion, and has a DSK PIN and naming path that differs for DASPRO devices; other modes run
 * inclusion, detection and naming. Going back removes the active step unless the flow has
 * completed, so the step is rebuilt when the user moves forward again.
 */
package zwave;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.KeyedCircularList;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicetype.DeviceType3;
import app.zwave.discovery.ZwaveDeviceDetector;
import app.zwave11.ZWaveDeviceExclusionController;
import app.zwave11.ZWaveDeviceRemovalController;
import app.fragments.UiFragmentFactory;
import app.zwave12.ZWaveDeviceDetectionDomain;
import app.zwave12.ZWaveDeviceDetectionFlow;
import app.zwave12.ZWaveInclusionDomain;
import app.zwave12.ZWaveInclusionFlow;
import app.model.LocationManager2;
import app.model.DeviceType2;
import app.diy.steps.DeviceSelectStep;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;

public final class ZwaveSetupLogic extends DiyFlowLogic {
   // 0 drives the full flow with device selection and exclusion; any other value drives the short inclusion flow.
   public final int mode;

   public ZwaveSetupLogic(int mode, DiySection flowModel) {
      super(flowModel);
      this.mode = mode;
      this.mFlowModel = flowModel;
   }

   /**
    * Adds the naming step that follows detection or a PIN step. In mode 0, a DASPRO registry
    * device that is adding a lock or switch first gets the paired screen (UiFragmentFactory 7),
    * which leads to name suggestion and then custom naming. Every other mode 0 case goes straight
    * to ObreTor, and other modes use ZWAVE_NAMING.
    */
   public final void goToNaming() {
      KeyedCircularList flowMap;
      switch(this.mode) {
      case 0:
         // The model's deviceId must be present in DeviceRegistry, since the looked-up state is
         // dereferenced to read its type.
         if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(((DeviceStateManager)DeviceRegistry.getInstance().getByKey(ZwaveModel.INSTANCE.deviceId)).deviceType.getDeviceTypeValue()) && (DeviceType2.ZLock.equals(ZwaveModel.INSTANCE.zwaveDeviceType) || DeviceType2.ZSwitch.equals(ZwaveModel.INSTANCE.zwaveDeviceType))) {
            flowMap = this.mFlowMap;
            ZwaveFlowStep pairedStep = ZwaveFlowStep.ZWAVE_PAIRED;
            flowMap.putKeyed(new UiFragmentFactory(7, new DiySection(this, pairedStep.name(), pairedStep.name())), pairedStep.name());
            return;
         }

         flowMap = this.mFlowMap;
         FlowStep namingStep = FlowStep.ObreTor;
         flowMap.putKeyed(new ZwaveDeviceSetupDomain(new DiySection(this, namingStep.name(), namingStep.name())), namingStep.name());
         return;
      default:
         flowMap = this.mFlowMap;
         ZwaveFlowStep zwaveNamingStep = ZwaveFlowStep.ZWAVE_NAMING;
         flowMap.putKeyed(new ZwaveDeviceRemovalDomain(new DiySection(this, zwaveNamingStep.name(), zwaveNamingStep.name())), zwaveNamingStep.name());
      }
   }

   /**
    * Picks the step after detection from one-shot ZwaveModel flags in priority order: an exclusion
    * request (mode 0) or a detection retry (other modes), then PIN authentication, then naming.
    * Each flag is cleared before routing, so returning to detection later does not take the same
    * branch again unless the flag is set anew.
    */
   public final void routeDetection() {
      DiySection section;
      KeyedCircularList flowMap;
      switch(this.mode) {
      case 0:
         if (ZwaveModel.INSTANCE.tryExclude) {
            ZwaveModel.INSTANCE.tryExclude = false;
            // Locks and lightings use the lock exclusion screen, which leads to the install
            // overview. Other kinds use the plain exclusion step, which leads to device removal
            // and then to inclusion again. Both use the same exclusion controller type.
            if (!DeviceType3.LOCKS.equals(ZwaveModel.INSTANCE.flowFlagR) && !DeviceType3.LIGHTINGS.equals(ZwaveModel.INSTANCE.flowFlagR)) {
               flowMap = this.mFlowMap;
               ZwaveFlowStep exclusionStep = ZwaveFlowStep.ZwaveExclusion;
               section = new DiySection(this, exclusionStep.name(), exclusionStep.name());
               flowMap.putKeyed(new ZWaveDeviceExclusionController(section), exclusionStep.name());
            } else {
               flowMap = this.mFlowMap;
               ZwaveFlowStep lockExclusionStep = ZwaveFlowStep.ZWAVE_LOCK_EXCLUSION_MODE;
               section = new DiySection(this, lockExclusionStep.name(), lockExclusionStep.name());
               flowMap.putKeyed(new ZWaveDeviceExclusionController(section), lockExclusionStep.name());
            }
         } else if (ZwaveModel.INSTANCE.authenticationPinNeeded) {
            ZwaveModel.INSTANCE.authenticationPinNeeded = false;
            this.goToDskPin();
         } else {
            this.goToNaming();
         }

         return;
      default:
         if (ZwaveModel.INSTANCE.flagT) {
            ZwaveModel.INSTANCE.flagT = false;
            // A retry puts a fresh detection step under the same ZWAVE_DETECTION_MODE key.
            this.goToDetectionMode();
         } else if (ZwaveModel.INSTANCE.authenticationPinNeeded) {
            ZwaveModel.INSTANCE.authenticationPinNeeded = false;
            this.goToDskPin();
         } else {
            this.goToNaming();
         }
      }
   }

   /**
    * On a DASPRO device in mode 0 the PIN step is keyed ZWAVE_DSK_PIN, which leads to
    * ZWAVE_PAIRED. Otherwise it is keyed ZwaveDskPin, which leads to ObreTor.
    */
   public final void goToDskPin() {
      DiySection section;
      KeyedCircularList flowMap;
      switch(this.mode) {
      case 0:
         // Every branch uses ZwaveDeviceDetector for the PIN screen; only the step key differs,
         // and getNextViewLogic uses that key to pick the successor.
         if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(((DeviceStateManager)DeviceRegistry.getInstance().getByKey(ZwaveModel.INSTANCE.deviceId)).deviceType.getDeviceTypeValue())) {
            flowMap = this.mFlowMap;
            ZwaveFlowStep dasDskPinStep = ZwaveFlowStep.ZWAVE_DSK_PIN;
            section = new DiySection(this, dasDskPinStep.name(), dasDskPinStep.name());
            flowMap.putKeyed(new ZwaveDeviceDetector(section), dasDskPinStep.name());
         } else {
            flowMap = this.mFlowMap;
            ZwaveFlowStep dskPinStep = ZwaveFlowStep.ZwaveDskPin;
            section = new DiySection(this, dskPinStep.name(), dskPinStep.name());
            flowMap.putKeyed(new ZwaveDeviceDetector(section), dskPinStep.name());
         }

         return;
      default:
         flowMap = this.mFlowMap;
         ZwaveFlowStep defaultDskPinStep = ZwaveFlowStep.ZwaveDskPin;
         section = new DiySection(this, defaultDskPinStep.name(), defaultDskPinStep.name());
         flowMap.putKeyed(new ZwaveDeviceDetector(section), defaultDskPinStep.name());
      }
   }

   /**
    * Appends the successor of the active step to mFlowMap, then lets the base class move to it.
    * Steps with no case here add nothing, which leaves the next move to the base class. The very
    * first call instead seeds the map and returns its first item directly, without calling the
    * base class.
    */
   @Override
   public final DiyBaseLogic getNextViewLogic() {
      DiyBaseLogic result;
      DiySection section;
      KeyedCircularList flowMap;
      switch(this.mode) {
      case 0:
         DiyBaseLogic activeManager = this.mActiveManager;
         // A null active step means the flow is starting, so any steps left in the map are cleared
         // before seeding.
         if (activeManager == null) {
            this.mFlowMap.clear();
            CircularList devices = DeviceRegistry.getInstance().findByGroup(LocationManager2.INSTANCE.getSelectedLocation().locationId);
            // When the selected location has exactly one device, that device is loaded into
            // ZwaveModel and inclusion begins at once. With no devices or several, the user picks
            // one on the DasDeviceSelection screen.
            if (devices.size() == 1) {
               ZwaveModel.INSTANCE.loadDevice(((DeviceStateManager)devices.get(0)).deviceId);
               ZwaveModel.INSTANCE.locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
               this.goToInclusion();
            } else {
               flowMap = this.mFlowMap;
               ZwaveFlowStep selectionStep = ZwaveFlowStep.DasDeviceSelection;
               section = new DiySection(this, selectionStep.name(), selectionStep.name());
               flowMap.putKeyed(new DeviceSelectStep(section), selectionStep.name());
            }

            result = this.mFlowMap.getFirstItem();
            this.mActiveManager = result;
            return result;
         }

         // valueOf throws unless the active step's mId is a ZwaveFlowStep name; each case below
         // maps a finished step to the step that follows it.
         switch(ZwaveFlowStep.valueOf(activeManager.getDiyFlowModel().mId)) {
         case DasDeviceSelection:
            this.goToInclusion();
            break;
         case ZWAVE_DEVICE_TYPE_SELECTION:
            // Locks and lightings go to the what-to-expect screen, then to install overview,
            // inclusion mode and detection through ZwaveAddDevice; other types go straight to
            // ZwaveInclusion. This case falls through to the default break, which adds nothing
            // more.
            if (!DeviceType3.LOCKS.equals(ZwaveModel.INSTANCE.flowFlagR) && !DeviceType3.LIGHTINGS.equals(ZwaveModel.INSTANCE.flowFlagR)) {
               flowMap = this.mFlowMap;
               ZwaveFlowStep inclusionStep = ZwaveFlowStep.ZwaveInclusion;
               section = new DiySection(this, inclusionStep.name(), inclusionStep.name());
               flowMap.putKeyed(new ZWaveInclusionDomain(section), inclusionStep.name());
            } else {
               flowMap = this.mFlowMap;
               ZwaveFlowStep whatToExpectStep = ZwaveFlowStep.ZWAVE_WHAT_TO_EXPECT_SCREEN;
               section = new DiySection(this, whatToExpectStep.name(), whatToExpectStep.name());
               flowMap.putKeyed(new UiFragmentFactory(8, section), whatToExpectStep.name());
            }
         default:
            break;
         // After ZwaveInclusion, detection is handled by ZWaveDeviceDetectionDomain, while
         // ZWAVE_INCLUSION_MODE below puts ZwaveAddDevice under the same key.
         case ZwaveInclusion:
            flowMap = this.mFlowMap;
            ZwaveFlowStep detectionStep = ZwaveFlowStep.ZWAVE_DETECTION_MODE;
            section = new DiySection(this, detectionStep.name(), detectionStep.name());
            flowMap.putKeyed(new ZWaveDeviceDetectionDomain(section), detectionStep.name());
            break;
         case ZWAVE_WHAT_TO_EXPECT_SCREEN:
            flowMap = this.mFlowMap;
            ZwaveFlowStep installOverviewStep = ZwaveFlowStep.ZWAVE_INSTALL_OVERVIEW;
            section = new DiySection(this, installOverviewStep.name(), installOverviewStep.name());
            flowMap.putKeyed(new UiFragmentFactory(6, section), installOverviewStep.name());
            break;
         case ZWAVE_INSTALL_OVERVIEW:
            flowMap = this.mFlowMap;
            ZwaveFlowStep inclusionModeStep = ZwaveFlowStep.ZWAVE_INCLUSION_MODE;
            section = new DiySection(this, inclusionModeStep.name(), inclusionModeStep.name());
            flowMap.putKeyed(new ZWaveInclusionDomain(section), inclusionModeStep.name());
            break;
         case ZWAVE_INCLUSION_MODE:
            flowMap = this.mFlowMap;
            ZwaveFlowStep addDetectionStep = ZwaveFlowStep.ZWAVE_DETECTION_MODE;
            section = new DiySection(this, addDetectionStep.name(), addDetectionStep.name());
            flowMap.putKeyed(new ZwaveAddDevice(section), addDetectionStep.name());
            break;
         case ZWAVE_DETECTION_MODE:
            // routeDetection reads the model flags set during detection to choose exclusion, PIN
            // or naming.
            this.routeDetection();
            break;
         case ZWAVE_PAIRED:
            flowMap = this.mFlowMap;
            ZwaveFlowStep nameSuggestionStep = ZwaveFlowStep.ZWAVE_NAME_SUGGESTION;
            section = new DiySection(this, nameSuggestionStep.name(), nameSuggestionStep.name());
            flowMap.putKeyed(new ZwaveDeviceRemovalDomain(section), nameSuggestionStep.name());
            break;
         case ZWAVE_DSK_PIN:
            flowMap = this.mFlowMap;
            ZwaveFlowStep pairedStep = ZwaveFlowStep.ZWAVE_PAIRED;
            section = new DiySection(this, pairedStep.name(), pairedStep.name());
            flowMap.putKeyed(new UiFragmentFactory(7, section), pairedStep.name());
            break;
         case ZWAVE_NAME_SUGGESTION:
            flowMap = this.mFlowMap;
            ZwaveFlowStep customNamingStep = ZwaveFlowStep.ZWAVE_CUSTOM_NAMING;
            section = new DiySection(this, customNamingStep.name(), customNamingStep.name());
            flowMap.putKeyed(new ZwaveDeviceSetupDomain(section), customNamingStep.name());
            break;
         case ZwaveExclusion:
            flowMap = this.mFlowMap;
            ZwaveFlowStep removalStep = ZwaveFlowStep.ZwaveDeviceRemoval;
            section = new DiySection(this, removalStep.name(), removalStep.name());
            flowMap.putKeyed(new ZWaveDeviceRemovalController(section), removalStep.name());
            break;
         case ZWAVE_LOCK_EXCLUSION_MODE:
            flowMap = this.mFlowMap;
            ZwaveFlowStep lockInstallOverviewStep = ZwaveFlowStep.ZWAVE_INSTALL_OVERVIEW;
            section = new DiySection(this, lockInstallOverviewStep.name(), lockInstallOverviewStep.name());
            // The install overview screen (UiFragmentFactory 6) shows the lock variant itself.
            flowMap.putKeyed(new UiFragmentFactory(6, section), lockInstallOverviewStep.name());
            break;
         // After removal the device is included again, which restarts the path from
         // ZwaveInclusion.
         case ZwaveDeviceRemoval:
            flowMap = this.mFlowMap;
            ZwaveFlowStep reinclusionStep = ZwaveFlowStep.ZwaveInclusion;
            section = new DiySection(this, reinclusionStep.name(), reinclusionStep.name());
            flowMap.putKeyed(new ZWaveInclusionDomain(section), reinclusionStep.name());
            break;
         case ZwaveDskPin:
            flowMap = this.mFlowMap;
            FlowStep namingStep = FlowStep.ObreTor;
            section = new DiySection(this, namingStep.name(), namingStep.name());
            flowMap.putKeyed(new ZwaveDeviceSetupDomain(section), namingStep.name());
         }

         // The successor is already in mFlowMap at this point, so the base class can advance to
         // it.
         result = super.getNextViewLogic();
         return result;
      default:
         // Non-zero modes seed the map with ZWaveInclusionFlow and then advance only through
         // detection, PIN and naming.
         result = this.mActiveManager;
         if (result == null) {
            this.mFlowMap.clear();
            this.goToInclusion();
            result = this.mFlowMap.getFirstItem();
            this.mActiveManager = result;
            return result;
         }

         switch(ZwaveFlowStep.valueOf(result.getDiyFlowModel().mId)) {
         case ZwaveInclusion:
            this.goToDetectionMode();
            break;
         case ZwaveDskPin:
            this.goToNaming();
            break;
         case ZWAVE_DETECTION_MODE:
            // Falls through to the default break; no other step in this mode adds a successor.
            this.routeDetection();
         default:
            break;
         }

         return super.getNextViewLogic();
      }
   }

   /**
    * Steps back through the base class, then removes the step that was active so the forward path
    * rebuilds it from the current model state. Once the flow status is Completed, the map is left
    * as it is. Both modes behave the same way.
    */
   @Override
   public final DiyBaseLogic getPreviousViewLogic() {
      // The active step and status are read before the base call, which may replace
      // mActiveManager. A step must be active when this runs, since its model id is read during
      // removal.
      DiyBaseLogic activeManager = this.mActiveManager;
      StepResult flowStatus = this.mFlowStatus;
      DiyBaseLogic previousViewLogic;
      switch(this.mode) {
      case 0:
         previousViewLogic = super.getPreviousViewLogic();
         if (flowStatus != StepResult.Completed) {
            this.mFlowMap.removeKeyed(activeManager, activeManager.getDiyFlowModel().mId);
         }

         return previousViewLogic;
      default:
         previousViewLogic = super.getPreviousViewLogic();
         if (flowStatus != StepResult.Completed) {
            this.mFlowMap.removeKeyed(activeManager, activeManager.getDiyFlowModel().mId);
         }

         return previousViewLogic;
      }
   }

   /**
    * Non-zero modes use this for the first detection and for retries from routeDetection. The step
    * is keyed ZWAVE_DETECTION_MODE, so the next call routes through routeDetection.
    */
   public final void goToDetectionMode() {
      KeyedCircularList flowMap = this.mFlowMap;
      ZwaveFlowStep detectionStep = ZwaveFlowStep.ZWAVE_DETECTION_MODE;
      flowMap.putKeyed(new ZWaveDeviceDetectionFlow(new DiySection(this, detectionStep.name(), detectionStep.name())), detectionStep.name());
   }

   /**
    * In mode 0, a DASPRO device first gets the device type selection screen (UiFragmentFactory 5),
    * and other devices go straight to ZwaveInclusion. Other modes always use ZWaveInclusionFlow
    * under the ZwaveInclusion key, so the next call leads to detection mode.
    */
   public final void goToInclusion() {
      DiySection section;
      KeyedCircularList flowMap;
      switch(this.mode) {
      case 0:
         if (DeviceType2.DASPRO.getDeviceTypeValue().equalsIgnoreCase(((DeviceStateManager)DeviceRegistry.getInstance().getByKey(ZwaveModel.INSTANCE.deviceId)).deviceType.getDeviceTypeValue())) {
            flowMap = this.mFlowMap;
            ZwaveFlowStep typeSelectionStep = ZwaveFlowStep.ZWAVE_DEVICE_TYPE_SELECTION;
            section = new DiySection(this, typeSelectionStep.name(), typeSelectionStep.name());
            flowMap.putKeyed(new UiFragmentFactory(5, section), typeSelectionStep.name());
         } else {
            flowMap = this.mFlowMap;
            ZwaveFlowStep inclusionStep = ZwaveFlowStep.ZwaveInclusion;
            section = new DiySection(this, inclusionStep.name(), inclusionStep.name());
            flowMap.putKeyed(new ZWaveInclusionDomain(section), inclusionStep.name());
         }

         return;
      default:
         flowMap = this.mFlowMap;
         ZwaveFlowStep defaultInclusionStep = ZwaveFlowStep.ZwaveInclusion;
         section = new DiySection(this, defaultInclusionStep.name(), defaultInclusionStep.name());
         flowMap.putKeyed(new ZWaveInclusionFlow(section), defaultInclusionStep.name());
      }
   }
}
