/*
 * Passes each encoded audio buffer to LiveManager together with the fixed json string: the first
 * buffer goes to startAudio and every later one to sendingAudio, while onAudioStop calls
 * stopSendAudio.
 */
package com.garmetra.honlivesdk;

import android.util.Log;

public final class AudioStreamListener implements AudioEncodeCallback {

    final LiveManager liveManager;

    final String json;

    private boolean isStartFirst;

    public AudioStreamListener(LiveManager liveManager, String json) {
        this.liveManager = liveManager;
        this.json = json;
        this.isStartFirst = true;
    }

    @Override
    public boolean isStartFirst() {
        return this.isStartFirst;
    }

    @Override
    public void onAudioEncode(byte[] bArr) {
        if (this.isStartFirst) {
            this.liveManager.startAudio(this.json, bArr, bArr.length);
        } else {
            this.liveManager.sendingAudio(this.json, bArr, bArr.length);
        }

        // The flag is cleared after the first buffer and never set again, so only the first buffer
        // this listener sees reaches startAudio.
        this.isStartFirst = false;
    }

    @Override
    public void onAudioStop() {
        if (LiveManager.isLog) {
            Log.e(this.liveManager.LogTab, "onAudioStop json=" + this.json);
        }

        this.liveManager.stopSendAudio(this.json);
    }
}
