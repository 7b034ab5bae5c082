package analytics;

/**
 * Records the analytics events that the REST layer raises itself: the time the session request
 * took and failed API calls. RestClientConfig holds the one in use.
 */
public interface AmplitudeEventsHandler {

    void recordSessionTime();

    void recordApiError(int code, String apiName, String message);
}
