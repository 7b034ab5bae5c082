/*
 * Describes how one step of a device setup wizard is shown: its image, action bar title, header
 * text, next and back buttons, skip and cancel menu entries, and link button, as overrides of
 * DefaultDiyModel. Each getter first switches on stepType, then usually casts step to the enum
 * that stepType calls for and switches on the constant. A step whose enum does not match its
 * stepType therefore fails with ClassCastException in the first getter that casts it. Several
 * branches also read the shared DeviceStateManager singleton or SetupFlows.isDiyModeActive, so one
 * instance can answer differently as that state changes. Strings are fetched through AppContext on
 * every call and nothing is cached.
 */
package app.diy4;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DefaultDiyModel;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.model.LinkButtonProperties;
import com.honeywell.granite.framework.diy.model.MenuItemProperties;
import com.honeywell.granite.framework.diy.model.NavButtonProperties;

import app.config2.DeviceStateManager;
import app.context.AppContext;
import app.device2.NetworkType;
import app.diy3.JsonUtils;
import app.sensor.MountLocation;
import app.setup5.CoSmokeDetectorSetupStep;
import app.setup5.DetectorSetupStep;
import app.setup5.IndoorMountStep;
import app.setup5.KeyFobSetupStep;
import app.setup5.MotionSensorMountStep;
import app.setup5.OutdoorSensorStep;
import app.setup5.SetupFlowType;
import app.setup5.SmokeDetectorSetupStep;
import app.setup5.SetupFlows;

/**
 * Instances only hold the two final fields; all behaviour lives in the overridden getters. Each
 * getter handles its own subset of stepType values and treats the rest differently: some defer to
 * the base class, some keep local defaults, and getNextButtonProperty can return null.
 */
public final class DiyStepProperties extends DefaultDiyModel {

    // 0 DIY pairing, 1 CO detector, 2 indoor motion sensor, 3 key fob, 4 motion sensor,
    // 5 outdoor motion sensor, 6 smoke/CO combo detector, any other value smoke detector
    public final int stepType;
    /**
     * The enum expected for each stepType is: 0 DiyScreen, 1 DetectorSetupStep, 2
     * IndoorMountStep, 3 KeyFobSetupStep, 4 MotionSensorMountStep, 5 OutdoorSensorStep, 6
     * CoSmokeDetectorSetupStep, and any other value SmokeDetectorSetupStep. Because the field is
     * declared as Enum<?>, the pairing is checked only by the casts in the getters at run time.
     */
    public final Enum<?> step;

    /**
     * Stores the pair without checking it. A step of the wrong enum, or a null step, shows up only
     * later, when a getter casts it or switches on it. In Java, switching on a null enum throws
     * NullPointerException.
     */
    public DiyStepProperties(Enum<?> step, int stepType) {
        this.stepType = stepType;
        this.step = step;
    }

    /**
     * Builds the wall or ceiling mount heading for a smoke detector step by passing the title, the
     * separator "~" and the sub-header to JsonUtils.join. getHeaderProperties splits that result
     * on "~" and reads parts 0 and 1 as its title and intro. Only the four mount steps set text,
     * and each string is looked up anew through AppContext on every call. Both wall steps share
     * one title and differ only in sub-header, and likewise the two ceiling steps. A null step
     * throws NullPointerException at the switch.
     */
    public static String getSmokeHeaderText(SmokeDetectorSetupStep step){
        // Both parts start empty, so a step without a case still passes two non-null strings to
        // the join.
        String headerMessage = "";
        String title = "";

        switch (step){

            case MountWallPlaceBasePlate:
                title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_a_wall);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_a_wall_base_plate_sub_header);
                break;
            case MountWallPlaceSensorBody:
                title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_a_wall);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_a_wall_sensor_body_sub_header);
                break;
            case MountCeilingPlaceBasePalate:
                title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_the_ceiling);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_the_ceiling_base_plate_sub_header);
                break;
            case MountCeilingPlaceSensorBody:
                title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_the_ceiling);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_the_ceiling_base_sensor_body_header);
                break;
        }

        // The caller cuts the result at every "~", so none of the resource texts used above may
        // contain that character. If the title held one, part 1 would be the rest of the title
        // instead of the sub-header.
        return JsonUtils.join(title, "~", headerMessage);

    }

    /**
     * Same scheme as getSmokeHeaderText for the smoke and CO combo enum, with the two test steps
     * added. The four mount steps reuse the smoke detector's wall and ceiling strings.
     * getHeaderProperties reaches this method only for combo steps it does not handle itself: the
     * mount steps, both test steps and both confirm steps. No case here matches the confirm steps,
     * so for them neither title nor message is set.
     */
    public static String getComboHeaderText(CoSmokeDetectorSetupStep coSmokeDetectorSetupStep) {
        String headerMessage = "";
        String title = "";

        switch (coSmokeDetectorSetupStep) {
            case MountWallPlaceBasePlate:
                title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_a_wall);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_a_wall_base_plate_sub_header);
                break;
            case MountWallPlaceSensorBody:
                title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_a_wall);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_a_wall_sensor_body_sub_header);
                break;
            case MountCeilingPlaceBasePlate:
                title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_the_ceiling);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_the_ceiling_base_plate_sub_header);
                break;
            case MountCeilingPlaceSensorBody:
                title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_the_ceiling);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_the_ceiling_base_sensor_body_header);
                break;
            // The combo enum has a CO test, so it gets the same CO heading that the CO detector
            // branch of getHeaderProperties writes inline.
            case CoDetectionTest:
                title = AppContext.INSTANCE.getContext().getString(R.string.test_co);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.detector_test_co_sub_header_text);
                break;
            // The combo smoke test uses its own sub-header,
            // detector_test_combo_smoke_sub_header_text, not the
            // detector_test_smoke_sub_header_text used for the smoke-only detector.
            case SmokeDetectionTest:
                title = AppContext.INSTANCE.getContext().getString(R.string.test_smoke);
                headerMessage = AppContext.INSTANCE.getContext().getString(R.string.detector_test_combo_smoke_sub_header_text);
                break;
        }

        return JsonUtils.join(title, "~", headerMessage);

    }


    /**
     * Picks the illustration for the step. Step types 1 to 7 are handled here and yield -1 when
     * their step has no image. Any other value, including 0 and smoke detector values other than
     * 7, is answered by DefaultDiyModel. For example, stepType 1 with DetectorNaming matches no
     * inner case and returns -1, while stepType 8 with any step goes to the base class without
     * casting it.
     */
    @Override
	public final int getDrawableResID() {
		// -1 marks a handled step type whose step has no picture. It is not a resource id, so the
		// caller has to tell it apart from a real drawable.
		int resID = -1;
        switch (stepType) {

            // CO detector: the overview, location, four mount steps and CO test each get an image.
            // The naming, custom naming, mount-location and confirm steps fall through and leave
            // -1.
            case 1:
                switch ((DetectorSetupStep) step) {
                    case Overview:
                        resID = R.drawable.ic_co_detector_overview;
                        break;
                    case DetectorLocation:
                        resID = R.drawable.ic_co_detector_locate;
                        break;
                    case MountWallPlaceSensorBody:
                        resID = R.drawable.ic_co_detector_wall_body;
                        break;
                    case MountWallPlaceBasePlate:
                        resID = R.drawable.ic_co_detector_wall_base_plate;
                        break;
                    case MountCeilingPlaceBasePalate:
                        resID = R.drawable.ic_co_detector_ceiling_base_plate;
                        break;
                    case MountCeilingPlaceSensorBody:
                        resID = R.drawable.ic_co_detector_ceiling_place_body;
                        break;
                    case CoDetectionTest:
                        resID = R.drawable.ic_co_detector_test_signal;
                        break;
                }
                break;

            // Smoke detector images are chosen only for stepType 7. Other smoke values reach the
            // default branch below. The cast throws ClassCastException if step is not a
            // SmokeDetectorSetupStep.
            case 7:
                SmokeDetectorSetupStep smokeDetectorSetupStep = (SmokeDetectorSetupStep) step;
                switch (smokeDetectorSetupStep) {
                    case Overview:
                        resID = R.drawable.ic_smoke_detector_overview;
                        break;
                    case DetectorLocation:
                        resID = R.drawable.ic_smoke_detector_locate;
                        break;
                    case MountWallPlaceSensorBody:
                        resID = R.drawable.ic_smoke_detector_wall_body;
                        break;
                    case MountWallPlaceBasePlate:
                        resID = R.drawable.ic_smoke_detector_wall_base_plate;
                        break;
                    case MountCeilingPlaceBasePalate:
                        resID = R.drawable.ic_smoke_detector_ceiling_base_plate;
                        break;
                    case MountCeilingPlaceSensorBody:
                        resID = R.drawable.ic_smoke_detector_ceiling_place_body;
                        break;
                    case SmokeDetectionTest:
                        resID = R.drawable.ic_smoke_detector_test_signal;
                        break;
                }

                break;

            // Combo detector: same set of images as the single detectors, plus separate test
            // images for the CO test and the smoke test. The naming, mount-location and confirm
            // steps leave -1.
            case 6:
                switch ((CoSmokeDetectorSetupStep) step) {
                    case Overview:
                        resID = R.drawable.ic_smoke_co_combo_detector_overview;
                        break;
                    case DetectorLocation:
                        resID = R.drawable.ic_smoke_co_combo_detector_locate;
                        break;
                    case MountWallPlaceSensorBody:
                        resID = R.drawable.ic_smoke_co_combo_detector_wall_body;
                        break;
                    case MountWallPlaceBasePlate:
                        resID = R.drawable.ic_smoke_co_combo_detector_wall_base_plate;
                        break;
                    case MountCeilingPlaceBasePlate:
                        resID = R.drawable.ic_smoke_co_combo_detector_ceiling_base_plate;
                        break;
                    case MountCeilingPlaceSensorBody:
                        resID = R.drawable.ic_smoke_co_combo_detector_ceiling_place_body;
                        break;
                    case CoDetectionTest:
                        resID = R.drawable.ic_smoke_co_combo_detector_co_test_signal;
                        break;
                    case SmokeDetectionTest:
                        resID = R.drawable.ic_smoke_co_combo_detector_smoke_test_signal;
                        break;
                }

                break;

            // Only IndoorMountShelf gets a picture, and it depends on the mount location the user
            // chose. The == comparison does not throw on a null step, unlike the enum switches in
            // the other branches.
            case 2:
                if ((IndoorMountStep) step == IndoorMountStep.IndoorMountShelf) {
                        // The cast needs mountType to hold a MountLocation or null. WALL, CORNER
                        // and TABLE map to the plain indoor images; SHELF, IN_A_CORNER and the two
                        // FLAT_ON_WALL variants map to the _v3 images. A null or unlisted location
                        // leaves -1.
                        MountLocation mountLocation = (MountLocation) DeviceStateManager.getInstance().mountType;
                        if (mountLocation == MountLocation.WALL) {
                            resID = R.drawable.ic_indoor_sensor_wall_mount;
                        } else if (mountLocation == MountLocation.CORNER) {
                            resID = R.drawable.ic_indoor_sensor_corner_mount;
                        } else if (mountLocation == MountLocation.TABLE) {
                            resID = R.drawable.ic_indoor_sensor_table_mount;
                        } else if (mountLocation == MountLocation.SHELF) {
                            resID = R.drawable.ic_mount_shelf_v3;
                        } else if (mountLocation == MountLocation.IN_A_CORNER) {
                            resID = R.drawable.ic_mount_corner_v3;
                        } else if (mountLocation == MountLocation.FLAT_ON_WALL_ADH) {
                            resID = R.drawable.ic_mount_wall_adhesive_v3;
                        } else if (mountLocation == MountLocation.FLAT_ON_WALL_SCR) {
                            resID = R.drawable.ic_mount_wall_screws_v3;
                        }
                }
                break;

            // Key fob images depend on the linked source network type, read once before the
            // switch. Rf6 selects the pro variants. NetworkType.Rf6.equals(null) is false, so a
            // missing source falls back to the standard images. KeyFobNaming has no case and keeps
            // -1.
            case 3:
                NetworkType networkType = DeviceStateManager.getInstance().getLinkedSource();
                switch ((KeyFobSetupStep) step) {
                    case KeyFobInstructions:
                        if (NetworkType.Rf6.equals(networkType)) {
                            resID = R.drawable.keyfob_pro_spec;
                        } else {
                            resID = R.drawable.keyfob_spec;
                        }
                        break;
                    case KeyFobAssigned:
                        if (NetworkType.Rf6.equals(networkType)) {
                            resID = R.drawable.ic_keyfob_pro_assigned;
                        } else {
                            resID = R.drawable.ic_keyfob_assigned;
                        }
                        break;
                }
                break;

            // Motion sensor: only MountWall has images. Every other motion step, including the
            // walk test and PET_SENSITIVITY, keeps -1.
            case 4:
                switch ((MotionSensorMountStep) step) {
                    case MountWall:
                        // Both values are read at call time from DeviceStateManager. This branch
                        // asks getIconRef for the network type, not getLinkedSource as the key fob
                        // branch does.
                        MountLocation mountLocation = (MountLocation) DeviceStateManager.getInstance().mountType;
                        NetworkType deviceNetworkType = DeviceStateManager.getInstance().getIconRef();
                        // Example: FLAT_ON_WALL with an Rf6 icon reference gives
                        // ic_sensor_wall_mount_rf6. IN_A_CORNER with any other type, or null,
                        // gives ic_sensor_corner_mount. Any location other than these two leaves
                        // -1.
                        if (mountLocation == MountLocation.FLAT_ON_WALL) {
                            if (NetworkType.Rf6.equals(deviceNetworkType)) {
                                resID = R.drawable.ic_sensor_wall_mount_rf6;
                            } else {
                                resID = R.drawable.ic_sensor_wall_mount;
                            }
                        } else if (mountLocation == MountLocation.IN_A_CORNER) {
                            if (NetworkType.Rf6.equals(deviceNetworkType)) {
                                resID = R.drawable.ic_sensor_corner_mount_rf6;
                            } else {
                                resID = R.drawable.ic_sensor_corner_mount;
                            }
                        }
                        break;
                }
                break;

            // Outdoor sensor: each of the five mounting steps has its own _v3 image. The walk test
            // and pet sensitivity steps keep -1.
            case 5:
                switch ((OutdoorSensorStep) step) {
                    case OutdoorCheckArea:
                        resID = R.drawable.ic_omv_howitworks_v3;
                        break;
                    case OutdoorMountBaseToWall:
                        resID = R.drawable.ic_mount_base_to_wall_v3;
                        break;
                    case OutdoorReAttachAdjustableArm:
                        resID = R.drawable.ic_re_attach_adjustable_arm_v3;
                        break;
                    case OutdoorMountSensor:
                        resID = R.drawable.ic_attach_motion_viewer_v3;
                        break;
                    case OutdoorAdjustSensor:
                        resID = R.drawable.ic_adjust_viewer_v3;
                        break;
                }
                break;

            // This branch returns at once rather than breaking, so the -1 default never applies to
            // unhandled step types.
            default:
                return super.getDrawableResID();
        }

		return resID;
	}


	/**
	 * Returns the action bar title. A handled step type whose step has no case returns the literal
	 * empty string. Any stepType without its own case is treated as a smoke detector. Unlike
	 * getDrawableResID, this method never consults the base class.
	 */
	@Override
	public final String getActionBarTitle() {
		String title = "";
        // The default label appears before cases 6, 2, 4, 5, 3 and 0. Java matches switch labels
        // by value, not position, so default runs only for values that have no case. The break at
        // the end of default keeps it from falling into case 6.
        switch (stepType) {

            // CO detector: naming and custom naming share one title, as do the two base-plate
            // steps and the two sensor-body steps. The test and confirm steps get the generic
            // detector test titles.
            case 1:

                switch ((DetectorSetupStep) step) {
                    case Overview:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_overview_title);
                        break;
                    case DetectorLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_locate_title);
                        break;
                    case DetectorNaming:
                    case DetectorCustomNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_name_title);
                        break;
                    // MountLocation shows the rf6 mount title whatever the device network type,
                    // whereas the motion sensor branch below checks the network type first.
                    case MountLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_mount_sensor_rf6);
                        break;
                    case MountWallPlaceBasePlate:
                    case MountCeilingPlaceBasePalate:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_place_base_plate);
                        break;
                    case MountWallPlaceSensorBody:
                    case MountCeilingPlaceSensorBody:
                        title = AppContext.INSTANCE.getContext().getString(R.string.place_sensor_body);
                        break;
                    case CoDetectionTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.test_detector);
                        break;
                    case CoDetectionConfirm:
                        title = AppContext.INSTANCE.getContext().getString(R.string.detector_test_confirm);
                        break;
                }
                break;


            default:

                // Every stepType without its own case lands here, so such a step must be a
                // SmokeDetectorSetupStep or this cast throws ClassCastException.
                SmokeDetectorSetupStep setupStep = (SmokeDetectorSetupStep) step;

                switch (setupStep) {
                    case Overview:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_overview_title);
                        break;
                    case DetectorLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_locate_title);
                        break;
                    case DetectorNaming:
                    case DetectorCustomNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_name_title);
                        break;
                    case MountLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_mount_sensor_rf6);
                        break;
                    case MountWallPlaceBasePlate:
                    case MountCeilingPlaceBasePalate:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_place_base_plate);
                        break;
                    case MountWallPlaceSensorBody:
                    case MountCeilingPlaceSensorBody:
                        title = AppContext.INSTANCE.getContext().getString(R.string.place_sensor_body);
                        break;
                    case SmokeDetectionTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.test_detector);
                        break;
                    case SmokeDetectionConfirm:
                        title = AppContext.INSTANCE.getContext().getString(R.string.detector_test_confirm);
                        break;
                }
                break;
            // Combo detector: both test steps share test_detector and both confirm steps share
            // detector_test_confirm. COMBO_MOUNT_LOCATION gets the same rf6 mount title as
            // MountLocation in the single-detector branches.
            case 6:

                CoSmokeDetectorSetupStep setupStep1 = (CoSmokeDetectorSetupStep) step;

                switch (setupStep1) {
                    case Overview:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_overview_title);
                        break;
                    case DetectorLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_locate_title);
                        break;
                    case DetectorNaming:
                    case DetectorCustomNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_name_title);
                        break;
                    case MountWallPlaceBasePlate:
                    case MountCeilingPlaceBasePlate:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_place_base_plate);
                        break;
                    case MountWallPlaceSensorBody:
                    case MountCeilingPlaceSensorBody:
                        title = AppContext.INSTANCE.getContext().getString(R.string.place_sensor_body);
                        break;
                    case SmokeDetectionTest:
                    case CoDetectionTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.test_detector);
                        break;
                    case CoDetectionConfirm:
                    case SmokeDetectionConfirm:
                        title = AppContext.INSTANCE.getContext().getString(R.string.detector_test_confirm);
                        break;
                    case COMBO_MOUNT_LOCATION:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_mount_sensor_rf6);
                        break;
                }
                break;
            // Indoor sensor: the location and shelf steps share the mount title. Steps without a
            // case leave the literal empty string.
            case 2:
                switch ((IndoorMountStep) step) {
                    case IndoorMountLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_ismv_mount_title);
                        break;
                    case IndoorMountShelf:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_ismv_mount_title);
                        break;
                    case ISMVWalkTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_ismv_title);
                        break;
                    case PET_SENSITIVITY:
                        title = AppContext.INSTANCE.getContext().getString(R.string.settings_pet_detection_sensitivity_mode);
                        break;
                }
                break;

            // The network type is read before the switch, although only the MountLocation case
            // uses it.
            case 4:
                MotionSensorMountStep motionSensorMountStep = (MotionSensorMountStep) step;
                NetworkType deviceNetworkType = DeviceStateManager.getInstance().getIconRef();
                switch (motionSensorMountStep) {
                    case MountLocation:
                        // Example: a device whose icon reference is Rf6 gets diy_mount_sensor_rf6.
                        // Any other type, or null, gets diy_mount_sensor.
                        if (NetworkType.Rf6.equals(deviceNetworkType)) {
                            title = AppContext.INSTANCE.getContext().getString(R.string.diy_mount_sensor_rf6);
                        } else {
                            title = AppContext.INSTANCE.getContext().getString(R.string.diy_mount_sensor);
                        }

                        break;
                    case MountWall:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_enroll_place_sensor_text);
                        break;
                    case MotionSensorWalkTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_test_sensor_title);
                        break;
                    case PET_SENSITIVITY:
                        title = AppContext.INSTANCE.getContext().getString(R.string.settings_pet_detection_sensitivity_mode);
                        break;
                }
                break;

            // All five outdoor mounting steps reuse the indoor mount title string. The walk test
            // and pet sensitivity steps have titles of their own.
            case 5:
                switch ((OutdoorSensorStep) step) {
                    case OutdoorCheckArea:
                    case OutdoorMountBaseToWall:
                    case OutdoorReAttachAdjustableArm:
                    case OutdoorMountSensor:
                    case OutdoorAdjustSensor:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_ismv_mount_title);
                        break;
                    case OSMVWalkTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_ismv_title);
                        break;
                    case PET_SENSITIVITY:
                        title = AppContext.INSTANCE.getContext().getString(R.string.settings_pet_detection_sensitivity_mode);
                        break;
                }
                break;

            case 3:
                switch ((KeyFobSetupStep) step) {
                    case KeyFobInstructions:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_overview_title_v3);
                        break;
                    case KeyFobNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_keyfob_naming);
                        break;
                    // The assigned step's title depends on the linked source read at call time.
                    // Rf6 shows the plain key fob name; any other value, or null, shows the
                    // congratulations text.
                    case KeyFobAssigned:
                        NetworkType networkType = DeviceStateManager.getInstance().getLinkedSource();
                        if (NetworkType.Rf6.equals(networkType)) {
                            title = AppContext.INSTANCE.getContext().getString(R.string.keyfob);
                        } else {
                            title = AppContext.INSTANCE.getContext().getString(R.string.diy_keyfob_congrats);
                        }
                        break;
                }
                break;

            // DIY screens: an unlisted DiyScreen resolves the empty_string resource instead of
            // keeping the literal empty default. The sensor list screen uses the firmware upgrade
            // title.
            case 0:
                switch ((DiyScreen) step) {
                    case SETUP_COMPLETE:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_setup_complete_action_bar_title);
                        break;
                    case SENSOR_LIST:
                        title = AppContext.INSTANCE.getContext().getString(R.string.firmware_upgrade_title);
                        break;
                    case UPGRADE_WARNING:
                        title = AppContext.INSTANCE.getContext().getString(R.string.firmware_upgrade_warning_title);
                        break;
                    default:
                        title = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
                        break;
                }

                break;

        }

        return title;
    }

	@Override
	public final HeaderProperties getHeaderProperties() {
		// Both fields start as the empty_string resource, so a handled step with no case of its
		// own returns that resource for title and intro.
		String title = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
		String intro = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
        switch (stepType) {

            // CO detector: every step except the confirm step has text here. The mount steps
            // repeat inline the same strings that getSmokeHeaderText builds for the smoke
            // detector.
            case 1:

                switch ((DetectorSetupStep) step) {
                    case Overview:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_how_it_works);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_overview_co_detector_viewer_sub_header);
                        break;
                    case DetectorLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_locate_header_text);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_co_detector_locate_sub_header_text);
                        break;
                    case DetectorNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_co_detector_naming_header_text);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_naming_sub_header_text);
                        break;
                    case DetectorCustomNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_custom_naming_header_text);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_name_your_detector_sub_heading);
                        break;
                    // The mount-location step reuses the indoor motion sensor mount heading,
                    // paired with a CO-specific sub-header.
                    case MountLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_motion_sensor_mount_location_title_v3);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_co_detector_mount_location_sub_header);
                        break;
                    case MountWallPlaceBasePlate:
                        title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_a_wall);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_a_wall_base_plate_sub_header);
                        break;
                    case MountWallPlaceSensorBody:
                        title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_a_wall);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_a_wall_sensor_body_sub_header);
                        break;
                    case MountCeilingPlaceBasePalate:
                        title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_the_ceiling);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_the_ceiling_base_plate_sub_header);
                        break;
                    case MountCeilingPlaceSensorBody:
                        title = AppContext.INSTANCE.getContext().getString(R.string.detector_mount_on_the_ceiling);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_on_the_ceiling_base_sensor_body_header);
                        break;
                    case CoDetectionTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.test_co);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.detector_test_co_sub_header_text);
                        break;
                }
                break;

            // Reached by every stepType without its own case. Smoke steps with no case of their
            // own here, chiefly the four mount steps, take their text from getSmokeHeaderText.
            default:

                SmokeDetectorSetupStep smokeDetectorSetupStep = (SmokeDetectorSetupStep) step;

                switch (smokeDetectorSetupStep) {
                    case Overview:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_how_it_works);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_overview_smoke_detector_viewer_sub_header);
                        break;
                    case DetectorLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_locate_header_text);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_smoke_detector_locate_sub_header_text);
                        break;
                    case DetectorNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_smoke_detector_naming_header_text);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_naming_sub_header_text);
                        break;
                    case DetectorCustomNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_custom_naming_header_text);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_name_your_detector_sub_heading);
                        break;
                    case MountLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_motion_sensor_mount_location_title_v3);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_smoke_detector_mount_location_sub_header);
                        break;
                    case SmokeDetectionTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.test_smoke);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.detector_test_smoke_sub_header_text);
                        break;
                    default:
                        // getSmokeHeaderText is called three times, and each call looks the
                        // strings up again. The test checks that the split produced at least one
                        // part, and then parts 0 and 1 are read. Example: MountWallPlaceBasePlate
                        // gives the title detector_mount_on_a_wall and its base plate sub-header
                        // as intro.
                        if (getSmokeHeaderText(smokeDetectorSetupStep).split("~").length > 0) {
                            title = getSmokeHeaderText(smokeDetectorSetupStep).split("~")[0];
                            intro = getSmokeHeaderText(smokeDetectorSetupStep).split("~")[1];
                        }
                        break;
                }

                break;

            // Combo detector: the mount, test and confirm steps fall to the default branch and go
            // through getComboHeaderText. Overview, location, naming and mount location are
            // answered directly.
            case 6:

                CoSmokeDetectorSetupStep coSmokeDetectorSetupStep = (CoSmokeDetectorSetupStep) step;

                switch (coSmokeDetectorSetupStep) {
                    case Overview:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_how_it_works);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_overview_smoke_co_combo_viewer_sub_header);
                        break;
                    case DetectorLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_smoke_co_detector_locate_header_text);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_locate_sub_header_text);
                        break;
                    case DetectorNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_naming_header_text);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_naming_sub_header_text);
                        break;
                    case DetectorCustomNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_custom_naming_header_text);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_name_your_detector_sub_heading);
                        break;
                    // COMBO_MOUNT_LOCATION takes the same heading as MountLocation in the other
                    // detector enums, with a combo-wide sub-header.
                    case COMBO_MOUNT_LOCATION:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_motion_sensor_mount_location_title_v3);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_mount_location_sub_header);
                        break;
                    default:
                        if (getComboHeaderText(coSmokeDetectorSetupStep).split("~").length > 0) {
                            title = getComboHeaderText(coSmokeDetectorSetupStep).split("~")[0];
                            intro = getComboHeaderText(coSmokeDetectorSetupStep).split("~")[1];
                        }
                        break;

                }

                break;

            case 2:
                switch ((IndoorMountStep) step) {
                    case IndoorMountLocation:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_motion_sensor_mount_location_title_v3);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_ismv_sensor_mount_location_desc);
                        break;
                    // The shelf step's header follows the mount location stored in
                    // DeviceStateManager. The cast needs mountType to hold a MountLocation or
                    // null.
                    case IndoorMountShelf:
                        // CORNER and IN_A_CORNER share a title but have different descriptions. A
                        // null or unlisted location gives the literal empty string rather than the
                        // empty_string resource, for both title and intro.
                        MountLocation mountLocation = (MountLocation) DeviceStateManager.getInstance().mountType;
                        title = mountLocation == MountLocation.WALL ? AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_wall_mount_title_v3) :
                                mountLocation == MountLocation.CORNER ? AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_corner_mount_title_v3) :
                                        mountLocation == MountLocation.TABLE ? AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_table_mount_title) :
                                                mountLocation == MountLocation.SHELF ? AppContext.INSTANCE.getContext().getString(R.string.diy_shelf_mount_title) :
                                                        mountLocation == MountLocation.IN_A_CORNER ? AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_corner_mount_title_v3) :
                                                                mountLocation == MountLocation.FLAT_ON_WALL_ADH ? AppContext.INSTANCE.getContext().getString(R.string.diy_wall_adh_mount_title) :
                                                                        mountLocation == MountLocation.FLAT_ON_WALL_SCR ? AppContext.INSTANCE.getContext().getString(R.string.diy_wall_scr_mount_title) : "";

                        intro = mountLocation == MountLocation.WALL ? AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_wall_mount_desc) :
                                mountLocation == MountLocation.CORNER ? AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_corner_mount_desc) :
                                        mountLocation == MountLocation.TABLE ? AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_table_mount_desc) :
                                                mountLocation == MountLocation.SHELF ? AppContext.INSTANCE.getContext().getString(R.string.diy_shelf_mount_desc) :
                                                        mountLocation == MountLocation.IN_A_CORNER ? AppContext.INSTANCE.getContext().getString(R.string.diy_corner_mount_desc_v3) :
                                                                mountLocation == MountLocation.FLAT_ON_WALL_ADH ? AppContext.INSTANCE.getContext().getString(R.string.diy_wall_adh_mount_desc) :
                                                                        mountLocation == MountLocation.FLAT_ON_WALL_SCR ? AppContext.INSTANCE.getContext().getString(R.string.diy_wall_scr_mount_desc) : "";
                        break;
                    case ISMVWalkTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_ismv_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_ismv_subtitle);
                        break;
                    // Any indoor step not listed, such as PET_SENSITIVITY, gets the generic walk
                    // test heading with the motion subtitle.
                    default:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_motion_subtitle);

                        break;
                }
                break;

            // Motion sensor: the icon network type, fetched once before the switch, selects
            // between the Rf6 and standard wording for the mount-location and wall steps.
            case 4:

                MotionSensorMountStep motionSensorMountStep = (MotionSensorMountStep) step;
                NetworkType deviceNetworkType = DeviceStateManager.getInstance().getIconRef();
                switch (motionSensorMountStep) {
                    case MountLocation:
                        if (NetworkType.Rf6.equals(deviceNetworkType)) {
                            title = AppContext.INSTANCE.getContext().getString(R.string.motion_rf6_mounting_option_header);
                            intro = AppContext.INSTANCE.getContext().getString(R.string.motion_rf6_mounting_option_sub_header);
                        } else {
                            title = AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_motion_sensor_mount_location_title_v3);
                            intro = AppContext.INSTANCE.getContext().getString(R.string.diy_default_mount_location_desc);
                        }
                        break;
                    case MountWall:
                        // Only FLAT_ON_WALL and IN_A_CORNER set text. Any other or null location
                        // keeps the empty_string defaults for both title and intro. Example:
                        // IN_A_CORNER with an Rf6 device gives mount_option_in_corner and the pro
                        // corner description.
                        MountLocation mountLocation = (MountLocation) DeviceStateManager.getInstance().mountType;
                        if (MountLocation.FLAT_ON_WALL == mountLocation) {
                            if (NetworkType.Rf6.equals(deviceNetworkType)) {
                                title = AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_flat_wall_text);
                                intro = AppContext.INSTANCE.getContext().getString(R.string.diy_wall_mount_desc_pro);
                            } else {
                                title = AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_wall_mount_title_v3);
                                intro = AppContext.INSTANCE.getContext().getString(R.string.diy_wall_mount_desc_v3);
                            }

                        } else if (MountLocation.IN_A_CORNER == mountLocation) {
                            if (NetworkType.Rf6.equals(deviceNetworkType)) {
                                title = AppContext.INSTANCE.getContext().getString(R.string.mount_option_in_corner);
                                intro = AppContext.INSTANCE.getContext().getString(R.string.diy_wall_corner_mount_desc_pro);
                            } else {
                                title = AppContext.INSTANCE.getContext().getString(R.string.diy_indoor_corner_mount_title_v3);
                                intro = AppContext.INSTANCE.getContext().getString(R.string.diy_wall_corner_mount_desc_v3);
                            }
                        }
                        break;
                    // The walk test and every other motion step, PET_SENSITIVITY included, produce
                    // the same heading and _v3 subtitle.
                    case MotionSensorWalkTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_motion_subtitle_v3);
                        break;
                    default:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_motion_subtitle_v3);
                        break;
                }
                break;

            // Outdoor sensor: each mounting step has its own title and description. The walk test
            // reuses the indoor walk test strings, and unlisted steps get the generic walk
            // heading.
            case 5:
                switch ((OutdoorSensorStep) step) {
                    case OutdoorCheckArea:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_check_placement_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_check_placement_desc);
                        break;
                    case OutdoorMountBaseToWall:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_mount_base_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_mount_base_desc_v3);
                        break;
                    case OutdoorReAttachAdjustableArm:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_reattach_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_reattach_desc_v3);
                        break;
                    case OutdoorMountSensor:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_attach_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_mount_desc_v3);
                        break;
                    case OutdoorAdjustSensor:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_adjust_title_v3);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_outdoor_adjust_desc_v3);
                        break;
                    case OSMVWalkTest:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_ismv_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_ismv_subtitle);
                        break;
                    default:
                        title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_title);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_motion_subtitle);
                        break;
                }
                break;

            case 3:
                switch ((KeyFobSetupStep) step) {
                    case KeyFobInstructions:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_how_it_works);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_keyfob_description);
                        break;
                    // The naming step shows the custom name hint as its title and resolves an
                    // empty intro.
                    case KeyFobNaming:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_keyfob_custom_name_hint);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
                        break;
                    case KeyFobAssigned:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_add_success);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_keyfob_sensor_add_completed_v3);
                        break;
                    default:
                        title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_how_it_works);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_keyfob_description);
                        break;
                }
                break;

            // DIY screens: every screen leaves the title empty. Only setup complete and the sensor
            // list carry an intro.
            case 0:
                switch ((DiyScreen) step) {
                    case SETUP_COMPLETE:
                        title = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.diy_setup_complete_header_msg);
                        break;
                    case SENSOR_LIST:
                        title = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.firmware_upgrade_subtitle);
                        break;
                    case UPGRADE_WARNING:
                        title = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
                        break;
                    default:
                        title = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
                        intro = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
                        break;
                }

                break;
        }
		// The third HeaderProperties argument is false for every step.
		return new HeaderProperties(title, intro, false);
	}

	@Override
	public final NavButtonProperties getNextButtonProperty() {
		// Defaults are a visible Next button with the skip flag set. Steps of types 1 to 5 without
		// an inner case keep these defaults. The smoke and combo branches instead return null for
		// unlisted steps, so callers must accept a null result.
		int visibility = View.VISIBLE;
		int buttonTitleId = R.string.next;
		boolean isSkipEnabled = true;
        switch (stepType) {

            // CO detector: naming, custom naming and mount location hide the button, blank its
            // label and clear the flag. Both the test and confirm steps show Done with the flag
            // cleared.
            case 1:

                switch ((DetectorSetupStep) step) {
                    case Overview:
                        buttonTitleId = R.string.sensor_get_started_txt;
                        break;
                    case DetectorLocation:
                        buttonTitleId = R.string.next;
                        break;
                    case DetectorNaming:
                    case DetectorCustomNaming:
                    case MountLocation:
                        visibility = View.GONE;
                        buttonTitleId = R.string.empty_string;
                        isSkipEnabled = false;
                        break;
                    case MountWallPlaceBasePlate:
                    case MountWallPlaceSensorBody:
                    case MountCeilingPlaceBasePalate:
                    case MountCeilingPlaceSensorBody:
                        buttonTitleId = R.string.next;
                        break;
                    case CoDetectionTest:
                        buttonTitleId = R.string.done;
                        isSkipEnabled = false;
                        break;
                    case CoDetectionConfirm:
                        buttonTitleId = R.string.done;
                        isSkipEnabled = false;
                        break;
                }

                break;

            // Any stepType without a case lands here and must hold a SmokeDetectorSetupStep.
            default:

                switch ((SmokeDetectorSetupStep) step) {
                    case Overview:
                        buttonTitleId = R.string.sensor_get_started_txt;
                        break;
                    case DetectorLocation:
                        buttonTitleId = R.string.next;
                        break;
                    case DetectorNaming:
                    case DetectorCustomNaming:
                    case MountLocation:
                        visibility = View.GONE;
                        buttonTitleId = R.string.empty_string;
                        isSkipEnabled = false;
                        break;
                    case MountWallPlaceBasePlate:
                    case MountWallPlaceSensorBody:
                    case MountCeilingPlaceBasePalate:
                    case MountCeilingPlaceSensorBody:
                        buttonTitleId = R.string.next;
                        break;
                    // The smoke test is labelled Next with the flag cleared. The confirm step is
                    // labelled Done and keeps the flag set.
                    case SmokeDetectionTest:
                        buttonTitleId = R.string.next;
                        isSkipEnabled = false;
                        break;
                    case SmokeDetectionConfirm:
                        buttonTitleId = R.string.done;
                        break;
                    default:
                        // This returns null rather than the defaults, so no NavButtonProperties is
                        // built for this step.
                        return null;
                }
                break;

            // Combo detector: the smoke test shows Next and the smoke confirm shows Done. The CO
            // test shows Done and the CO confirm shows Next. Hidden-button steps match the single
            // detectors, and unlisted steps return null.
            case 6:

                switch ((CoSmokeDetectorSetupStep) step) {
                    case Overview:
                        buttonTitleId = R.string.sensor_get_started_txt;
                        break;
                    case DetectorLocation:
                        buttonTitleId = R.string.next;
                        break;
                    case DetectorNaming:
                    case DetectorCustomNaming:
                    case COMBO_MOUNT_LOCATION:
                        visibility = View.GONE;
                        buttonTitleId = R.string.empty_string;
                        isSkipEnabled = false;
                        break;
                    case MountWallPlaceBasePlate:
                    case MountWallPlaceSensorBody:
                    case MountCeilingPlaceBasePlate:
                    case MountCeilingPlaceSensorBody:
                        buttonTitleId = R.string.next;
                        break;
                    case SmokeDetectionTest:
                        buttonTitleId = R.string.next;
                        isSkipEnabled = false;
                        break;
                    case CoDetectionTest:
                        buttonTitleId = R.string.done;
                        isSkipEnabled = false;
                        break;
                    case CoDetectionConfirm:
                        buttonTitleId = R.string.next;
                        break;
                    case SmokeDetectionConfirm:
                        buttonTitleId = R.string.done;
                        break;
                    default:
                        return null;
                }

                break;

            // Indoor sensor: IndoorMountLocation hides the button. PET_SENSITIVITY and any other
            // unlisted indoor step keep the visible Next default with the flag set.
            case 2:

                switch ((IndoorMountStep) step) {
                    case IndoorMountLocation:
                        visibility = View.GONE;
                        buttonTitleId = R.string.empty_string;
                        isSkipEnabled = false;
                        break;
                    case IndoorMountShelf:
                        buttonTitleId = R.string.next;
                        break;
                    case ISMVWalkTest:
                        buttonTitleId = R.string.done;
                        isSkipEnabled = false;
                        break;
                }

                break;

            case 4:

                switch ((MotionSensorMountStep) step) {

                    case MountLocation:
                        visibility = View.GONE;
                        buttonTitleId = R.string.empty_string;
                        isSkipEnabled = false;
                        break;
                    case MountWall:
                        buttonTitleId = R.string.next;
                        break;
                    case PET_SENSITIVITY:
                        buttonTitleId = R.string.done;
                        isSkipEnabled = false;
                        break;
                    case MotionSensorWalkTest:
                        // Next appears only when the flow type is not RangeAndWalkTest and the
                        // icon network type is Rf6. Example: an Rf6 sensor in another flow gets
                        // Next, while the same sensor in a RangeAndWalkTest flow, or a non-Rf6
                        // sensor, gets Done. The flag is cleared either way. The cast needs
                        // deviceType to hold a SetupFlowType or null.
                        if ((SetupFlowType) DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest && DeviceStateManager.getInstance().getIconRef() == NetworkType.Rf6) {
                            buttonTitleId = R.string.next;
                            isSkipEnabled = false;
                        } else {
                            buttonTitleId = R.string.done;
                            isSkipEnabled = false;
                        }
                        break;
                }
                break;

            // Outdoor sensor: only the check-area and walk-test steps are listed. The mounting and
            // pet sensitivity steps keep the visible Next default with the flag set.
            case 5:

                switch ((OutdoorSensorStep) step) {
                    case OutdoorCheckArea:
                        buttonTitleId = R.string.next;
                        break;
                    case OSMVWalkTest:
                        buttonTitleId = R.string.done;
                        isSkipEnabled = false;
                        break;
                }

                break;

            case 3:

                switch ((KeyFobSetupStep) step) {
                    case KeyFobInstructions:
                        buttonTitleId = R.string.sensor_get_started_txt;
                        break;
                    case KeyFobNaming:
                        visibility = View.GONE;
                        buttonTitleId = R.string.empty_string;
                        isSkipEnabled = false;
                        break;
                    case KeyFobAssigned:
                        buttonTitleId = R.string.done;
                        break;
                }
                break;

            // The setup complete and sensor list screens label this button das_diy_setup_yes. On
            // those two screens getPrevButtonProperty shows the das_diy_setup_no button beside it.
            case 0:
                switch ((DiyScreen) step) {

                    case SETUP_COMPLETE:
                    case SENSOR_LIST:
                        isSkipEnabled = true;
                        visibility = View.VISIBLE;
                        buttonTitleId = R.string.das_diy_setup_yes;
                        break;
                    case UPGRADE_WARNING:
                        visibility = View.VISIBLE;
                        buttonTitleId = R.string.next;
                        isSkipEnabled = true;
                        break;
                    // An unlisted DIY screen hides the button, yet it still names Next and keeps
                    // the flag set.
                    default:
                        isSkipEnabled = true;
                        visibility = View.GONE;
                        buttonTitleId = R.string.next;
                        break;
                }
                break;
        }


        return new NavButtonProperties(visibility, buttonTitleId, isSkipEnabled);
	}

	@Override
	public final NavButtonProperties getPrevButtonProperty() {
		// The button starts hidden. The only branch that makes it visible is the setup complete
		// and sensor list DIY screens. The branches for step types 1, 3, 6 and default never cast
		// step, so they accept any step value.
		int visibility = View.GONE;
		int buttonTitleId = R.string.back;
		boolean isSkipEnabled = true;

        switch (stepType) {

            // Detector steps all hide the button with an empty label and the flag cleared,
            // whatever the step.
            case 1:
                buttonTitleId = R.string.empty_string;
                isSkipEnabled = false;
                break;

            case 6:
                buttonTitleId = R.string.empty_string;
                isSkipEnabled = false;
                break;

            // Only the listed indoor steps clear the flag. Other indoor steps, such as
            // PET_SENSITIVITY, keep the hidden Back default with the flag set.
            case 2:
                switch ((IndoorMountStep) step) {
                    case IndoorMountLocation:
                    case IndoorMountShelf:
                    case ISMVWalkTest:
                        visibility = View.GONE;
                        isSkipEnabled = false;
                        break;
                }
                break;

            // All four motion steps listed hide the button and clear the flag. Any other motion
            // step keeps the defaults.
            case 4:
                switch ((MotionSensorMountStep) step) {
                    case MountLocation:
                    case MountWall:
                    case MotionSensorWalkTest:
                    case PET_SENSITIVITY:
                        visibility = View.GONE;
                        isSkipEnabled = false;
                        break;
                }
                break;
            // Key fob steps stay hidden but keep the flag set, without looking at the step.
            case 3:
                visibility = View.GONE;
                isSkipEnabled = true;
                break;

            case 5:
                switch ((OutdoorSensorStep) step) {
                    case OutdoorCheckArea:
                    case OSMVWalkTest:
                        visibility = View.GONE;
                        isSkipEnabled = false;
                        break;
                }
                break;

            // DIY screens: setup complete and the sensor list are the only visible back buttons,
            // labelled das_diy_setup_no.
            case 0:
                switch ((DiyScreen) step) {
                    case SETUP_COMPLETE:
                    case SENSOR_LIST:
                        visibility = View.VISIBLE;
                        isSkipEnabled = true;
                        buttonTitleId = R.string.das_diy_setup_no;
                        break;
                    // The upgrade warning keeps Back as its label but hides the button and clears
                    // the flag, unlike unlisted DIY screens, which keep it set.
                    case UPGRADE_WARNING:
                        visibility = View.GONE;
                        buttonTitleId = R.string.back;
                        isSkipEnabled = false;
                        break;
                    default:
                        visibility = View.GONE;
                        buttonTitleId = R.string.back;
                        isSkipEnabled = true;
                        break;
                }
                break;
            // Smoke detector and any other unlisted stepType: hidden, with an empty label and the
            // flag cleared.
            default:
                visibility = View.GONE;
                buttonTitleId = R.string.empty_string;
                isSkipEnabled = false;
                break;

        }

		return new NavButtonProperties(visibility, buttonTitleId, isSkipEnabled);
	}

	/**
	 * Only motion sensor steps are decided here; every other stepType returns the base class
	 * result without casting step. The first MenuItemProperties argument is the negation of
	 * isEnabled, so isEnabled true passes false. getCancelMenuItemProperty passes its flag
	 * unchanged.
	 */
	@Override
	public final MenuItemProperties getSkipMenuItemProperty() {
		int buttonTitleId = R.string.skip_text;
		boolean isEnabled = true;
        switch (stepType) {
            case 4:
                switch ((MotionSensorMountStep) step) {
                    case MountLocation:
                    case MountWall:
                        isEnabled = true;
                        break;
                    case MotionSensorWalkTest:
                        // In a RangeAndWalkTest flow the walk test is enabled. Otherwise it
                        // follows SetupFlows.isDiyModeActive. Example: another flow with DIY mode
                        // inactive gives isEnabled false, so true reaches MenuItemProperties.
                        if ((SetupFlowType) DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest) {
                            isEnabled = true;
                        } else {
                            isEnabled = SetupFlows.isDiyModeActive();
                        }
                        break;
                    // PET_SENSITIVITY and any other motion step are enabled, like the two mount
                    // steps.
                    default:
                        isEnabled = true;
                        break;
                }
                break;
            default:
                return super.getSkipMenuItemProperty();
        }


        return new MenuItemProperties(!isEnabled, buttonTitleId);
    }

	@Override
	public final MenuItemProperties getCancelMenuItemProperty() {
		// Detector, indoor, outdoor and unlisted step types label the entry cancel_txt. Motion,
		// key fob and DIY steps use menu_diy_cancel. -1 is set only for the indoor and outdoor pet
		// sensitivity steps.
		int buttonTitleId = R.string.cancel_txt;
		boolean diyCancel = false;

        switch (stepType) {

            // CO and combo detector steps set the flag with cancel_txt whatever the step, so step
            // is not cast.
            case 1:

                diyCancel = true;
                buttonTitleId = R.string.cancel_txt;

                break;

            case 6:

                diyCancel = true;
                buttonTitleId = R.string.cancel_txt;

                break;

            case 2:
                // The pet sensitivity step clears the flag and sets the label to -1, which is not
                // a resource id. Every other indoor step sets the flag with cancel_txt.
                if ((IndoorMountStep) step == IndoorMountStep.PET_SENSITIVITY) {
                    diyCancel = false;
                    buttonTitleId = -1;
                } else {
                    diyCancel = true;
                    buttonTitleId = R.string.cancel_txt;
                }
                break;

            // Motion sensor: the mount steps follow the DIY mode flag from SetupFlows.
            case 4:
                switch ((MotionSensorMountStep) step) {
                    case MountLocation:
                    case MountWall:
                        diyCancel = SetupFlows.isDiyModeActive();
                        buttonTitleId = R.string.menu_diy_cancel;
                        break;
                    case MotionSensorWalkTest:
                        // Same rule as the skip item: true in a RangeAndWalkTest flow, otherwise
                        // the DIY mode flag. The cast needs deviceType to hold a SetupFlowType or
                        // null.
                        diyCancel = (SetupFlowType) DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest ? true : SetupFlows.isDiyModeActive();
                        buttonTitleId = R.string.menu_diy_cancel;
                        break;
                    // PET_SENSITIVITY and any other motion step clear the flag but keep the
                    // menu_diy_cancel label.
                    default:
                        diyCancel = false;
                        buttonTitleId = R.string.menu_diy_cancel;
                        break;
                }
                break;

            // Outdoor sensor: same split as the indoor branch. Pet sensitivity clears the flag
            // with label -1, and every other outdoor step sets it with cancel_txt.
            case 5:

                if ((OutdoorSensorStep) step == OutdoorSensorStep.PET_SENSITIVITY) {
                    diyCancel = false;
                    buttonTitleId = -1;
                } else {
                    diyCancel = true;
                    buttonTitleId = R.string.cancel_txt;
                }

                break;

            // Key fob: the instruction and naming steps set the flag, and the assigned step clears
            // it.
            case 3:
                switch ((KeyFobSetupStep) step) {
                    case KeyFobInstructions:
                    case KeyFobNaming:
                        diyCancel = true;
                        buttonTitleId = R.string.menu_diy_cancel;
                        break;
                    case KeyFobAssigned:
                        diyCancel = false;
                        buttonTitleId = R.string.menu_diy_cancel;
                        break;
                    // Any other key fob step follows the DIY mode flag.
                    default:
                        diyCancel = SetupFlows.isDiyModeActive();
                        buttonTitleId = R.string.menu_diy_cancel;
                        break;
                }

                break;

            // DIY screens clear the flag for every screen without casting step.
            case 0:
                diyCancel = false;
                buttonTitleId = R.string.menu_diy_cancel;
                break;
            // Smoke detector and any other unlisted stepType set the flag with cancel_txt.
            default:
                diyCancel = true;
                buttonTitleId = R.string.cancel_txt;
                break;
        }

        return new MenuItemProperties(diyCancel, buttonTitleId);
    }

	@Override
	public final LinkButtonProperties getLinkButtonProperties() {
		// The link is hidden with an empty label unless a case shows it. Naming steps of the CO,
		// smoke and combo detectors show the create-new-device link, and their test steps show the
		// not-working link. Walk tests of motion, indoor and outdoor sensors show their walk link,
		// and key fob instructions show the video link.
		int visibility = View.GONE;
		int textResID = R.string.empty_string;

        switch (stepType) {

            // CO detector: only the naming step and the CO test show a link. Custom naming has no
            // case and stays hidden.
            case 1:
                switch ((DetectorSetupStep) step) {
					case DetectorNaming:
						visibility = View.VISIBLE;
						textResID = R.string.diy_create_new_device_link;
						break;
                    case CoDetectionTest:
                        visibility = View.VISIBLE;
                        textResID = R.string.detector_not_working;
                        break;
				}
				break;

            // Combo detector: both test steps share the not-working link.
            case 6:
                switch ((CoSmokeDetectorSetupStep) step) {
					case DetectorNaming:
						visibility = View.VISIBLE;
						textResID = R.string.diy_create_new_device_link;
						break;
                    case CoDetectionTest:
                    case SmokeDetectionTest:
                        visibility = View.VISIBLE;
                        textResID = R.string.detector_not_working;
                        break;
				}
				break;

            // The == comparison means a null step here gives no link rather than an exception.
            // This also holds for the outdoor branch below.
            case 2:
                if ((IndoorMountStep) step == IndoorMountStep.ISMVWalkTest) {
						visibility = View.VISIBLE;
						textResID = R.string.viewer_walk_link_btn_title;
			}
			break;

            case 5:
                if ((OutdoorSensorStep) step == OutdoorSensorStep.OSMVWalkTest) {
						visibility = View.VISIBLE;
						textResID = R.string.viewer_walk_link_btn_title;
			}
			break;

            // The default label appears before cases 4, 3 and 0, but those values still reach
            // their own cases because labels match by value. The default takes every other value
            // and casts step to the smoke enum.
            default:
                switch ((SmokeDetectorSetupStep) step) {
					case DetectorNaming:
						visibility = View.VISIBLE;
						textResID = R.string.diy_create_new_device_link;
						break;
					case SmokeDetectionTest:
						visibility = View.VISIBLE;
						textResID = R.string.detector_not_working;
                        break;
                }
                break;

            // Motion sensor: only the walk test shows a link, and it uses the sensor walk text
            // rather than the viewer walk text used for indoor and outdoor.
            case 4:
                switch ((MotionSensorMountStep) step) {
                    case MotionSensorWalkTest:
                        visibility = View.VISIBLE;
                        textResID = R.string.sensor_walk_link_btn_title;
                        break;
                }
                break;

            // Key fob: only the instructions step shows the video link.
            case 3:
                switch ((KeyFobSetupStep) step) {
                    case KeyFobInstructions:
                        visibility = View.VISIBLE;
                        textResID = R.string.diy_what_to_expect_video_link;
                        break;
                }
                break;

            // DIY screens repeat the hidden defaults explicitly, so step is not cast.
            case 0:
                visibility = View.GONE;
                textResID = R.string.empty_string;

                break;

        }

		return new LinkButtonProperties(visibility, textResID);
	}
}
