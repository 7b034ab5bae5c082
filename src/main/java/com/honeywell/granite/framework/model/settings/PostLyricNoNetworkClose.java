package com.honeywell.granite.framework.model.settings;

import androidx.annotation.Keep;

/**
 * Event to handle the no network dialog close
 */
@Keep
public class PostLyricNoNetworkClose {

}
