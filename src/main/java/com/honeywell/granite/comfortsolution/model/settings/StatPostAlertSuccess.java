/*
 * Empty class with no members; @Keep stops code shrinkers from removing it.
 */
package com.honeywell.granite.comfortsolution.model.settings;

import androidx.annotation.Keep;

@Keep
public class StatPostAlertSuccess {

}
