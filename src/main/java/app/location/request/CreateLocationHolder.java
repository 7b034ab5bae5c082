/*
 * Wraps one create-location request in a final field so it travels as a single value, with no null
 * check.
 */
package app.location.request;

import com.honeywell.granite.restclient.locationAPIs.locations.request.CreateLocationRequestV2;

public final class CreateLocationHolder {
    public final CreateLocationRequestV2 request;
    public CreateLocationHolder(CreateLocationRequestV2 request) {
        this.request = request;
    }
}
