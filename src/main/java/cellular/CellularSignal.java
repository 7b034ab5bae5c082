package cellular;

/**
 * Cellular link of a base station as the panel's system config reports it: signal strength,
 * carrier, and whether the modem is connected and active.
 */
public final class CellularSignal {
    public final int signalStrength;
    public final String carrierName;
    public final boolean isConnected;
    public final boolean isActive;

    public CellularSignal(int signalStrength, String carrierName, boolean isConnected, boolean isActive) {
        this.signalStrength = signalStrength;
        this.carrierName = carrierName;
        this.isConnected = isConnected;
        this.isActive = isActive;
    }
}
