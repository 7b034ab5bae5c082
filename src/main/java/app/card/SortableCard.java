/*
 * Wraps one device for a sorted, selectable device list. It holds the card kind, device type
 * entry, ids, display names, location, images and UI flags. Every constructor starts from the same
 * defaults: empty description and sortKey, position -1, brand UNKNOWN and a fresh tag map.
 * compareTo ranks by type sort order, then name. equals and hashCode key on deviceId alone, so a
 * hash set keeps one card per id regardless of letter case.
 */
package app.card;

import app.analytics.device.DeviceTypeName;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationModel;
import service.ServiceHolder;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.Brand;
import pro.consent.FileInfo;
import pro.consent.ProInfo;
import pro.consent.ProRecord;
import temperaturemodel.SetpointFormatter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sorted by device type sort order and then by name. Equality is a case-insensitive deviceId match.
 */
public class SortableCard implements Comparable {

    public CardType card;
    public DeviceType2 deviceType;
    public ServiceHolder icon;

    public String deviceId;
    public String name;
    public String resolvedName;
    public String description;

    public boolean visible;
    public boolean active;
    public boolean selected;
    public LocationModel category;
    /** Whether the device may join a rebate program: set from the location's rebate status. */
    public boolean drEligible;

    public String titleKey;
    public String subtitle;
    public SetpointFormatter status;

    public ProRecord smallImage;
    public ProRecord largeImage;
    public ProRecord thumbnail;
    public boolean editable;
    public boolean deletable;

    public boolean favorite;
    public boolean available;
    public boolean expanded;
    public boolean pinned;
    public boolean hidden;

    /**
     * Maps device ids to tag strings. hasTag reads only the entry under this card's own deviceId.
     */
    public final HashMap tags;

    public DeviceServiceType config;
    public Object payload;
    public int position;

    public String sortKey;
    public Brand diyType;
    public ProInfo proInfo;
    /** The cloud's internal id of the device, as its device list gives it. */
    public String deviceInternalId;

    public SortableCard() {
        this.selected = false;
        this.tags = new HashMap();
        this.category = null;
        this.description = "";
        this.deletable = false;
        this.expanded = false;
        this.position = -1;
        this.sortKey = "";
        this.diyType = Brand.UNKNOWN;
        new ArrayList<>();
    }

    /**
     * Copies card kind, device type, id, location, visibility, activity, name, description and
     * config. Payload, images, tags, resolvedName and the remaining flags start at their defaults.
     */
    public SortableCard(SortableCard card) {
        this.selected = false;
        this.tags = new HashMap();
        this.category = null;
        this.description = "";
        this.deletable = false;
        this.expanded = false;
        this.position = -1;
        this.sortKey = "";
        this.diyType = Brand.UNKNOWN;
        new ArrayList<>();
        this.card = card.card;
        this.deviceType = card.deviceType;
        this.deviceId = card.deviceId;
        this.category = card.category;
        this.visible = card.visible;
        this.active = card.active;
        this.name = card.name;
        this.description = card.description;
        this.config = card.config;
    }

    public SortableCard(CardType card, DeviceType2 entry, Object payload, String deviceId, String name, LocationModel category, boolean visible, boolean active, DeviceServiceType config) {
        this.selected = false;
        this.tags = new HashMap();
        this.category = null;
        this.description = "";
        this.deletable = false;
        this.expanded = false;
        this.position = -1;
        this.sortKey = "";
        this.diyType = Brand.UNKNOWN;
        new ArrayList<>();
        this.card = card;
        this.deviceType = entry;
        this.payload = payload;
        this.deviceId = deviceId;
        this.name = name;
        this.category = category;
        this.visible = visible;
        this.active = active;
        this.config = config;
    }

    /**
     * The first call with a non-null name caches it in resolvedName. Later changes to name are not
     * seen until resolvedName is set back to null. While name is null, every call retries.
     */
    public final String getName() {
        if (this.resolvedName == null) {
            this.resolvedName = this.name;
        }

        return this.resolvedName;
    }

    public LocationModel getCategory() {
        return this.category;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return DeviceTypeName.getDeviceName(this.deviceType);
    }

    /**
     * The device type value of this card's kind, as the cloud names it; null for a card without a
     * kind.
     */
    public String getDeviceType() {
        // Returns null when deviceType is unset. Otherwise it asks the entry for its value.
        return this.deviceType != null ? this.deviceType.getDeviceTypeValue() : null;
    }

    @Override
    public int compareTo(Object other) {
        // Returns -1 when this card's name is null or other is not a SortableCard, so such a card
        // sorts first. Note that other's name must be non-null once names are compared.
        if (this.getName() != null && other instanceof SortableCard) {
            SortableCard valueA = (SortableCard)other;
            int result = 0;
            // If either card has no type entry, result stays 0 and names decide alone. With sort
            // orders 2 and 5 the result is -1 whatever the names are. With equal orders, "Den"
            // against "Attic" is positive.
            if (this.deviceType != null && valueA.deviceType != null) {
                result = Integer.compare(this.deviceType.getSortOrder(), valueA.deviceType.getSortOrder());
            }

            return result == 0 ? this.getName().compareTo(valueA.getName()) : result;
        } else {
            return -1;
        }
    }

    /**
     * Prefers the large image, then the thumbnail, then the small one, and returns null when none
     * is set. A present record whose file is null still wins over lower choices.
     */
    public final FileInfo getImage() {
        FileInfo file = null;
        if (this.largeImage != null) {
            file = this.largeImage.file;
        } else if (this.thumbnail != null) {
            file = this.thumbnail.file;
        } else if (this.smallImage != null) {
            file = this.smallImage.file;
        }

        return file;
    }

    public final boolean hasTag(String tag) {
        // Compares the tag ignoring case. With no entry for deviceId the result is false.
        String value = (String)this.tags.get(this.deviceId);
        return value != null && value.equalsIgnoreCase(tag);
    }

    @Override
    public boolean equals(Object obj) {
        // A null deviceId on this card matches nothing. The other card's deviceId is the receiver,
        // so it must be non-null.
        return obj instanceof SortableCard && ((SortableCard)obj).deviceId.equalsIgnoreCase(this.deviceId);
    }

    @Override
    public int hashCode() {
        // Folds each character to lower case so equal-ignoring-case ids share a hash. A null id
        // hashes to 0.
        int h = 0;
        if (this.deviceId != null) {
            for (int i = 0; i < this.deviceId.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.deviceId.charAt(i)));
            }
        }
        return h;
    }
}
