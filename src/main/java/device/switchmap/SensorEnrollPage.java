/*
 * Describes one screen of a sensor enrollment flow. It takes a step from one of three step enums,
 * plus an optional opening type, and answers the framework's questions about that screen: action
 * bar title, header, image, link, next and back buttons, and skip and cancel menu items. Each
 * constructor stores the step together with a matching pageKind code. Every getter first switches
 * on that code, then casts step back to the enum the code stands for and switches on its value.
 * Most answers also read the DeviceStateManager singleton at call time (detector type, icon
 * network type, sensor response info, flow type), so the same page can render differently if that
 * shared state changes between calls. Naming headings are built as "title~subTitle" strings by
 * helper methods and split apart again in getHeaderProperties.
 */
package device.switchmap;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import app.config2.DeviceStateManager;
import app.context.AppContext;
import app.setup5.SetupFlows;
import app.device2.NetworkType;
import app.sensor.OpeningType;
import app.setup5.ContactSensorTestStep;
import app.setup5.MiniCtTestStep;
import app.setup5.SensorSetupStep;
import app.setup5.SetupFlowType;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DefaultDiyModel;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.model.LinkButtonProperties;
import com.honeywell.granite.framework.diy.model.MenuItemProperties;
import com.honeywell.granite.framework.diy.model.NavButtonProperties;
import sensor.SensorResponseType;
import sensor.SensorType;

/**
 * pageKind and step are final and set together, so the pairing made in a constructor holds for the
 * object's whole life. Only sensorType can change afterwards.
 */
public final class SensorEnrollPage extends DefaultDiyModel {

  /**
   * Tells which enum step holds: 0 for ContactSensorTestStep, 1 for MiniCtTestStep, 2 for
   * SensorSetupStep. Most getters handle 0 and 1 explicitly and send everything else, code 2
   * included, through their default branch as a SensorSetupStep.
   */
  public final int pageKind;
  /**
   * Typed as the raw Enum so one field can carry any of the three step types. Read pageKind before
   * casting it; a cast that does not match the stored type throws ClassCastException.
   */
  public final Enum step;
  /**
   * Door or Window selects door or window wording in the naming headings and in the contact
   * walk-test subtitle outside the RangeAndWalkTest flow. The default NA falls to the
   * non-door/window branches. Only the two-argument constructors set it, though the field stays
   * public and writable.
   */
  public OpeningType sensorType = OpeningType.NA;

  /**
   * The single-argument constructors leave sensorType at NA. Here the name SensorSetupStep means
   * the int constant declared below, not the enum type.
   */
  public SensorEnrollPage(SensorSetupStep step) {
    pageKind = SensorSetupStep;
    this.step = step;
  }

  public SensorEnrollPage(SensorSetupStep step, OpeningType type) {
    pageKind = SensorSetupStep;
    this.step = step;
    sensorType = type;
  }

  public SensorEnrollPage(ContactSensorTestStep step) {
    pageKind = ContactSensorTestStep;
    this.step = step;
  }

  public SensorEnrollPage(ContactSensorTestStep step, OpeningType type) {
    pageKind = ContactSensorTestStep;
    this.step = step;
    sensorType = type;
  }

  public SensorEnrollPage(MiniCtTestStep step) {
    pageKind = MiniCtTestStep;
    this.step = step;
  }

  public SensorEnrollPage(MiniCtTestStep step, OpeningType type) {
    pageKind = MiniCtTestStep;
    this.step = step;
    sensorType = type;
  }

  /**
   * These constants share their names with the step enum types. In expressions and case labels the
   * name resolves to the int field, because Java prefers a variable over a type there. In casts
   * such as (SensorSetupStep) step it means the enum type. Renaming a constant turns its
   * expression uses into references to the type, which do not compile.
   */
  private static final int SensorSetupStep = 2;
  private static final int ContactSensorTestStep = 0;
  private static final int MiniCtTestStep = 1;


  /**
   * Static, so it sees only the singleton's detector type and never this page's sensorType. For
   * MOTION the wording depends on whether the icon reference is NetworkType.Rf6. A detector type
   * with no case, such as CONTACT, leaves both parts empty, and the result is just "~".
   */
  public static String getNamingHeadings() {
    String title = "";
    String subTitle = "";

    SensorType type = DeviceStateManager.getInstance().getDetectorType();

    // Switching on an enum throws NullPointerException if getDetectorType() returns null, before
    // any case is tried.
    switch (type) {

      case ISMV:
      case OSMV:
        title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_osmv_naming_header_text);
        subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_motion_viewer_naming_title);
        break;
      case MOTION: {
        NetworkType networkType = DeviceStateManager.getInstance().getIconRef();
        title = NetworkType.Rf6.equals(networkType) ? AppContext.INSTANCE.getContext().getString(R.string.diy_motion_rf6_naming_heading) : AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_location_motion);
        subTitle = NetworkType.Rf6.equals(networkType) ? AppContext.INSTANCE.getContext().getString(R.string.diy_motion_location_name_pro) : AppContext.INSTANCE.getContext().getString(R.string.diy_motion_location_name);
        break;
      }
      case SMOKE_CO_COMBO_DETECTOR:
        title = AppContext.INSTANCE.getContext().getString(R.string.diy_smoke_detector_naming_header_text);
        subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_naming_sub_header_text);
        break;
      default:
        break;
    }

    return title +"~"+subTitle;
  }

  /**
   * Feeds the CustomSensorNaming header. CONTACT and MINI_CONTACT depend on this page's
   * sensorType: Door or Window give the matching subtitle, while NA gives "~" with both parts
   * empty. The other listed detector types ignore sensorType, and any type without a case also
   * yields "~".
   */
  public String getPlacementHeadings() {
    String title = "";
    String subTitle = "";
    SensorType type = DeviceStateManager.getInstance().getDetectorType();

    switch (type) {

      case CONTACT:
      case MINI_CONTACT:

        if (sensorType.equals(OpeningType.Door)) {
          title = AppContext.INSTANCE.getContext().getString(R.string.diy_name_your_sensor);
          subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_name_sensor_type_door);
        } else if (sensorType.equals(OpeningType.Window)) {
          title = AppContext.INSTANCE.getContext().getString(R.string.diy_name_your_sensor);
          subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_name_sensor_type_window);
        } else {
          title = "";
          subTitle = "";
        }


        break;

      case SMOKE_CO_COMBO_DETECTOR:
        title = AppContext.INSTANCE.getContext().getString(R.string.diy_name_your_sensor);
        subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_naming_sub_header_text);
        break;
      case MOTION:
        title = AppContext.INSTANCE.getContext().getString(R.string.diy_name_motion_sensor_heading);
        subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_name_motion_sensor_sub_heading);
        break;
      case OSMV:
      case ISMV:
        title = AppContext.INSTANCE.getContext().getString(R.string.diy_name_motion_viewer_heading);
        subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_name_motion_viewer_sub_heading);


        break;
      default:
        break;
    }

    return title +"~"+subTitle;
  }

  /**
   * Feeds the SensorNaming header. A Door or Window sensorType picks dedicated strings whatever
   * the detector type is. For NA it falls back to getNamingHeadings, which depends on the detector
   * type alone.
   */
  public String getLocationHeadings()
  {
    String title = "";
    String subTitle = "";

    if (sensorType.equals(OpeningType.Door)) {
      title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_location_contact_door_rf6);
      subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_door_name_rf6);
    } else if (sensorType.equals(OpeningType.Window)) {
      title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_location_contact_window_rf6);
      subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_window_name_rf6);
    }
    else {
      // The guard covers the "~" result. String.split drops trailing empty strings, so
      // "~".split("~") has length 0 and title and subTitle stay empty. A result like "Heading~Sub"
      // splits into two parts, read at index 0 and 1. getNamingHeadings is evaluated again for
      // each use rather than stored.
      if(getNamingHeadings().split("~").length > 0)
      {
        title = getNamingHeadings().split("~")[0];
        subTitle = getNamingHeadings().split("~")[1];
      }


    }
    return title +"~"+subTitle;
  }

  /**
   * Test-step pages take their title from the step alone. Setup-step pages also vary with the
   * detector type on Overview, SensorLocation and the two naming steps. Any step without a case
   * gets an empty string.
   */
  @Override
  public String getActionBarTitle() {

    switch (pageKind) {

      case ContactSensorTestStep:
        switch ((ContactSensorTestStep) step) {
          case CheckDoorWindow:
          case CheckPlacement:
            return AppContext.INSTANCE.getContext().getString(R.string.sensor_enroll_place_sensor_text);
          case ContactSensorWalkTest:
            return AppContext.INSTANCE.getContext().getString(R.string.diy_test_sensor_title);
          default:
            return "";
        }

      // Mini-contact test titles mirror the contact test titles, with MiniCTSensorWalkTest in
      // place of ContactSensorWalkTest.
      case MiniCtTestStep:
        switch ((MiniCtTestStep) step) {
          case CheckDoorWindow:
          case CheckPlacement:
            return AppContext.INSTANCE.getContext().getString(R.string.sensor_enroll_place_sensor_text);
          case MiniCTSensorWalkTest:
            return AppContext.INSTANCE.getContext().getString(R.string.diy_test_sensor_title);
          default:
            return "";
        }

      // Reached for code 2. The cast holds because the constructors only pair code 2 with a
      // SensorSetupStep.
      default:
        switch ((SensorSetupStep) step) {
          case Overview:
            if (SensorType.SMOKE_CO_COMBO_DETECTOR.equals(DeviceStateManager.getInstance().getDetectorType()))
              return AppContext.INSTANCE.getContext().getString(R.string.diy_detector_overview_title);
            else {
              return AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_overview_title_v3);
            }
          case DeviceChooser:
            return AppContext.INSTANCE.getContext().getString(R.string.diy_select_base_station_title);
          case SensorLocation:
            // ISMV and OSMV share the viewer wording, and SMOKE_CO_COMBO_DETECTOR gets detector
            // wording. Every other type, CONTACT and MOTION included, gets the generic
            // place-sensor title.
            if (SensorType.ISMV.equals(DeviceStateManager.getInstance().getDetectorType()) || SensorType.OSMV.equals(DeviceStateManager.getInstance().getDetectorType()))
              return AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_locate_viewer);
            else if (SensorType.SMOKE_CO_COMBO_DETECTOR.equals(DeviceStateManager.getInstance().getDetectorType()))
              return AppContext.INSTANCE.getContext().getString(R.string.diy_detector_locate_title);
            else
              return AppContext.INSTANCE.getContext().getString(R.string.diy_setup_place_sensor_title);
          case SensorPlacement:
            return AppContext.INSTANCE.getContext().getString(R.string.diy_name_sensor_title);
          case SensorInstructions:
            return AppContext.INSTANCE.getContext().getString(R.string.diy_setup_sensor_accessory_title);
          // Both naming steps share one title, split by detector type in the same way as
          // SensorLocation above.
          case SensorNaming:
          case CustomSensorNaming:
            if (SensorType.ISMV.equals(DeviceStateManager.getInstance().getDetectorType()) || SensorType.OSMV.equals(DeviceStateManager.getInstance().getDetectorType()))
              return AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_name_viewer);
            else if (SensorType.SMOKE_CO_COMBO_DETECTOR.equals(DeviceStateManager.getInstance().getDetectorType()))
              return AppContext.INSTANCE.getContext().getString(R.string.diy_detector_name_title);
            else
              return AppContext.INSTANCE.getContext().getString(R.string.diy_name_sensor_title);
          case DeviceChooserHelp:
            return AppContext.INSTANCE.getContext().getString(R.string.find_mac_id);
          default:
            return "";
        }
    }

  }

  /**
   * Only setup-step pages choose an image here. For test-step pages the outer switch has no
   * matching case, so control reaches the superclass result at the end.
   */
  @Override
  public int getDrawableResID() {
    switch (pageKind) {

      case SensorSetupStep:
        switch ((SensorSetupStep) step) {
          case Overview:
            // On Overview, any detector type other than ISMV, OSMV and the smoke/CO combo, for
            // example CONTACT or MOTION, shows the motion LED image.
            switch (DeviceStateManager.getInstance().getDetectorType()) {
              case ISMV:
                return R.drawable.ic_indoor_motion_led_lit;
              case OSMV:
                return R.drawable.ic_outdoor_motion_led_lit;
              case SMOKE_CO_COMBO_DETECTOR:
                return R.drawable.ic_smoke_co_combo_detector_overview;
              default:
                return R.drawable.ic_motion_led_lit;

            }
          // CONTACT and the default branch (MOTION among others) each switch to an RF6 image when
          // the icon reference is NetworkType.Rf6. MINI_CONTACT has a single image.
          case SensorLocation:
            switch (DeviceStateManager.getInstance().getDetectorType()) {
              case ISMV:
                return R.drawable.ic_indoor_motion_sensor_lit_v3;
              case OSMV:
                return R.drawable.ic_locate_viewer_v3;
              case CONTACT:
                return NetworkType.Rf6.equals(DeviceStateManager.getInstance().getIconRef())? R.drawable.ic_lit_contact_rf6_sensor : R.drawable.ic_lit_contact_sensor;

              case SMOKE_CO_COMBO_DETECTOR:
                return R.drawable.ic_smoke_co_combo_detector_locate;
              case MINI_CONTACT:
                return R.drawable.ic_lit_minictsensor;
              default:
                return NetworkType.Rf6.equals(DeviceStateManager.getInstance().getIconRef()) ? R.drawable.ic_lit_sensor_motion_rf6: R.drawable.ic_lit_sensor_motion_v3;

            }
          default:
            // no image for the remaining setup steps
            return -1;
        }
    }

    return super.getDrawableResID();
  }

  /**
   * Builds title and subtitle per step and wraps them in HeaderProperties with false as the third
   * argument on every path. Every branch, default included, assigns prop, so the initial null is
   * never returned.
   */
  @Override
  public HeaderProperties getHeaderProperties() {
    HeaderProperties prop = null;
    String title;
    String subTitle;
    switch (pageKind) {
      case ContactSensorTestStep:
        switch ((ContactSensorTestStep) step) {
          case CheckPlacement:

            // Door or window wording follows the singleton's sensor response info, not this page's
            // sensorType. EntryExit means door; any other value, null included because == is used,
            // means window.
            if(DeviceStateManager.getInstance().getSensorInfo() == SensorResponseType.EntryExit) {
              title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_title, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Door));
              // The RF6 subheading is chosen when the icon reference is NetworkType.Rf6. Either
              // format string receives the door or window word as its argument.
              subTitle = NetworkType.Rf6.equals(DeviceStateManager.getInstance().getIconRef()) ?
                  AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_subHeading_rf6, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Door)) :
                  AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_subHeading, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Door));

            }else{
              title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_title, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Window));
              subTitle = NetworkType.Rf6.equals(DeviceStateManager.getInstance().getIconRef()) ?
                  AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_subHeading_rf6, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Window)) :
                  AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_subHeading, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Window));
            }

            break;
          // Same door/window rule as CheckPlacement, but with no RF6 variant: each branch has one
          // fixed subtitle.
          case CheckDoorWindow:

            if(DeviceStateManager.getInstance().getSensorInfo() == SensorResponseType.EntryExit) {
              title = AppContext.INSTANCE.getContext().getString(R.string.sensor_enroll_place_sensor_header, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Door));
              subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_access_door_check_location_sub_header_v3);
            }else{

              title = AppContext.INSTANCE.getContext().getString(R.string.sensor_enroll_place_sensor_header, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Window));
              subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_access_window_place_sensor_sub_header);
            }

            break;
          case ContactSensorWalkTest:
            title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_title);
            // In the RangeAndWalkTest flow, the word comes from the sensor response info. In any
            // other flow it comes from this page's sensorType, where only Door gives door text and
            // both NA and Window give window text. The format string receives the same word twice.
            // The cast needs deviceType to hold a SetupFlowType or null, and
            // RangeAndWalkTest.equals(null) is false, which selects the sensorType path.
            subTitle = SetupFlowType.RangeAndWalkTest.equals((SetupFlowType) DeviceStateManager.getInstance().deviceType) ?
                (SensorResponseType.EntryExit.equals(DeviceStateManager.getInstance().getSensorInfo()) ?
                    AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_subtitle_v4, AppContext.INSTANCE.getContext().getString(R.string.sensor_door_text), AppContext.INSTANCE.getContext().getString(R.string.sensor_door_text)) :
                    AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_subtitle_v4, AppContext.INSTANCE.getContext().getString(R.string.sensor_window_text), AppContext.INSTANCE.getContext().getString(R.string.sensor_window_text))) :
                (sensorType.equals(OpeningType.Door) ? AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_subtitle_v4, AppContext.INSTANCE.getContext().getString(R.string.sensor_door_text), AppContext.INSTANCE.getContext().getString(R.string.sensor_door_text))
                    : AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_subtitle_v4, AppContext.INSTANCE.getContext().getString(R.string.sensor_window_text), AppContext.INSTANCE.getContext().getString(R.string.sensor_window_text)));
            break;
          // Any other contact test step reuses the walk-test title with the motion subtitle.
          default:
            title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_title);
            subTitle = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_motion_subtitle);
            break;
        }
        prop = new HeaderProperties(title, subTitle,false);
        break;
      case MiniCtTestStep:
        switch ((MiniCtTestStep) step) {
          case CheckPlacement:

            if(DeviceStateManager.getInstance().getSensorInfo() == SensorResponseType.EntryExit) {

              // Unlike the contact CheckPlacement case, mini-contact always uses the RF6
              // subheading, with no icon-reference check.
              title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_title,AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Door));
              subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_subHeading_rf6,AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Door));


            }else{

              title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_title,AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Window));
              subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_place_sensor_subHeading_rf6,AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Window));

            }

            break;
          case CheckDoorWindow:

            if(DeviceStateManager.getInstance().getSensorInfo() == SensorResponseType.EntryExit) {
              title = AppContext.INSTANCE.getContext().getString(R.string.sensor_enroll_place_sensor_header, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Door));
              subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_access_door_check_location_sub_header_v3);
            }else{

              title = AppContext.INSTANCE.getContext().getString(R.string.sensor_enroll_place_sensor_header, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_placement_Window));
              subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_access_window_place_sensor_sub_header);
            }

            break;
          case MiniCTSensorWalkTest:
            title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_title);
            // Same selection as ContactSensorWalkTest: the flow type decides whether the sensor
            // response info or sensorType picks the door or window word.
            subTitle = SetupFlowType.RangeAndWalkTest.equals((SetupFlowType) DeviceStateManager.getInstance().deviceType) ?
                (SensorResponseType.EntryExit.equals(DeviceStateManager.getInstance().getSensorInfo()) ?
                    AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_subtitle_v4, AppContext.INSTANCE.getContext().getString(R.string.sensor_door_text), AppContext.INSTANCE.getContext().getString(R.string.sensor_door_text)) :
                    AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_subtitle_v4, AppContext.INSTANCE.getContext().getString(R.string.sensor_window_text), AppContext.INSTANCE.getContext().getString(R.string.sensor_window_text))) :
                (sensorType.equals(OpeningType.Door) ? AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_subtitle_v4, AppContext.INSTANCE.getContext().getString(R.string.sensor_door_text), AppContext.INSTANCE.getContext().getString(R.string.sensor_door_text))
                    : AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_subtitle_v4, AppContext.INSTANCE.getContext().getString(R.string.sensor_window_text), AppContext.INSTANCE.getContext().getString(R.string.sensor_window_text)));
            break;
          default:
            title = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_contact_title);
            subTitle = AppContext.INSTANCE.getContext().getString(R.string.sensor_walk_test_motion_subtitle);
            break;
        }
        prop = new HeaderProperties(title, subTitle,false);
        break;

      default:
        // Setup steps start from the empty_string resource. The nested default further down
        // overwrites only subTitle, so DeviceChooser and the other remaining steps keep this
        // title.
        title = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
        subTitle = AppContext.INSTANCE.getContext().getString(R.string.empty_string);
        switch ((SensorSetupStep) step) {

          case Overview:
            title  = AppContext.INSTANCE.getContext().getString(R.string.diy_minict_overview_title);
            // The title is the same for every detector type. The subtitle is chosen in order:
            // CONTACT, then MINI_CONTACT, then the smoke/CO combo. Any other type, for example
            // MOTION, keeps the empty_string subtitle set above.
            subTitle = SensorType.CONTACT.equals(DeviceStateManager.getInstance().getDetectorType()) ? AppContext.INSTANCE.getContext().getString(R.string.diy_ct_overview_subheader) : SensorType.MINI_CONTACT.equals(DeviceStateManager.getInstance().getDetectorType()) ? AppContext.INSTANCE.getContext().getString(R.string.diy_minict_overview_subheader): SensorType.SMOKE_CO_COMBO_DETECTOR.equals(DeviceStateManager.getInstance().getDetectorType()) ? AppContext.INSTANCE.getContext().getString(R.string.diy_overview_smoke_co_combo_viewer_sub_header) : subTitle;
                    break;
          case SensorInstructions:
            title = AppContext.INSTANCE.getContext().getString(R.string.activate_all_accessories_now_v3);
            subTitle  = AppContext.INSTANCE.getContext().getString(R.string.activate_all_accessories_now_sub_tittle_v4);
            break;
          case SensorPlacement:
            title = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_location_contact_title_v4);
            subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_access_sensor_location_sub_header);
            break;

          case SensorLocation:
            // With an RF6 icon reference, MOTION and CONTACT switch to the mini-contact locate
            // header and RF6-specific subtitles; MINI_CONTACT always uses that header. Unmatched
            // types get literal empty strings rather than the resource.
            switch (DeviceStateManager.getInstance().getDetectorType()) {
              case ISMV:
              case OSMV:
                title  = AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enroll_motion_sensors);
                subTitle  = AppContext.INSTANCE.getContext().getString(R.string.sensor_enroll_ismv_locate_subheader);
                break;
              case MOTION:
                title = NetworkType.Rf6.equals(DeviceStateManager.getInstance().getIconRef()) ?  AppContext.INSTANCE.getContext().getString(R.string.minict_locate_sensor_header) :  AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enrol_led_title);
                subTitle = NetworkType.Rf6.equals(DeviceStateManager.getInstance().getIconRef()) ?
                    AppContext.INSTANCE.getContext().getString(R.string.diy_lit_motion_viewer_desciption_pro, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_lable)) :
                    AppContext.INSTANCE.getContext().getString(R.string.diy_lit_motion_viewer_desciption, AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_lable));
                break;
              case CONTACT:
                title = NetworkType.Rf6.equals(DeviceStateManager.getInstance().getIconRef()) ?  AppContext.INSTANCE.getContext().getString(R.string.minict_locate_sensor_header) :  AppContext.INSTANCE.getContext().getString(R.string.diy_sensor_enrol_led_title);
                subTitle = NetworkType.Rf6.equals(DeviceStateManager.getInstance().getIconRef()) ?  AppContext.INSTANCE.getContext().getString(R.string.diy_ct_sensor_led_screen_subtitle) :  AppContext.INSTANCE.getContext().getString(R.string.diy_name_contact_sensor_subtitle_v3);
                break;
              case MINI_CONTACT:
                title = AppContext.INSTANCE.getContext().getString(R.string.minict_locate_sensor_header);
                subTitle  = AppContext.INSTANCE.getContext().getString(R.string.diy_ct_sensor_led_screen_subtitle);
                break;
              case SMOKE_CO_COMBO_DETECTOR:
                title  = AppContext.INSTANCE.getContext().getString(R.string.diy_smoke_co_detector_locate_header_text);
                subTitle  = AppContext.INSTANCE.getContext().getString(R.string.diy_detector_locate_sub_header_text);
                break;
              default:
                title = "";
                subTitle = "";
                break;
            }

            break;

          case SensorNaming:
            // If getLocationHeadings returns "~", the split has length 0 and the empty_string
            // resource values stay. For a Door page both parts exist: title from index 0, subtitle
            // from index 1.
            if(getLocationHeadings().split("~").length > 0) {
              title = getLocationHeadings().split("~")[0];
              subTitle = getLocationHeadings().split("~")[1];
            }
            break;
          case CustomSensorNaming:

            // Works the same way as SensorNaming, but uses getPlacementHeadings. For example, a
            // CONTACT page with NA sensorType gets "~" and keeps the resource values.
            if(getPlacementHeadings().split("~").length > 0) {
              title = getPlacementHeadings().split("~")[0];
              subTitle = getPlacementHeadings().split("~")[1];
            }
            break;

          default:
            // This nested switch casts the same step again. Only DeviceChooser gets a subtitle;
            // every other remaining step gets an empty subtitle.
            switch ((SensorSetupStep) step) {
              case DeviceChooser:
                subTitle = AppContext.INSTANCE.getContext().getString(R.string.diy_select_base_station_desc);
                break;
              default:
                subTitle = "";
            }

        }
        prop = new HeaderProperties(title,subTitle,false);
    }

    return prop;

  }

  /**
   * Returns the link button for the current enrollment step.
   *
   * @return LinkButtonProperties
   */
  @Override
  public LinkButtonProperties getLinkButtonProperties() {
    // Every branch assigns prop, so null is never returned. Hidden links always pair GONE with the
    // empty_string resource.
    LinkButtonProperties prop = null;
    switch (pageKind) {

      // On both test-step kinds, CheckPlacement and the walk test show a link and any other step
      // hides it.
      case MiniCtTestStep:

        switch ((MiniCtTestStep) step) {
          case CheckPlacement:
            prop = new LinkButtonProperties(VISIBLE, R.string.diy_wont_fit_as_shown);
            break;
          case MiniCTSensorWalkTest:
            prop = new LinkButtonProperties(VISIBLE, R.string.sensor_walk_link_btn_title);
            break;
          default:
            prop = new LinkButtonProperties(GONE, R.string.empty_string);
            break;
        }
        break;
      case ContactSensorTestStep:
        switch ((ContactSensorTestStep) step) {
          case CheckPlacement:
            prop = new LinkButtonProperties(VISIBLE, R.string.diy_wont_fit_as_shown);
            break;
          case ContactSensorWalkTest:
            prop = new LinkButtonProperties(VISIBLE, R.string.sensor_walk_link_btn_title);
            break;
          default:
            prop = new LinkButtonProperties(GONE, R.string.empty_string);
            break;
        }
        break;
      default:
        switch ((SensorSetupStep) step) {
          case Overview:
            prop = new LinkButtonProperties(VISIBLE, R.string.diy_what_to_expect_video_link);
            break;
          case SensorLocation:
            // The video link shows on SensorLocation only for detector types other than CONTACT,
            // MINI_CONTACT and the smoke/CO combo, for example MOTION, ISMV and OSMV.
            prop = !(DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT || DeviceStateManager.getInstance().getDetectorType() == SensorType.MINI_CONTACT || DeviceStateManager.getInstance().getDetectorType() == SensorType.SMOKE_CO_COMBO_DETECTOR) ? new LinkButtonProperties(VISIBLE, R.string.diy_what_to_expect_video_link) : new LinkButtonProperties(GONE, R.string.empty_string);
            break;
          case SensorNaming:
            prop = new LinkButtonProperties(VISIBLE, R.string.diy_create_new_device_link);
            break;
          case DeviceChooser:
            prop = new LinkButtonProperties(VISIBLE, R.string.diy_select_base_station_help_link_desc);
            break;
          default:
            prop = new LinkButtonProperties(GONE, R.string.empty_string);
            break;
        }
    }
    return prop;
  }

  /**
   * On both test-step kinds the walk test shows a done label with false as the third argument, and
   * any other step shows next with true.
   */
  @Override
  public NavButtonProperties getNextButtonProperty() {
    NavButtonProperties prop = null;
    switch (pageKind) {
      case ContactSensorTestStep:
        switch ((ContactSensorTestStep) step) {
          case CheckDoorWindow:
            prop = new NavButtonProperties(VISIBLE, R.string.next, true);
            break;
          case CheckPlacement:
            prop = new NavButtonProperties(VISIBLE, R.string.next, true);
            break;
          case ContactSensorWalkTest:
            prop = new NavButtonProperties(VISIBLE, R.string.done, false);
            break;
          default:
            prop = new NavButtonProperties(VISIBLE, R.string.next, true);
            break;
        }
        break;
      case MiniCtTestStep:

        switch ((MiniCtTestStep) step) {
        case CheckDoorWindow:
          prop = new NavButtonProperties(VISIBLE, R.string.next, true);
          break;
        case CheckPlacement:
          prop = new NavButtonProperties(VISIBLE, R.string.next, true);
          break;
        case MiniCTSensorWalkTest:
          prop = new NavButtonProperties(VISIBLE, R.string.done, false);
          break;
        default:
          prop = new NavButtonProperties(VISIBLE, R.string.next, true);
          break;
      }
        break;
      default:

        // SensorNaming, DeviceChooser, DeviceChooserHelp and SensorPlacement hide the next button.
        // SensorInstructions and Overview get their own labels, and any other setup step shows
        // next.
        switch ((SensorSetupStep) step) {
          case SensorNaming:
            prop= new NavButtonProperties(GONE, R.string.empty_string, false);
            break;
          case Overview:
            prop = new NavButtonProperties(VISIBLE, R.string.sensor_get_started_txt, true);
            break;

          case DeviceChooser:
            prop = new NavButtonProperties(GONE, R.string.empty_string, false);
            break;
          case DeviceChooserHelp:
            prop = new NavButtonProperties(GONE, R.string.empty_string, false);
            break;
          case SensorInstructions:
            prop = new NavButtonProperties(VISIBLE, R.string.diy_sensor_enroll_done, true);
            break;
          case SensorPlacement:
            prop= new NavButtonProperties(GONE, R.string.empty_string, false);
            break;
          default:
            prop = new NavButtonProperties(VISIBLE, R.string.next, true);
        }
    }
    return prop;
  }

  /**
   * The back button stays hidden on every enrollment step.
   *
   * @return NavButtonProperties
   */
  @Override
  public NavButtonProperties getPrevButtonProperty() {
    NavButtonProperties prop = null;

    // Visibility is GONE on every path. Only the boolean argument differs: false for the listed
    // steps, true for any step that reaches a default case.
    switch (pageKind) {
      case ContactSensorTestStep:
        switch ((ContactSensorTestStep) step) {
          case CheckDoorWindow:
            prop = new NavButtonProperties(GONE, R.string.back, false);
            break;
          case CheckPlacement:
            prop = new NavButtonProperties(GONE, R.string.back, false);
            break;
          case ContactSensorWalkTest:
            prop = new NavButtonProperties(GONE, R.string.back, false);
            break;
          default:
            prop = new NavButtonProperties(GONE, R.string.back, true);
            break;
        }
      break;
      case MiniCtTestStep:

        switch ((MiniCtTestStep) step) {
          case CheckDoorWindow:
            prop = new NavButtonProperties(GONE, R.string.back, false);
            break;
          case CheckPlacement:
            prop = new NavButtonProperties(GONE, R.string.back, false);
            break;
          case MiniCTSensorWalkTest:
            prop = new NavButtonProperties(GONE, R.string.back, false);
            break;
          default:
            prop = new NavButtonProperties(GONE, R.string.back, true);
            break;
        }
      break;

      default:
        switch ((SensorSetupStep) step) {
          case DeviceChooser:
          case DeviceChooserHelp:
          case SensorInstructions:
          case SensorLocation:
          case Overview:
          case SensorPlacement:
          case SensorNaming:
            prop = new NavButtonProperties(GONE, R.string.back, false);
            break;
          default:
            prop = new NavButtonProperties(GONE, R.string.back, true);
            break;
        }
    }

    return prop;
  }

  @Override
  public MenuItemProperties getSkipMenuItemProperty() {
    MenuItemProperties menu = null;

    // Among the test-step cases handled here, only ContactSensorWalkTest can show skip. Setup-step
    // pages never show it. Mini-contact test pages (code 1) reach default and take the superclass
    // menu item.
    switch (pageKind) {
        case ContactSensorTestStep:
          switch ((ContactSensorTestStep) step) {

            case CheckDoorWindow:
              menu = new MenuItemProperties(false, R.string.skip_text);
              break;
            case CheckPlacement:
              menu = new MenuItemProperties(false, R.string.skip_text);
              break;
            case ContactSensorWalkTest:
              // Outside the RangeAndWalkTest flow, skip shows exactly when cancel is hidden,
              // because getCancelMenuItemProperty uses SetupFlows.isSensorEnrollment() for the same
              // step. Inside that flow cancel always shows and skip never does.
              menu = SetupFlowType.RangeAndWalkTest.equals((SetupFlowType) DeviceStateManager.getInstance().deviceType) ? new MenuItemProperties(false, R.string.skip_text):new MenuItemProperties(!SetupFlows.isSensorEnrollment(), R.string.skip_text);
              break;
            default:
              menu = new MenuItemProperties(false, R.string.skip_text);
              break;
          }
          break;
      // Unlike most getters here, code 2 has its own case, so only codes outside 0 and 2 reach the
      // superclass.
      case SensorSetupStep:
        menu = new MenuItemProperties(false, R.string.skip_text);
      break;
      default:
        menu = super.getSkipMenuItemProperty();
    }
    return menu;
  }

  @Override
  public MenuItemProperties getCancelMenuItemProperty() {
    MenuItemProperties menu = null;

    // Contact test steps CheckPlacement and CheckDoorWindow follow
    // SetupFlows.isSensorEnrollment(), and any other contact test step not handled below hides
    // cancel.
    switch (pageKind) {

      case ContactSensorTestStep:
        switch ((ContactSensorTestStep) step) {

          case CheckPlacement:
            menu = new MenuItemProperties(SetupFlows.isSensorEnrollment(), R.string.menu_diy_cancel);
            break;
          case CheckDoorWindow:
            menu = new MenuItemProperties(SetupFlows.isSensorEnrollment(), R.string.menu_diy_cancel);
            break;
          case ContactSensorWalkTest:
            // A change to this flow check also needs the matching change in the
            // ContactSensorWalkTest case of getSkipMenuItemProperty, or the page can show both
            // skip and cancel, or neither.
            if(SetupFlowType.RangeAndWalkTest.equals((SetupFlowType) DeviceStateManager.getInstance().deviceType))
            {
              menu = new MenuItemProperties(true, R.string.menu_diy_cancel);
            }
            else
            {
              menu = new MenuItemProperties(SetupFlows.isSensorEnrollment(), R.string.menu_diy_cancel);
            }
            break;
          default:
            menu = new MenuItemProperties(false, R.string.menu_diy_cancel);
            break;
        }
      break;
      case MiniCtTestStep:
        // Mini-contact test pages always show cancel, unlike contact test pages, which mostly
        // follow SetupFlows.isSensorEnrollment().
        menu = new MenuItemProperties(true, R.string.menu_diy_cancel);
        break;
      default:

        // Among setup steps, cancel is hidden only for DeviceChooser, DeviceChooserHelp and
        // SensorInstructions; any other step, Overview and the naming steps included, shows it.
        switch ((SensorSetupStep) step) {
          case DeviceChooser:
            menu = new MenuItemProperties(false, R.string.menu_diy_cancel);
            break;
          case DeviceChooserHelp:
          case SensorInstructions:
            menu = new MenuItemProperties(false,R.string.menu_diy_cancel);
            break;

          default:
            menu = new MenuItemProperties(true, R.string.menu_diy_cancel);
        }
    }

    return menu;
  }

}
