/*
 * Device models reported in analytics, each mapped to its display text. Several constants reuse
 * their own name as the text. NA gives "N/A", which OfflineMessageEvent uses as its default device
 * type.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum DeviceModel implements DisplayLabel {
    HONEYBADGER("HONEYBADGER"),
    JASPER("JASPER"),
    WLD("WLD"),
    LYRIC_C1("Lyric C1"),
    LYRIC_C2("Lyric C2"),
    DAS("DAS"),
    DAS_CAMERA("DAS Camera"),
    TMUS_DAS("TMUS DAS"),
    TMUS_DAS_CAMERA("TMUS DAS Camera"),
    ZWAVE("Z-Wave"),
    ZWAVE_SWITCH("Z-wave Switch"),
    ZWAVE_DIMMER("Z-wave Dimmer"),
    BLACKBEARD("BlackBeard"),
    FLY_CATCHER("FLY_CATCHER"),
    PELVOVIK("PELVOVIK"),
    NA("N/A");

    private String name;

    DeviceModel(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
