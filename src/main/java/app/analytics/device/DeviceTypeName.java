/*
 * Display strings for device types, used as analytics values. toString() returns the string, not
 * the constant name, and getDeviceName maps a DeviceType2 to one of these strings or to an
 * upper-cased fallback.
 */
package app.analytics.device;

import app.model.DeviceType2;

/** Human-readable device names used in analytics tags. */
public enum DeviceTypeName {
  JASPER("Jasper"),
  FLY_CATCHER("Flycatcher"),
  BLACKBEARD("D6 Pro"),
  HONEY_BADGER("Honeybadger"),
  DHW("T6R DH Wireless"),
  WLD("WLD"),
  CAMERA_C1("Lyric C1"),
  CAMERA_C2("Lyric C2"),
  DAS("DAS"),
  DAS_PRO("DAS Pro"),
  DAS_CAMERA("DAS Camera"),
  TMUS_DAS("TMUS DAS"),
  TMUS_CAMERA("TMUS DAS Camera"),
  ZWAVE("Z-Wave"),
  ZWAVE_TOGGLE("Z-Wave Toggle"),
  ZWAVE_DIMMER("Z-Wave Dimmer"),
  ZWAVE_WATER_VALVE("Z-Wave Water Valve"),
  ZWAVE_LOCK("Z-Wave Lock"),
  ZWAVE_STAT("Z-Wave Thermostat"),
  ZWAVE_SECONDARY_CONTROLLER("Z-Wave Secondary Controller"),
  ZWAVE_UNKNOWN("Z-Wave Unknown"),
  PELVOVIK("Slim"),
  AIO("AIO"),
  CASPAIN("L5 Leak Protection Valve"),
  KEYFOB_SENSOR("Sensors Keyfob"),
  M5_SENSOR("Thermostat Sensor"),
  WIFI_9K("WiFi 9K"),
  TCC("TCC"),
  NOT_AVAILABLE("NA");

  /**
   * Set once per constant by the constructor and returned by toString().
   */
  private String deviceType;

  DeviceTypeName(String type) {
    this.deviceType = type;
  }

  /** Maps the device {@link DeviceType2} enum to this taxonomy's human-readable name. */
  public static String getDeviceName(DeviceType2 deviceType) {
    // A null type gives "NA".
    if (deviceType == null) return DeviceTypeName.NOT_AVAILABLE.toString();

    // Several constants, such as the Z-Wave subtypes, TCC and NOT_AVAILABLE, have no case here.
    // TCC is chosen by the caller, and NOT_AVAILABLE only for null.
    switch (deviceType) {
      case Jasper:
        return DeviceTypeName.JASPER.toString();
      case FlyCatcher:
        return DeviceTypeName.FLY_CATCHER.toString();
      case HoneyBadger:
        return DeviceTypeName.HONEY_BADGER.toString();
      case Blackbeard:
        return DeviceTypeName.BLACKBEARD.toString();
      case DHW:
        return DeviceTypeName.DHW.toString();
      case WLD:
        return DeviceTypeName.WLD.toString();
      case Camera:
        // The generic Camera type maps to the C1 name.
        return DeviceTypeName.CAMERA_C1.toString();
      case CameraC2:
        return DeviceTypeName.CAMERA_C2.toString();
      case Pelvovik:
        return DeviceTypeName.PELVOVIK.toString();
      case DAS:
        return DeviceTypeName.DAS.toString();
      case DASPRO:
        return DeviceTypeName.DAS_PRO.toString();
      case DASCamera:
        return DeviceTypeName.DAS_CAMERA.toString();
      case TMUSDAS:
        return DeviceTypeName.TMUS_DAS.toString();
      case TMUSDASCAMERA:
        return DeviceTypeName.TMUS_CAMERA.toString();
      case TITAN_AIO_PANEL:
        return DeviceTypeName.AIO.toString();
      case ZWave:
        return DeviceTypeName.ZWAVE.toString();
      case CASPIAN:
        return DeviceTypeName.CASPAIN.toString();
      case SENSOR:
        return DeviceTypeName.KEYFOB_SENSOR.toString();
      case M5_SENSOR:
        return DeviceTypeName.M5_SENSOR.toString();
      case WIFI_9K:
        return DeviceTypeName.WIFI_9K.toString();
      default:
        // Unlisted types fall back to their raw type value upper-cased in the default locale, so a
        // value "abc" becomes "ABC".
        return deviceType.getDeviceTypeValue().toUpperCase();
    }
  }

  @Override
  public String toString() {
    // Because this is overridden, name() still returns the constant name, and valueOf() cannot
    // parse these display strings.
    return this.deviceType;
  }
}
