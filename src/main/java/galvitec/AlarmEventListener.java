package galvitec;

import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.IdHolder;
import app.job.CoroutineHolder;
import app.chime.ChimeListItem;

import events.EventSubscriber;

import logging.Logger2;

/**
 * Starts the alarm activity at most once at a time. alarmLaunched blocks new launches until a
 * ChimeListItem arrives while the pending device has no valid command.
 */
public final class AlarmEventListener implements EventSubscriber
{
    public static AlarmEventListener instance;
    public String pendingDeviceId;
    public boolean alarmLaunched;

    public AlarmEventListener()
    {
        this.pendingDeviceId = null;
    }

    @Override
    public void onPostData(Object event)
    {
        if(event instanceof IdHolder)
        {
            IdHolder eventAlarm = (IdHolder) event;
            // The flag is set here before the launcher starts, so events arriving before the
            // activity has started do not create further launchers. The launcher clears it again
            // when it starts no activity.
            if(alarmLaunched)
            {
                Logger2.log("Alarm Activity already launched");
                return;
            }
            alarmLaunched = true;
            ForegroundAlarmLauncher launcherTask = new ForegroundAlarmLauncher(this);
            launcherTask.alarmEvent = eventAlarm;
            CoroutineHolder asyncmanager = new CoroutineHolder(launcherTask);
            // The launcher needs its holder before start, because setValue cancels it.
            launcherTask.asyncManager = asyncmanager;
            asyncmanager.start();
            return;
        }
        else if(event instanceof ChimeListItem)
        {
            if(this.pendingDeviceId != null)
            {
                // The cast assumes the registry holds a DeviceStateManager under this id. A missing
                // device leaves the pending state in place.
                DeviceStateManager alarmDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(pendingDeviceId);
                if(alarmDevice != null && !alarmDevice.hasValidCommand())
                {
                    this.pendingDeviceId = null;
                    this.alarmLaunched = false;
                    Logger2.logInfo("Alarm dismissed");
                }
            }
        }
    }
}
