package androidx.emoji2.text;

import activitylog.ProvisionController;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

/**
 * The one Wi-Fi reset session of the security panel, shared by the reset screens and by the
 * ProvisionController that runs its steps.
 */
public final class WifiResetSession {
    private static WifiResetSession instance;

    /** Set when a step of the session failed, so the screens offer to start over. */
    public boolean a;
    /** The panel's device id. */
    public Object b;
    /** The name of the network the panel is on. */
    public Object c;
    /** The networks the panel reported. */
    public Object d;
    /** The network chosen for the panel. */
    public Object e;
    private ProvisionController controller;

    /** The session, made on first use. */
    public static synchronized WifiResetSession c() {
        if (instance == null) {
            instance = new WifiResetSession();
        }
        return instance;
    }

    /** The panel the session works on, looked up by its id; null when the registry lacks it. */
    public static DeviceStateManager b() {
        return (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) c().b);
    }

    /** The controller that runs the session's steps, made on first use. */
    public synchronized ProvisionController d() {
        if (controller == null) {
            controller = new ProvisionController();
        }
        return controller;
    }
}
