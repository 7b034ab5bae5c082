/*
 * Holds one shared instance, created when the class loads, whose constructor builds the WifiConfig
 * exposed as tracker.
 */
package services;

import app.wifi5.WifiConfig;

import com.honeywell.granite.framework.utils.CircularList;

/**
 * Service Locator
 *
 */
public final class ServiceLocator {

    public static final ServiceLocator instance = new ServiceLocator();

    public final WifiConfig tracker;

    public ServiceLocator() {
        new CircularList();
        this.tracker = new WifiConfig();
    }


}
