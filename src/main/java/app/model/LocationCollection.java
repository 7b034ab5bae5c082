/*
 * Holds LocationModel items in an ItemMap and exposes them as a list, by id, and as a count.
 */
package app.model;

import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ItemMap;

public final class LocationCollection {

    public final ItemMap store = new ItemMap();

    public final CircularList<LocationModel> getItems() {
        return this.store.getItems();
    }

    public final CircularList<LocationModel> getLocations() {
        return getItems();
    }

    public final LocationModel getLocation(final String id) {
        // LocationManager2.findLocation checks isExists before calling this.
        return (LocationModel) this.store.get(id);
    }

    public final int getCount() {
        return this.store.getItems().size();
    }


}
