package app.flow;

/**
 * Status of the partner device setup flow: PelvoVikDevicesDomain sets 0 once the partner's
 * devices are saved to the account. -1 until then.
 */
public final class FlowState {
    public static int status = -1;

    public static void setStatus(int value) {
        status = value;
    }
}
