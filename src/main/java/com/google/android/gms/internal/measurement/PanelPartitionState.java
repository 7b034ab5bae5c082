package com.google.android.gms.internal.measurement;

import app.alarm.PanicType;
import app.security.PartitionStatus;

/**
 * The state of one security partition as the panel last reported it (app.chime.ChimeListItem's
 * analytics; PartitionUpdater fills it from the partition's "state" object). The one-letter names
 * are the ones its readers use.
 */
public final class PanelPartitionState {
    /** When the partition's state last changed (lastUpdatedTime), as the panel sends it. */
    public String a;
    /** The alarm running: "None", "Intruder", "Fire", "CarbonMonoxide", "Panic"... (alarmState). */
    public String b;
    /** The exit delay after arming is running (inExitDelay). */
    public boolean c;
    /** The entry delay before the alarm sounds is running (inEntryDelay). */
    public boolean d;
    /** Arming ended in an exit error: a door was left open (isExitError). */
    public boolean f;
    /** The mode the partition is in (setState). */
    public PartitionStatus g;
    /** The mode the user last asked for; the screens set it while a change is on its way. */
    public PartitionStatus h;
    /** Who a panic alarm calls (panicAlarmType). */
    public PanicType i;

    /** Whether the alarm screen applies: an alarm is running, or the entry delay before one is ("None" then). */
    public boolean a() {
        return d || b != null && !"None".equalsIgnoreCase(b);
    }
}
