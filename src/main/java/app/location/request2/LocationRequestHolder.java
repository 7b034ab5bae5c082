/*
 * Wraps one location-creation request in an immutable holder whose only field is set in the
 * constructor.
 */
package app.location.request2;

import com.honeywell.granite.restclient.titan.location.request.CreateLocationRequest;

public final class LocationRequestHolder {
    public final CreateLocationRequest request;

    public LocationRequestHolder(CreateLocationRequest request) {
        this.request = request;
    }
}
