package requests;

/**
 * A small request value, made for one of three uses (its kind says which):
 * <ul>
 * <li>a request for one location's data and its geofence event type
 * ({@code new GeofenceRequestFactory(locationId, 16, eventType)});</li>
 * <li>the cached temperature-mode settings of a thermostat, feels-like and adaptive recovery
 * ({@code new GeofenceRequestFactory(14)});</li>
 * <li>the receiver of an asynchronous result ({@link #onResult}).</li>
 * </ul>
 */
public final class GeofenceRequestFactory {
    public final int kind;
    /** The location asked for; null for the other kinds. */
    public final Integer locationId;
    /** The event type asked for with the location; null for the other kinds. */
    public final String eventType;
    /** Cached feels-like setting; null until a settings answer sets it. */
    public Boolean feelsLike;
    /** Cached adaptive recovery setting; null until a settings answer sets it. */
    public Boolean adaptiveRecovery;
    /** The last result handed to {@link #onResult}, or null before the first. */
    public Object result;

    public GeofenceRequestFactory(int kind) {
        this(null, kind, null);
    }

    public GeofenceRequestFactory(Integer locationId, int kind, String eventType) {
        this.kind = kind;
        this.locationId = locationId;
        this.eventType = eventType;
    }

    /** Keeps the result that an asynchronous request delivered. */
    public void onResult(Object result) {
        this.result = result;
    }
}
