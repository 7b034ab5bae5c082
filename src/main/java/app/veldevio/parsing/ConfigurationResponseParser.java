package app.veldevio.parsing;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.veldevio.response.ConfigurationResponse;

/**
 * getParsedResponse( byte[] bytes ) returns a parsed instance of the
 * enclosing class. In this case the parsed data is a single
 * configuration response model.
 */
public final class ConfigurationResponseParser extends EmptyResponse implements ResponseParser {

    /**
     * Parsed data.
     */
    public final ConfigurationResponse response;

    public ConfigurationResponseParser( ConfigurationResponse response ) {
        this.response = response;
    }

    /**
     * The bytes are decoded with the platform default charset, then parsed as one configuration
     * object. A new parser is returned, so this instance's own response stays untouched.
     */
    @Override
    public final Object getParsedResponse( byte[] responseBytes ) {
        ConfigurationResponse parsed =
            JsonUtils.fromJson(
                ConfigurationResponse.class, new String( responseBytes ) );
        return new ConfigurationResponseParser( parsed );
    }
}
