/*
 * Models one location: identity, name and address fields, geofence, a map of device cards,
 * selected ids, partner profiles and a settings holder. Identity is the location id compared
 * without regard to case, and equals and hashCode agree on it, while sorting uses the name. The
 * card searches walk the device map and match each editable card's ProRecord title, note and file
 * key against the given strings.
 */
package app.model;

import android.text.TextUtils;

import app.card.SortableCard;
import app.diy3.JsonUtils;
import app.geofence9.ScreenEventHandler;
import app.reflect.types.AlertDialogData;

import dates.DateRange;

import app.model2.EnabledState;

import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.ItemMap;
import com.honeywell.granite.framework.utils.StringOverrides;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import pro.consent.ProRecord;

import logging.Logger2;

public class LocationModel implements Comparable {
    public static final ArrayList SUPPORTED_COUNTRY_CODES = new ArrayList(
            Arrays.asList(new String[]{"MX", "BR", "PE", "CL", "AR", "PA", "CO", "PR", "DO", "CR", "GT", "BZ", "TT", "SV", "SA"}));

    public String locationId;
    public String name;
    public String nickname;
    public String title;
    public String streetAddress;
    public String cityName;
    public LyricGeofence geofence = new LyricGeofence();
    public String postalCode;
    public boolean isDefault;
    public String countryCode;
    public boolean isLinked;
    public String type;
    public String state;
    public boolean isConnected;
    public String timeZoneId;
    public boolean active;
    public DateRange weatherInfo;
    public Integer rank;
    public final AlertDialogData timeRange = new AlertDialogData(3, null);
    /**
     * Holds SortableCard items, which both card searches and getSortedDevices read.
     */
    public final ItemMap devices = new ItemMap();
    /**
     * Holds Integer ids; addSelectedId keeps out duplicates.
     */
    public final ArrayList selectedIds = new ArrayList();
    public final ArrayList partnerProfiles = new ArrayList();
    /**
     * Its target holds the EnabledState that hasSettings reads; the field is null until assigned.
     */
    public ScreenEventHandler settings;

    public static boolean isSupportedLocale(Locale locale) {
        // Only the country counts: CA, US or PR, where PR comes from a Locale built with country
        // PR. The language is ignored.
        return locale.getCountry().equals(Locale.CANADA.getCountry()) || locale.getCountry().equals(Locale.US.getCountry()) || locale.getCountry().equals((new Locale("es-PR", "PR")).getCountry());
    }

    public final void addSelectedId(int id) {
        // The int is boxed, so contains compares Integer values and a repeated id is skipped.
        if (!this.selectedIds.contains(id)) {
            this.selectedIds.add(id);
        }

    }

    public final String getFullAddress() {
        boolean hasStreet = !TextUtils.isEmpty(this.streetAddress);
        boolean hasCity = !TextUtils.isEmpty(this.cityName);
        if (hasStreet) {
            if (hasCity) {
                // With both parts, street S and city C give "S, C"; the city is reverse-translated
                // first when the country code has overrides.
                return StringOverrides.hasOverrides(this.countryCode) ? this.streetAddress + ", " + StringOverrides.reverseTranslate(this.countryCode, this.cityName) : this.streetAddress + ", " + this.cityName;
            } else {
                return this.streetAddress;
            }
        } else {
            // With no street, the result is the city alone, translated the same way, or null when
            // both parts are empty.
            return hasCity ? (StringOverrides.hasOverrides(this.countryCode) ? StringOverrides.reverseTranslate(this.countryCode, this.cityName) : this.cityName) : null;
        }
    }

    public final CircularList getSortedDevices() {
        final CircularList items = devices.getItems();
        // Sorts the list that getItems returns, in place, by the cards' natural order, and then
        // returns that same list.
        Collections.sort(items);
        return items;
    }

    @Override
    public final int compareTo(Object o) {
        LocationModel loc = (LocationModel) o;
        // Lowercases with the default locale; a null name on either side throws
        // NullPointerException.
        return name.toLowerCase().compareTo(loc.name.toLowerCase());
    }

    /**
     * Collects editable cards whose large image, or failing that thumbnail, matches deviceAccID
     * with note ACTIVE, and whose record file key matches thermostatAccountName. All comparisons
     * ignore case.
     */
    public final ArrayList findDevicesByLocation(String thermostatAccountName, String deviceAccID) {
        ArrayList list = new ArrayList();

        for (SortableCard card : (Iterable<SortableCard>) this.devices.getItems()) {
            if (card.editable) {
                ProRecord r = null;
                if (!TextUtils.isEmpty(deviceAccID)) {
                    ProRecord largeImage = card.largeImage;
                    // A matching large image wins; the thumbnail is tried only when the large
                    // image is absent or does not match.
                    if (largeImage != null && deviceAccID.equalsIgnoreCase(largeImage.title) && card.largeImage.note.equalsIgnoreCase("ACTIVE")) {
                        r = card.largeImage;
                    } else {
                        ProRecord thumbnail = card.thumbnail;
                        if (thumbnail != null && deviceAccID.equalsIgnoreCase(thumbnail.title) && card.thumbnail.note.equalsIgnoreCase("ACTIVE")) {
                            r = card.thumbnail;
                        }
                    }
                }

                // An empty deviceAccID leaves r null, so no card matches; contains keeps a card
                // from being added twice.
                if (r != null && thermostatAccountName.equalsIgnoreCase(r.file.key) && !list.contains(card)) {
                    list.add(card);
                }
            }
        }
        return list;
    }

    public final ArrayList getPartnerProfiles() {
        // Logs the profile count with the location id, then returns the field itself, so changes
        // the caller makes also change this model.
        if (this.partnerProfiles != null) {
            StringBuilder sb = new StringBuilder("partnerProfiles: ");
            sb.append(this.partnerProfiles.size()).append(", LocationID :");
            JsonUtils.appendAndLog(sb, this.locationId, "getPartnerBrandingServices()");

        } else {
            Logger2.logEvent("getPartnerBrandingServices()", "partnerProfiles: Empty, LocationID :" + this.locationId);
        }

        return this.partnerProfiles;
    }

    @Override
    public boolean equals(Object obj) {
        // A null locationId on this object throws NullPointerException; a null id in obj compares
        // unequal.
        return (obj instanceof LocationModel) && locationId.equalsIgnoreCase(((LocationModel) obj).locationId);
    }

    /**
     * Checks thumbnails only: file key must equal accountName and note must be ACTIVE, ignoring
     * case. Large images are not considered.
     */
    public final ArrayList findActiveUtilityDevices(final String accountName) {
        ArrayList trackers = new ArrayList();

        for (SortableCard card : (Iterable<SortableCard>) this.devices.getItems()) {
            if (card.editable) {
                ProRecord r = card.thumbnail;
                // Unlike findDevicesByLocation, cards are added without a duplicate check.
                if ((r != null) && (accountName.equalsIgnoreCase(r.file.key) && card.thumbnail.note.equalsIgnoreCase("ACTIVE"))) {
                    trackers.add(card);
                }
            }
        }

        return trackers;
    }

    public final boolean hasSettings() {
        // Reads settings without a null check, so isFacialRecognitionEnabled checks it first. A
        // target that is not an EnabledState throws ClassCastException.
        Object target = this.settings.target;
        return (EnabledState) target != null && ((EnabledState) target).enabled;
    }

    /**
     * Whether face recognition is on for this location, as the location's configuration reports it
     * (the flag hasSettings reads); false while no configuration has arrived.
     */
    public final boolean isFacialRecognitionEnabled() {
        return this.settings != null && hasSettings();
    }

    public final int getSelectedIdCount() {
        return this.selectedIds.size();
    }

    @Override
    public int hashCode() {
        // Folds case per character the same way equalsIgnoreCase compares, so equal ids hash alike.
        int h = 0;
        if (locationId != null) {
            for (int i = 0; i < locationId.length(); i++) {
                // A null id hashes to 0. "Ab" and "aB" both give 31 * 97 + 98 = 3105.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(locationId.charAt(i)));
            }
        }
        return h;
    }

}
