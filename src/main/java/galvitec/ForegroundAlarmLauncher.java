/*
 * Decides whether the app's own process is in the foreground, and either starts
 * GalviTecHandlerActivity for the alarm's device or clears the listener's launch flag. getValue
 * returns the answer as a Boolean, and setValue acts on it and then cancels and drops the
 * CoroutineHolder. alarmEvent and asyncManager have to be set before the holder starts, as
 * AlarmEventListener does. This class writes the listener's pendingDeviceId and alarmLaunched.
 */
package galvitec;

import android.app.ActivityManager;
import android.content.Intent;

import app.context.AppContext;
import app.devicestate2.IdHolder;
import app.job.Callback;
import app.job.CoroutineHolder;
import app.model.LocationManager2;

import com.honeywell.acs.securitycard.presentation.fragment.GalviTecHandlerActivity;

import java.util.Iterator;
import java.util.List;

import logging.Logger2;

public final class ForegroundAlarmLauncher implements Callback
{
    public IdHolder alarmEvent;
    public final AlarmEventListener alarmState;
    public CoroutineHolder asyncManager;

    public ForegroundAlarmLauncher(AlarmEventListener alarmState)
    {
        this.alarmState = alarmState;
    }

    @Override
    public Object getValue()
    {
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = ((ActivityManager)AppContext.INSTANCE.getContext()
                .getSystemService("activity")).getRunningAppProcesses();
        boolean isInForeground = false;
        // getRunningAppProcesses can return null; the answer then stays false and setValue takes
        // the not-foreground branch.
        if(runningProcesses != null)
        {
            String packageName = AppContext.INSTANCE.getContext().getPackageName();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningProcesses.iterator();
            while(iterator.hasNext())
            {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                // 100 is IMPORTANCE_FOREGROUND
                if(info.importance == 100 && info.processName.equals(packageName))
                {
                    isInForeground = true;
                    break;
                }
            }
        }
        return (isInForeground);
    }

    @Override
    public void setValue(Object arg)
    {
        // The cast needs a Boolean; null or another type fails here before any state changes.
        if((Boolean)arg)
        {
            Logger2.log("App in foreground.");
            // A non-null intent means the event came from a push notification; clearing it lets
            // the next event be judged afresh.
            if(LocationManager2.INSTANCE.intent == null)
            {
                Logger2.log("Launching alarm Activity");
                Intent intent = new Intent(AppContext.INSTANCE.getContext(), GalviTecHandlerActivity.class);
                intent.putExtra("device_id", this.alarmEvent.id);
                // FLAG_ACTIVITY_NEW_TASK
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.INSTANCE.getContext().startActivity(intent);

                AlarmEventListener alarmstate = this.alarmState;
                // Recording the device id lets the listener reset alarmLaunched once that device
                // has no valid command.
                alarmstate.pendingDeviceId = this.alarmEvent.id;
                alarmstate.alarmLaunched = true;

            }
            else
            {
                LocationManager2.INSTANCE.intent = null;
                this.alarmState.alarmLaunched = false;
                Logger2.log("Drop the event as its from Push Notification");
            }
        }
        else
        {
            this.alarmState.alarmLaunched = false;
            Logger2.log("App not in foreground");
        }
        // This runs on every branch, so the launcher is left with no manager after it acts on one
        // answer.
        this.asyncManager.cancel();
        this.asyncManager = null;
        Logger2.log("reset asyncmanager");
    }
}
