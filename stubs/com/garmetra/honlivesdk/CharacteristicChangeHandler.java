package com.garmetra.honlivesdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

/**
 * Stand-in for the camera live SDK's push-to-talk recorder (the SDK and its native encoder are not
 * served by any registry). startRecord records the phone's microphone on a worker thread and hands
 * every buffer to the callback until setStopRecord, then calls onAudioStop. This stand-in sends
 * 16-bit mono PCM at 8 kHz whatever the format code; the volume is the camera's playback volume
 * and does not change the recorded samples.
 */
public final class CharacteristicChangeHandler {
    private static final String TAG = "TalkRecorder";
    private static final int SAMPLE_RATE = 8000;
    /** 40 ms of audio per buffer handed on. */
    private static final int SAMPLES_PER_BUFFER = 320;

    private volatile boolean stopRequested;
    private Thread worker;

    /** Whether a talk is being recorded now. */
    public synchronized boolean isAlive() {
        return worker != null && worker.isAlive();
    }

    /** Starts recording unless a recording is already running; a finished one may be restarted. */
    public synchronized void startRecord(final AudioEncodeCallback callback, final int audioSource, final int volume, final int format) {
        if (isAlive()) {
            return;
        }
        stopRequested = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                record(callback, audioSource);
            }
        }, TAG);
        worker.start();
    }

    /** Asks the running recording to end after its current buffer. */
    public void setStopRecord() {
        stopRequested = true;
    }

    private void record(AudioEncodeCallback callback, int audioSource) {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLES_PER_BUFFER * 2);
        AudioRecord recorder = null;
        try {
            recorder = new AudioRecord(audioSource, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.w(TAG, "microphone not available");
                return;
            }
            recorder.startRecording();
            short[] samples = new short[SAMPLES_PER_BUFFER];
            while (!stopRequested) {
                int read = recorder.read(samples, 0, samples.length);
                if (read < 0) {
                    Log.w(TAG, "read failed: " + read);
                    break;
                }
                if (read == 0) {
                    continue;
                }
                // Little-endian 16-bit samples.
                byte[] data = new byte[read * 2];
                for (int i = 0; i < read; i++) {
                    data[2 * i] = (byte) (samples[i] & 0xFF);
                    data[2 * i + 1] = (byte) ((samples[i] >> 8) & 0xFF);
                }
                callback.onAudioEncode(data);
            }
        } catch (SecurityException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "recording failed", e);
        } finally {
            if (recorder != null) {
                if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
                recorder.release();
            }
            callback.onAudioStop();
        }
    }
}
