package partnerprofile;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.ProDetails.responsev2.GetPartnerProfileV2Response;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

/**
 * The partner (pro) profiles of a location's devices, as the partner profile request answers them:
 * a JSON array of profiles. An empty answer gives no profiles.
 */
public final class PartnerProfilesResponse extends EmptyResponse implements ResponseParser {
    public GetPartnerProfileV2Response[] profiles;

    public PartnerProfilesResponse() {
    }

    public PartnerProfilesResponse(GetPartnerProfileV2Response[] profiles) {
        this.profiles = profiles;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        String json = bytes == null ? "" : new String(bytes).trim();
        if (json.isEmpty()) {
            return new PartnerProfilesResponse(new GetPartnerProfileV2Response[0]);
        }
        return new PartnerProfilesResponse(JsonUtils.fromJson(GetPartnerProfileV2Response[].class, json));
    }
}
