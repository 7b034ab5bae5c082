/*
 * Reads the locales from an Android Configuration in order and flattens each into four strings,
 * then sends the whole list to the engine through the "setLocale" channel call. The constructor
 * also installs an ActionDispatcher on the bridge, so creating this object changes the bridge it
 * is given.
 */
package app.zwave.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import app.editor.ActionDispatcher;
import app.engine.EngineBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Passes the locales of the Android configuration to the engine binding.
 */
public final class LocaleUpdater {
    public final Context context;
    public final EngineBinding bridge;

    public LocaleUpdater(Context context,
                         EngineBinding bridge) {
        this.context = context;
        this.bridge = bridge;
        // Replaces any dispatcher the bridge already had with one created here.
        ActionDispatcher activityConfig = new ActionDispatcher(5, this);
        bridge.actionDispatcher = activityConfig;

    }

    public final void applyConfiguration(Configuration configuration) {
        ArrayList<Locale> locales = new ArrayList<>();
        // Configuration.getLocales() needs Android API level 24 or later; the list keeps the
        // configuration's preference order.
        LocaleList androidLocales = configuration.getLocales();
        for (int i = 0, size = androidLocales.size(); i < size; ++i) {
            Locale locale = androidLocales.get(i);
            locales.add(locale);
        }
        EngineBinding bridge = this.bridge;
        // each locale is sent as four entries: language, country, script, variant
        List<String> localeData = new ArrayList<>();
        // The flat list holds four entries per locale, so locale k starts at index 4k. For
        // example, two configured locales produce eight entries.
        for (Locale locale : locales) {
            locale.getLanguage();
            locale.getCountry();
            locale.getVariant();
            localeData.add(locale.getLanguage());
            localeData.add(locale.getCountry());
            localeData.add(locale.getScript());
            localeData.add(locale.getVariant());
        }
        // The third argument is null; nothing is done with any reply from this call.
        bridge.channel.invoke("setLocale", localeData, null);
    }
}
