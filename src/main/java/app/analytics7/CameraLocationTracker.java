/*
 * Singleton camera setup event that records device name, device type, end state, duration and
 * location name as string tags. initTags fills each key with the NA label and a zero duration.
 * finishSetup then writes values from its arguments and the shared DIY setup state, and calls the
 * inherited tagEvent.
 */
package app.analytics7;

import app.analytics6.EventLabel;
import app.analytics6.EventName;
import app.analytics6.TaggedEvent;
import app.model.DeviceType2;
import com.honeywell.granite.framework.diy.model.DiySetupState;

public final class CameraLocationTracker  extends TaggedEvent {
    public static volatile CameraLocationTracker mInstance;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized CameraLocationTracker getInstance() {
        if(mInstance == null) {
            mInstance = new CameraLocationTracker();
        }
        return mInstance;
    }

    @Override
    public void initTags() {
        tags.put(DeviceSetupKey.DeviceName, CameraSetupValue.NA.toString());
        tags.put(DeviceSetupKey.DeviceType, CameraSetupValue.NA.toString());
        tags.put(DeviceSetupKey.EndState, CameraSetupValue.NA.toString());
        tags.put(DeviceSetupKey.Duration, String.valueOf(0));
        tags.put(DeviceSetupKey.LocationName, CameraSetupValue.NA.toString());
    }

    @Override
    public EventLabel getEvent() {
        return EventName.CameraLocationAndName;
    }


  public void finishSetup(final String sEndState, final String sName) {
      tags.put(DeviceSetupKey.DeviceName, sName);
      // Whole seconds since the inherited timestamp, truncated, so 12,750 ms elapsed gives 12.
      int duration = (int) (System.currentTimeMillis() - timestamp) / 1000;
      tags.put(DeviceSetupKey.Duration, String.valueOf(duration));
      // Compares the shared setup state's device type without regard to case. Any type other than
      // the two camera kinds leaves the stored device type as it was, such as the NA default from
      // initTags.
      if(DeviceType2.Camera.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)){
          tags.put(DeviceSetupKey.DeviceType,CameraSetupValue.DEVICE_TYPE_C1.toString());
      }
      else if(DeviceType2.CameraC2.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)){
          tags.put(DeviceSetupKey.DeviceType, CameraSetupValue.DEVICE_TYPE_C2.toString());
      }
      tags.put(DeviceSetupKey.EndState,sEndState);
      if(sEndState.equals(CameraSetupValue.Complete.toString()))
         tags.put(DeviceSetupKey.LocationName,DiySetupState.mSharedInstance.mLocation.name);
      tagEvent();
  }

}
