/*
 * Runs one of two heartbeat jobs for a HeartbeatController while holding that controller's lock.
 * Action 0 takes every stored heartbeat and empties the store. It then builds a version "2" JSON
 * document, gzip-compresses it and Base64-encodes it into a string. Any other action stores the
 * current time together with the agent taken from the controller's info store.
 */
package app.support;

import agent.AgentProvider;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatTask implements Callable {
    // 0 collects and encodes the stored heartbeats, any other value records a new one
    public final int action;
    public final HeartbeatController owner;

    public HeartbeatTask(HeartbeatController heartbeatController, int i) {
        this.action = i;
        this.owner = heartbeatController;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.action) {
            case 0:
                HeartbeatController heartbeatController = this.owner;
                synchronized (heartbeatController) {
                    HeartbeatStore heartbeatStore = (HeartbeatStore) heartbeatController.heartbeatStore.get();
                    ArrayList storedHeartbeats = heartbeatStore.getStoredHeartbeats();
                    // The store is cleared right after reading and inside the lock, so a heartbeat
                    // recorded by the other action waits and lands in the next batch instead of
                    // being wiped or read twice.
                    heartbeatStore.clearHeartbeats();
                    JSONArray jSONArray = new JSONArray();
                    for (int i = 0; i < storedHeartbeats.size(); i++) {
                        Heartbeat heartbeat = (Heartbeat) storedHeartbeats.get(i);
                        JSONObject jSONObject = new JSONObject();
                        // Each heartbeat becomes an object holding its agent and its list of
                        // dates; for example, two stored heartbeats give a two-element heartbeats
                        // array.
                        jSONObject.put("agent", heartbeat.agent);
                        jSONObject.put("dates", new JSONArray(heartbeat.dates));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    jSONObject2.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Bytes flow from gzip into Base64 into the byte buffer. The gzip stream must
                    // be closed first so its trailer is written, then the Base64 stream so its
                    // last block is flushed, and only then is the buffer read.
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                    try {
                        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                        } catch (Throwable th) {
                            try {
                                gZIPOutputStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        gZIPOutputStream.close();
                    } catch (Throwable th) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    base64OutputStream.close();
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                HeartbeatController heartbeatController2 = this.owner;
                synchronized (heartbeatController2) {
                    ((HeartbeatStore) heartbeatController2.heartbeatStore.get()).storeHeartbeat(System.currentTimeMillis(), ((AgentProvider) heartbeatController2.infoStore.get()).getAgent());
                }
                return null;
        }
    }
}
