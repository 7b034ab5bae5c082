package clip;

import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.videosolution.model.ClipType;

/**
 * Mutable clip record. status starts as NEW and clipType as NA until they are assigned.
 */
public final class ClipItem {

    public String clipId;
    public String fileName;
    public String clipPath;
    public String clipUrl;
    public String thumbnailUrl;
    public String thumbnailPath;
    /** The thumbnail service URL of the clip (its thumbnail URL in the cloud response). */
    public String remoteUrl;
    /** The time zone id of the clip's time, "GMT+hh:mm". */
    public String contentType;
    public int sequence;
    public ClipType clipType = ClipType.NA;
    public CalendarDate metadata;
    public ClipStatus status = ClipStatus.NEW;
    public boolean selected;
    public long timestamp;
    public boolean pending = false;
    public int retryCount;
}
