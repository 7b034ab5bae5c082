package sortitem;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a location's saved dashboard order: a device's id and its place, counted from 1.
 * Saved locally and sent to the server as JSON under the names "deviceId" and "order".
 */
public class SortItem {
    @SerializedName("deviceId")
    public String id;

    @SerializedName("order")
    public Integer order;

    public SortItem() {
    }

    public SortItem(String id, Integer order) {
        this.id = id;
        this.order = order;
    }
}
