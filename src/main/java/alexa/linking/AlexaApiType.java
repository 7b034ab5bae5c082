/*
 * Labels the three Alexa linking calls. DalraRexApi stores one per request so its completion
 * handler knows which call finished, and getReadableName returns the constant's label.
 */
package alexa.linking;

import app.error.HasReadableName;

public enum AlexaApiType implements HasReadableName {

    GET_ALEXA_LINKING_DETAILS("Alexa Fetch Linking Details"),
    DELETE_ALEXA_LINKING_DETAILS("Alexa Delete Linking Details"),
    POST_ALEXA_SKILL_ENABLEMENT("Alexa Skill Enablement");

    private final String value;
    AlexaApiType(String value){
        this.value=value;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public String getReadableName() {
        return getValue();
    }

}
