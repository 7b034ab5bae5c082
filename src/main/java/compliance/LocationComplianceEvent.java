package compliance;

/**
 * Posted on the EventBus when the location compliance answer has arrived; the dashboard then
 * checks the selected location's compliance again.
 */
public final class LocationComplianceEvent {
}
