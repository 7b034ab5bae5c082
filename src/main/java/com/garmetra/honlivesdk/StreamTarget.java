/*
 * Mutable holder of a devid, a path and a port, all set by the constructor.
 */
package com.garmetra.honlivesdk;

public final class StreamTarget {
    public String devid;
    public String path;
    public int port;

    public StreamTarget(String devid, String path, int port) {
        this.devid = devid;
        this.path = path;
        this.port = port;
    }
}
