/*
 * Callback contract that hands a listener either a LyricError or a CircularList temperature
 * schedule.
 */
package app.callbacks4;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;

public interface ErrorDataCallback {
   void onDataError(LyricError error);

   void onData(CircularList temperatureSchedule);
}
