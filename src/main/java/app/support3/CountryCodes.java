/*
 * Normalizes a country code. GB and a fixed list of other codes become "UK", CZ becomes "CS", and
 * every other value, null included, is returned unchanged. Matching is exact and case-sensitive,
 * so "gb" stays "gb".
 */
package app.support3;

import app.lyric.LyricHelper;

public final class CountryCodes {

    public static String normalizeCountryCode(String code) {
        // This guard is required because switching on a null String throws NullPointerException.
        if (code != null) {
            switch (code) {
                case "GB":
                    return "UK";
                // These country codes all map to "UK"
                case "AE":
                case "AT":
                case "BE":
                case "CH":
                case "DK":
                case "EE":
                case "EG":
                case "FI":
                case "GR":
                case "HR":
                case "IE":
                case "IS":
                case "KE":
                case "LT":
                case "LU":
                case "LV":
                case "MA":
                case "NO":
                case "NZ":
                case "PT":
                case "SA":
                case "SE":
                case "SI":
                case "SL":
                case "SV":
                case "TN":
                case "TR":
                case "UA":
                case "ZA":
                    return "UK";
                case "CZ":
                    return "CS";
            }
        }
        // Unmatched codes, such as "US", fall through to here unchanged.
        return code;
    }

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final LyricHelper lock = new LyricHelper();
    public static CountryCodes instance;

}
