package com.garmetra.honlivesdk;

/**
 * Stand-in for the camera live SDK's start-RTSP request (the SDK is not served by any registry),
 * written from its user LiveView: the JSON that LiveManager.startLiveStreaming reads. LiveManager
 * takes the camera from devid; the SDP file name and the RTSP port say which stream to open.
 */
public final class m_2 {
    /** The camera's device id (UID). */
    public String devid;
    /** The session description file of the wanted stream quality. */
    public String sdpfile;
    /** The camera's RTSP port. */
    public int port;

    public m_2(String devid, String sdpfile, int port) {
        this.devid = devid;
        this.sdpfile = sdpfile;
        this.port = port;
    }
}
