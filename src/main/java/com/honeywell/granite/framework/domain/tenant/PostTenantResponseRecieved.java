/*
 * Empty @Keep marker class carrying no data; its type alone is the signal.
 */
package com.honeywell.granite.framework.domain.tenant;

import androidx.annotation.Keep;

@Keep
public class PostTenantResponseRecieved {

}
