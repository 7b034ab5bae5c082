/*
 * Pairs a location-creation request with a text label in an immutable holder whose two fields are
 * set only in the constructor.
 */
package app.location.request2;

import com.honeywell.granite.restclient.titan.location.request.CreateLocationRequest;

public final class LabeledLocationRequest {
    public final CreateLocationRequest request;
    public final String label;

    public LabeledLocationRequest(CreateLocationRequest request, String label) {
        this.request = request;
        this.label   = label;
    }
}
