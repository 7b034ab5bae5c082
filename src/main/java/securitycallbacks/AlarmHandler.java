package securitycallbacks;

/**
 * The alarm screen as its live view and activity log report to it: the stream's address was
 * refreshed, the stream runs on a low bandwidth, the alarm's activity log changed.
 */
public interface AlarmHandler {

    void onStreamUriRefreshed();

    void sendLowBandwidthMessage();

    void refreshActivityLog();
}
