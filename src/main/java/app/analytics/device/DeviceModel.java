/*
 * Translates a device variant identifier into a short model label for analytics.
 * getStatVariantName matches the exact, case-sensitive identifier in a switch and returns the
 * chosen constant's toString, which gives the label passed to the constructor rather than the
 * constant name; null or any unlisted identifier yields "NA".
 */
package app.analytics.device;

public enum DeviceModel
{
    JASPER_T5("T5"),
    JASPER_T6_PRO("T6 Pro"),
    JASPER_T6_WIRED("T6 Wired"),
    JASPER_T6_WIRELESS("T6R Wireless"),
    FLY_CATCHER_T10_PLUS_NA("T10+ Pro"),
    FLY_CATCHER_NA_T10("T10 Pro"),
    FLY_CATCHER_NA_T9("T9"),
    BLACKBEARD("D6 Pro"),
    HONEY_BADGER("Honeybadger"),
    DHW("T6R DH Wireless"),
    STORM_M5_CLASSIC("M5 Classic"),
    STORM_M5("M5"),
    WLD3_RETAIL("WLD3 Retail"),
    WLD3_TRADE(" WLD3 Trade"),
    FOCUS_PRO_TRADE("Focus Pro 7000"),
    FOCUS_PRO_RETAIL("Focus Pro");

    /**
     * The display label given to the constructor; toString returns it instead of the enum name.
     */
    private String deviceType;

    DeviceModel(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public static String getStatVariantName( String variantName )
    {
        // Checked first because switching on a null String throws NullPointerException.
        if (variantName == null)
        {
            return "NA";
        }
        // Some identifiers share one constant: "FlyCatcher_NA" and "FlyCatcher_EMEA" both give
        // "T10 Pro", and both retail water-sensor spellings give "WLD3 Retail". Matching is exact,
        // so "jasper_t5" falls to default and returns "NA".
        switch( variantName )
        {
            case "Jasper_T5":
                return JASPER_T5.toString();

            case "Jasper_T6_Pro":
                return JASPER_T6_PRO.toString();

            case "Jasper_T6_Wired":
                return JASPER_T6_WIRED.toString();

            case "Jasper_T6R_Wireless":
                return JASPER_T6_WIRELESS.toString();

            case "FlyCatcher_NA":
            case "FlyCatcher_EMEA":
                return FLY_CATCHER_NA_T10.toString();

            case "FlyCatcher_NA_T9":
                return FLY_CATCHER_NA_T9.toString();

            case "Flycatcher_T10Plus_NA":
                return FLY_CATCHER_T10_PLUS_NA.toString();

            case "Storm_M5":
                return STORM_M5.toString();

            case "Storm_M5_Classic":
                return STORM_M5_CLASSIC.toString();

            case "L1_SmartWaterSensor_Retail":
            case "homes.dv.l1smartwatersensorretail":
                return WLD3_RETAIL.toString();

            case "L1_SmartWaterSensor_Trade":
            case "homes.dv.l1smartwatersensortrade":
                return WLD3_TRADE.toString();

            case "Focus Pro Trade":
                return FOCUS_PRO_TRADE.toString();

            case "Focus Pro Retail":
                return FOCUS_PRO_RETAIL.toString();

            default:
                return "NA";

        }
    }

    @Override
    public String toString()
    {
        return deviceType;
    }
}
