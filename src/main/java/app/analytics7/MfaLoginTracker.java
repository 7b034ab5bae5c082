/*
 * Singleton MFA login event. initTags seeds all six MfaKey tags with NA's label, and each setter
 * stores one MfaValue label under its key. logMfaLogin fills in a fixed biometric relaunch
 * verification outcome before tagging.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;

public final class MfaLoginTracker extends TaggedEvent {
    public static volatile MfaLoginTracker mInstance;

    public static synchronized MfaLoginTracker getInstance() {
        if(mInstance == null) {
            mInstance = new MfaLoginTracker();
        }
        return mInstance;
    }

    /**
     * Stores method Biometric, mode Verify, source Relaunch, action User Permitted, status Success
     * and message Not Applicable. Each line goes through getInstance, so all six setters act on
     * the same instance that then tags.
     */
    public static void logMfaLogin() {
        MfaLoginTracker.getInstance().setMethod(MfaValue.BIOMETRIC);
        MfaLoginTracker.getInstance().setMode(MfaValue.VERIFY);
        MfaLoginTracker.getInstance().setSource(MfaValue.RELAUNCH);
        MfaLoginTracker.getInstance().setAction(MfaValue.USER_PERMITTED);
        MfaLoginTracker.getInstance().setStatus(MfaValue.SUCCESS);
        MfaLoginTracker.getInstance().setMessage(MfaValue.NA);
        MfaLoginTracker.getInstance().tagEvent(); //one of the point where tag is created.
    }

    @Override
    public EventLabel getEvent() {
        return EventName.MFA_LOGIN;
    }

    @Override
    public void initTags() {
        tags.put(MfaKey.SOURCE, MfaValue.NA.toString());
        tags.put(MfaKey.ACTION, MfaValue.NA.toString());
        tags.put(MfaKey.MESSAGE, MfaValue.NA.toString());
        tags.put(MfaKey.METHOD, MfaValue.NA.toString());
        tags.put(MfaKey.MODE, MfaValue.NA.toString());
        tags.put(MfaKey.STATUS, MfaValue.NA.toString());
    }

    /**
     * The setters take an MfaValue, so only its predefined labels can be stored; a null argument
     * throws when toString is called on it.
     */
    public void setAction(MfaValue value){
        tags.put(MfaKey.ACTION, value.toString());
    }
    public void setMessage(MfaValue value){
        tags.put(MfaKey.MESSAGE, value.toString());
    }
    public void setMethod(MfaValue value){
        tags.put(MfaKey.METHOD, value.toString());
    }
    public void setMode(MfaValue value){
        tags.put(MfaKey.MODE, value.toString());
    }
    public void setSource(MfaValue value){
        tags.put(MfaKey.SOURCE, value.toString());
    }
    public void setStatus(MfaValue value){
        tags.put(MfaKey.STATUS, value.toString());
    }
}
