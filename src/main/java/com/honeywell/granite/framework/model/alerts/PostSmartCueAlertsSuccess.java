package com.honeywell.granite.framework.model.alerts;

import androidx.annotation.Keep;

/**
 * Event posted when smart cue alerts were received successfully
 */
@Keep
public class PostSmartCueAlertsSuccess {
}
