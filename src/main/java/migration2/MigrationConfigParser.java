/*
 * Parses a migration config response. The bytes are decoded with the platform default charset,
 * logged, mapped from JSON into a GetMigrationConfigResponse and wrapped in a new parser instance.
 */
package migration2;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.migration.response.GetMigrationConfigResponse;

import json.elements.JsonParser;

public final class MigrationConfigParser
extends EmptyResponse implements ResponseParser {

    public final GetMigrationConfigResponse response;

    public MigrationConfigParser(final GetMigrationConfigResponse response) {
        this.response = response;
    }

    @Override
    public Object getParsedResponse(final byte[] bytes) {

        final String s = new String(bytes);
        // The full raw body is written to the network log before parsing, whether or not it
        // parses.
        NetworkLog.logInfo("GetMigrationConfigResponseModel : " + s);
        final GetMigrationConfigResponse response =
        new JsonParser().fromJson(GetMigrationConfigResponse.class, s);

        // A new instance holds the result, so this parser's own response field is left unchanged.
        return new MigrationConfigParser(response);
    }
}
