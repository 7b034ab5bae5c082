// Stand-in for the analytics SDK's in-app display records (not served by any registry).
package com.localytics.androidx;

import java.util.HashMap;
import java.util.Map;

import app.dispatch2.BaseReceiverHolder;

/** The display records of campaigns: store is the database (s_2), g the in-memory counts. */
public class k1_2 extends BaseReceiverHolder {
    public final Displays g = new Displays();

    public k1_2(s_2 database) {
        super((Object) null);
        store = database;
    }

    /** How many times each campaign was displayed; j forgets one display. */
    public static class Displays {
        public final Map<Integer, Integer> counts = new HashMap<>();

        public synchronized void j(int campaignId) {
            Integer count = counts.get(campaignId);
            if (count == null) {
                return;
            }
            if (count <= 1) {
                counts.remove(campaignId);
            } else {
                counts.put(campaignId, count - 1);
            }
        }
    }
}
