// Stand-in for the analytics SDK's shared string map (not served by any registry).
package com.localytics.androidx;

import java.util.HashMap;

/**
 * A string map the SDK keeps under one name for several uses, told apart by kind: 1 the
 * configuration's map in AppSettings, 2 the (empty) headers of the blank page that
 * MarketingWebViewClient answers with. Each starts empty.
 */
public final class DiySocketDeviceConfigurationMessageParser extends HashMap<String, String> {
    public final int kind;

    public DiySocketDeviceConfigurationMessageParser(final int kind) {
        this.kind = kind;
    }
}
