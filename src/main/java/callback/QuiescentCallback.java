package callback;

/**
 * The screen a Z-Wave device details step reports to (ZWaveSwitchDomain.uiCallback):
 * ZwaveDeviceDetailsFragment sets itself there, and the step's callbacks cast it back to that
 * fragment, so it declares no member.
 */
public interface QuiescentCallback {
}
