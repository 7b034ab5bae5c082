/*
 * Singleton event for the DIY home WiFi step, whose initTags does nothing. initHomeWifi calls
 * markTimestamp and seeds the default tags. setAddNetwork records the yes or no choice, and
 * trackDuration stores the elapsed seconds and tags the event.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;
import logging.Logger2;
import com.honeywell.granite.framework.diy.model.DiySetupState;

public final class DiyHomeWifiTracker extends TaggedEvent {
    public static volatile DiyHomeWifiTracker mInstance;

    public static synchronized DiyHomeWifiTracker getInstance() {
        if(mInstance == null) {
            mInstance = new DiyHomeWifiTracker();
        }
        return mInstance;
    }

    @Override
    public EventLabel getEvent() {
        return EventName.DiyHomeWiFi;
    }

    @Override
    public void initTags() {
    }
    public void initHomeWifi(){
        markTimestamp();
        tags.put(HomeWifiKey.END_STATE,HomeWifiValue.NA.toString());
        tags.put(HomeWifiKey.ADD_NETWORK,HomeWifiValue.NA.toString());
        tags.put(HomeWifiKey.DURATION, String.valueOf(0));
        // The device type is copied from the shared setup state when this method runs, not when
        // the event is tagged.
        tags.put(HomeWifiKey.DEVICE_TYPE, DiySetupState.mSharedInstance.mDeviceType);
    }
    public void trackDuration(){
        // Divides as a long before the int cast, so 90,000 ms elapsed gives 90.
        final int  duration = (int) ((System.currentTimeMillis() - timestamp) / 1000L);
        tags.put(HomeWifiKey.DURATION,String.valueOf(duration));
        // A failure while tagging is logged and swallowed so the caller's flow carries on.
        try {
            tagEvent();
        } catch (Exception ex) {
            Logger2.logException("LocalyticsTag", ex);
        }
    }

    public void setAddNetwork(final boolean addNetwork){
        if(addNetwork){
            tags.put(HomeWifiKey.ADD_NETWORK, HomeWifiValue.YES.toString());
        }
        else{
            tags.put(HomeWifiKey.ADD_NETWORK, HomeWifiValue.NO.toString());
        }
    }
}
