/*
 * Holds the data for one row of the discovery list, and the constructor used fixes its itemType
 * for good. The two name and description constructors make selectable choices, the int constructor
 * makes a header with a position and a total, and the CircularList constructor makes a page
 * flipper with a fixed title resource. getDisplayTitle resolves titleResId through the application
 * context and appends the total for headers only.
 */
package app.diy.sensor;

import app.context.AppContext;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.CircularList;
import app.device2.NetworkType;
import sensor.SensorType;

import java.util.List;

/**
 * Describes how an item of the list looks.
 */
public final class ListItem {
    public String title;
    public String description;
    public String subtitle;
    public SensorType detectorType;
    public final DiscoveryItemType itemType;
    public boolean selected;
    /**
     * No constructor changes this default.
     */
    public NetworkType connectionType = NetworkType.WiseLink;
    public int titleResId;
    public int count;
    public int position;
    public List items;

    /**
     * Note the mapping as written: the description parameter goes to subtitle, and supplement goes
     * to description.
     */
    public ListItem(String name, String description, final boolean selected, final SensorType deviceType, final String supplement) {
        this.title = name;
        this.subtitle = description;
        this.detectorType = deviceType;
        this.itemType = DiscoveryItemType.SELECTABLE_LIST_CHOICE;
        this.selected = selected;
        this.description = supplement;
    }

    public ListItem(final String name, final String description, final boolean selected, final SensorType deviceType) {
        this.title = name;
        this.subtitle = description;
        this.detectorType = deviceType;
        this.itemType = DiscoveryItemType.SELECTABLE_LIST_CHOICE;
        this.selected = selected;
    }

    public ListItem(final int titleRes, final int position, final int total) {
        this.titleResId = titleRes;
        this.count = total;
        this.position = position;
        this.itemType = DiscoveryItemType.HEADER;
    }

    public ListItem(final CircularList carousel) {
        this.titleResId = R.string.activate_all_accessories_help_tittle_v3;
        this.items = carousel;
        this.itemType = DiscoveryItemType.PAGE_FLIPPER;
    }

    public String getDisplayTitle()
    {
        // Example: a title string "Sensors" with count 4 gives "Sensors (4)". Only the header and
        // page-flipper constructors set titleResId.
        if (this.itemType == DiscoveryItemType.HEADER) {
            return AppContext.INSTANCE.getContext().getString(this.titleResId) + " (" + this.count + ")";
        } else  {
            return AppContext.INSTANCE.getContext().getString(this.titleResId);
        }
    }
}
