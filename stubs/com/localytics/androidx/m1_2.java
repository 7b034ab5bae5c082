// Stand-in for the analytics SDK's in-app campaign record (not served by any registry).
package com.localytics.androidx;

/** One campaign: its row id (y), its campaign id (d) and where its creative is stored (G). */
public class m1_2 {
    public final long y;
    public final long d;
    public final Object G;

    public m1_2(long rowId, long campaignId, Object creativeLocation) {
        this.y = rowId;
        this.d = campaignId;
        this.G = creativeLocation;
    }
}
