/*
 * Looks up entries in the inherited devices collection by name and returns them as SortableCard.
 */
package registry;

import app.card.SortableCard;
import app.model.LocationModel;

public final class ServiceRegistry extends LocationModel {

    public final SortableCard getByName(String name) {
        // A stored value of another type throws ClassCastException.
        return (SortableCard) devices.get(name);
    }
}
