/*
 * Lists coach-mark families and maps a DeviceType2 to one of them.
 */
package app.model;

import java.io.Serializable;

public enum CoachMarkType implements Serializable {

    Jasper,
    HoneyBadger,
    WLD,
    Camera,
    CameraC2,
    DASCamera,
    TMUSDASCAMERA,
    DAS,
    TMUSDAS,
    ZWave,
    DHW,
    Blackbeard,
    FlyCatcher,
    Dashboard_Quick_Control,
    Weather,
    TCC,
    WIFI_9_K,
    STORM,
    DASHBOARD_PAGINATION,
    WLD3,
    CASPIAN,
    EVRILIX;

   /**
    * WIFI_9K maps to WIFI_9_K, and a TCC device type returns TCC on the first loop pass. Otherwise
    * the result is the constant whose name matches the device type's name, ignoring case, or null
    * if no name matches.
    */
   public static CoachMarkType getCoachMarkDeviceType(DeviceType2 deviceType) {
       CoachMarkType[] types = values();
       if (deviceType == DeviceType2.WIFI_9K) {
           return WIFI_9_K;
       }
       for (CoachMarkType type : types) {
           if (DeviceType2.isTCCDevice(deviceType.getDeviceTypeValue())) {
               return TCC;
           }
           if (type.name().equalsIgnoreCase(deviceType.name())) {
               return type;
           }
       }
       return null;
   }

}
