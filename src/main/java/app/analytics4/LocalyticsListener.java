/*
 * Receives session and event callbacks through the Localytics listener interface it implements and
 * logs each one. When a session opens, it fills the security type, secure-device, previous-state
 * and duration tags on the begin-session event and tags it. When a session is about to close, it
 * walks the stored locations to count locations, devices and users, collects device types and the
 * session length on the end-session event, and tags it. Both paths work on one lazily created
 * end-session instance shared through a static field.
 */
package app.analytics4;

import android.app.KeyguardManager;
import android.content.Context;

import app.model.DeviceType2;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.card.SortableCard;
import app.context.AppContext;
import app.diy3.JsonUtils;
import app.security.DeviceSecurity;
import app.support.AppUtils;

import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.localytics.androidx.j_2;

import analytics.events.SessionKey;
import analytics.events.ScreenValue;
import analytics.events.BeginSessionEvent;
import app.session.EndSessionAttribute;
import app.session.EndSessionValue;
import app.session.EndSessionEvent;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

import logging.Logger2;
import prefs.PreferenceManager2;

public final class LocalyticsListener implements j_2 {

    private static final String LOG_TAG = "LocalyticsTag";

    public LocalyticsListener(){
    }

    /**
     * Only logs that a session is about to open.
     */
    @Override
    public final void g(boolean isFirstSessionEver){

        Logger2.log(LOG_TAG, "localyticsSessionWillOpen invoked");
    }

    /**
     * Logs every tagged event name and, when attributes are present, their map text; a null map
     * adds an empty string after the name.
     */
    @Override
    public final void a(String event,  Map attributes)    {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("localyticsDidTagEvent() EventName : ").append(event);
        String attrStr = attributes == null ? "" : ", Attributes : " + attributes.toString();
        JsonUtils.appendAndLog(logBuilder, attrStr, LOG_TAG);

    }

    @Override
    public final void b(boolean isFirstSessionEver, boolean isFirstSessionFromProfile, boolean isFirstSessionForCustomer)
    {

        Logger2.log(LOG_TAG, "localyticsSessionDidOpen invoked");

        // lazily create the shared end session event
        EndSessionEvent endSession;
        // Creation runs under the class lock so concurrent callbacks cannot build two instances; b
        // and c must reach the same object because c accumulates device types into it.
        synchronized (EndSessionEvent.class) {
            if (EndSessionEvent.sharedInstance == null) {
                EndSessionEvent.sharedInstance = new EndSessionEvent();
            }
            endSession = EndSessionEvent.sharedInstance;
        }
        // Stamps the shared end-session event at open time; c later reads its SessionLength tag
        // back as a millisecond count.
        endSession.markTimestamp();

        BeginSessionEvent beginSessionEvent = BeginSessionEvent.getInstance();

        beginSessionEvent.markTimestamp();

        //Update AppSecurityType
        Context context = AppContext.instance.getContext();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // Precedence matters: an enabled app passcode or a secure keyguard both report Pin, and
        // Touch is chosen only when neither applies and biometrics are available and enabled.
        if(PreferenceManager2.getInstance().isPasscodeEnabled()){
            beginSessionEvent.tags.put(SessionKey.AppSecurityType, ScreenValue.AppSecurityType_Pin.toString());
        }else{
            if(keyguardManager.isKeyguardSecure())
                beginSessionEvent.tags.put(SessionKey.AppSecurityType, ScreenValue.AppSecurityType_Pin.toString());
            else if(AppUtils.isBiometricAvailable() && PreferenceManager2.getInstance().isFingerprintEnabled())
                beginSessionEvent.tags.put(SessionKey.AppSecurityType, ScreenValue.AppSecurityType_Touch.toString());
            else
                beginSessionEvent.tags.put(SessionKey.AppSecurityType, ScreenValue.AppSecurityType_None.toString());
        }

        //Update SecureDevice
        if(Logger2.isDeviceSecured() || DeviceSecurity.getInstance().isSecured()) {
            // Yes is reported when either check says the device is secured.
            beginSessionEvent.tags.put(SessionKey.SecureDevice, ScreenValue.Yes.toString());
        }else{
            beginSessionEvent.tags.put(SessionKey.SecureDevice, ScreenValue.No.toString());
        }

        //Update Previous State
        if(GeofenceCardSelector.INSTANCE.autoSelect)
            beginSessionEvent.tags.put(SessionKey.PreviousState, ScreenValue.AppOpened.toString());
        else
            beginSessionEvent.tags.put(SessionKey.PreviousState, ScreenValue.AppBackGrounded.toString());

        //Update Duration
        long duration = (System.currentTimeMillis() - (Long.valueOf((String) beginSessionEvent.tags.get(SessionKey.Duration)))) / 1000;
        // The Duration tag is read as epoch milliseconds and replaced by whole elapsed seconds, so
        // 2500 ms elapsed becomes "2" through integer division; the tag must already hold a
        // numeric string, otherwise Long.valueOf throws.
        String StrDuration = String.valueOf(duration);
        beginSessionEvent.tags.put(SessionKey.Duration, StrDuration);

        // Tagged only after every attribute above has been set.
        beginSessionEvent.tagEvent();
    }

    @Override
    public final void c()
    {

        Logger2.log(LOG_TAG, "localyticsSessionWillClose() invoked");

        // lazily create the shared end session event
        EndSessionEvent endSession;
        synchronized (EndSessionEvent.class) {
            if (EndSessionEvent.sharedInstance == null) {
                EndSessionEvent.sharedInstance = new EndSessionEvent();
            }
            endSession = EndSessionEvent.sharedInstance;
        }

        //update the session tags for end session
        int numLocations = 0;
        int numDevices = 0;
        // Starts at 1, and each location adds its selected-id count minus one, so two locations
        // with counts 3 and 2 give 1 + 2 + 1 = 4.
        int numUsers = 1;

        // Every location of the store is counted.
        Iterator<LocationModel> iter = LocationManager2.INSTANCE.locationStore.getLocations().iterator();
        while(iter.hasNext())
        {
            LocationModel location = iter.next();

            numUsers += location.getSelectedIdCount() - 1;
            numLocations++;
            // The sorted device collection is used raw and cast to SortableCard entries below; its
            // size counts every device, including ones whose type has no analytics value.
            AbstractCollection devices = location.getSortedDevices();
            numDevices += devices.size();

            for(SortableCard adapterEnty : (AbstractCollection<SortableCard>) devices){
                DeviceType2 type = adapterEnty.deviceType;

                // map the device type to its analytics value
                EndSessionValue deviceType;
                // Types without a case here map to null and are left out of the device type list.
                switch (type) {
                    case Jasper:
                        deviceType = EndSessionValue.Jasper;
                        break;
                    case HoneyBadger:
                        deviceType = EndSessionValue.Honeybadger;
                        break;
                    case WLD:
                        deviceType = EndSessionValue.WLD;
                        break;
                    case Camera:
                        deviceType = EndSessionValue.LyricC1;
                        break;
                    case CameraC2:
                        deviceType = EndSessionValue.LyricC2;
                        break;
                    case DAS:
                        deviceType = EndSessionValue.Das;
                        break;
                    case DASCamera:
                        deviceType = EndSessionValue.DasCamera;
                        break;
                    case TMUSDAS:
                        deviceType = EndSessionValue.TMUSDas;
                        break;
                    case ZWave:
                        deviceType = EndSessionValue.ZWave;
                        break;
                    default:
                        deviceType = null;
                        break;
                }
                // The contains check keeps each device type once, however many devices or
                // locations share it.
                if (deviceType != null && !endSession.deviceTypes.contains(deviceType.toString())) {
                    endSession.deviceTypes.add(deviceType.toString());
                }
            }

            LyricGeofence territoryEvent = location.geofence;
            // A single LocationStatus tag is overwritten per location, so the last location that
            // reaches a put decides the value; a default location with no geofence keeps whatever
            // an earlier location set.
            if(location.isDefault == false) {
                endSession.tags.put(EndSessionAttribute.LocationStatus, EndSessionValue.LocatonStatus_GeofencingOff.toString());
            }else if(territoryEvent == null)
            {
                // no geofence: leave the location status as it is
            }else if(territoryEvent.geoOccupancy.withinFence.intValue() > 0)
            {
                endSession.tags.put(EndSessionAttribute.LocationStatus, EndSessionValue.LocatonStatus_Away.toString());
            }else{
                endSession.tags.put(EndSessionAttribute.LocationStatus, EndSessionValue.LocatonStatus_Away.toString());
            }
        }

        // Counts are stored as strings, like every other tag on this event.
        endSession.tags.put(EndSessionAttribute.NumberOfDevices, String.valueOf(numDevices));

        endSession.tags.put(EndSessionAttribute.NumberOfLocations, String.valueOf(numLocations));

        endSession.tags.put(EndSessionAttribute.NumberOfUsers, String.valueOf(numUsers));

        long length = (System.currentTimeMillis() - (Long.valueOf((String) endSession.tags.get(EndSessionAttribute.SessionLength)))) / 1000;
        // Same conversion as the begin-session duration: stored milliseconds become whole elapsed
        // seconds, and the tag must hold a numeric string first.
        String strLength = String.valueOf(length);
        endSession.tags.put(EndSessionAttribute.SessionLength, strLength);

        //join the device types into a comma separated string
        String devicelist = "";
        // Every name after the first is preceded by ", ", so types Jasper and WLD give "Jasper,
        // WLD".
        for(String strDeviceName : endSession.deviceTypes){
            if(devicelist.length() > 0){
                devicelist += ", ";
            }
            devicelist = JsonUtils.concat(devicelist, strDeviceName);
        }

        // The DeviceTypes tag is set only when at least one type was collected; nothing here
        // clears deviceTypes, so the shared instance keeps types gathered by earlier closes.
        if(devicelist.length() > 0){
            endSession.tags.put(EndSessionAttribute.DeviceTypes, devicelist);
        }


        //end the session
        endSession.tagEvent();
    }


}
