/*
 * Parses a migration user detail response. The bytes are decoded with the platform default
 * charset, logged, mapped from JSON into a GetMigrationUserDetailResponse and returned inside a
 * new parser instance.
 */
package migration2;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.migration.response.GetMigrationUserDetailResponse;

import json.elements.JsonParser;

public final class MigrationUserDetailParser
extends EmptyResponse implements ResponseParser {

    public final GetMigrationUserDetailResponse response;

    public MigrationUserDetailParser(final GetMigrationUserDetailResponse
                                             response) {
        this.response = response;
    }

    @Override
    public Object getParsedResponse(final byte[] bytes) {

        final String s = new String(bytes);
        // The complete raw body, including any user details it contains, is written to the network
        // log before parsing.
        NetworkLog.logInfo("GetMigrationUserDetailResponseModel : " + s);
        final GetMigrationUserDetailResponse response =
        new JsonParser().fromJson(GetMigrationUserDetailResponse.class, s);

        // The result is read from the returned object's response field, not from this instance.
        return new MigrationUserDetailParser(response);
    }
}
