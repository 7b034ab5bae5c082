package model;

/**
 * Posted on the EventBus after the demand-response first-time screens of a device: the dashboard
 * saves the device for DR enrollment when its card is DR-eligible.
 */
public final class PostDrFtueModel {
    public final String deviceId;

    public PostDrFtueModel(String deviceId) {
        this.deviceId = deviceId;
    }
}
