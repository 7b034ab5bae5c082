/*
 * Mutable holder for a raw ArrayList. It starts empty, and callers add to or replace the public
 * list directly.
 */
package feature.model;

import java.util.ArrayList;

public final class DeviceFeaturesList {

    public ArrayList items = new ArrayList();

    public DeviceFeaturesList() {
    }
}
