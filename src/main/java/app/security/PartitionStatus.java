package app.security;

import com.honeywell.android.lyric.R;

public enum PartitionStatus {

    /**
     * Server tags differ from constant names: SLEEP is "ArmStay" and HOME is "Disarm".
     */
    AWAY("ArmAway"),
    SLEEP("ArmStay"),
    HOME("Disarm"),
    OFF("Off"),
    UNKNOWN("Unknown");

    private String mServerPartitionStatus;

    /**
     * Partition status tag
     * @param serverPartitionStatus
     */
    PartitionStatus(String serverPartitionStatus) {
        mServerPartitionStatus = serverPartitionStatus;
    }

    /**
     * Get partition status tag
     * @return - partition status tag
     */
    public String getServerPartitionStatus() {
        return mServerPartitionStatus;
    }

    /**
     * get partition status by its server value
     * @return - partition status value
     */

    public static PartitionStatus getSetStateByServerValue(String tag) {
        // Matches the server tag ignoring case. Unlike ChimeType, there is no default: an
        // unmatched or null tag throws.
        for(PartitionStatus setState : PartitionStatus.values()) {
            if(setState.getServerPartitionStatus().equalsIgnoreCase(tag)) {
                return setState;
            }
        }
        throw new IllegalArgumentException("Partition status is invalid.");
    }

    /**
     * get partition status by its name
     * @return - partition status
     */

    public static PartitionStatus getPartitionStatusByTag(String tag) {
        // Matches the constant name, not the server tag. For example "sleep" gives SLEEP, but
        // "ArmStay" throws.
        for(PartitionStatus partitionStatus : PartitionStatus.values()) {
            if(partitionStatus.name().equalsIgnoreCase(tag)) {
                return partitionStatus;
            }
        }
        throw new IllegalArgumentException("Partition status tag is invalid.");
    }

    /**
     * Get partition status display text
     * @return - resource text
     */
    public int getPartitionStatusDisplayTextResId(){
        int id = R.string.partition_status_unknown;
        // This switch is case-sensitive. UNKNOWN and any unlisted tag keep
        // partition_status_unknown.
        switch (mServerPartitionStatus){
            case "ArmAway" : id = R.string.partition_status_away;
                break;
            case "ArmStay" : id = R.string.partition_status_sleep;
                break;
            case "Disarm" : id = R.string.partition_status_home;
                break;
            case "Off" : id = R.string.partition_status_off;
                break;
        }
        return id;
    }
}
