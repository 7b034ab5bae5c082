/*
 * Holds a device's network address and port, its name and model, and whether its setup is
 * completed. The constructor sets every field and no setter exists, so an instance does not change
 * after creation.
 */
package diy.device.session;

import java.net.InetAddress;

public final class DeviceDescriptor {
    private InetAddress mAddress;
    private boolean mIsSetupCompleted;
    private String mModel;
    private String mName;
    /**
     * Not range-checked here; any int passed to the constructor is stored and returned.
     */
    private int mPort;

    public DeviceDescriptor(InetAddress address, int port, String name, String model, boolean setupCompleted) {
        this.mAddress = address;
        this.mPort = port;
        this.mName = name;
        this.mModel = model;
        this.mIsSetupCompleted = setupCompleted;
    }

    public InetAddress getAddress() {
        return this.mAddress;
    }

    public String getModel() {
        return this.mModel;
    }

    public String getName() {
        return this.mName;
    }

    public int getPort() {
        return this.mPort;
    }

    public boolean isSetupComplete() {
        return mIsSetupCompleted;
    }
}
