/*
 * Maps each device type to the object that converts its schedule settings, kept in a single shared
 * instance created when the class loads. The constructor registers a fixed set of device types
 * with their own converters or mappers, then walks every type that DeviceType2.getTCCDevices()
 * returns and registers all of them with one shared ThermostatScheduleMapper. Lookups go through
 * the inherited ItemMap.
 */
package devices2;

import app.model.DeviceType2;

import app.schedule.convert.ScheduleSettingsConverter;
import app.schedule.period.GeofenceScheduleConverter;
import app.schedule12.ThermostatScheduleMapper;
import scheduling.model.ScheduleSettingsMapper;

import com.honeywell.granite.framework.utils.ItemMap;

import java.util.Iterator;

/**
 * schedule settings handler for each device type
 */
public final class DeviceRegistry extends ItemMap {
   public static final DeviceRegistry instance = new DeviceRegistry();

   public DeviceRegistry() {
      this.add(DeviceType2.Blackbeard, new GeofenceScheduleConverter());
      this.add(DeviceType2.FlyCatcher, new ScheduleSettingsConverter());
      this.add(DeviceType2.STORM, new ScheduleSettingsConverter());
      this.add(DeviceType2.Jasper, new ScheduleSettingsMapper());
      this.add(DeviceType2.EVRILIX, new ScheduleSettingsConverter());
      this.add(DeviceType2.HoneyBadger, new ScheduleSettingsMapper());
      // all TCC devices share one mapper
      ThermostatScheduleMapper tccMapper = new ThermostatScheduleMapper();
      // The iterator is raw, so each element is cast to DeviceType2 before it is registered.
      Iterator deviceIterator = DeviceType2.getTCCDevices().values().iterator();

      while (deviceIterator.hasNext()) {
         DeviceType2 deviceType = (DeviceType2)deviceIterator.next();
         this.add(deviceType, tccMapper);
      }

   }
}
