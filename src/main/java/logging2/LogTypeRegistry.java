/*
 * Wraps one public map, registry, that each caller fills with one kind of value. It holds
 * LogEntryFactory objects keyed by type name for parse, Subscription objects for the synchronized
 * add, remove and unsubscribe methods, TreeMaps of Room migrations keyed by start version, or
 * FlaggedString wire terminals built by the one-int constructor. Mixing kinds in one instance
 * makes the casts in these methods throw ClassCastException. The static helpers build the ordered
 * wire-terminal map that the one-int constructor decodes, and serialize a LogEntry to a JSON
 * object string.
 */
package logging2;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import app.model.util.FlaggedString;
import logging.Logger2;
import app.features.FeatureFlags;
import logmodel.LogEntry;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import rx.Subscription;
import support.Preconditions;

public final class LogTypeRegistry
{

    /**
     * Picks the map class from i: 2, 3 and 4 give a HashMap, and any other value gives a
     * LinkedHashMap, which keeps insertion order.
     */
    public LogTypeRegistry(int i, int i1) {
        switch (i) {
            default:
                registry = new LinkedHashMap();
                break;
            case 2:
                registry = new HashMap();
                break;

            case 4:
		registry = new HashMap();
		break;

            case 3:
                registry = new HashMap();
                break;
        }
    }
    /**
     * Every terminal starts false. With the feature flag on, the map has 12 keys, with W, U, O/B
     * and W2 or AUX kept separate; with it off, it has 10 keys with combined labels. Key order is
     * the bit order the one-int constructor reads.
     */
    public static LinkedHashMap defaultWireConfig() {
        LinkedHashMap linkedhashmap = new LinkedHashMap();
        if(FeatureFlags.isShowStorm12Terminal()) {
            linkedhashmap.put("Rc", Boolean.FALSE);
            linkedhashmap.put("R", Boolean.FALSE);
            linkedhashmap.put("W", Boolean.FALSE);
            linkedhashmap.put("W2 or AUX", Boolean.FALSE);
            linkedhashmap.put("Y", Boolean.FALSE);
            linkedhashmap.put("Y2", Boolean.FALSE);
            linkedhashmap.put("G", Boolean.FALSE);
            linkedhashmap.put("U", Boolean.FALSE);
            linkedhashmap.put("O/B", Boolean.FALSE);
            linkedhashmap.put("K", Boolean.FALSE);
            linkedhashmap.put("L or L/A", Boolean.FALSE);
            linkedhashmap.put("C", Boolean.FALSE);
        }
        else {
            linkedhashmap.put("Rc", Boolean.FALSE);
            linkedhashmap.put("R", Boolean.FALSE);
            linkedhashmap.put("W or O/B", Boolean.FALSE);
            linkedhashmap.put("W2 or AUX/U", Boolean.FALSE);
            linkedhashmap.put("Y", Boolean.FALSE);
            linkedhashmap.put("Y2", Boolean.FALSE);
            linkedhashmap.put("G", Boolean.FALSE);
            linkedhashmap.put("K", Boolean.FALSE);
            linkedhashmap.put("L or L/A", Boolean.FALSE);
            linkedhashmap.put("C", Boolean.FALSE);
        }
        return linkedhashmap;
    }
    /**
     * writeJson runs inside an object that is already open, so it must add only keys and values;
     * the result is one JSON object string.
     */
    public static String toJson(LogEntry logEntry)
            throws JSONException {
        JSONStringer jsonstringer = new JSONStringer();
        jsonstringer.object();
        logEntry.writeJson(jsonstringer);
        jsonstringer.endObject();
        return jsonstringer.toString();
    }
    /**
     * Groups migrations by their start version, then keys each group by end version in a sorted
     * TreeMap. A null array fails the precondition check.
     */
    public void addMigrations(androidx.room.migration.Migration... amigration) {
        Preconditions.checkNotNull(amigration, "migrations");
        int i = amigration.length;
        for(int j = 0; j < i; j++) {
            androidx.room.migration.Migration migration = amigration[j];
            java.lang.Integer integer = Integer.valueOf(migration.startVersion);
            // The cast requires registry to hold only TreeMaps in this use.
            TreeMap treemap = (TreeMap)registry.get(integer);
            if(treemap == null) {
                treemap = new TreeMap();
                (registry).put(integer, treemap);
            }
            java.lang.Integer integer1 = Integer.valueOf(migration.endVersion);
            // A second migration with the same start and end versions replaces the first, after a
            // warning under the ROOM tag.
            if(treemap.containsKey(integer1)) {
                Log.w("ROOM", new StringBuilder("Overriding migration ") .append(treemap.get(integer1)). append(" with ") .append(migration).toString());
            }
            treemap.put(integer1, migration);
        }
    }
    /**
     * A non-null s1 overrides the JSON's type field. A missing type field, or a name with no
     * registered factory, throws JSONException. Otherwise the factory's fresh entry reads its
     * fields from the parsed object.
     */
    public LogEntry parse(String s, String s1)
            throws JSONException {
        JSONObject jsonobject = new JSONObject(s);
        if(s1 == null)
            s1 = jsonobject.getString("type");
        LogEntryFactory logentryfactory = (LogEntryFactory)registry.get(s1);
        if(logentryfactory == null)
            throw new JSONException((new StringBuilder("Unknown log type: ")).append(s1).toString());
        LogEntry logentry = logentryfactory.create();
        logentry.readJson(jsonobject);
        return logentry;
    }
    /**
     * Removes each entry through the iterator before unsubscribing it, which avoids
     * ConcurrentModificationException and leaves the map empty. Entries already unsubscribed are
     * only removed.
     */
    public synchronized void unsubscribeAll() {
        Map.Entry entry;
        Subscription subscription;
        for(Iterator iterator = registry.entrySet().iterator(); iterator.hasNext();) {
            entry = (Map.Entry)iterator.next();
            subscription = (Subscription)entry.getValue();
            iterator.remove();
            if(!subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
    }
    /**
     * True when anything was stored under s, even if it was already unsubscribed; the entry is
     * removed either way.
     */
    public synchronized boolean removeSubscription(String s) {
        Subscription subscription = (Subscription)registry.remove(s);
        boolean flag;
        if(subscription == null)
            flag = false;
        else {
            if(!subscription.isUnsubscribed())
                subscription.unsubscribe();
            flag = true;
        }
        return flag;
    }
    /**
     * Storing under an existing key unsubscribes the previous subscription if it is still active.
     */
    public synchronized void addSubscription(String s, Subscription subscription) {
        Subscription subscription1 = (Subscription)registry.put(s, subscription);
        if(subscription1 != null && !subscription1.isUnsubscribed())
            subscription1.unsubscribe();
    }
    public LogTypeRegistry() {
        registry = new HashMap();
    }
    /**
     * Decodes a bitmask: bit n sets the n-th key of defaultWireConfig, and higher bits are
     * ignored. With the flag off, i = 531 (bits 0, 1, 4 and 9) checks Rc, R, Y and C.
     */
    public LogTypeRegistry(int i) {
        LinkedHashMap linkedhashmap = defaultWireConfig();
        Iterator iterator = linkedhashmap.keySet().iterator();
        int bitIndex = 0;
        // Each bit of i, in key order, marks one wire terminal as set.
        do {
            if(!iterator.hasNext())
                break;
            String s1 = (String)iterator.next();
            boolean flag1;
            if(((i >> bitIndex) & 1) == 1)
                flag1 = true;
            else
                flag1 = false;
            Boolean boolean4 = flag1;
            Logger2.log((new StringBuilder("Wire config = ")).append(s1).append(" = ").append(boolean4).toString());
            linkedhashmap.put(s1, boolean4);
            bitIndex++;
        } while(true);
        // registry has no field initializer, so this branch always runs here and the map keeps
        // insertion order.
        if(registry == null) {
            LinkedHashMap linkedhashmap1 = new LinkedHashMap();
            registry = linkedhashmap1;
        }
        // Must test the same flag and use the same labels as defaultWireConfig. The loop below
        // fetches a FlaggedString for every key of that map, and a missing one throws
        // NullPointerException.
        if(FeatureFlags.isShowStorm12Terminal()) {
            registry.put("K", new FlaggedString("K"));
            registry.put("Rc", new FlaggedString("Rc", false, false));
            registry.put("G", new FlaggedString("G"));
            registry.put("R", new FlaggedString("R", false, false));
            registry.put("C", new FlaggedString("C", true, false));
            registry.put("O/B", new FlaggedString("O/B"));
            registry.put("Y", new FlaggedString("Y"));
            registry.put("W", new FlaggedString("W"));
            registry.put("Y2", new FlaggedString("Y2"));
            registry.put("W2 or AUX", new FlaggedString("W2 or AUX"));
            registry.put("L or L/A", new FlaggedString("L or L/A"));
            registry.put("U", new FlaggedString("U"));
        } else {
            registry.put("K", new FlaggedString("K"));
            registry.put("Rc", new FlaggedString("Rc", false, false));
            registry.put("G", new FlaggedString("G"));
            registry.put("R", new FlaggedString("R", false, false));
            registry.put("C", new FlaggedString("C", true, false));
            registry.put("L or L/A", new FlaggedString("L or L/A"));
            registry.put("Y", new FlaggedString("Y"));
            registry.put("W or O/B", new FlaggedString("W or O/B"));
            registry.put("Y2", new FlaggedString("Y2"));
            registry.put("W2 or AUX/U", new FlaggedString("W2 or AUX/U"));
        }
        // Copies each decoded bit onto the matching terminal's checked field.
        iterator = linkedhashmap.entrySet().iterator();
        do {
            if(!iterator.hasNext())
                break;
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            ((FlaggedString) registry.get(entry.getKey())).checked = (Boolean) entry.getValue();
        } while(true);
    }

    /**
     * Raw map shared by all the uses above; callers reading its values must know which kind this
     * instance holds.
     */
    public HashMap registry;

}
