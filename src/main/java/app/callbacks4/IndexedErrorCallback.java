/*
 * Callback contract that reports an error either as an index with a message or as a LyricError.
 */
package app.callbacks4;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

public interface IndexedErrorCallback {
   void onIndexedError(int index, String message);

   void onError(LyricError error);
}
