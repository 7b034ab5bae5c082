/*
 * Names the tile action properties; CTA is sent as "cta", alongside the "deviceType" and
 * "deviceClass" entries TileCtaEvent writes.
 */
package app.event.rebate;

import app.analytics6.TagKey;

/**
 * Enum for TileCta Key
 *
 */
public enum TileCtaKey implements TagKey {

    DEVICE_TYPE("deviceType"),
    CTA("cta"),
    DEVICE_CLASS("deviceClass");

    private String name;
    private TileCtaKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
