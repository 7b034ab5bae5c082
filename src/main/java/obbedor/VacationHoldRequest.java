package obbedor;

import app.deviceflow.LogUtils;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

import locationdata.ValueHolder;
import app.messaging.MessageChannel;

import http.HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This Class holds the APIs
 * to perform different operations of TITAN vacation hold settings.
 *
 * PUT_VACATION_HOLD_TITAN
 */

public final class VacationHoldRequest extends BaseNetworkManger {

    /**
     * The single %s takes the location id from the holder.
     */
    public final String urlFormat = "locations/%s/obbedor";

    public VacationHoldRequest() {
    }

    /**
     * Saves vacation hold settings
     */
    public void putVacationHold(ValueHolder holder, RequestCallback callback) {
        mApiType = VacationHoldApiType.PUT_VACATION_HOLD_TITAN;
        mCallBackObject = callback;
        // holder.id fills the placeholder, so an id of "123" gives "locations/123/obbedor".
        String url = String.format(urlFormat, holder.id);
        String baseUrl = RestClientConfig.getInstance().mTitanBaseUrl;
        MessageChannel vacation = holder.value;
        String body;
        try {
            JSONObject json = new JSONObject();
            json.put("vacationStart", vacation.start);
            json.put("vacationEnd", vacation.end);
            json.put("enabled", vacation.enabled);
            JSONArray settings = new JSONArray();
            // Each setting's toJson text is parsed back into a JSONObject so it nests as an object
            // instead of a quoted string.
            for (ThermostatVacationSetting setting : (ThermostatVacationSetting[]) vacation.settings) {
                settings.put(new JSONObject(setting.toJson()));
            }
            json.put("obbeDorSettings", settings);
            body = json.toString();
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("toJson(): "), e);
            body = null;
        }
        HttpMethod method = HttpMethod.PUT;
        execute(new ApiRequest(baseUrl, url, body, method, this));
    }

    @Override
    public void onComplete(Object response) {
        // super.onComplete runs before the callback; success is reported with the api type set by
        // the latest call.
        super.onComplete(response);
        switch ((VacationHoldApiType)mApiType) {
            case PUT_VACATION_HOLD_TITAN:
                mCallBackObject.onSuccess(mApiType);
                break;
            default:
                break;
        }
    }
}
