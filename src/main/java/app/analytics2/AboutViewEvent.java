/*
 * Tag keys for the about-screen event; each constant carries the attribute name sent with it, and
 * toString returns that name instead of the constant's own name.
 */
package app.analytics2;

import app.analytics6.TagKey;

public enum AboutViewEvent implements TagKey {
    GET_HELP_VIEWED("get help viewed"),
    DURATION("DURATION"),
    PRIVACY_POLICY_VIEWED("privacy policy & eula viewed"),
    ACK_VIEWED("acknowledgements viewed"),
    DUR_ACK_VIEWED("duration acknowledgements viewed"),
    DUR_PRIVACY_POLICY_VIEWED("duration privacy policy viewed");

    private final String attrKey;

    AboutViewEvent(String attrKey){
        this.attrKey = attrKey;
    }

    @Override
    public String toString(){
        return attrKey;
    }

}
