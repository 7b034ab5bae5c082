/*
 * Card configuration for this thermostat type with a fixed label and icon resource; applying it
 * also tunes the shared ScanSettings2 instance.
 */
package device.thermostat;

import com.honeywell.android.lyric.R;

import app.card.CardConfig;

import app.config.ScanSettings2;

import com.honeywell.granite.basecard.CardType;

public final class BlackbeardThermostatCard extends CardConfig {
    public BlackbeardThermostatCard(String id, CardType cardType, String extra) {
        super(id, R.string.add_new_device_list_item_thermostat_blackbeard, cardType, extra,R.drawable.springboard_blackbeard_black_celsius);
    }

    @Override
    public void applyToSharedInstance() {
        // The superclass step runs first, so the retry count of 5 and the 40-second timeout set
        // next replace any values it wrote.
        super.applyToSharedInstance();
        ScanSettings2 instance = ScanSettings2.INSTANCE;
        instance.retryCount = 5;
        instance.timeoutSeconds = 40;
    }
}
