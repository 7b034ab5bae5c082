/*
 * Decodes a JSON reply body into a CreateUserResponse and returns it inside a new parser instance.
 * The instance getParsedResponse is called on only acts as a factory and keeps its own response.
 */
package user;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.Registration.response.CreateUserResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class CreateUserResponseParser extends EmptyResponse implements ResponseParser {

    /**
     * The decoded reply held by this wrapper.
     */
    public final CreateUserResponse response;

    public CreateUserResponseParser(CreateUserResponse response) {
        this.response = response;
    }

    @Override
    public Object getParsedResponse(byte[] responseByte) {
        // The bytes become a String in the platform default charset before JsonUtils decodes them.
        CreateUserResponse response = JsonUtils.fromJson(CreateUserResponse.class, new String(responseByte));
        CreateUserResponseParser responseParser = new CreateUserResponseParser(response);
        return responseParser;
    }
}
