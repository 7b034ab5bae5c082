/*
 * An empty marker class that @Keep preserves through code shrinking; it holds no data.
 */
package com.honeywell.granite.framework.domain.zallator;

import androidx.annotation.Keep;

@Keep
public class PostMegaGetFetch {

}
