/*
 * Holds empty lists of clusters, stacks and nodes plus two Hashtable indexes; the references are
 * final but their contents can be changed by any caller.
 */
package app.zwave.network;

import java.util.ArrayList;
import java.util.Hashtable;

public final class ZwaveNetworkCache {
    public final ArrayList clusters = new ArrayList<>();
    public final ArrayList stacks = new ArrayList<>();
    public final ArrayList nodes = new ArrayList<>();
    public final Hashtable clusterIndex = new Hashtable<>();
    public final Hashtable nodeIndex = new Hashtable<>();
}
