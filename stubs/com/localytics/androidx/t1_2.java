// Stand-in for the analytics SDK's campaign store (not served by any registry); it uploads nothing.
package com.localytics.androidx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Keeps the campaign creative rows recorded with B; d hands lists of rows on. */
public class t1_2 {
    public final List<Map> creatives = new ArrayList<>();
    public final Sender d = new Sender();

    /** Records one creative row (_id, campaign_id, creative_location). */
    public synchronized void B(Map row) {
        creatives.add(row);
    }

    /** Whether a creative of the campaign with this id is recorded, i.e. the in-app can be shown. */
    public synchronized Boolean loadCampaign(int campaignId) {
        for (Map row : creatives) {
            Object id = row.get("campaign_id");
            if (id != null && String.valueOf(campaignId).equals(String.valueOf(id))) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /** Hands rows on: they are kept as sent, then the callback runs. */
    public static class Sender {
        public final List<Map> sent = new ArrayList<>();

        public synchronized void e(List rows, Runnable callback) {
            sent.addAll(rows);
            if (callback != null) {
                callback.run();
            }
        }
    }
}
