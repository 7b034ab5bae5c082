/*
 * Listener contract for a request that ends with a CircularList result, a LyricError or a
 * cancellation.
 */
package app.callbacks4;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.CircularList;

public interface ResultListener {
   void onSuccess(CircularList resultList);

   void onFailure(LyricError error);

   void onCancel();
}
