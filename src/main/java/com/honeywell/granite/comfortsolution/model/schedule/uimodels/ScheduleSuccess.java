/*
 * Empty class with no members; @Keep stops code shrinkers from removing it.
 */
package com.honeywell.granite.comfortsolution.model.schedule.uimodels;

import androidx.annotation.Keep;

@Keep
public class ScheduleSuccess {

}
