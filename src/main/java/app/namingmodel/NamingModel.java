package app.namingmodel;

/**
 * The Z-Wave device being named in the naming step (DeviceNamingFragment): the panel's id of the
 * discovered device, the name chosen for it and the device's kind as the panel reports it.
 */
public final class NamingModel {

    /** The device's kind: category is the panel's Z-Wave device type (app.device2.DeviceType2). */
    public static final class Device {
        public final Object category;

        public Device(Object category) {
            this.category = category;
        }
    }

    public final String deviceId;
    public final Device device;
    public String name;

    public NamingModel(String deviceId, String name, Object category) {
        this.deviceId = deviceId;
        this.name = name;
        this.device = new Device(category);
    }
}
