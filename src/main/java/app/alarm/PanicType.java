/*
 * Panic options, each holding the string resource shown for it, with a case-insensitive lookup
 * from a name string that falls back to POLICE.
 */
package app.alarm;

import com.honeywell.android.lyric.R;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public enum PanicType
{
    FIRE(R.string.panic_option_fire),
    POLICE(R.string.panic_option_police),
    MEDICAL(R.string.panic_option_medical),
    SILENT(R.string.panic_option_silent_text);

    private int responseType;

    PanicType(int responseType)
    {
        this.responseType = responseType;
    }

    /**
     * Keyed by upper-cased constant name; the map is sized to the number of constants and filled
     * once in the static block below.
     */
    private static final Map<String, PanicType> mTypeMap = new HashMap<>(PanicType.values().length);

    static
    {
        for (PanicType eachType : PanicType.values())
        {
            mTypeMap.put(eachType.name().toUpperCase(), eachType);
        }
    }

    /**
     * Lookup upper-cases the input, so "fire" finds FIRE; a null or unrecognised string such as
     * "ambulance" is logged and gives POLICE, so this never returns null.
     */
    public static PanicType getPanicResponseTypes(String panicType)
    {
        if (panicType == null)
        {
            Logger2.logMessage("Panic type value is null.!!");
            return PanicType.POLICE;
        }
        PanicType eachType = mTypeMap.get(panicType.toUpperCase());
        if (eachType == null)
        {
            eachType = PanicType.POLICE;
            Logger2.logMessage("Panic type not supported.!!");
        }
        return eachType;
    }

    public int getResponseType()
    {
        return this.responseType;
    }
}
