/*
 * Singleton lookup layer over DeviceStateManager objects. It uses the inherited receiver as the
 * current manager and finds others by key through getByKey. Queries walk a manager's switchItems
 * (SensorDevice) or lockItems (PendingRequest) to find one entry, count entries by state, type or
 * profile, or build DeviceSnapshot groupings. Methods reading this.receiver need a receiver set,
 * while keyed methods return null or 0 for an unknown key. getActiveDevices and getGroupSummaries
 * sort the receiver's switchItems in place, and removeEntry changes lockItems and posts to
 * EventBus.
 */
package app.devicestate2;

import app.diy.sensor.SensorSortComparator;

import app.dispatch2.BaseReceiverHolder;

import app.chime.ChimeListItem;
import app.card.SortableCard;
import app.model.DeviceType2;
import app.request2.PendingRequest;
import com.honeywell.granite.framework.utils.CircularList;
import device.sensor.DeviceSnapshot;
import device.sensor.SensorDevice;
import sensor.SensorResponseType;
import sensor.SensorType;
import events.EventBus;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class DeviceRegistry extends BaseReceiverHolder {

    public static DeviceRegistry instance;
    public String currentId;
    public final HashMap itemsById = new HashMap();
    public final HashMap groupsById = new HashMap();

    public DeviceRegistry() {
        super(3);
    }

    /**
     * Created on the first call; synchronized so concurrent first calls share one object.
     */
    public static synchronized DeviceRegistry getInstance() {
        if (instance == null) {
            instance = new DeviceRegistry();
        }
        return instance;
    }

    /**
     * The registered device with this id, or null (getByKey under the name most callers use).
     */
    public final SortableCard getDevice(String deviceId) {
        return getByKey(deviceId);
    }

    /**
     * True only for DAS, TMUSDAS and DASPRO; any other value, null included, gives false.
     */
    public static boolean isDasProduct(DeviceType2 productType) {
        return productType == DeviceType2.DAS || productType == DeviceType2.TMUSDAS || productType == DeviceType2.DASPRO;
    }

    /**
     * Static, so it reads through the singleton, not an instance's receiver. Returns the first
     * commandResults entry whose title equals title, or null for an unknown key or a null or empty
     * list; title must be non-null once the list has entries.
     */
    public static ChimeListItem findEntryByName(String id, String title) {
        DeviceStateManager manager = (DeviceStateManager) getInstance().getByKey(id);
        if (manager == null) {
            return null;
        }
        List items = manager.commandResults;
        if (items == null || items.isEmpty()) {
            return null;
        }
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ChimeListItem entry = (ChimeListItem) it.next();
            if (title.equals(entry.title)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Searches only the current receiver, matching on sensor.id, which must be non-null for each
     * device; a null serial matches nothing.
     */
    public final SensorDevice findDeviceById(String serial) {
        for (SensorDevice device : (Iterable<SensorDevice>) ((DeviceStateManager) this.receiver).switchItems) {
            if (device.sensor.id.equals(serial)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Compares against the device's own id, not sensor.id as findDeviceInGroup does; zoneType is
     * the key given to getByKey, and uuid must be non-null once the list has items.
     */
    public final SensorDevice findDeviceByName(String zoneType, String uuid) {
        DeviceStateManager manager = (DeviceStateManager) getByKey(zoneType);
        if (manager == null) {
            return null;
        }
        AbstractCollection items = manager.switchItems;
        if (items == null) {
            return null;
        }
        for (SensorDevice device : (AbstractCollection<SensorDevice>) items) {
            if (uuid.equals(device.id)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Collects the receiver's selected devices whose bypassed equals id, in list order. Each match
     * overwrites the strings, so with matches A then B the snapshot takes B's deviceId, id and
     * name; groupId and name both get device.name. Returns null when nothing matches.
     */
    public final DeviceSnapshot buildGroupSummary(String id) {
        String locationName = "";
        String locationId = "";
        String groupId = "";
        String name = "";
        CircularList devices = new CircularList();
        for (SensorDevice device : (Iterable<SensorDevice>) ((DeviceStateManager) this.receiver).switchItems) {
            // bypassed.equals is called on every selected device, so that value must be non-null.
            if (device.selected && device.bypassed.equals(id)) {
                devices.add(device);
                locationName = device.deviceId;
                locationId = device.id;
                groupId = device.name;
                name = device.name;
            }
        }
        if (devices.isEmpty()) {
            return null;
        }
        DeviceSnapshot group = new DeviceSnapshot(locationName, locationId, groupId, name, devices);
        return group;
    }

    /**
     * Maps each subItem testDate of every active receiver device to the devices carrying it, keys
     * in descending order. A device with subItem dates x and y lands in both lists, twice in one
     * list if two subItems share a date; devices without subItems are left out. Keys must be
     * non-null and comparable for the reverse-order TreeMap.
     */
    public final TreeMap groupActiveDevicesByGroup() {
        TreeMap rooms = new TreeMap(Collections.reverseOrder());
        CircularList activeDevices = new CircularList();
        for (int i = 0; i < ((DeviceStateManager) this.receiver).switchItems.size(); i++) {
            SensorDevice device = (SensorDevice) ((DeviceStateManager) this.receiver).switchItems.get(i);
            if (device.sensorState.active) {
                activeDevices.add(device);
            }
        }
        for(int i = 0; i < activeDevices.size(); i++) {
            SensorDevice device2 = (SensorDevice) activeDevices.get(i);
            for(int j = 0; j < device2.subItems.size(); j++) {
                // The first device seen for a date creates its list; later ones append, keeping
                // the receiver's order.
                if (rooms.containsKey((device2.subItems.get(j)).testDate)) {
                    ((CircularList) rooms.get((device2.subItems.get(j)).testDate)).add(device2);
                } else {
                    CircularList newRoom = new CircularList();
                    newRoom.add(device2);
                    rooms.put((device2.subItems.get(j)).testDate, newRoom);
                }
            }
        }
        return rooms;
    }

    /**
     * Returns the enrolled devices that are not selected; getGroupSummaries covers the selected ones.
     */
    public final CircularList getActiveDevices() {
        SensorDevice device;
        CircularList activeDevices = new CircularList();
        // The sort reorders the receiver's shared list, so every later reader sees the new order.
        Collections.sort(((DeviceStateManager) this.receiver).switchItems, new SensorSortComparator(0));
        for (int i = 0; i < ((DeviceStateManager) this.receiver).switchItems.size(); i++) {
            device = (SensorDevice) ((DeviceStateManager) this.receiver).switchItems.get(i);
            if (!device.selected && device.sensorState.enroll) {
                activeDevices.add(device);
            }
        }
        return activeDevices;
    }

    /**
     * Groups selected, enrolled devices by their bypassed value. Summary order follows HashMap
     * iteration, not the sorted device order.
     */
    public final CircularList getGroupSummaries() {
        CircularList summaries = new CircularList();
        HashMap deviceMap = new HashMap();
        Collections.sort(((DeviceStateManager) this.receiver).switchItems, new SensorSortComparator(0));
        for (int i = 0; i < ((DeviceStateManager) this.receiver).switchItems.size(); i++) {
            SensorDevice device = (SensorDevice) ((DeviceStateManager) this.receiver).switchItems.get(i);
            // bypassed is the grouping key; HashMap takes a null key, so devices without one form
            // their own group.
            String sensorId = device.bypassed;
            if (device.selected && device.sensorState.enroll) {
                if (!deviceMap.containsKey(sensorId)) {
                    ArrayList list = new ArrayList();
                    list.add(device);
                    deviceMap.put(sensorId, list);
                } else {
                    ((List) deviceMap.get(sensorId)).add(device);
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) deviceMap.entrySet()) {
            String id = (String) entry.getKey();
            if (!((List) deviceMap.get(id)).isEmpty()) {
                // Each snapshot takes the receiver's deviceId and its first command's title, with
                // id and name from the group's first device after sorting.
                summaries.add(new DeviceSnapshot(((DeviceStateManager) this.receiver).deviceId, ((SensorDevice) ((List) deviceMap.get(id)).get(0)).id, ((SensorDevice) ((List) deviceMap.get(id)).get(0)).name, ((DeviceStateManager) this.receiver).getFirstCommand().title, (List) deviceMap.get(id)));
            }
        }
        return summaries;
    }

    /**
     * Counts devices whose sensorState.active is false, ignoring type and profile; 0 for an
     * unknown key.
     */
    public final int countInactiveDevices(String srcStr) {
        DeviceStateManager deviceToken = (DeviceStateManager) getByKey(srcStr);
        if (deviceToken == null) {
            return 0;
        }
        int count = 0;
        Iterator it = deviceToken.switchItems.iterator();
        while (it.hasNext()) {
            if (!((SensorDevice) it.next()).sensorState.active) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts active devices whose sensor.type is zoneType, compared with ==; 0 for an unknown key.
     */
    public final int countActiveDevicesOfType(SensorType zoneType, String srcStr) {
        DeviceStateManager deviceToken = (DeviceStateManager) getByKey(srcStr);
        if (deviceToken == null) {
            return 0;
        }
        int count = 0;
        Iterator it = deviceToken.switchItems.iterator();
        while (it.hasNext()) {
            SensorDevice device = (SensorDevice) it.next();
            if (device.sensorState.active && device.sensor.type == zoneType) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same as countActiveDevicesOfType, filtering on sensor.profile instead of sensor.type.
     */
    public final int countActiveDevicesWithKind(String srcStr, SensorResponseType zoneStatus) {
        DeviceStateManager deviceToken = (DeviceStateManager) getByKey(srcStr);
        if (deviceToken == null) {
            return 0;
        }
        int count = 0;
        Iterator it = deviceToken.switchItems.iterator();
        while (it.hasNext()) {
            SensorDevice device = (SensorDevice) it.next();
            if (device.sensorState.active && device.sensor.profile == zoneStatus) {
                count++;
            }
        }
        return count;
    }

    /**
     * For a given type, this and countActiveDevicesOfType add up to that type's device count in
     * the manager.
     */
    public final int countInactiveDevicesOfType(SensorType zoneType, String srcStr) {
        DeviceStateManager deviceToken = (DeviceStateManager) getByKey(srcStr);
        if (deviceToken == null) {
            return 0;
        }
        int count = 0;
        Iterator it = deviceToken.switchItems.iterator();
        while (it.hasNext()) {
            SensorDevice device = (SensorDevice) it.next();
            if (!device.sensorState.active && device.sensor.type == zoneType) {
                count++;
            }
        }
        return count;
    }

    /**
     * Searches only the current receiver for the key fob with the id a discovery list row carries.
     * Each entry's toolbar id must be non-null; a null argument simply matches nothing.
     */
    public final PendingRequest findEntryByTitle(String title) {
        AbstractCollection items = ((DeviceStateManager) this.receiver).lockItems;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            PendingRequest item = (PendingRequest) it.next();
            if (((String) item.toolbar.id).equals(title)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The key fob of the panel with this serial number; null when the key is unknown, the manager has no entries,
     * or no serial matches.
     */
    public final PendingRequest findEntryInGroup(String deviceId, String serial) {
        DeviceStateManager deviceToken = (DeviceStateManager) getByKey(deviceId);
        if (deviceToken == null) {
            return null;
        }
        if (deviceToken.lockItems == null) {
            return null;
        }
        for (PendingRequest user : (AbstractCollection<PendingRequest>) deviceToken.lockItems) {
            if (serial.equals(user.toolbar.o)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Counts lockItems whose requestState.enabled is false; 0 for an unknown key, and lockItems
     * must be non-null because it is iterated unchecked.
     */
    public final int countUnflaggedEntries(String id) {
        DeviceStateManager deviceInfo = (DeviceStateManager) getByKey(id);
        if (deviceInfo == null) {
            return 0;
        }
        int count = 0;
        Iterator it = deviceInfo.lockItems.iterator();
        while (it.hasNext()) {
            if (!((PendingRequest) it.next()).requestState.enabled) {
                count++;
            }
        }
        return count;
    }

    /**
     * Keyed counterpart of findDeviceById: matches sensor.id in the manager under deviceId, null
     * for an unknown key or null list; serial must be non-null once the list has entries.
     */
    public final SensorDevice findDeviceInGroup(String deviceId, String serial) {
        DeviceStateManager deviceToken = (DeviceStateManager) getByKey(deviceId);
        if (deviceToken == null) {
            return null;
        }
        if (deviceToken.switchItems == null) {
            return null;
        }
        for (SensorDevice device : (AbstractCollection<SensorDevice>) deviceToken.switchItems) {
            if (serial.equals(device.sensor.id)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Removes only the first lockItems entry whose toolbar title equals title, then posts the
     * manager on EventBus; with no match nothing is removed or posted.
     */
    public final void removeEntry(String locationId, String title) {
        DeviceStateManager existingParent = (DeviceStateManager) getByKey(locationId);
        if (existingParent == null) {
            return;
        }
        if (existingParent.lockItems == null) {
            return;
        }
        // Iterate over a copy so the original collection can be modified.
        CircularList tmp = new CircularList();
        tmp.addAll(existingParent.lockItems);
        Iterator it = tmp.iterator();
        while (it.hasNext()) {
            PendingRequest curr = (PendingRequest) it.next();
            if (title.equals((String) curr.toolbar.title)) {
                existingParent.lockItems.remove(curr);
                EventBus.instance.post(existingParent);
                return;
            }
        }
    }
}
