package app.sensor;

import android.content.Context;

import com.honeywell.android.lyric.R;

/**
 * This enum contains various mounting locations.
 *
 */
public enum MountLocation
{
    /** The wall corner. */
    WALL_CORNER(R.string.mount_option_wall_corner),
    
    /** The flat on wall. */
    FLAT_ON_WALL(R.string.mount_option_flat_wall),
    
    /** The on shelf. */
    SHELF(R.string.mount_option_shelf),
    
    /** The corner. */
    IN_A_CORNER(R.string.mount_option_in_corner),
    
    /** The flat on wall using adh. */
    FLAT_ON_WALL_ADH(R.string.mount_option_wall_adh),
    
    /** The screw type of flat on wall mounting technique. */
    FLAT_ON_WALL_SCR(R.string.mount_option_wall_scr),
    
    /** The generic wall mounting type. */
    WALL(R.string.diy_motion_sensor_mount_wall),
    
    /** The corner mounting type. */
    CORNER(R.string.diy_motion_sensor_mount_corner),
    
    /** The on table mounting type. */
    TABLE(R.string.diy_motion_sensor_mount_table),
    
    /** The on the ceiling mounting type. */
    ON_THE_CEILING(R.string.detector_mount_on_the_ceiling),

    /** The on a wall mounting type. */
    ON_A_WALL(R.string.detector_mount_on_a_wall);

    /** member variable for diy section title. */
    private final int sectionTitle;

    /**
     * Instantiates a new mount location.
     *
     * @param sectionTitle -  section title.
     */
    private MountLocation( final int sectionTitle )
    {
        // A string resource id. getValue resolves it to match localized text.
        this.sectionTitle = sectionTitle;
    }

    /**
     * Get the Mounting Option for analytics reporting
     * @return the analytics value of this mounting option
     */
    public String getAmplitudeValue(){
        // WALL and ON_A_WALL report the same value, so the reported value cannot tell them apart.
        // The same is true of CORNER and IN_A_CORNER.
        switch (this) {
        case WALL_CORNER:
            return "On Wall corner";
        case FLAT_ON_WALL:
            return "Flat on a Wall";
        case SHELF:
            return "On Shelf";
        case FLAT_ON_WALL_ADH:
            return "Flat on a Wall Using Adhesive";
        case FLAT_ON_WALL_SCR:
            return "Flat on a Wall Using Screws";
        case ON_A_WALL:
        case WALL:
            return "On Wall";
        default:
            return getAmplitudeValueForMountLocation();
        }
    }
    
    private String getAmplitudeValueForMountLocation(){
        switch (this){
        case IN_A_CORNER:
        case CORNER:
            return "In a Corner";
        case TABLE:
            return "On Table";
        case ON_THE_CEILING:
            return "On the Ceiling";
            // No current constant reaches this branch. A new constant must be added to one of the
            // two switches, or it reports an empty string.
            default:
                return "";
        }
    }

    /**
     * Gets the mount location.
     *
     * @param name the name
     * @return the mount location
     */
    public static MountLocation getMountLocation(final String name) {
        // Matches the constant name ignoring case. A null or unknown name falls back to WALL
        // instead of failing.
        for (MountLocation location : MountLocation.values()) {
            if (location.name().equalsIgnoreCase(name)) {
                return location;
            }
        }
        // Default to on a wall
        return WALL;
    }

    /**
     * Returns Mounting type based on the passed mount location name and context
     *
     * @param mountLocationName The string representing the mount location
     * @return MountLocation class instance
     */
    public static MountLocation getValue(String mountLocationName, Context context) {
        for (MountLocation location : MountLocation.values()) {
            // Compares against the localized title, so the result depends on the context's locale.
            // The first match wins, and no match gives WALL.
            if (context.getResources().getString(location.getSectionTitle()).equals(
                    mountLocationName)) {
                return location;
            }
        }

        // Default to on a wall
        return WALL;
    }

    /**
     * getter for section title.
     *
     * @return - int value of section title
     */
    public int getSectionTitle()
    {
        return sectionTitle;
    }
}
