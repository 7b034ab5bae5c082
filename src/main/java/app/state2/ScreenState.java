/*
 * Holds a session id and a final circular list created with each instance.
 */
package app.state2;

import com.honeywell.granite.framework.utils.CircularList;

public final class ScreenState {
    public String sessionId;
    public final CircularList utils = new CircularList();
}
