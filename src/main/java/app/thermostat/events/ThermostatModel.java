/*
 * Maps internal thermostat model identifiers to the model names used as tag values, with toString
 * returning the name. Retail, trade, e-tailer and OPower variants of one family keep distinct
 * names, so they stay separate in the reported text. NA and UNKNOWN carry the labels "NA" and
 * "Unknown model".
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum ThermostatModel implements DisplayLabel {
    NA("NA"),
    /**
     * Here the label has no relation to the constant name, so matching on the display text and
     * matching on the constant name give different strings.
     */
    HONEYBADGER("Lyric Round"),
    JASPER("Jasper"),
    T10("T10"),
    D_6_PRO("D6 Pro"),
    TCC("TCC"),
    TCC_HB("TCC_HB"),
    LCC("LCC"),
    STORM("STORM"),
    UNKNOWN("Unknown model"),
    FOCUS_PRO_REDLINK("Focus Pro Redlink"),
    PRESTIGE_REDLINK("Prestige"),
    GOLDILOCKS_WIFI_RETAIL("Communicating Vision PRO Retail"),
    BEACON_WIFI_TRADE("Communicating Vision PRO Trade"),
    SONIC_REDLINK("Sonic"),
    DUO_REDLINK_1H1C("Duo"),
    EIM_IAQ("EIM"),
    LEDNICE("Lednice"),
    FOCUS_PRO_WIFI_RETAIL("Communicating Focus PRO Retail"),
    BAILY_THERMOSTAT("Baily"),
    FINLAY_THERMOSTAT("Finlay"),
    BEACON_WIFI_OPOWER("Communicating Vision PRO Trade OPower"),
    DUO_REDLINK_3H2C_NO_HUM("Duo No Humidifier"),
    DUO_REDLINK_3H2C_HUM("Duo Humidifier"),
    FOSSIL_REDLINK("Fossil"),
    GOLDILOCKS_WIFI_OPOWER("Communicating Vision PRO Retail OPower"),
    TORMEREX("Tormerex"),
    MANHATTAN("Manhattan"),
    FOCUS_PRO_WIFI_TRADE("Communicating Focus PRO Trade"),
    /**
     * This constant carries the e-retail label while ALTO_RETAIL carries the bare name, so
     * constant suffixes do not line up with label suffixes.
     */
    ALTO("Alto E-Retail"),
    SARATOGA_LIGHT("Saratoga"),
    RED_LANTERN("Red Lantern"),
    GOLDILOCKS_WIFI_ETAILER("Etail Goldilocks Wifi"),
    MANHATTAN_ETAILER("Etail Manhattan"),
    HONEYBADGER_BETTER_RETAIL("Honeybadger Better Retail"),
    HONEYBADGER_BETTER_TRADE("Honeybadger Better trade"),
    ALTO_RETAIL("Alto"),
    ALTO_TRADE("Alto Trade"),
    DUO_WIFI_RETAIL("Duo Wifi Retail"),
    COLL_TSTAT("Coll"),
    DUO_WIFI_TRADE("Duo Wifi Trade"),
    DUO_WIFI_OEM("Duo Wifi OEM"),
    STRATUS("Stratus"),
    BROOKLYN("Brooklyn"),
    SYDNEY("Sydney"),
    MANHATTAN_UI2("Manhattan UI2"),
    EVO_TOUCH_SYSTEM("Evo Touch"),
    DOMESTIC_HOT_WATER("Evotouch DHW Zone"),
    EMEA_ZONE("EMEA Zone"),
    EMEA_ROUND_MODULATION("Round Modulation"),
    EMEA_ROUND_WIRELESS("Round Wireless");

    /**
     * The model field is private and read only by toString, which is how callers get the tag text.
     */
    ThermostatModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return model;
    }

    private String model;

}
