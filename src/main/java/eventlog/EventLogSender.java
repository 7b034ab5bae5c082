/*
 * Posts an event log through the REST base class: postEventLog stores the request type and
 * listener in inherited fields, then creates the request. onComplete reports success with that
 * stored type and ignores the parsed body.
 */
package eventlog;

import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

public final  class EventLogSender
        extends BaseNetworkManger {
    public void postEventLog(String route, RequestCallback listener) {
        mApiType = EventLogType.POST_EVENT_LOG;
        mCallBackObject = listener;
        new ApiRequest("api/v2/EventLog", route, HttpMethod.POST, this);
    }

    @Override
    public void onComplete(Object parsedResponse) {
        super.onComplete(parsedResponse);
        mCallBackObject.onSuccess(mApiType);
    }
}
