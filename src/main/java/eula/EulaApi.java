/*
 * Sends EULA acceptance requests and reports completion through a RequestCallback. Each method
 * records its EulaAction and callback in the inherited fields and then hands an ApiRequest to
 * execute. onComplete reads the recorded action to choose which success value to report. A later
 * call on the same instance overwrites the recorded action and callback.
 */
package eula;

import androidx.emoji2.text.t;

import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import java.util.Arrays;

import org.json.JSONArray;

public final class EulaApi extends BaseNetworkManger
{

    /**
     * Posts the JSON produced by body.toJson() to the EULA path.
     */
    public final void acceptEula( final t body, final RequestCallback callBack )
    {
        this.mApiType = EulaAction.ACCEPT_EULA;
        this.mCallBackObject = callBack;
        this.execute( new ApiRequest( EulaActionMap.API_ACTION_EULA, body.toJson(), HttpMethod.POST, this ) );
    }

    public final void reAcceptEula( final String[] idList, final RequestCallback callBack )
    {
        this.mApiType = EulaAction.RE_ACCEPT_EULA;
        this.mCallBackObject = callBack;

        // Each id becomes a JSON string element, so {"a","b"} is sent as ["a","b"], and an empty
        // array is sent as [].
        JSONArray jsonarray = new JSONArray( Arrays.asList( idList ) );
        // This request uses PUT, while the first acceptance uses POST.
        this.execute( new ApiRequest( EulaActionMap.API_ACTION_RE_ACCEPT_EULA, jsonarray.toString() , HttpMethod.PUT, this ) );
    }

    @Override
    public final void onComplete( Object data )
    {
        super.onComplete( data );

        // Both branches report only the action constant; the response data is not passed on.
        switch( (EulaAction)this.mApiType )
        {
            case ACCEPT_EULA:
                this.mCallBackObject.onSuccess( EulaAction.ACCEPT_EULA );
                break;

            case RE_ACCEPT_EULA:
                this.mCallBackObject.onSuccess( EulaAction.RE_ACCEPT_EULA );
                break;
        }
    }
}
