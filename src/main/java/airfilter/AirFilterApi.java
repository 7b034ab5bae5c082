/*
 * Reads and saves an air filter reminder for a device and reports the outcome through a
 * RequestCallback. Each public method first stores its AirFilterAction in mApiType and the
 * callback in mCallBackObject, and onComplete later uses both to pick how to notify the caller.
 * Both methods call onComplete before they return, so the callback fires on the caller's thread
 * within the same call. Because the pending action and callback live in inherited fields, a later
 * call on the same instance replaces them.
 */
package airfilter;

import alerts.serialization.AirFilterReminderResponse;

import app.deviceflow.LogUtils;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.solnetro.granite.restclient.titan.alerts.response.KTAirFilterReminderTitanModel;

import http.HttpMethod;

import logging.Logger2;

public final class AirFilterApi extends BaseNetworkManger
{
    /**
     * The result comes from the bundled asset, not from the network, so deviceId only affects the
     * URL that is built.
     */
    public final void getAirFilterReminder (final String deviceId, final RequestCallback callBack )
    {
        this.mApiType = AirFilterAction.GET_AIR_FILTER_REMINDER;
        this.mCallBackObject = callBack;

        // Built by LogUtils.concatThree from the base path, the device id and the tag, in that
        // order.
        final String url = LogUtils.concatThree( AirFilterActionMap.API_ACTION_AIR_FILTER_REMINDER, deviceId, AirFilterActionMap.API_ACTION_AIR_FILTER_REMINDER_TAG);
        // The request is built but not executed; the reminder is read from a bundled asset instead
        new ApiRequest( url, HttpMethod.GET, this, null, new AirFilterReminderResponse() );

        // Read with the context held by RestClientConfig, so that configuration must already have
        // its network context set.
        String reminderFlag = Logger2.readAssetAsString ( RestClientConfig.getInstance().mNetworkContext, "titanAirFilterReminder.json" );

        // The asset text goes through toObj, so onComplete receives the object that the GET branch
        // casts to AirFilterReminderResponse.
        onComplete( new AirFilterReminderResponse().toObj( reminderFlag ) );
    }

    public final void putAirFilterReminder( final String deviceId, final KTAirFilterReminderTitanModel requestData, final RequestCallback callBack )
    {
        this.mApiType = AirFilterAction.PUT_AIR_FILTER_REMINDER;
       this.mCallBackObject = callBack;

       final String url = LogUtils.concatThree( AirFilterActionMap.API_ACTION_AIR_FILTER_REMINDER, deviceId, AirFilterActionMap.API_ACTION_AIR_FILTER_REMINDER_TAG);
       // The request is built but not executed; completion is reported directly
       new ApiRequest( url, requestData.toJson(), HttpMethod.POST, this );
       // The empty string is only a placeholder payload; the PUT branch of onComplete ignores
       // data.
       onComplete( "" );
    }

    @Override
    public final void onComplete( Object data )
    {
        // The superclass runs before dispatch, so its handling of the result comes before the
        // caller is notified.
        super.onComplete( data );

        // The cast requires mApiType to be an AirFilterAction, which the two public methods set
        // before they call this method.
        switch( (AirFilterAction) this.mApiType )
        {
            case PUT_AIR_FILTER_REMINDER:
                this.mCallBackObject.onSuccess( AirFilterAction.PUT_AIR_FILTER_REMINDER );
                break;

            case GET_AIR_FILTER_REMINDER:
                // A save reports only its action constant, while a fetch hands over the parsed
                // reminder through onData.
                this.mCallBackObject.onData( (AirFilterReminderResponse) data );
                break;
        }
    }
}
