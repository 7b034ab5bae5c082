package com.honeywell.granite.framework.model.alerts;

import androidx.annotation.Keep;

/**
 * Event to fetch smart cue alerts
 */
@Keep
public class FetchSmartCueAlerts {
}
