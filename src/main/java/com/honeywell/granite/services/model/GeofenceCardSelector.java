/*
 * Tracks the selected card and finds cards across every location held in
 * LocationManager2.INSTANCE.locationStore. Static helpers search those locations by id, by card
 * type through the handler map in GeofenceCacheSingleton, or by card value. The shared INSTANCE
 * keeps the current entry. getCurrent, setCurrent and setActiveCard call one another so that the
 * current entry and the selected location stay in step, and a selection is reported to the
 * CardHandler stored under the entry's card.
 */
package com.honeywell.granite.services.model;

import app.card.SortableCard;
import app.model.LocationManager2;
import cards.CardHandler;
import registry.ServiceRegistry;
import thermostat.request.GeofenceStateHolder;

import com.honeywell.granite.basecard.CardType;

import java.util.ArrayList;

// Имя: GeofenceCardSelector

public final class GeofenceCardSelector {

    /**
     * Single shared selector; the instance fields below hold its state.
     */
    public static final GeofenceCardSelector INSTANCE = new GeofenceCardSelector();
    // Текущая карточка
    public SortableCard currentEntry;
    /**
     * Emptied by reset together with the current entry.
     */
    public ArrayList cardList = new ArrayList();
    public boolean autoSelect = true;
    public boolean pendingSwitch;
    public final ArrayList listeners = new ArrayList();
    public GeofenceStateHolder primaryStateHolder;
    public GeofenceStateHolder secondaryStateHolder;

    /**
     * Casts the selected location to ServiceRegistry, so that object must be a ServiceRegistry or
     * the cast throws ClassCastException.
     */
    public static ServiceRegistry getActiveCard() {
        return (ServiceRegistry) LocationManager2.INSTANCE.getSelectedLocation();
    }

    /**
     * Walks the locations in store order and returns the first card that a registry resolves
     * through getByName. Returns null when no location holds it, or when the store list is null or
     * empty.
     */
    public static SortableCard findById(String id) {
        int i;
        ArrayList list = LocationManager2.INSTANCE.locationStore.getItems();
        if (list != null && list.size() > 0) {
            for (i = 0; i < list.size(); ++i) {
                Object locationRegistryElement = list.get(i);
                SortableCard card = ((ServiceRegistry) locationRegistryElement).getByName(id);
                if (card != null) {
                    return card;
                }
            }
        }

        return null;
    }

    // Если имя, тип карточки или тип не заданы, ищет карточку по идентификатору.
    // Иначе спрашивает обработчик карточек этого типа и при неудаче тоже ищет по идентификатору.
    public static SortableCard findByCardType(String id, String name, String cardTypeName, String type) {
        if (cardTypeName != null && type != null && name != null && !name.isEmpty()) {
            SortableCard foundEntry = ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(CardType.getCardType(cardTypeName))).findCard(id, name);
            if (foundEntry == null) {
                foundEntry = findById(id);
            }
            return foundEntry;
        } else {
            return findById(id);
        }
    }

    /**
     * Keeps each device card, across all locations in order, whose card value is contained in
     * list, so list must be non-null. For example, list [A] with devices of values A, B, A gives
     * the two A entries. Returns null, not an empty list, when there are no locations.
     */
    public static ArrayList filterByValues(ArrayList list) {
        int i;
        SortableCard entry;
        ArrayList locations = LocationManager2.INSTANCE.locationStore.getItems();
        if (locations != null && locations.size() > 0) {
            ArrayList list2 = new ArrayList();
            for (i = 0; i < locations.size(); ++i) {
                ArrayList categories = ((ServiceRegistry) locations.get(i)).devices.getItems();
                if (categories != null) {
                    for (Object categoryElement : categories) {
                        entry = (SortableCard) categoryElement;
                        if (list.contains(entry.card.getValue())) {
                            list2.add(entry);
                        }
                    }
                }
            }
            return list2;
        }
        return null;
    }

    /**
     * Looks the registry up by id in the location store; the stored object must be a
     * ServiceRegistry for the cast to succeed.
     */
    public static ServiceRegistry getCardById(String cardId) {
        return (ServiceRegistry) LocationManager2.INSTANCE.locationStore.getLocation(cardId);
    }

    /**
     * Clears the current entry and card list and turns autoSelect back on; pendingSwitch,
     * listeners and both state holders keep their values.
     */
    public final void reset() {
        currentEntry = null;
        cardList.clear();
        autoSelect = true;
    }

    /**
     * Returns the cached entry only while its category equals the active registry. Otherwise, if
     * the active registry has devices, it selects the first device through setCurrent. With no
     * active registry or no devices, a stale or null entry is returned as is.
     */
    public final SortableCard getCurrent() {
        SortableCard entry = currentEntry;
        if (entry == null || !entry.getCategory().equals(getActiveCard())) {
            if (getActiveCard() != null && getActiveCard().devices.getItems().size() > 0) {
                Object sortable = getActiveCard().devices.getItems().get(0);
                setCurrent((SortableCard)sortable);
            }
        }

        return currentEntry;
    }

    /**
     * Makes the entry current, selects its category as the active location, then notifies the
     * handler stored under entry.card; entry must be non-null. When the selected location reads
     * back equal to that category, getCurrent inside setActiveCard returns this entry, so its
     * handler is also notified there.
     */
    public final void setCurrent(SortableCard entry) {
        currentEntry = entry;
        setActiveCard((ServiceRegistry)entry.getCategory());
        ((CardHandler)GeofenceCacheSingleton.INSTANCE.get(entry.card)).onCardSelected(entry);
    }

    /**
     * Selects the location, then resolves the current entry for it, which may pick the first
     * device through setCurrent, and notifies that entry's handler.
     */
    public final void setActiveCard(ServiceRegistry activeCard) {
        LocationManager2.INSTANCE.setSelectedLocation(activeCard);
        SortableCard current = getCurrent();
        if (current != null) {
            ((CardHandler)GeofenceCacheSingleton.INSTANCE.get(current.card)).onCardSelected(current);
        }
    }
}
