// Stand-in for the measurement SDK's content-provider settings reader (Play services measurement, not served by
// any registry), written from app/delegate/TaggedDelegate, which queries the provider's key/value rows through it.
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Where the settings rows are read from.
 */
public final class k3_2 {
    /** The columns of each row: key, then value. */
    public static final String[] i = {"key", "value"};
    public final ContentResolver a;
    public final Uri b;

    public k3_2(ContentResolver resolver, Uri uri) {
        this.a = resolver;
        this.b = uri;
    }
}
