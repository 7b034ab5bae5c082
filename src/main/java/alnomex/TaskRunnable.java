/*
 * Runs one of several unrelated jobs, picked by the taskType code given at construction, with
 * target holding the object that job acts on. Codes 0 and 1 are posted by PairingDialogListener
 * and call back into its owner fragment. Other codes restart a WiFi network read, poll, configure
 * an App Center channel, delete a batch of logs from a log group and its persistence store,
 * trigger a group send or finish a countdown. Code 12 and up pump a WebSocket client's outgoing
 * queue to its socket. Each branch casts target unchecked, so the caller must pass the type its
 * code expects.
 */
package alnomex;

import com.microsoft.appcenter.channel.Channel;
import com.microsoft.appcenter.channel.DefaultChannel;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.ingestion.models.Log;
import com.telerik.widget.chart.visualization.behaviors.ChartAnimationPanel;

import app.diy3.JsonUtils;
import app.lyric.util2.LyricUtils;
import app.setup.WifiListPresenter;
import app.task2.TaskRunner;

import com.honeywell.granite.framework.diy.util.BleUuids;

import app.reflect.types.AlertDialogData;
import renmevex.DismissListener;
import polling.Poller;
import scheduling.CountdownTask;
import telemetry.LogChannel;
import telemetry.LogGroup;
import telemetry.LogPersistence;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;

import org.java_websocket.WebSocketImpl;
import org.java_websocket.client.WebSocketClient;

public final class TaskRunnable implements Runnable
{
    /**
     * A target of the wrong type only fails, with ClassCastException, when run is called, not at
     * construction.
     */
    public final Object target;
    public int taskType;

    public TaskRunnable(int taskType, Object target)
    {
      this.target = target;
      this.taskType = taskType;
    }

    /**
     * 12 matches no case label, so run takes the default branch, the WebSocket write loop.
     */
    public TaskRunnable(WebSocketClient client)
    {
      this(12, client);
    }

    @Override
  public final void run() {
        switch (taskType) {
            case 0:
              PairingDialogListener dialogListener = (PairingDialogListener) target;
              dialogListener.owner.navigateToNext();
                return;
            case 1:
                PairingDialogListener dialogListener1 = (PairingDialogListener) target;
                dialogListener1.owner.onNextButtonClicked();
                return;
            case 2:
                WifiListPresenter wifiListPresenter = (WifiListPresenter) target;
                // The scanning flag is cleared before the BLE detector is asked to read the
                // networks characteristic.
                wifiListPresenter.scanning = false;
                wifiListPresenter.bleDetector.readBleDeviceInfo(BleUuids.UUID_NETWORKS);
                return;
            case 3:
                Poller poller = (Poller) target;
                poller.poll();
                return;
            case 4:
                // target holds (channel, channel key, listener).
                AlertDialogData setup = (AlertDialogData) target;
                DefaultChannel channel = (DefaultChannel) setup.first;
                // The channel key is copied before any flush; the channel flushes only when it is
                // enabled, and only groups that use the default sender. The listener is added either way.
                channel.setAppSecret((String) setup.second);
                channel.addListener((Channel.Listener) setup.third);
                return;
            case 5:
                final AlertDialogData data = (AlertDialogData) target;
                final LogChannel dataChannel = (LogChannel) data.first;
                final LogGroup dataGroup = (LogGroup) data.second;
                final String str = (String) data.third;
                // Removing the batch by id means a second run with the same id finds null and does
                // nothing at all.
                List remove = (List) dataGroup.pendingLogs.remove(str);
                if (remove != null) {
                    LogPersistence persistence = dataChannel.persistence;

                    String str2 = dataGroup.name;

                    LyricUtils.logDebug("AppCenter", "Deleting logs from the Persistence database for " + str2 + " with " + str);

                    LyricUtils.logDebug("AppCenter", "The IDs for deleting log(s) is/are:");
                    // Pending ids are keyed by group name followed by batch id. If that entry is
                    // absent the deletion loop is skipped, but the listener tasks and the flush
                    // below still run.
                    List remove2 = (List) persistence.pendingIds.remove(str2 + str);
                    File file = new File(persistence.directory, str2);

                    if (remove2 != null) {
                        for (Long l : (List<Long>) remove2) {
                            LyricUtils.logDebug("AppCenter", "\t" + l);
                            long longValue = l;
                            // Each id is cleared from three places in turn: its payload file in
                            // the group's directory, its database row by oid, and the in-memory
                            // pending set.
                            LogPersistence.payloadFile(file, longValue).delete();
                            persistence.database.delete("oid", Long.valueOf(longValue));
                            persistence.pendingSet.remove(l);
                        }
                    }
                    DismissListener dismissListener = dataGroup.groupListener;
                    if (dismissListener != null) {
                        // Each removed log gets its own task, run only while Crashes is enabled
                        // (the served service's post is not public).
                        for (Log log : (List<Log>) remove) {
                            DismissListener dismissListener2 = new DismissListener(1, dismissListener);
                            TaskRunner r2 = new TaskRunner(dismissListener, log, dismissListener2, 26);
                            Crashes.isEnabled().thenAccept(enabled -> {
                                if (Boolean.TRUE.equals(enabled)) {
                                    r2.run();
                                }
                            });
                        }
                    }
                    // Inside the null check, so a group is flushed only after a known batch was
                    // removed from it.
                    dataChannel.flushGroup(dataGroup);
                }
                return;

            case 6:
                LogGroup pendingGroup = (LogGroup) target;
                // Reset before triggerSend, so while the send runs the group no longer reads as
                // scheduled.
                pendingGroup.scheduled = false;
                pendingGroup.owner.triggerSend(pendingGroup);
                return;
            case 7:
                CountdownTask countdown = (CountdownTask) target;
                // done is set only when nothing remains. finish runs either way.
                if (countdown.remaining == 0) {
                    countdown.done = true;
                }
                countdown.finish();
                return;
            case 8:
                ((ChartAnimationPanel) target).c();
                return;
            case 9:
                // Code 9 does nothing.
                return;
            case 10:
                JsonUtils.validate(target);
                throw null;
            case 11:
                throw null;
            default:
                // Renames the executing thread, which this loop then occupies until it is
                // interrupted or a write fails.
                Thread.currentThread().setName("WebsocketWriteThread");
                // An IOException calls the connection's eot and ends the loop. An interrupt ends
                // it silently.
                try {
                    while (!Thread.interrupted()) {
                        // take blocks until a buffer is queued. Its bytes from 0 up to its limit
                        // are written and flushed before the next buffer is taken.
                        ByteBuffer by = ((WebSocketImpl) ((WebSocketClient) target).getConnection()).outQueue.take();
                        ((WebSocketClient) target).getSocket().getOutputStream().write(by.array(), 0, by.limit());
                        ((WebSocketClient) target).getSocket().getOutputStream().flush();
                    }
                } catch (IOException ioException) {
                    ((WebSocketImpl) ((WebSocketClient) target).getConnection()).eot();
                } catch (InterruptedException interrupted) {
                    // Interruption ends the write loop.
                }
                return;
        }
    }
}
