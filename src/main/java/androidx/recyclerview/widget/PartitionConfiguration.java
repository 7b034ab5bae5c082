package androidx.recyclerview.widget;

import java.util.List;

/**
 * The configuration of one security partition (app.chime.ChimeListItem's view; PartitionUpdater
 * fills it from the partition's "configurations" object): its delays and its arming modes. The
 * names are the ones its readers use.
 */
public final class PartitionConfiguration {
    /** Seconds between opening an entry door and the alarm. */
    public int entryDelay;
    /** Seconds to leave after arming. */
    public int exitDelay;
    /** The delay that is counting down now: the exit delay while it runs, else the entry delay. */
    public int duration;
    public boolean deterrenceEnabled;
    /** One app.chime.ChimeStateEntry per arming mode, in the panel's order. */
    public List modes;
    /** The same list as modes, under the name the device state reads. */
    public List f;
    /** The chimes the deterrence actions play (an app.chime.ChimeSettings); null when none are set. */
    public app.chime.ChimeSettings chimeSettings;
}
