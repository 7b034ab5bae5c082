package app.deviceflow;

import app.config2.DeviceStateManager;
import app.device2.NetworkType;
import app.model.DeviceType2;
import app.sensor.MountLocation;
import app.setup5.ContactSensorTestStep;
import app.setup5.CoSmokeDetectorSetupStep;
import app.setup5.DetectorSetupStep;
import app.setup5.DiyFlowDomain;
import app.setup5.IndoorMountStep;
import app.setup5.KeyFobSetupStep;
import app.setup5.MiniCtTestStep;
import app.setup5.MotionSensorMountStep;
import app.setup5.OutdoorSensorStep;
import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;
import app.setup5.SmokeDetectorSetupStep;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

/**
 * Builds the setup flow for one device type, one step at a time. Each call to getNextViewLogic
 * appends the successor of the active step to mFlowMap. getPreviousViewLogic drops an unfinished
 * step when going back. Every flag it branches on (started, deviceType, mountType, the device and
 * its icon ref) is read from the DeviceStateManager singleton.
 */
public final class DeviceDiyFlowLogic extends com.honeywell.granite.framework.diy.domain.DiyFlowLogic {

    // selects which device's setup steps this flow walks through
    public final int flowType;

    /**
     * flowType is assigned only after super(diySection) returns. Any base-constructor code that
     * reaches getNextViewLogic would therefore see 0 and take the door/window branch.
     */
    public DeviceDiyFlowLogic(int flowType, DiySection diySection) {
        super(diySection);
        this.mFlowModel = diySection;
        this.flowType = flowType;
    }

    /**
     * Each device case has three phases. A set started flag restarts the flow. A null
     * mActiveManager builds the first step. Otherwise the successor of the active step is
     * appended. Every DiySection uses the step's enum name as both of its strings and as the map
     * key, which keeps the valueOf lookups consistent.
     */
    @Override
    public final DiyBaseLogic getNextViewLogic() {

        switch (flowType) {

            case 1: //DETECTOR
                // A set started flag restarts this flow whatever step is active. Here the first
                // step does not depend on deviceType; the shortcut straight to the test step
                // applies only in the null-active path below.
                if (DeviceStateManager.getInstance().started) {
                    // Only a RangeAndWalkTest clears the started flag, so the restart happens
                    // once. For any other deviceType the flag stays set, and every call comes back
                    // into this branch, clears the map and puts the first step back.
                    if (DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest)
                        DeviceStateManager.getInstance().started = false;
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new SensorDiscoveryFlow2(new DiySection(this, SensorSetupStep.SensorInstructions.name(), SensorSetupStep.SensorInstructions.name())), SensorSetupStep.SensorInstructions.name());
                    // This case and the default return mActiveManager directly. The other device
                    // cases set the same first item but then return super.getNextViewLogic().
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                }
                // With no active step the map is rebuilt from nothing. A RangeAndWalkTest skips
                // the overview, naming and mounting steps and starts at the detection test; any
                // other deviceType starts at Overview.
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest) {
                        // This SensorStep overload takes the section first and an int second.
                        // The key fob, mini CT, motion, SCR, OSMV and door/window branches use the
                        // overload with the int first.
                        mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.Overview.name(), DetectorSetupStep.Overview.name()), 17), DetectorSetupStep.Overview.name());
                    } else {
                        mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.CoDetectionTest.name(), DetectorSetupStep.CoDetectionTest.name()), 19), DetectorSetupStep.CoDetectionTest.name());
                    }

                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                } else {
                    // valueOf needs the active section id to be the exact name() of a
                    // DetectorSetupStep constant, which holds for every section built in this
                    // case. A null id throws NullPointerException, and a name that matches no
                    // constant throws IllegalArgumentException.
                    switch (DetectorSetupStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                        case Overview:
                            // Each finished step appends exactly one successor keyed by its enum
                            // name, and control then reaches super.getNextViewLogic() at the end
                            // of the method. A step with no case here, such as CoDetectionConfirm,
                            // appends nothing.
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.DetectorLocation.name(), DetectorSetupStep.DetectorLocation.name()), 13), DetectorSetupStep.DetectorLocation.name());
                            break;
                        case DetectorLocation:
                            mFlowMap.putKeyed(new SensorEnrollment(new DiySection(this, DetectorSetupStep.DetectorNaming.name(), DetectorSetupStep.DetectorNaming.name())), DetectorSetupStep.DetectorNaming.name());
                            break;
                        case DetectorNaming:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.MountLocation.name(), DetectorSetupStep.MountLocation.name()), 16), DetectorSetupStep.MountLocation.name());
                            break;
                        case MountLocation:
                            // Only ON_A_WALL leads to the wall plate; any other mountType, null
                            // included, takes the ceiling path. Both base plates pass 14 and both
                            // sensor bodies pass 15, so that argument alone does not tell the two
                            // mounts apart.
                            if (DeviceStateManager.getInstance().mountType == MountLocation.ON_A_WALL) {
                                mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.MountWallPlaceBasePlate.name(), DetectorSetupStep.MountWallPlaceBasePlate.name()), 14), DetectorSetupStep.MountWallPlaceBasePlate.name());
                            } else {
                                mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.MountCeilingPlaceBasePalate.name(), DetectorSetupStep.MountCeilingPlaceBasePalate.name()), 14), DetectorSetupStep.MountCeilingPlaceBasePalate.name());
                            }
                            break;
                        case MountWallPlaceBasePlate:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.MountWallPlaceSensorBody.name(), DetectorSetupStep.MountWallPlaceSensorBody.name()), 15), DetectorSetupStep.MountWallPlaceSensorBody.name());
                            break;
                        case MountCeilingPlaceBasePalate:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.MountCeilingPlaceSensorBody.name(), DetectorSetupStep.MountCeilingPlaceSensorBody.name()), 15), DetectorSetupStep.MountCeilingPlaceSensorBody.name());
                            break;
                        // The wall and ceiling paths join here. Both reach the same
                        // CoDetectionTest step with 19, the value the RangeAndWalkTest entry also
                        // uses.
                        case MountWallPlaceSensorBody:
                        case MountCeilingPlaceSensorBody:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.CoDetectionTest.name(), DetectorSetupStep.CoDetectionTest.name()), 19), DetectorSetupStep.CoDetectionTest.name());
                            break;
                        case CoDetectionTest:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, DetectorSetupStep.CoDetectionConfirm.name(), DetectorSetupStep.CoDetectionConfirm.name()), 18), DetectorSetupStep.CoDetectionConfirm.name());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 4: //KEY FOB
                // Unlike every other case, the key fob never clears the started flag, not even for
                // a RangeAndWalkTest. It also has no walk-test entry when mActiveManager is null.
                if (DeviceStateManager.getInstance().started) {
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new SensorStep(4, new DiySection(this, KeyFobSetupStep.KeyFobInstructions.name(), KeyFobSetupStep.KeyFobInstructions.name())), KeyFobSetupStep.KeyFobInstructions.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return super.getNextViewLogic();
                }
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new SensorStep(4, new DiySection(this, KeyFobSetupStep.KeyFobInstructions.name(), KeyFobSetupStep.KeyFobInstructions.name())), KeyFobSetupStep.KeyFobInstructions.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                } else {
                    switch (KeyFobSetupStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                        case KeyFobInstructions:
                            mFlowMap.putKeyed(new KeyfobEnrollment(new DiySection(this, KeyFobSetupStep.KeyFobNaming.name(), KeyFobSetupStep.KeyFobNaming.name())), KeyFobSetupStep.KeyFobNaming.name());
                            break;
                        case KeyFobNaming:
                            mFlowMap.putKeyed(new SensorStep(3, new DiySection(this, KeyFobSetupStep.KeyFobAssigned.name(), KeyFobSetupStep.KeyFobAssigned.name())), KeyFobSetupStep.KeyFobAssigned.name());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 5://MINI_CTx
                // The started branch always begins at CheckDoorWindow, even for a
                // RangeAndWalkTest. The null-active path below sends a RangeAndWalkTest straight
                // to the walk test.
                if (DeviceStateManager.getInstance().started) {
                    if (DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest)
                        DeviceStateManager.getInstance().started = false;
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new SensorStep(5, new DiySection(this, MiniCtTestStep.CheckDoorWindow.name(), MiniCtTestStep.CheckDoorWindow.name())), MiniCtTestStep.CheckDoorWindow.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return super.getNextViewLogic();
                }
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest)
                        mFlowMap.putKeyed(new SensorStep(5, new DiySection(this, MiniCtTestStep.CheckDoorWindow.name(), MiniCtTestStep.CheckDoorWindow.name())), MiniCtTestStep.CheckDoorWindow.name());
                    else
                        mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, MiniCtTestStep.MiniCTSensorWalkTest.name(), MiniCtTestStep.MiniCTSensorWalkTest.name())), MiniCtTestStep.MiniCTSensorWalkTest.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                } else {
                    switch (MiniCtTestStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                        case CheckDoorWindow:
                            mFlowMap.putKeyed(new SensorStep(6, new DiySection(this, MiniCtTestStep.CheckPlacement.name(), MiniCtTestStep.CheckPlacement.name())), MiniCtTestStep.CheckPlacement.name());
                            break;
                        case CheckPlacement:
                            mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, MiniCtTestStep.MiniCTSensorWalkTest.name(), MiniCtTestStep.MiniCTSensorWalkTest.name())), MiniCtTestStep.MiniCTSensorWalkTest.name());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 6: //MOTION
                if (DeviceStateManager.getInstance().started) {
                    if (DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest)
                        DeviceStateManager.getInstance().started = false;
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new DiyFlowDomain(new DiySection(this, MotionSensorMountStep.MountLocation.name(), MotionSensorMountStep.MountLocation.name())), MotionSensorMountStep.MountLocation.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return super.getNextViewLogic();
                }
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest)
                        mFlowMap.putKeyed(new DiyFlowDomain(new DiySection(this, MotionSensorMountStep.MountLocation.name(), MotionSensorMountStep.MountLocation.name())), MotionSensorMountStep.MountLocation.name());
                    else
                        mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, MotionSensorMountStep.MotionSensorWalkTest.name(), MotionSensorMountStep.MotionSensorWalkTest.name())), MotionSensorMountStep.MotionSensorWalkTest.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                } else {
                    switch (MotionSensorMountStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                        case MountLocation:
                            // Only FLAT_ON_WALL picks MountWall; every other mountType, null
                            // included, gets MountWallCorner. Both pass 7 and both lead to the
                            // same walk test.
                            if (DeviceStateManager.getInstance().mountType == MountLocation.FLAT_ON_WALL) {
                                mFlowMap.putKeyed(new SensorStep(7, new DiySection(this, MotionSensorMountStep.MountWall.name(), MotionSensorMountStep.MountWall.name())), MotionSensorMountStep.MountWall.name());
                            } else {
                                mFlowMap.putKeyed(new SensorStep(7, new DiySection(this, MotionSensorMountStep.MountWallCorner.name(), MotionSensorMountStep.MountWallCorner.name())), MotionSensorMountStep.MountWallCorner.name());
                            }
                            break;
                        case MountWall:
                        case MountWallCorner:
                            mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, MotionSensorMountStep.MotionSensorWalkTest.name(), MotionSensorMountStep.MotionSensorWalkTest.name())), MotionSensorMountStep.MotionSensorWalkTest.name());
                            break;
                        case MotionSensorWalkTest:
                            // Pet sensitivity is added only outside a RangeAndWalkTest and only
                            // for an Rf6 icon ref. Otherwise nothing is appended and the walk test
                            // is the last motion step. Because && short-circuits, getIconRef() is
                            // not called during a RangeAndWalkTest.
                            if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest && DeviceStateManager.getInstance().getIconRef() == NetworkType.Rf6) {
                                mFlowMap.putKeyed(new SensorStep(9, new DiySection(this, MotionSensorMountStep.PET_SENSITIVITY.name(), MotionSensorMountStep.PET_SENSITIVITY.name())), MotionSensorMountStep.PET_SENSITIVITY.name());
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 3: //SCR
                if (DeviceStateManager.getInstance().started) {
                    if (DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest)
                        DeviceStateManager.getInstance().started = false;
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new SimpleFragmentFlow(new DiySection(this, IndoorMountStep.IndoorMountLocation.name(), IndoorMountStep.IndoorMountLocation.name())), IndoorMountStep.IndoorMountLocation.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return super.getNextViewLogic();
                }
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest)
                        mFlowMap.putKeyed(new SimpleFragmentFlow(new DiySection(this, IndoorMountStep.IndoorMountLocation.name(), IndoorMountStep.IndoorMountLocation.name())), IndoorMountStep.IndoorMountLocation.name());
                    else
                        mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, IndoorMountStep.ISMVWalkTest.name(), IndoorMountStep.ISMVWalkTest.name())), IndoorMountStep.ISMVWalkTest.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                } else {
                    switch (IndoorMountStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                        case IndoorMountLocation:
                            // The checks run in the order SHELF, IN_A_CORNER, FLAT_ON_WALL_ADH.
                            // Anything else, null included, falls to IndoorMountWallSCR. All four
                            // mounts pass 2 and rejoin at the ISMV walk test.
                            if (DeviceStateManager.getInstance().mountType == MountLocation.SHELF) {
                                mFlowMap.putKeyed(new SensorStep(2, new DiySection(this, IndoorMountStep.IndoorMountShelf.name(), IndoorMountStep.IndoorMountShelf.name())), IndoorMountStep.IndoorMountShelf.name());
                            } else if (DeviceStateManager.getInstance().mountType == MountLocation.IN_A_CORNER) {
                                mFlowMap.putKeyed(new SensorStep(2, new DiySection(this, IndoorMountStep.IndoorMountCorner.name(), IndoorMountStep.IndoorMountCorner.name())), IndoorMountStep.IndoorMountCorner.name());
                            } else if (DeviceStateManager.getInstance().mountType == MountLocation.FLAT_ON_WALL_ADH) {
                                mFlowMap.putKeyed(new SensorStep(2, new DiySection(this, IndoorMountStep.IndoorMountWallADH.name(), IndoorMountStep.IndoorMountWallADH.name())), IndoorMountStep.IndoorMountWallADH.name());
                            } else {
                                mFlowMap.putKeyed(new SensorStep(2, new DiySection(this, IndoorMountStep.IndoorMountWallSCR.name(), IndoorMountStep.IndoorMountWallSCR.name())), IndoorMountStep.IndoorMountWallSCR.name());
                            }
                            break;
                        case IndoorMountShelf:
                        case IndoorMountCorner:
                        case IndoorMountWallADH:
                        case IndoorMountWallSCR:
                            mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, IndoorMountStep.ISMVWalkTest.name(), IndoorMountStep.ISMVWalkTest.name())), IndoorMountStep.ISMVWalkTest.name());
                            break;
                        case ISMVWalkTest:
                            // device.type is read only when the deviceType check passes, because
                            // && short-circuits. A null device therefore cannot throw here during
                            // a RangeAndWalkTest, but it does throw NullPointerException outside
                            // one.
                            if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest && DeviceStateManager.getInstance().getDevice().deviceType == DeviceType2.DASPRO) {
                                mFlowMap.putKeyed(new SensorStep(9, new DiySection(this, IndoorMountStep.PET_SENSITIVITY.name(), IndoorMountStep.PET_SENSITIVITY.name())), IndoorMountStep.PET_SENSITIVITY.name());
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 7: //OSMV
                if (DeviceStateManager.getInstance().started) {
                    if (DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest)
                        DeviceStateManager.getInstance().started = false;
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new SensorStep(8, new DiySection(this, OutdoorSensorStep.OutdoorCheckArea.name(), OutdoorSensorStep.OutdoorCheckArea.name())), OutdoorSensorStep.OutdoorCheckArea.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return super.getNextViewLogic();
                }
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest)
                        mFlowMap.putKeyed(new SensorStep(8, new DiySection(this, OutdoorSensorStep.OutdoorCheckArea.name(), OutdoorSensorStep.OutdoorCheckArea.name())), OutdoorSensorStep.OutdoorCheckArea.name());
                    else
                        mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, OutdoorSensorStep.OSMVWalkTest.name(), OutdoorSensorStep.OSMVWalkTest.name())), OutdoorSensorStep.OSMVWalkTest.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                } else {
                    switch (OutdoorSensorStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {

                        case OutdoorCheckArea:
                            mFlowMap.putKeyed(new SensorStep(8, new DiySection(this, OutdoorSensorStep.OutdoorMountBaseToWall.name(), OutdoorSensorStep.OutdoorMountBaseToWall.name())), OutdoorSensorStep.OutdoorMountBaseToWall.name());
                            break;
                        case OutdoorMountBaseToWall:
                            mFlowMap.putKeyed(new SensorStep(8, new DiySection(this, OutdoorSensorStep.OutdoorReAttachAdjustableArm.name(), OutdoorSensorStep.OutdoorReAttachAdjustableArm.name())), OutdoorSensorStep.OutdoorReAttachAdjustableArm.name());
                            break;
                        case OutdoorReAttachAdjustableArm:
                            mFlowMap.putKeyed(new SensorStep(8, new DiySection(this, OutdoorSensorStep.OutdoorMountSensor.name(), OutdoorSensorStep.OutdoorMountSensor.name())), OutdoorSensorStep.OutdoorMountSensor.name());
                            break;
                        case OutdoorMountSensor:
                            mFlowMap.putKeyed(new SensorStep(8, new DiySection(this, OutdoorSensorStep.OutdoorAdjustSensor.name(), OutdoorSensorStep.OutdoorAdjustSensor.name())), OutdoorSensorStep.OutdoorAdjustSensor.name());
                            break;

                        case OutdoorAdjustSensor:
                            mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, OutdoorSensorStep.OSMVWalkTest.name(), OutdoorSensorStep.OSMVWalkTest.name())), OutdoorSensorStep.OSMVWalkTest.name());
                            break;

                        case OSMVWalkTest:
                            // Same DASPRO rule as the SCR walk test. The step's id and key come
                            // from MotionSensorMountStep, not OutdoorSensorStep.
                            if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest && DeviceStateManager.getInstance().getDevice().deviceType == DeviceType2.DASPRO) {
                                mFlowMap.putKeyed(new SensorStep(9, new DiySection(this, MotionSensorMountStep.PET_SENSITIVITY.name(), MotionSensorMountStep.PET_SENSITIVITY.name())), MotionSensorMountStep.PET_SENSITIVITY.name());
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;

            // This default sits in the middle of the switch, but Java matches the labelled cases
            // wherever they appear, so cases 2 and 0 below still run for their values. Only a
            // flowType outside 0 to 7, including a negative one, lands here.
            default: //SUITE_DETECTORS
                if (DeviceStateManager.getInstance().started) {
                    if (DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest)
                        DeviceStateManager.getInstance().started = false;
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new SensorDiscoveryFlow2(new DiySection(this, SensorSetupStep.SensorInstructions.name(), SensorSetupStep.SensorInstructions.name())), SensorSetupStep.SensorInstructions.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                }
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest) {
                        mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.Overview.name(), SmokeDetectorSetupStep.Overview.name()), 17), SmokeDetectorSetupStep.Overview.name());
                    } else {
                        mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.SmokeDetectionTest.name(), SmokeDetectorSetupStep.SmokeDetectionTest.name()), 19), SmokeDetectorSetupStep.SmokeDetectionTest.name());
                    }
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                } else {
                    switch (SmokeDetectorSetupStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                        case Overview:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.DetectorLocation.name(), SmokeDetectorSetupStep.DetectorLocation.name()), 13), SmokeDetectorSetupStep.DetectorLocation.name());
                            break;
                        case DetectorLocation:
                            mFlowMap.putKeyed(new SensorEnrollment(new DiySection(this, SmokeDetectorSetupStep.DetectorNaming.name(), SmokeDetectorSetupStep.DetectorNaming.name())), SmokeDetectorSetupStep.DetectorNaming.name());
                            break;
                        case DetectorNaming:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.MountLocation.name(), SmokeDetectorSetupStep.MountLocation.name()), 16), SmokeDetectorSetupStep.MountLocation.name());
                            break;
                        case MountLocation:
                            // The other mount checks compare with ==, but this one calls equals on
                            // mountType, so a null mountType throws NullPointerException here
                            // rather than taking the ceiling path.
                            if (DeviceStateManager.getInstance().mountType.equals(MountLocation.ON_A_WALL)) {
                                mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.MountWallPlaceBasePlate.name(), SmokeDetectorSetupStep.MountWallPlaceBasePlate.name()), 14), SmokeDetectorSetupStep.MountWallPlaceBasePlate.name());
                            } else {
                                mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.MountCeilingPlaceBasePalate.name(), SmokeDetectorSetupStep.MountCeilingPlaceBasePalate.name()), 14), SmokeDetectorSetupStep.MountCeilingPlaceBasePalate.name());
                            }
                            break;
                        case MountCeilingPlaceBasePalate:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.MountCeilingPlaceSensorBody.name(), SmokeDetectorSetupStep.MountCeilingPlaceSensorBody.name()), 15), SmokeDetectorSetupStep.MountCeilingPlaceSensorBody.name());
                            break;
                        case MountWallPlaceBasePlate:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.MountWallPlaceSensorBody.name(), SmokeDetectorSetupStep.MountWallPlaceSensorBody.name()), 15), SmokeDetectorSetupStep.MountWallPlaceSensorBody.name());
                            break;
                        case MountWallPlaceSensorBody:
                        case MountCeilingPlaceSensorBody:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.SmokeDetectionTest.name(), SmokeDetectorSetupStep.SmokeDetectionTest.name()), 19), SmokeDetectorSetupStep.SmokeDetectionTest.name());
                            break;
                        case SmokeDetectionTest:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, SmokeDetectorSetupStep.SmokeDetectionConfirm.name(), SmokeDetectorSetupStep.SmokeDetectionConfirm.name()), 18), SmokeDetectorSetupStep.SmokeDetectionConfirm.name());
                            break;
                        default:
                            break;
                    }
                }
                break;
            // The combo flow has no overview or naming step; it opens at the mount location. A
            // RangeAndWalkTest opens at the smoke test instead, and the smoke test is always
            // followed by the CO test.
            case 2://SMVIPS
                if (DeviceStateManager.getInstance().started) {
                    if (DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest)
                        DeviceStateManager.getInstance().started = false;
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new WalkTestEntryFlow(new DiySection(this, CoSmokeDetectorSetupStep.COMBO_MOUNT_LOCATION.name(), CoSmokeDetectorSetupStep.COMBO_MOUNT_LOCATION.name())), CoSmokeDetectorSetupStep.COMBO_MOUNT_LOCATION.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return super.getNextViewLogic();
                }
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest) {
                        mFlowMap.putKeyed(new WalkTestEntryFlow(new DiySection(this, CoSmokeDetectorSetupStep.COMBO_MOUNT_LOCATION.name(), CoSmokeDetectorSetupStep.COMBO_MOUNT_LOCATION.name())), CoSmokeDetectorSetupStep.COMBO_MOUNT_LOCATION.name());
                    } else
                        mFlowMap.putKeyed(new SmokeDetectorWalkTestPresenter(new DiySection(this, CoSmokeDetectorSetupStep.SmokeDetectionTest.name(), CoSmokeDetectorSetupStep.SmokeDetectionTest.name())), CoSmokeDetectorSetupStep.SmokeDetectionTest.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                } else {
                    switch (CoSmokeDetectorSetupStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                        case COMBO_MOUNT_LOCATION:
                            if (DeviceStateManager.getInstance().mountType == MountLocation.ON_A_WALL) {
                                mFlowMap.putKeyed(new SensorStep(new DiySection(this, CoSmokeDetectorSetupStep.MountWallPlaceBasePlate.name(), CoSmokeDetectorSetupStep.MountWallPlaceBasePlate.name()), 14), CoSmokeDetectorSetupStep.MountWallPlaceBasePlate.name());
                            } else {
                                mFlowMap.putKeyed(new SensorStep(new DiySection(this, CoSmokeDetectorSetupStep.MountCeilingPlaceBasePlate.name(), CoSmokeDetectorSetupStep.MountCeilingPlaceBasePlate.name()), 14), CoSmokeDetectorSetupStep.MountCeilingPlaceBasePlate.name());
                            }
                            break;
                        case MountWallPlaceBasePlate:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, CoSmokeDetectorSetupStep.MountWallPlaceSensorBody.name(), CoSmokeDetectorSetupStep.MountWallPlaceSensorBody.name()), 15), CoSmokeDetectorSetupStep.MountWallPlaceSensorBody.name());
                            break;
                        case MountCeilingPlaceBasePlate:
                            mFlowMap.putKeyed(new SensorStep(new DiySection(this, CoSmokeDetectorSetupStep.MountCeilingPlaceSensorBody.name(), CoSmokeDetectorSetupStep.MountCeilingPlaceSensorBody.name()), 15), CoSmokeDetectorSetupStep.MountCeilingPlaceSensorBody.name());
                            break;
                        case MountWallPlaceSensorBody:
                        case MountCeilingPlaceSensorBody:
                            mFlowMap.putKeyed(new SmokeDetectorWalkTestPresenter(new DiySection(this, CoSmokeDetectorSetupStep.SmokeDetectionTest.name(), CoSmokeDetectorSetupStep.SmokeDetectionTest.name())), CoSmokeDetectorSetupStep.SmokeDetectionTest.name());
                            break;
                        // CoDetectionTest has no case of its own, so nothing is appended after it
                        // and it is the last combo step.
                        case SmokeDetectionTest:
                            mFlowMap.putKeyed(new CoDetectorWalkTestPresenter(new DiySection(this, CoSmokeDetectorSetupStep.CoDetectionTest.name(), CoSmokeDetectorSetupStep.CoDetectionTest.name())), CoSmokeDetectorSetupStep.CoDetectionTest.name());
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 0://DOOR_WINDOW_SENSOR
                if (DeviceStateManager.getInstance().started) {
                    if (DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest)
                        DeviceStateManager.getInstance().started = false;
                    mFlowMap.clear();
                    mFlowMap.putKeyed(new SensorStep(11, new DiySection(this, ContactSensorTestStep.CheckDoorWindow.name(), ContactSensorTestStep.CheckDoorWindow.name())), ContactSensorTestStep.CheckDoorWindow.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return super.getNextViewLogic();
                }
                if (mActiveManager == null) {
                    mFlowMap.clear();
                    if (DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest) {
                        mFlowMap.putKeyed(new SensorStep(11, new DiySection(this, ContactSensorTestStep.CheckDoorWindow.name(), ContactSensorTestStep.CheckDoorWindow.name())), ContactSensorTestStep.CheckDoorWindow.name());
                    } else
                        mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, ContactSensorTestStep.ContactSensorWalkTest.name(), ContactSensorTestStep.ContactSensorWalkTest.name())), ContactSensorTestStep.ContactSensorWalkTest.name());
                    mActiveManager = mFlowMap.getFirstItem();
                    return mActiveManager;
                } else {
                    switch (ContactSensorTestStep.valueOf(mActiveManager.getDiyFlowModel().mId)) {
                        case CheckDoorWindow:
                            mFlowMap.putKeyed(new SensorStep(10, new DiySection(this, ContactSensorTestStep.CheckPlacement.name(), ContactSensorTestStep.CheckPlacement.name())), ContactSensorTestStep.CheckPlacement.name());
                            break;
                        case CheckPlacement:
                            mFlowMap.putKeyed(new WalkTestHandler(new DiySection(this, ContactSensorTestStep.ContactSensorWalkTest.name(), ContactSensorTestStep.ContactSensorWalkTest.name())), ContactSensorTestStep.ContactSensorWalkTest.name());
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        // Reached by every case that breaks out of the switch, whether or not a successor was
        // appended.
        return super.getNextViewLogic();
    }


    /**
     * Every flowType, the default included, runs the same body: step back through the base class,
     * then drop the step being left unless it had completed.
     */
    @Override
    public final DiyBaseLogic getPreviousViewLogic(){
        switch (flowType) {
            case 1://DETECTOR
                // Both values are read before the base call. The removal below then targets the
                // step being left and its status at that moment, even if the base call replaces
                // mActiveManager or mFlowStatus.
                DiyBaseLogic  temp = mActiveManager;
                StepResult tobeAddedBack = mFlowStatus;
                DiyBaseLogic returnLogic = super.getPreviousViewLogic();
                // A step that did not reach Completed is taken out of the map by its id, so the
                // next forward move rebuilds it with a fresh putKeyed. Completed steps stay in the
                // map. If mActiveManager was null and the status is anything but Completed,
                // temp.getDiyFlowModel() throws NullPointerException.
                if(tobeAddedBack!=StepResult.Completed)
                {
                    mFlowMap.removeKeyed(temp,temp.getDiyFlowModel().mId);
                }
                return returnLogic;

            case 4://KEY_FOB
                // temp, tobeAddedBack and returnLogic are declared under case 1, but those
                // declarations are in scope for the whole switch block, so this case and the ones
                // below only assign them. Wrapping case 1 in braces would make these names
                // undeclared in every later case.
                temp = mActiveManager;
                tobeAddedBack = mFlowStatus;
                returnLogic = super.getPreviousViewLogic();
                if(tobeAddedBack!=StepResult.Completed)
                {
                    mFlowMap.removeKeyed(temp,temp.getDiyFlowModel().mId);
                }
                return returnLogic;

            case 5:{//MINI_CTX
                temp = mActiveManager;
                tobeAddedBack = mFlowStatus;
                returnLogic = super.getPreviousViewLogic();
                if(tobeAddedBack!=StepResult.Completed)
                {
                    mFlowMap.removeKeyed(temp,temp.getDiyFlowModel().mId);
                }
                return returnLogic;
            }
            case 6://MOTION
                temp = mActiveManager;
                tobeAddedBack = mFlowStatus;
                returnLogic = super.getPreviousViewLogic();
                if(tobeAddedBack!=StepResult.Completed)
                {
                    mFlowMap.removeKeyed(temp,temp.getDiyFlowModel().mId);
                }
                return returnLogic;

            case 3://SCR
                temp = mActiveManager;
                tobeAddedBack = mFlowStatus;
                returnLogic = super.getPreviousViewLogic();
                if(tobeAddedBack!=StepResult.Completed)
                {
                    mFlowMap.removeKeyed(temp,temp.getDiyFlowModel().mId);
                }
                return returnLogic;


            case 7:{//OSMV
                temp = mActiveManager;
                tobeAddedBack = mFlowStatus;
                returnLogic = super.getPreviousViewLogic();
                if(tobeAddedBack!=StepResult.Completed)
                {
                    mFlowMap.removeKeyed(temp,temp.getDiyFlowModel().mId);

                }
                return returnLogic;

            }
            case 2://SMV_PLUG-INS
                temp = mActiveManager;
                tobeAddedBack = mFlowStatus;
                returnLogic = super.getPreviousViewLogic();
                if(tobeAddedBack!=StepResult.Completed)
                {
                    mFlowMap.removeKeyed(temp,temp.getDiyFlowModel().mId);

                }
                return returnLogic;

            case 0://DOOR_WINDOW_SENSOR
                temp = mActiveManager;
                tobeAddedBack = mFlowStatus;
                returnLogic = super.getPreviousViewLogic();
                if(tobeAddedBack!=StepResult.Completed)
                {
                    mFlowMap.removeKeyed(temp,temp.getDiyFlowModel().mId);
                }
                return returnLogic;


            default:
                temp = mActiveManager;
                tobeAddedBack = mFlowStatus;
                returnLogic = super.getPreviousViewLogic();
                if(tobeAddedBack!=StepResult.Completed)
                {
                    mFlowMap.removeKeyed(temp,temp.getDiyFlowModel().mId);
                }
                return returnLogic;
        }
    }


}
