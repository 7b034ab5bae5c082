package com.honeywell.granite.framework.model.settings;

import androidx.annotation.Keep;

/**
 * Event to retry the login.
 */
@Keep
public class PostRetryLogin {
}
