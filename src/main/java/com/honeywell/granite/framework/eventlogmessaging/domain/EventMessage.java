/*
 * Event message identified by its id alone: equality and hashing ignore the message text and the
 * letter case of the id.
 */
package com.honeywell.granite.framework.eventlogmessaging.domain;

import androidx.annotation.Keep;

@Keep
public class EventMessage {

    private String mId;
    private String mMessage;

    public EventMessage(String id, String message) {
        mId = id;
        mMessage = message;
    }

    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        if (mId != null) {
            for (int i = 0; i < mId.length(); i++) {
                // Folding each char through upper and then lower case keeps hashes equal wherever
                // equalsIgnoreCase matches, e.g. "ab" and "AB" both hash to 31*97+98 = 3105.
                hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(mId.charAt(i)));
            }
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        EventMessage o = (EventMessage) obj;
        return mId.equalsIgnoreCase(o.mId);
    }
}
