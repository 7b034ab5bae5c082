/*
 * Keeps two untyped slots, receiver and store, whose meaning depends on which constructor ran, and
 * most methods cast them to the type their role needs. An int-built holder is either a
 * case-insensitive string map or an ItemMap of SortableCard items keyed by deviceId and filtered
 * by location id. A chart-built holder answers touch highlights, a BroadcastManager-built holder
 * registers a kind-0 EventReceiver that calls refresh, and an Object-built holder loads a remote
 * creator on first use. A method from another role fails at its cast or on a null slot, so each
 * instance must keep to the methods of its constructor.
 */
package app.dispatch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;

import app.card.SortableCard;
import chartdata.Entry;
import dataset.DataSet;
import highlight.Highlight;
import highlight.HighlightProvider;
import intentfilter.Receiver;
import app.model.LocationManager2;
import app.model.LocationModel;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.RemoteCreator.RemoteCreatorException;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ItemMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public abstract class BaseReceiverHolder implements HighlightProvider, Receiver {

    // The registered receiver, the chart or the creator class name, depending on the constructor used
    public Object receiver;

    // The item map, the value map, the broadcast manager or the loaded creator, depending on the constructor used
    public Object store;

    /**
     * Sets only receiver and leaves store null; loadCreator reads receiver as the creator class
     * name and treats a null store as not yet loaded.
     */
    public BaseReceiverHolder(Object obj){
        receiver = obj;
    }

    /**
     * receiver stays null here; startListening fills it with an EventReceiver and unregister
     * clears it again.
     */
    public BaseReceiverHolder(BroadcastManager broadcastmanager){
        store = broadcastmanager;
    }

    /**
     * getHighlight reads the chart from receiver; store starts as an empty list.
     */
    public BaseReceiverHolder(PieRadarChartBase pieradarchartbase){
        store = new ArrayList();
        receiver = pieradarchartbase;
    }

    /**
     * Only 5 selects the case-insensitive TreeMap used by hasKey, getValue and putValue, so keys
     * "Room" and "room" are one entry; any other value selects an empty ItemMap for the item
     * methods.
     */
    public BaseReceiverHolder(int i){
        switch(i){
        default:
            store = new ItemMap();
            receiver = null;
            break;

        case 5:
            store = new TreeMap(String.CASE_INSENSITIVE_ORDER);
            break;
        }
    }

    // The highlight of value index at the touch point; a chart-specific holder may add more to it
    public Highlight createHighlight(int index, float x, float y){
        return new Highlight(index, x, y);
    }

    public final boolean hasKey(String s){
        // Matches ignoring case because of the map's comparator.
        return ((TreeMap) store).containsKey(s);
    }

    // The creator loaded from the remote class; a holder that wraps the binder in a proxy overrides this
    public Object createCreator(IBinder ibinder){
        return ibinder;
    }

    public final void clear2(){
        ((ItemMap) store).clear();
        receiver = null;
    }

    // Counts the items whose category matches the selected location
    public final int countMatching(){
        // Gives 0 when no location is selected or no items are stored; otherwise each item's
        // category locationId is compared ignoring case with the selected one, so with selected
        // "a1" and items "A1" and "b2" the count is 1.
        LocationModel locationmodel = LocationManager2.INSTANCE.getSelectedLocation();
        int j = 0;
        if(locationmodel != null && ((ItemMap) store).size() > 0)
        {
            Iterator iterator = ((Iterable) ((ItemMap) store).getItems()).iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                String l = ((SortableCard)iterator.next()).getCategory().locationId;
                if(LocationManager2.INSTANCE.getSelectedLocation().locationId.equalsIgnoreCase(l))
                    j++;
            } while(true);
        }
        return j;
    }

    public final String getValue(String s){
        // Returns "" rather than null when the key is absent or mapped to null, so callers can use
        // the result without a null check.
        String s1 = (String) ((TreeMap) store).get(s);
        s = s1;
        if(s1 == null)
            s = "";
        return s;
    }

    /**
     * A key equal to an existing one ignoring case replaces that entry's value instead of adding a
     * second entry.
     */
    public final void putValue(String s, String s1){
        ((TreeMap) store).put(s, s1);
    }

    public final SortableCard getByKey(String s){
        // Looks up by deviceId, the same key addItem stores under and removeItem removes.
        return (SortableCard) ((ItemMap) store).get(s);
    }

    public final CircularList findByGroup(String s){
        // Collects items whose category locationId equals s ignoring case; s must not be null, and
        // an empty store gives an empty list.
        CircularList arraylist = new CircularList();
        Iterator iterator = ((Iterable) ((ItemMap) store).getItems()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            SortableCard localyticsdiy = (SortableCard)iterator.next();
            if(s.equalsIgnoreCase(localyticsdiy.getCategory().locationId))
                arraylist.add(localyticsdiy);
        } while(true);
        return arraylist;
    }

    public final HashMap toMapByGroup(String s){
        // Maps each matching item's name to its deviceId; if two matching items share a name, only
        // the one met later in iteration is kept.
        HashMap hashmap = new HashMap();
        Iterator iterator = ((Iterable) ((ItemMap) store).getItems()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            SortableCard localyticsdiy = (SortableCard)iterator.next();
            if(s.equalsIgnoreCase(localyticsdiy.getCategory().locationId))
                hashmap.put(localyticsdiy.name, localyticsdiy.deviceId);
        } while(true);
        return hashmap;
    }

    public final void addItem(SortableCard localyticsdiy){
        ((ItemMap) store).add(localyticsdiy.deviceId, localyticsdiy);
    }

    public final void unregister()
    {
        // A null receiver means nothing is registered. The IllegalArgumentException the platform
        // throws for a receiver that is not registered is ignored, and receiver is cleared either
        // way, so the next startListening builds a fresh one.
        if(receiver == null)
        {
            return;
        } else
        {
            try
            {
                ((BroadcastManager)store).context.unregisterReceiver((BroadcastReceiver)receiver);
            }
            catch(IllegalArgumentException illegalargumentexception) { }
            receiver = null;
            return;
        }
    }

    public final void removeItem(SortableCard localyticsdiy)
    {
        ((ItemMap) store).remove(localyticsdiy.deviceId);
    }

    @Override
    public final Highlight getHighlight(float x, float y)
    {
        // A touch whose j value lies beyond the chart radius gives no highlight.
        if(((PieRadarChartBase) receiver).j(x, y) > ((PieRadarChartBase) receiver).getRadius())
            return null;
        float x2 = ((PieRadarChartBase) receiver).k(x, y);
        Chart chart = (PieRadarChartBase) receiver;
        if(chart instanceof PieChart)
            x2 /= 1.0F;
        // A negative index from l ends the lookup with no highlight.
        int k = ((PieRadarChartBase) receiver).l(x2);
        if(k < 0)
            return null;
        List sets = ((PieRadarChartBase) receiver).getData().i;
        DataSet obj;
        // Pick the data set with the highest rank
        if(sets != null && !sets.isEmpty())
        {
            // Starts from the first set and switches only on a strictly higher rank, so for ranks
            // 3, 5, 5 the second set wins.
            obj = (DataSet) sets.get(0);
            Iterator iterator = sets.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                Entry entry = (Entry) (DataSet) iterator.next();
                int rank = entry.getRank();
                Entry current = (Entry) obj;
                obj = current;
                if(rank > current.getRank())
                    obj = entry;
            } while(true);
        } else
        {
            obj = null;
        }
        // The index must fall below the chosen set's rank: with rank 4, indices 0 to 3 highlight
        // and 4 returns null.
        if(k < ((Entry) obj).getRank())
            return createHighlight(k, x, y);
        else
            return null;
    }

    public final Object loadCreator(Context context)
            throws RemoteCreatorException
    {
        // store doubles as the cache, so after the first success later calls return the same
        // creator without touching the context.
        if(store == null)
        {
            Preconditions.checkNotNull(context);
            Context context1 = null;
            try
            {
                // A missing package is swallowed here and surfaces below as the
                // could-not-get-remote-context exception.
                context1 = context.createPackageContext("com.google.android.gms", 3);
            }
            catch(PackageManager.NameNotFoundException packagemanager) { }
            if(context1 == null)
            {
                throw new RemoteCreatorException("Could not get remote context.");
            }
            ClassLoader classloader = context1.getClassLoader();

            try
            {
                // Instantiates the class named by receiver through the remote class loader, hands
                // it to createCreator and caches the result; each reflection failure becomes a
                // RemoteCreatorException that carries the cause.
                this.store = createCreator((IBinder)classloader.loadClass((String) receiver).newInstance());
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new RemoteCreatorException("Could not load creator class.", classnotfoundexception);
            }
            catch(InstantiationException instantiationexception)
            {
                throw new RemoteCreatorException("Could not instantiate creator.", instantiationexception);
            }
            catch(IllegalAccessException illegalaccessexception)
            {
                throw new RemoteCreatorException("Could not access creator.", illegalaccessexception);
            }
        }
        return store;
    }

    // The broadcasts startListening registers for; none unless a holder names some
    public IntentFilter createFilter(){
        return new IntentFilter();
    }

    // Called on each broadcast that startListening registered for; a holder that listens overrides it
    public void refresh(){
    }

    public final void startListening(){
        // Unregistering first keeps repeated calls from leaving an older registration behind; if
        // the filter is null or has no actions, the holder ends up not listening at all.
        unregister();
        IntentFilter intentfilter = createFilter();
        if(intentfilter == null || intentfilter.countActions() == 0){
            return;
        }else{
            if(receiver == null){
                // After unregister, receiver is always null here, so each call builds a new kind-0
                // EventReceiver whose onReceive calls refresh.
                EventReceiver diyreceiver = new EventReceiver(0, this);
                receiver = diyreceiver;
            }
            ((BroadcastManager)store).context.registerReceiver((BroadcastReceiver)receiver, intentfilter);
            return;
        }
    }


}
