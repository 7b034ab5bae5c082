// Stand-in for a Play services vision list type (not served by any registry), written from
// app/delegate/TaggedDelegate, whose getCount() reads its size.
package com.google.android.gms.internal.vision;

import java.util.ArrayList;

/**
 * A list of detected items; n() is how many it holds.
 */
public class b1_2 extends ArrayList {
    public int n() {
        return size();
    }
}
