/*
 * Builds log tags that carry a random session number chosen once when the class loads; for
 * example, tag("X") with session 42 gives "[PRO-DS-EVENT-LOG-42][X]".
 */
package com.honeywell.granite.framework.utils;

import java.util.Random;

public abstract class EventLog {
    public static final int sessionId;

    public static String tag(String tag) {
        return "[PRO-DS-EVENT-LOG-" + sessionId + "][" + tag + "]";
    }

    static {
        Random random = new Random();
        // nextInt spans the full int range, so the number may be negative.
        sessionId = random.nextInt();
    }
}
