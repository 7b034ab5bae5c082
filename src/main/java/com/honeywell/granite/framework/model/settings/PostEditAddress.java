package com.honeywell.granite.framework.model.settings;

import androidx.annotation.Keep;

/**
 * Event posted when the address is edited.
 */
@Keep
public class PostEditAddress {
}
