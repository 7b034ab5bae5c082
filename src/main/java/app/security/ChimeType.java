package app.security;

import app.context.AppContext;

import com.honeywell.android.lyric.R;

/**
 * isEnabled is mutable state on shared enum constants, so setEnabled on one constant is seen by
 * every holder of that constant.
 */
public enum ChimeType
{
    DOG_BARK(R.string.deterrence_settings_sound_dogbark, R.string.server_value_dogbark, false),
    PARTY(R.string.deterrence_settings_sound_party, R.string.server_value_party, false),
    VACCUM(R.string.deterrence_settings_sound_vaccum, R.string.server_value_vacuum, false),
    /**
     * NO_CHIME uses the same server value resource for its display text and its server text.
     */
    NO_CHIME(R.string.server_value_nochime, R.string.server_value_nochime, false),
    /**
     * DEFAULT is also the fallback from getChimeByServerValue when no server value matches.
     */
    DEFAULT(R.string.server_value_invalid,R.string.server_value_invalid ,false);

    private int mDisplayText;
    private int mServerText;
    private boolean isEnabled;

    ChimeType(int displayText, int mServerText, boolean isEnabled)
    {
        mDisplayText = displayText;
        this.mServerText = mServerText;
        this.isEnabled = isEnabled;
    }

    /**
     * * This method is used to get the chime type based on the sever value
     * @param serverText - the text from the sever
     * @return - chime type value
     */
    public static ChimeType getChimeByServerValue(String serverText){
        for(ChimeType chimeType : ChimeType.values()){
            // The match ignores case. A null serverText never matches, so it falls through to
            // DEFAULT.
            if(chimeType.getServerText().equalsIgnoreCase(serverText)){
                return chimeType;
            }
        }
        return DEFAULT;

    }

    /**
     * To get the available chime types
     * @return - array of chime types
     */
    public static ChimeType[] getChimeTypes()
    {
        // values() builds a new array on each call, so callers may change it. The array includes
        // NO_CHIME and DEFAULT.
        return ChimeType.values();
    }

    /**
     * To get the display text
     * @return - get text
     */

    public String getDisplayText()
    {
        // The resource is resolved on every call, so the text follows the current configuration.
        return AppContext.instance.getContext().getString(mDisplayText);
    }

    /**
     * to get the server text
     * @return - get the text
     */
    public String getServerText()
    {
        return AppContext.instance.getContext().getString(mServerText);
    }

    /**
     * to find whether chime is enabled
     * @return -- chime enabled or not
     */
    public boolean isEnabled()
    {
        return isEnabled;
    }

    /**
     * to set the chime as enabled
     * @param enabled - make chime enabled
     */
    public void setEnabled(boolean enabled)
    {
        isEnabled = enabled;
    }

}
