/*
 * Parses a JSON array body into PlanResponseModel entries.
 */
package plan;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.payment.response.PlanResponseModel;

public final class PlanListResponse
        extends EmptyResponse
        implements ResponseParser {
    public final PlanResponseModel[] plans;

    public PlanListResponse(PlanResponseModel[] planResponseModelArray) {
        this.plans = planResponseModelArray;
    }

    @Override
    public Object getParsedResponse(byte[] byArray) {
        // Ignores this instance and returns a new one, decoding the bytes with the platform
        // default charset.
        return new PlanListResponse(JsonUtils.fromJson(PlanResponseModel[].class, new String(byArray)));
    }
}
