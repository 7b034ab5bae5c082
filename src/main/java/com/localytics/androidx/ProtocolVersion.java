/*
 * Protocol versions V2 and V3, each carrying its integer number via getValue.
 */
package com.localytics.androidx;

public enum ProtocolVersion {
    V2(2),
    V3(3);

    private final int value;

    ProtocolVersion(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
