/*
 * Keeps geofence registration state in one shared instance: a persisted map from location ID to
 * geofence model, a reverse map from geofence ID to location ID, and two queues of fences waiting
 * to be registered or deregistered. Callers pass models through add and remove, which compare them
 * with the stored map and fill the queues. They then read the queues through valuesToRegister and
 * valuesToDeRegister and empty them with clearRegistrationLists. restoreRegistrationStoreDetails
 * reloads both maps from shared preferences and requeues every valid stored model, and the two
 * store methods write the maps back, the registration store encrypted. Only the restore and the
 * registration-store save are synchronized.
 */
package app.geofence11;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;
import com.honeywell.granite.services.domain.geofence.register.GeofenceLocationIdCache;
import com.honeywell.granite.services.domain.geofence.register.GeofenceRegistrationCache;
import com.honeywell.granite.services.model.geofence.GeofenceIdMap;

import logging.Logger;
import logutil.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.Gson;

public final class GeofenceRegistry implements Serializable {
    private static final long serialVersionUID = 7746503092516275853L;
    /**
     * Created eagerly; the private constructor makes this the only instance.
     */
    public static final GeofenceRegistry mInstance = new GeofenceRegistry();

    private static final String TAG = GeofenceRegistry.class.getSimpleName();

    public String mRegistrationTime;
    public Exception mRegistrationFailureException;
    public boolean mRegistrationSuccess = true;
    public boolean mUnRegistrationSuccess = true;
    public boolean startFusedLocationService = false;
    public boolean startLocationManagerService = false;

    /**
     * Location ID to model map that is persisted; restore replaces it outright, which is why it is
     * not final.
     */
    private GeofenceIdMap mRegistrationStore = new GeofenceIdMap();
    /**
     * Geofence ID to location ID map, also replaced on restore.
     */
    private GeofenceIdMap mGeofenceToLocationIDMap = new GeofenceIdMap();
    /**
     * Models waiting to be registered, keyed by location ID.
     */
    private final GeofenceIdMap mRegistrationList = new GeofenceIdMap();
    /**
     * Geofence IDs waiting to be deregistered.
     */
    private final CircularList mRemoveRegistrationList = new CircularList();
    /**
     * Geofence IDs reported as unregistered; only clearAll and storeClear empty it.
     */
    private final Set<String> mGeofenceUnregisteredList = new HashSet<String>();
    private boolean mGeofenceDataReceived = false;


    public static GeofenceRegistry getInstance() {
        return mInstance;
    }

    private GeofenceRegistry() {
    }

    /**
     * Requeues each valid restored model so it is registered again, and drops null or invalid
     * entries from both the queue and the store.
     */
    private void handleRegistrationStoreValues() {
        if (mRegistrationStore != null) {
            // The cast assumes getKeys returns a HashSet.
            Set<Integer> values = (HashSet<Integer>) mRegistrationStore.getKeys();
            for (Integer key : values) {
                Object obj = mRegistrationStore.get(key);
                LyricGeofence model = (LyricGeofence) obj;
                if (model!= null && model.isValid()) {
                    LogHelper.logWithBuilder(new StringBuilder("restoreRegistrationStoreDetail : "), model.geoFenceID, TAG);
                    updateValues(key, model);
                } else {
                    removeValues(key);
                }
            }
        } else {
            Logger.debug(TAG, "restoreRegistrationStoreDetails empty map");
        }
    }

    private void removeValues(Integer key) {
        mRegistrationList.remove(key);
        mRegistrationStore.remove(key);
    }

    private void updateValues(Integer key, LyricGeofence model) {
        mRegistrationList.add(key, model);
        mRegistrationStore.add(key, model);
    }

    /**
     * Returns true only when the model was queued for registration.
     */
    public boolean add(Integer locId, LyricGeofence model) {
        if (model != null) {
            Logger.debug(TAG, "add --> locId : " + locId + " geoFenceID : " + model.geoFenceID + " isFenceEnabled : " + model.values.isFenceEnabled);
            // A disabled fence queues its geofence ID for deregistration only if its location is
            // stored; the stored entry itself is kept.
            if (!model.values.isFenceEnabled)   // need to unregister
            {
                if (mRegistrationStore.isExists(locId))   // means its already registered
                    mRemoveRegistrationList.add(model.geoFenceID);
                return false;
            }
            // For a known location, the model is requeued only when it differs by equals; this
            // branch leaves the reverse map unchanged.
            if (mRegistrationStore != null && mRegistrationStore.size() > 0
                    && (getModelWithID(locId) != null)) {
                if (!getModelWithID(locId).equals(model)) {
                    Logger.debug(TAG, "updateRegistration --> locId : " + locId + " geoFenceID : " + model.geoFenceID + " isFenceEnabled : " + model.values.isFenceEnabled);
                    updateValues(locId, model);
                    return true;
                } else {  // stored model is unchanged, nothing to register
                    Logger.debug(TAG, "no change in model[ model = " + model + " ]  [ stored model = " + getModelWithID(locId).toString() + " ] ");
                    return false;
                }
            } else {
                Logger.debug(TAG, "mRegistrationList --> locId : " + locId + " geoFenceID : " + model.geoFenceID + " isFenceEnabled : " + model.values.isFenceEnabled);
                updateValues(locId, model);
                // Removing both the string form and the raw ID clears an old entry under either
                // key form before the new mapping is added.
                if (model.geoFenceID != null) {
                    mGeofenceToLocationIDMap.remove(model.geoFenceID + "");
                    mGeofenceToLocationIDMap.remove(model.geoFenceID);
                    mGeofenceToLocationIDMap.add(model.geoFenceID, locId);
                }
                return true;
            }

        } else {
            Logger.warn(TAG, "add model should not be null");
            return false;
        }

    }

    /**
     * The target is a set, so repeated IDs collapse; a null list throws NullPointerException.
     */
    public void addToUnregisteredList(ArrayList<String> geofenceId) {
        mGeofenceUnregisteredList.addAll(geofenceId);
    }

    /**
     * Clears the queues and the unregistered set but keeps the store and the reverse map;
     * storeClear also empties the store.
     */
    public void clearAll() {
        Logger.debug(TAG, "Clear All");
        mRegistrationList.clear();
        mRemoveRegistrationList.clear();
        mGeofenceUnregisteredList.clear();
    }

    /**
     * Empties both queues after the caller has handled them and leaves the unregistered set alone.
     */
    public void clearRegistrationLists() {
        Logger.debug(TAG, "Clear Registration Lists");
        mRegistrationList.clear();
        mRemoveRegistrationList.clear();
    }

    public void dumpState() {
        String data = String.valueOf(mRegistrationStore.size());
        LogHelper.logWithPrefix("dumpState mRegistrationStore size : ", data, TAG);
        data = new Gson().toJson(mGeofenceToLocationIDMap);
        LogHelper.logWithPrefix("dumpState mGeofenceToLocationIDMap : ", data, TAG);
    }

    /**
     * Looks up in two steps, geofence ID to location ID to model. It returns null if the ID is
     * unmapped, the location has no model, or the model is invalid.
     */
    public LyricGeofence getLyricGeofence(String geofenceID) {
        Integer locId = (Integer) mGeofenceToLocationIDMap.get(geofenceID);
        if(locId != null) {
            LyricGeofence model = (LyricGeofence) mRegistrationStore.get(locId);
            if (model != null && model.isValid()) {
                return (LyricGeofence) mRegistrationStore.get(locId);
            }
        }
        return null;
    }

    public LyricGeofence getModelWithID(Integer id) {
        return  (LyricGeofence) mRegistrationStore.get(id);
    }

    /**
     * Copies the keys into a new list, so changing the result does not change the map.
     */
    public ArrayList<String> getStoredGeofenceIDList() {
        Set<String> values = (HashSet<String>) mGeofenceToLocationIDMap.getKeys();
        ArrayList<String> _list = new ArrayList<String>();
        for (String value : values) {
            _list.add(value);
        }

        return _list;
    }

    /**
     * Also a copy; the order follows the key set's iteration order.
     */
    public ArrayList<Integer> getStoredLocationList() {
        Set<Integer> values = (HashSet<Integer>) mRegistrationStore.getKeys();
        ArrayList<Integer> _list = new ArrayList<Integer>();
        for (Integer value : values) {
            _list.add(value);
        }
        return _list;
    }

    public boolean isGeofenceDataReceived() {
        return mGeofenceDataReceived;
    }

    public boolean isGeofenceInUnregisteredList(String geofenceId) {
        return mGeofenceUnregisteredList.contains(geofenceId);
    }

    /**
     * Returns false and queues nothing when the store is empty. Otherwise it queues the ID even if
     * unknown. For example, with store {7: A} and map {"g1": 7}, remove("g1") drops both entries,
     * queues "g1" and returns true.
     */
    public boolean remove(String geofenceID) {
        if (mRegistrationStore != null && mRegistrationStore.size() > 0) {
            if (mGeofenceToLocationIDMap.isExists(geofenceID)) {
                Integer locId = (Integer) mGeofenceToLocationIDMap.get(geofenceID);
                mGeofenceToLocationIDMap.remove(geofenceID);
                if ((getModelWithID(locId) != null)) {
                    mRegistrationStore.remove(locId);
                }
            }
            mRemoveRegistrationList.add(geofenceID);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Removing an ID that is absent has no effect.
     */
    public void removeFromUnregisteredList(String geofenceId) {
        mGeofenceUnregisteredList.remove(geofenceId);
    }

    /**
     * Logs the state before and after so the two can be compared.
     */
    public synchronized void restoreRegistrationStoreDetails() {
        Logger.info(TAG, "restoreRegistrationStoreDetails");
        dumpState();

        String jsonStr;
        try {
            GeofenceRegistrationCache geofenceRegistrationCache = new GeofenceRegistrationCache();
            // The registration store is saved encrypted, so it is decrypted before parsing.
            jsonStr = SharedPrefManager.getInstance().getStringOrNull("locations_registration_store_pref");
            jsonStr = EncryptedCredentialsManager.mSharedInstance.getDecryptedData(jsonStr);
            mRegistrationStore = geofenceRegistrationCache.toObj(jsonStr);
            // A missing or unparsable value leaves an empty map instead of null, which later calls
            // depend on.
            if (mRegistrationStore == null) {
                mRegistrationStore = new GeofenceIdMap();
            }
            GeofenceLocationIdCache geofenceLocationIdCache = new GeofenceLocationIdCache();
            // The reverse map is saved unencrypted.
            jsonStr = SharedPrefManager.getInstance().getStringOrNull("locations_pref");
            mGeofenceToLocationIDMap = geofenceLocationIdCache.toObj(jsonStr);
            if (mGeofenceToLocationIDMap == null) {
                mGeofenceToLocationIDMap = new GeofenceIdMap();
            }
            // Runs only after both maps are loaded, because it reads and trims the new store.
            handleRegistrationStoreValues();
        } catch (Exception e) {
            Logger.error(TAG, "restoreRegistrationStoreDetails() Failed, E:" + e.getMessage(), e);
        }

        dumpState();
    }

    public void setGeofenceDataReceived(boolean geofenceDataReceived) {
        mGeofenceDataReceived = geofenceDataReceived;
    }

    /**
     * Clears the store in memory only; neither the reverse map nor the saved preferences are
     * touched.
     */
    public void storeClear() {
        Logger.debug(TAG, "Clear Store");
        mRegistrationStore.clear();
        clearAll();
    }

    public void storeGeofenceAndLocationDetails() {
        GeofenceLocationIdCache geofenceLocationIdCache = new GeofenceLocationIdCache();
        String jsonStr = geofenceLocationIdCache.toJson(mGeofenceToLocationIDMap);
        LogHelper.logWithPrefix("geofenceEventVsLocationMap json : ", jsonStr, TAG);
        // An empty map is never written, so the value saved earlier stays in preferences.
        if (mGeofenceToLocationIDMap.size() > 0) {
        Logger.debug(TAG, "geofenceEventVsLocationMap json string to be stored : " + jsonStr);
        SharedPrefManager.getInstance().saveString("locations_pref", jsonStr);
    }
    }


  /**
   * Always written, even when empty, encrypted under the key that restore decrypts.
   */
  public synchronized void storeRegistrationStoreDetails() {
      GeofenceRegistrationCache geofenceRegistrationCache = new GeofenceRegistrationCache();
      String jsonStr = geofenceRegistrationCache.toJson(mRegistrationStore);
      Logger.debug(TAG, "storeRegistrationStoreDetails entries to be stored : " + mRegistrationStore.size());
      jsonStr = EncryptedCredentialsManager.mSharedInstance.getEncryptedData(jsonStr);
      SharedPrefManager.getInstance().saveString("locations_registration_store_pref", jsonStr);
  }

    /**
     * Returns the live queue, not a copy, or null when empty, so callers must check for null.
     */
    public CircularList valuesToDeRegister() {
        if (!mRemoveRegistrationList.isEmpty()) {
            return mRemoveRegistrationList;
        }
        return null;
    }

    /**
     * Same contract as valuesToDeRegister: the live map, or null when nothing is pending.
     */
    public ItemMap valuesToRegister() {
        if (mRegistrationList.size() > 0) {
            return mRegistrationList;
        }
        return null;
    }
}
