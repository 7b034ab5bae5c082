package app.waterleak;

import app.card.SortableCard;

/**
 * The water valve (Caspian) that the valve screens show: the hero screen opens it by id
 * ({@link #getDevice(String)}), and the settings, alerts and troubleshooting screens read it as
 * {@link #currentDevice}.
 */
public final class CaspianModel {

    public static final CaspianModel model = new CaspianModel();

    /** The valve shown now, or null before one is opened. */
    public static SortableCard currentDevice;

    /** The registered valve with this id, which becomes the current one; null when unknown. */
    public SortableCard getDevice(String deviceId) {
        SortableCard device = LeakAlertReceiver.INSTANCE.getByKey(deviceId);
        currentDevice = device;
        return device;
    }
}
