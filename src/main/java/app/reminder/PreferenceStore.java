/*
 * Looks up reminder entity preferences by key and trigger type, keeping separate preference lists
 * and trigger-id maps for Titan and other devices. The maps are keyed by TriggerType.getName(), so
 * a trigger type is turned into a numeric type id. findPrefForDevice matches a preference whose
 * key and typeId both fit. The fields are public and must be filled in before lookups return
 * anything.
 */
package app.reminder;

import logging.Logger2;
import com.honeywell.granite.framework.diy.model.DiySetupState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PreferenceStore {
   public static final PreferenceStore INSTANCE = new PreferenceStore();
   public List preferences;
   public HashMap triggerValues;
   public HashMap titanTriggerValues;
   public ArrayList titanPreferences;
   /**
    * Returns 0 when the map is null or empty. A name missing from a non-empty map unboxes null and
    * throws NullPointerException.
    */
   public final int getDefaultValue(TriggerType triggerType) {
      HashMap values = this.triggerValues;
      if (values != null && !values.isEmpty()) {
         values = this.triggerValues;
         return (Integer)values.get(triggerType.getName());
      } else {
         return 0;
      }
   }

   public final EntityPreference findPref(String key, TriggerType triggerType) {
      // The device kind comes from the shared DiySetupState.
      return this.findPrefForDevice(key, triggerType, DiySetupState.mSharedInstance.isTitanDevice());
   }

   /**
    * Returns the first preference whose key equals the given key and whose typeId equals the
    * mapped id, or null if there is none. E.g. with triggerValues {Schedule=1}, SCHEDULE matches
    * typeId 1. Only the non-Titan branch logs a match.
    */
   public final EntityPreference findPrefForDevice(String key, TriggerType triggerType, boolean isTitan) {
      EntityPreference result = null;
      Iterator iterator;
      EntityPreference pref;
      if (isTitan) {
         if (this.titanTriggerValues != null) {
            ArrayList titanList = this.titanPreferences;
            if (titanList != null && !titanList.isEmpty()) {
               iterator = this.titanPreferences.iterator();

               do {
                  if (!iterator.hasNext()) {
                     return result;
                  }

                  pref = (EntityPreference)iterator.next();
               } while(!pref.key.equals(key) || (Integer)this.titanTriggerValues.get(triggerType.getName()) != pref.typeId);

               return pref;
            }
         }
      } else if (this.triggerValues != null) {
         List list = this.preferences;
         if (list != null && !list.isEmpty()) {
            iterator = this.preferences.iterator();

            while(true) {
               if (iterator.hasNext()) {
                  pref = (EntityPreference)iterator.next();
                  if (!pref.key.equals(key) || (Integer)this.triggerValues.get(triggerType.getName()) != pref.typeId) {
                     continue;
                  }

                  Logger2.log("Hero feature Pref found: " + pref.toString());
                  return pref;
               }

               return result;
            }
         }
      }

      return result;
   }

   /**
    * Same lookup as getDefaultValue but on the Titan map, with 0 when it is null or empty.
    */
   public final int getTitanValue(TriggerType triggerType) {
      HashMap values = this.titanTriggerValues;
      if (values != null && !values.isEmpty()) {
         values = this.titanTriggerValues;
         return (Integer)values.get(triggerType.getName());
      } else {
         return 0;
      }
   }
}
