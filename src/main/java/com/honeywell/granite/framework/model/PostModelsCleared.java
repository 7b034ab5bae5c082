/*
 * Data-free marker type kept intact by @Keep against shrinking and renaming.
 */
package com.honeywell.granite.framework.model;

import androidx.annotation.Keep;

@Keep
public class PostModelsCleared {

}
