/*
 * Pairs an edit-location request with the id of the location it targets. Both fields are final,
 * the constructor takes the id first and neither argument is checked.
 */
package app.location.request;

import com.honeywell.granite.restclient.locationAPIs.locations.request.EditLocationRequestV2;

public final class EditLocationHolder {
    public final EditLocationRequestV2 request;
    public final Integer locationId;
    public EditLocationHolder(Integer locationId, EditLocationRequestV2 request) {
        this.locationId = locationId;
        this.request = request;
    }
}
