/*
 * Callback contract for a request that delivers a DealerInfo, reports a LyricError, or signals
 * that it has finished.
 */
package callback2;

import app.util.labels.DealerInfo;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

public abstract interface ResponseListener
{
  public abstract void onDataReceived(DealerInfo paramDealerInfo);
  
  public abstract void onError(LyricError paramLyricError);
  
  public abstract void onFinished();
}
