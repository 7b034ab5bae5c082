/*
 * Maps camera event wire tags to constants. fromValue compares tags case-sensitively, so
 * "clipready", an unknown tag or a null key all yield null.
 */
package clip;

public enum CameraEvent {

  CONFIG_CHANGED("ConfigChanged"),
  CLIP_READY("ClipReady"),
  SHUTTER_CHANGE("InfoChanged"),
  FIRMWARE_UPDATE_STARTED("UpdateStarted");

  private String tag;

  CameraEvent(String value) {
    this.tag = value;
  }

  public static CameraEvent fromValue(String key) {
    for (CameraEvent e : values()) {
      if (e.getTag().equals(key)) {
        return e;
      }
    }
    return null;
  }

  public String getTag() {
    return tag;
  }
}
