/*
 * Provides one Comparator whose ordering is chosen by the kind fixed at construction. compare
 * switches on kind and casts both arguments to that case's type, so each instance must only sort
 * elements of that type or a ClassCastException follows. Kinds 0 and 1 order byte arrays, 4 orders
 * sync records by key, and 17 and 18 order alert readings by category, then temperature or level.
 * Other kinds compare one field, hand off to a helper or sort in descending order. Any kind other
 * than 0 to 21, including a negative one, falls to the default branch for MyProListDataModel.
 */
package app.util.sort;

import android.text.TextUtils;

import app.alerts.AlertReading;
import wld.DeviceAlert;
import app.analytics6.GeofenceStatus;
import app.bluetooth.BleDeviceInfo;
import app.card.SortableCard;
import app.geofence10.ProDetailsFragment;
import app.tormerex.IntegratedHeatingFragment;
import app.tormerex.TormeRexIntegrationFragment;
import app.order.Orderable;
import runtime2.HvacRuntimeEntry;
import app.schedule.DeviceGroup;
import app.schedule4.ListItem;
import app.settings2.ProDeviceListFragment;
import app.sync.OperationRecord;
import app.sync.SyncRecord;
import app.ui.progress.ProgressDialogs;
import app.zwave3.ZWaveDeviceListDomain;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.titan.ProDetails.response.AgreementConsents;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

import pro.consent.MyProListDataModel;
import pro.consent.ProRecord;

import cytalia.DataSharingDeviceListFragment;
import cytalia.DataSharingEditFragment;

public final class MultiComparator implements Comparator {
    /**
     * Chooses the branch on every compare call. It is never validated, so an unknown value
     * silently uses the default branch.
     */
    public final int kind;
    public MultiComparator(int kind) {
        this.kind = kind;
    }
    @Override
    public final int compare(Object first, Object second) {
        int result;
        switch (this.kind) {
            // Lexicographic order with nulls first: the same reference or two nulls give 0, and a
            // null side sorts first. Otherwise the first differing signed byte decides, so -128
            // sorts before 1. When one array is a prefix of the other, the shorter sorts first,
            // e.g. {1,2} against {1,2,3} gives -1.
            case 0:
                byte[] bytes = (byte[]) first;
                byte[] otherBytes = (byte[]) second;
                result = 0;
                if (bytes != otherBytes) {
                    if (bytes == null) {
                        result = -1;
                    } else if (otherBytes == null) {
                        result = 1;
                    } else {
                        int index = 0;
                        while (index < Math.min(bytes.length, otherBytes.length)) {
                            if (bytes[index] != otherBytes[index]) {
                                // Signed bytes range from -128 to 127, so the difference stays
                                // within -255..255 and cannot overflow; e.g. 1 - (-1) = 2.
                                return bytes[index] - otherBytes[index];
                            }
                            index++;
                        }
                        if (bytes.length != otherBytes.length) {
                            return bytes.length - otherBytes.length;
                        }
                    }
                }
                return result;
            // Orders by length before content, so {9} sorts before {0,0}. Both arrays must be
            // non-null.
            case 1:
                byte[] left = (byte[]) first;
                byte[] right = (byte[]) second;
                if (left.length != right.length) {
                    return left.length - right.length;
                }
                for (int position = 0; position < left.length; position++) {
                    if (left[position] != right[position]) {
                        return left[position] - right[position];
                    }
                }
                return 0;
            // Kinds 2 and 3 pass the two Files straight to two different static helpers and return
            // their results unchanged.
            case 2:
                return CrashlyticsReportPersistence.c((File) first, (File) second);
            case 3:
                return CrashlyticsReportPersistence.a((File) first, (File) second);
            case 4:
                OperationRecord record = (OperationRecord) first;
                OperationRecord otherRecord = (OperationRecord) second;
                String zWaveTag = ZWaveDeviceListDomain.TAG;
                SyncRecord sync = record.syncRecord;
                SyncRecord otherSync = otherRecord.syncRecord;
                // A missing sync or sort key sorts first, and two missing keys count as equal.
                boolean hasKey = sync != null && sync.sortKey != null;
                boolean otherHasKey = otherSync != null && otherSync.sortKey != null;
                int comparison = hasKey == otherHasKey ? 0 : hasKey ? 1 : -1;
                // Reached with both keys only when each record has a sync and a key; otherwise the
                // presence result computed above is returned.
                if (sync != null) {
                    String sortKey = sync.sortKey;
                    if (sortKey != null && otherSync != null) {
                        String otherSortKey = otherSync.sortKey;
                        if (otherSortKey != null) {
                            // Compares ignoring case first, and breaks ties with case-sensitive
                            // compareTo so that differently cased keys still get a fixed order.
                            // For example, "Apple" against "apple" ties ignoring case, then 'A'
                            // (65) below 'a' (97) gives -1.
                            comparison = String.CASE_INSENSITIVE_ORDER.compare(sortKey, otherSortKey);
                            if (comparison == 0) {
                                comparison = sync.sortKey.compareTo(otherSync.sortKey);
                            }
                            if (comparison != 0) {
                                // Clamped to -1, 0 or 1.
                                return comparison > 0 ? 1 : -1;
                            }
                            return 0;
                        }
                    }
                }
                return comparison;
            case 5:
                HvacRuntimeEntry entry = (HvacRuntimeEntry) first;
                HvacRuntimeEntry otherEntry = (HvacRuntimeEntry) second;
                // Orders ascending by reportDate, which must be non-null on the first entry.
                return entry.reportDate.compareTo(otherEntry.reportDate);
            case 6:
                Integer number = (Integer) first;
                Integer otherNumber = (Integer) second;
                // Ascending integer order using comparisons instead of subtraction, so extreme
                // values cannot overflow.
                return number.intValue() >= otherNumber.intValue() ? number.intValue() > otherNumber.intValue() ? 1 : 0 : -1;
            case 7:
                ListItem item = (ListItem) first;
                ListItem otherItem = (ListItem) second;
                // Ascending by label: -1 when the first is before the second, 1 when after,
                // otherwise 0.
                return !item.label.isBefore(otherItem.label) ? !item.label.isAfter(otherItem.label) ? 0 : 1 : -1;
            case 8:
                DeviceGroup deviceGroup = (DeviceGroup) first;
                int tormeRexPosition = TormeRexIntegrationFragment.DEFAULT_VALUE;
                // Kinds 8 and 9 both order groups by name ignoring case, so "attic" sorts before
                // "Basement".
                return deviceGroup.name.compareToIgnoreCase(((DeviceGroup) second).name);
            case 9:
                DeviceGroup heatingGroup = (DeviceGroup) first;
                int integratedHeatingPosition = IntegratedHeatingFragment.INITIAL_STATE;
                return heatingGroup.name.compareToIgnoreCase(((DeviceGroup) second).name);
            case 10:
                Orderable orderable = (Orderable) first;
                Orderable otherOrderable = (Orderable) second;
                // Ascending by getOrder(), which may be called twice on each side.
                return orderable.getOrder() >= otherOrderable.getOrder() ? orderable.getOrder() > otherOrderable.getOrder() ? 1 : 0 : -1;
            case 11:
                GeofenceStatus sortKeyItem = (GeofenceStatus) first;
                GeofenceStatus otherSortKeyItem = (GeofenceStatus) second;
                // Compares numerically only when both keys are all digits, so "9" sorts before
                // "10". If either key has another character, plain string order applies, e.g. "9"
                // against "a1".
                return (TextUtils.isDigitsOnly(otherSortKeyItem.key) && TextUtils.isDigitsOnly(sortKeyItem.key)) ? Integer.compare(Integer.parseInt(sortKeyItem.key), Integer.parseInt(otherSortKeyItem.key)) : sortKeyItem.key.compareTo(otherSortKeyItem.key);
            case 12:
                // Ordering of BLE devices is left entirely to BleDiscoveryBase.compareRssi.
                return BleDiscoveryBase.compareRssi((BleDeviceInfo) first, (BleDeviceInfo) second);
            case 13:
                AgreementConsents consents = (AgreementConsents) first;
                // The arguments are swapped, so consents sort by createdAt in descending order.
                return ((AgreementConsents) second).createdAt.compareTo(consents.createdAt);
            case 14:
                SortableCard card = (SortableCard) first;
                SortableCard otherCard = (SortableCard) second;
                int detailsSource = ProDetailsFragment.DEFAULT_SOURCE;
                // Kinds 14, 20 and 21 all order cards by name, case-sensitively, so "Zed" sorts
                // before "apple".
                return card.name.compareTo(otherCard.name);
            case 15:
                Locale locale = (Locale) first;
                Locale otherLocale = (Locale) second;
                // Each country name is rendered in its own locale's language before comparing, so
                // the order follows those localized names, not one shared display language.
                return locale.getDisplayCountry(locale).compareTo(otherLocale.getDisplayCountry(otherLocale));
            case 16:
                ProRecord proRecord = (ProRecord) first;
                ProRecord otherProRecord = (ProRecord) second;
                // Ascending by startTime.
                return proRecord.startTime.compareTo(otherProRecord.startTime);
            case 17:
                AlertReading reading = (AlertReading) first;
                AlertReading otherReading = (AlertReading) second;
                // Category decides first; only a tie reaches the temperature checks below.
                int categoryComparison = reading.category.compareWith(otherReading.category);
                if (categoryComparison == 0) {
                    Temperature temperature = reading.temperature;
                    Temperature otherTemperature = otherReading.temperature;
                    TemperatureUnit otherUnit = otherTemperature.unit;
                    // Same unit and a lower value sorts first.
                    if (temperature.unit == otherUnit && temperature.degrees < otherTemperature.degrees) {
                        return -1;
                    }
                    // Units may differ at this point. Only isHotterThan decides, and when neither
                    // reading is hotter they count as equal.
                    if (temperature.isHotterThan(otherTemperature)) {
                        return 1;
                    }
                }
                // Equals 0 when the categories tie and neither temperature check returned.
                return categoryComparison;
            case 18:
                AlertReading levelReading = (AlertReading) first;
                AlertReading otherLevelReading = (AlertReading) second;
                int levelCategoryComparison = levelReading.category.compareWith(otherLevelReading.category);
                if (levelCategoryComparison == 0) {
                    float level = levelReading.level;
                    float otherLevel = otherLevelReading.level;
                    // On a category tie, orders by ascending level. A NaN level compares as 0 with
                    // anything, because both < and > are false.
                    return level < otherLevel ? -1 : level > otherLevel ? 1 : 0;
                }
                return levelCategoryComparison;
            case 19:
                DeviceAlert alert = (DeviceAlert) first;
                DeviceAlert otherAlert = (DeviceAlert) second;
                // A null second alert gives -1 without consulting ProgressDialogs.alertComparator;
                // a null first alert is still passed to it.
                if (otherAlert != null) {
                    return ProgressDialogs.alertComparator.compare(alert, otherAlert);
                }
                return -1;
            case 20:
                SortableCard namedCard = (SortableCard) first;
                SortableCard otherNamedCard = (SortableCard) second;
                int sortOrder = DataSharingEditFragment.SORT_ORDER;
                String cardName = namedCard.name;
                return cardName.compareTo(otherNamedCard.name);
            case 21:
                SortableCard deviceCard = (SortableCard) first;
                SortableCard otherDeviceCard = (SortableCard) second;
                String dataSharingTag = DataSharingDeviceListFragment.TAG;
                String deviceName = deviceCard.name;
                return deviceName.compareTo(otherDeviceCard.name);
            default:
                // Handles every kind not listed above. proName is compared only when both sides
                // have one; if either is null the pair returns 0.
                MyProListDataModel model = (MyProListDataModel) first;
                MyProListDataModel otherModel = (MyProListDataModel) second;
                String proDeviceListTag = ProDeviceListFragment.TAG;
                String otherProName = otherModel.proName;
                if (otherProName != null && model.proName != null) {
                    Integer proNameComparison = model.proName.compareTo(otherProName);
                    if (proNameComparison != null) {
                        return proNameComparison.intValue();
                    }
                }
                return 0;
        }
    }
}
