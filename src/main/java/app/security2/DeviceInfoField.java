/*
 * Tag keys for a device's firmware and model details, each printing its readable text, such as
 * "firmware last updated date" for FW_LAST_UPDATE.
 */
package app.security2;

import app.analytics6.TagKey;

public enum DeviceInfoField implements TagKey {

    FW_VERSION("firmware version"),
    MODEL_VERSION("model version"),
    FW_LAST_UPDATE("firmware last updated date");
    private String name;
     DeviceInfoField(String name) {
         this.name = name;
     }

     @Override
     public String toString() {
         return name;
     }
}
