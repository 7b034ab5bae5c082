/*
 * Gathers, across Z-Wave network caches, matched entries and a min/max bound. The constructor does
 * all the work. A network counts only when its nodes contain a null entry. Each target of such a
 * network adds a null to matches when its stacks hold one. nodeIndex feeds minValue, while
 * clusterIndex feeds maxValue.
 */
package app.range;

import app.diy3.JsonUtils;

import app.zwave.network.ZwaveCluster;
import app.zwave.network.ZwaveNetworkCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public final class ValueRange {
    public final ArrayList<Object> entries = new ArrayList<>();
    public final ArrayList<Object> matches = new ArrayList<>();
    public double minValue;
    public double maxValue;

    public ValueRange(ArrayList<?> targets, Collection<ZwaveNetworkCache> networks) {
        // Infinite starting bounds let the first value seen replace both. If no network qualifies
        // they stay infinite, with minValue above maxValue.
        minValue = Double.POSITIVE_INFINITY;
        maxValue = Double.NEGATIVE_INFINITY;
        for (ZwaveNetworkCache network : networks) {
            if (!network.nodes.contains(null)) {
                continue;
            }
            for(Object target : targets) {
                JsonUtils.check(target);

                Iterator clusterIterator = network.clusters.iterator();
                if (clusterIterator.hasNext()) {
                    ((ZwaveCluster) clusterIterator.next()).getClass();
                    throw null;
                }
                if (network.stacks.contains(null)) {
                    matches.add(null);
                }
            }
            Hashtable<Object, Double> length = network.nodeIndex;
            if (length.containsKey(null)) {
                minValue = Math.min(length.get(null), minValue);
                maxValue = Math.max(network.clusterIndex.get(null), maxValue);
            }

        }
    }
}
