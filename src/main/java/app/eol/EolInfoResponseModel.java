/*
 * Turns a raw reply into an array of GetEolInfoResponse wrapped in a new EolInfoResponseModel, so
 * the instance used as the parser never holds the parsed result itself.
 */
package app.eol;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.eol.response.GetEolInfoResponse;

import json.elements.JsonParser;

public final class EolInfoResponseModel extends EmptyResponse implements ResponseParser {
    
    public final GetEolInfoResponse[] eolInfos;
    
    public EolInfoResponseModel(GetEolInfoResponse[] eolInfos) {
        this.eolInfos = eolInfos;
    }

    @Override
    public final Object getParsedResponse(byte[] response) {
        // The bytes are decoded with the platform default charset, and the whole text is logged
        // before it is mapped from a JSON array.
        String responseString = new String(response);
        NetworkLog.logInfo("GetEolInfoResponseModel : ".concat(responseString));
        JsonParser parser = new JsonParser();
        GetEolInfoResponse[] responses =
            parser.fromJson(GetEolInfoResponse[].class, responseString);
        EolInfoResponseModel eolInfoResponseModel =
            new EolInfoResponseModel(responses);
        return eolInfoResponseModel;
    }

}
