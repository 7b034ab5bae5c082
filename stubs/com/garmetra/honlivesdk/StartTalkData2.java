package com.garmetra.honlivesdk;

/**
 * Stand-in for the camera live SDK's push-to-talk request (the SDK is not served by any registry):
 * the JSON that LiveManager.startTalk reads. -1 in volume or audiosource means "not given", and
 * LiveManager then picks its defaults (volume 1, source 7); format codes outside 0-3 fall back to 0.
 */
public final class StartTalkData2 {
    /** The camera's device id (UID) that the audio goes to. */
    public String devid;
    /** Playback volume on the camera, 0 to 10. */
    public int volume = -1;
    /** The MediaRecorder.AudioSource the phone records from. */
    public int audiosource = -1;
    /** The audio encoding code, 0 to 3. */
    public int format;
}
