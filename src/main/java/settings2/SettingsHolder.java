/*
 * Holds one of four unrelated values, chosen by the constructor that is called; that field is set
 * and the other three stay null. The fields are not final, so callers can replace them later.
 */
package settings2;

import androidx.emoji2.text.t;

import app.ui.progress.DeadKeyHandler;

import com.google.android.gms.internal.measurement.TaggedPair;
import com.honeywell.granite.restclient.settings.request.TimedVentilationSettings;

public final class SettingsHolder {
    public TaggedPair measurement;
    public DeadKeyHandler payload;
    public t text;
    public TimedVentilationSettings ventilation;

    public SettingsHolder(DeadKeyHandler deadKeyHandler) {
        this.payload = deadKeyHandler;
    }

    public SettingsHolder(TaggedPair measurement) {
        this.measurement = measurement;
    }

    public SettingsHolder(t text) {
        this.text = text;
    }

    public SettingsHolder(TimedVentilationSettings timedVentilationSettings) {
        this.ventilation = timedVentilationSettings;
    }
}
