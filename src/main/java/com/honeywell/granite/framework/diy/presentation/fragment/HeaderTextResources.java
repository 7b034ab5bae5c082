/*
 * Mutable pair of int header fields, text and subtitle, bound to the WifiDiscoveryFragment passed
 * in at construction.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

public final class HeaderTextResources {
    public int headerSubtitle;
    public int headerText;
    final WifiDiscoveryFragment wifiDiscoveryFragment;
    public HeaderTextResources(WifiDiscoveryFragment l) {
        wifiDiscoveryFragment = l;
    }
}
