package com.garmetra.honlivesdk;

/**
 * Stand-in for the camera live SDK's connect config (the SDK is not served by any registry): what
 * LiveManager.connect receives as JSON (through JsonUtil) to open the tunnel to one camera.
 */
public final class d_2 {
    /** The camera's device id (UID), also used for snapshots and talk. */
    public String devid;
    /** The relay/tunnel address of the camera. */
    public String url;
    /** The stream token (RTSP file name) of the session. */
    public String token;
    /** The tunnel rule: 0 picks the path itself (LiveManager.HON_TUNNEL_RULE_AUTO). */
    public int rule;
}
