/*
 * Holds four string fields about a device (id, MAC, QR version and room name), each with a plain
 * getter and setter. toString renders the object as JSON through Gson using the field names as
 * keys. HTML escaping is turned off there, so characters such as < and & appear as they are and
 * are not written as unicode escapes.
 */
package app.device4;

import com.google.gson.GsonBuilder;

/**
 * Model class for Device information
 */
public final class DeviceInfo {

    private String deviceId;
    private String mac;
    private String qrVer;
    private String roomName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public String getQrVer() {
        return qrVer;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setQrVer(String qrVer) {
        this.qrVer = qrVer;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        // A new builder is made on every call, and by Gson's default, fields that are null are
        // left out of the output.
        GsonBuilder json = new GsonBuilder();
        json.disableHtmlEscaping();
        return json.create().toJson(this);
    }
}
